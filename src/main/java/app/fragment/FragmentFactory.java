/*
 * Maps string page-type keys to newly built fragment screens through one shared factory object.
 * Callers get the factory from getInstance, which returns whatever the static SingletonHolder
 * produces, then call createFragment with a key. Each recognised key yields a fresh fragment and
 * any other key yields null, so the caller must check the result before adding it.
 */
package app.fragment;

import androidx.fragment.app.Fragment;

import com.evtebex.base.ui.impl.IFragmentFactory;
import com.evtebex.main.ui.fragment.anchor.SayHiFragment;
import com.evtebex.main.ui.fragment.me.ShareFragment;
import com.evtebex.main.ui.fragment.me.match.MatchRecordFragment;
import com.evtebex.main.ui.fragment.me.money.DiamondFragment;
import com.evtebex.main.ui.fragment.me.money.VipCenterFragment;
import com.evtebex.main.ui.fragment.me.profile.AlbumFragment;
import com.evtebex.main.ui.fragment.me.profile.EditProfileFragment;
import com.evtebex.main.ui.fragment.me.profile.VideoFragment;
import com.evtebex.main.ui.fragment.me.record.CallHistoryFragment;
import com.evtebex.main.ui.fragment.me.record.DiamondRecordsFragment;
import com.evtebex.main.ui.fragment.me.record.PointRecordsFragment;
import com.evtebex.main.ui.fragment.me.record.RecordDetailFragment;
import com.evtebex.main.ui.fragment.me.settings.AboutUsFragment;
import com.evtebex.main.ui.fragment.me.settings.BlockListFragment;
import com.evtebex.main.ui.fragment.me.settings.ConnectAccountFragment;
import com.evtebex.main.ui.fragment.me.settings.FeedBackFragment;
import com.evtebex.main.ui.fragment.me.settings.GeneralFragment;
import com.evtebex.main.ui.fragment.me.settings.NotificationFragment;
import com.evtebex.main.ui.fragment.me.settings.PrivacyFragment;
import com.evtebex.main.ui.fragment.me.settings.SettingsFragment;
import com.evtebex.main.ui.fragment.message.FriendRequestFragment;
import com.evtebex.main.ui.fragment.message.StrangerFragment;
import com.evtebex.main.ui.fragment.phone.AreaCodeFragment;
import com.evtebex.main.ui.fragment.phone.EnterPhoneNumberFragment;
import com.evtebex.main.ui.fragment.phone.VerifyOtpFragment;
import com.evtebex.main.ui.fragment.profile.UserImpressionFragment;
import com.evtebex.main.ui.fragment.report.ReportItemFragment;
import com.evtebex.main.ui.fragment.report.SubmitReportItemFragment;
import com.evtebex.main.ui.fragment.search.SearchFragment;
import com.evtebex.main.ui.fragment.search.SearchRecordFragment;
import com.evtebex.main.ui.fragment.search.SearchResultFragment;
import com.evtebex.main.ui.fragment.textchat.ChatSettingsFragment;
import com.evtebex.main.ui.fragment.webview.WebViewFragment;

import app.util3.SingletonHolder;

/**
 * Holds no state of its own, so sharing one instance costs nothing beyond creating it.
 */
public class FragmentFactory implements IFragmentFactory {

    /**
     * The anonymous holder overrides instance() to build the factory; getInstance relies on
     * SingletonHolder to decide when that runs and whether the result is reused.
     */
    private static SingletonHolder<FragmentFactory> instanceHolder =
            new SingletonHolder<FragmentFactory>() {
                @Override
                public FragmentFactory instance() {
                    return new FragmentFactory();
                }
            };


    /**
     * Delegates entirely to the holder, so the singleton behaviour comes from SingletonHolder
     * rather than from this class.
     */
    public static FragmentFactory getInstance() {
        return instanceHolder.getInstance();
    }

    /**
     * Matching is exact and case-sensitive: "vip_center" returns a new VipCenterFragment, while
     * "VIP_CENTER" or "vip_center " falls to the default and returns null. Every matching call
     * constructs a new fragment, so two calls with the same key give two separate instances, and
     * no arguments are attached here.
     */
    @Override
    public Fragment createFragment(String pageType) {
        // A Java switch on a String throws NullPointerException when pageType is null, so null
        // never reaches the default branch. Related keys are distinct cases; for example "search",
        // "search_record" and "search_result" pick three different fragments.
        switch (pageType) {
            case "record_detail":
                return new RecordDetailFragment();
            case "account":
                return new ConnectAccountFragment();
            case "message_stranger":
                return new StrangerFragment();
            case "verify_otp":
                return new VerifyOtpFragment();
            case "call_history":
                return new CallHistoryFragment();
            case "say_hi":
                return new SayHiFragment();
            case "search":
                return new SearchFragment();
            case "friend_request":
                return new FriendRequestFragment();
            case "enter_phone_number":
                return new EnterPhoneNumberFragment();
            case "chat_settings":
                return new ChatSettingsFragment();
            case "web_view":
                return new WebViewFragment();
            case "privacy":
                return new PrivacyFragment();
            case "report_item":
                return new ReportItemFragment();
            case "feedback":
                return new FeedBackFragment();
            case "area_code":
                return new AreaCodeFragment();
            case "general":
                return new GeneralFragment();
            case "diamond_record":
                return new DiamondRecordsFragment();
            case "album":
                return new AlbumFragment();
            case "share":
                return new ShareFragment();
            case "video":
                return new VideoFragment();
            case "edit_profile":
                return new EditProfileFragment();
            case "notification":
                return new NotificationFragment();
            case "vip_center":
                return new VipCenterFragment();
            case "submit_report_item":
                return new SubmitReportItemFragment();
            case "block_list":
                return new BlockListFragment();
            case "point_record":
                return new PointRecordsFragment();
            case "search_record":
                return new SearchRecordFragment();
            case "search_result":
                return new SearchResultFragment();
            case "settings":
                return new SettingsFragment();
            case "user_impression":
                return new UserImpressionFragment();
            case "about_us":
                return new AboutUsFragment();
            case "diamond":
                return new DiamondFragment();
            // Key spelling is inconsistent across cases: "point_record" and "diamond_record" are
            // singular while "match_records" is plural, so a caller adding a key must copy it
            // exactly.
            case "match_records":
                return new MatchRecordFragment();
            // Unknown keys return null rather than throwing, so an unsupported page type only
            // shows up when the caller uses the result.
            default:
                return null;
        }
    }
}
