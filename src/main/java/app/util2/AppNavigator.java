/*
 * Starts app screens from anywhere a Context is available. Each method either builds an explicit
 * Intent with string-keyed extras for a dedicated activity, or asks FragmentContainer2 to host a
 * page named by a string key with typed FragmentBundle arguments. showLoginDialog connects the
 * dialog's choice to handleLoginChoice, which dismisses the dialog and then hands off to
 * SocialLoginManager or to the phone-number page. Some methods also read a flag from
 * PreferenceHelper or save search history through SearchRepository before navigating. The extra
 * and bundle keys used here must match what the target screens read, so renaming a key on only one
 * side silently loses the value.
 */
package app.util2;

import android.content.Context;
import android.content.Intent;

import com.evtebex.base.bean.bundle.FragmentBooleanBundle;
import com.evtebex.base.bean.bundle.FragmentBundle;
import com.evtebex.base.bean.bundle.FragmentIntBundle;
import com.evtebex.base.bean.bundle.FragmentLongBundle;
import com.evtebex.base.bean.bundle.FragmentSerializableBundle;
import com.evtebex.base.bean.bundle.FragmentStringBundle;
import com.evtebex.base.ui.activity.BaseActivity;
import com.evtebex.main.bean.login.LoginResult;
import com.evtebex.main.bean.record.Record;
import com.evtebex.main.bean.report.ReportItemList.ReportItem;
import com.evtebex.main.bean.search.AnchorTag;
import com.evtebex.main.bean.user.TextChatUser;
import com.evtebex.main.bean.user.UserDetail;
import com.evtebex.main.bean.vip.VipPrivilegeDesc;
import com.evtebex.main.db.model.HiNowDbSearch;
import com.evtebex.main.db.repository.SearchRepository;
import com.evtebex.main.event.LoginSuccessEvent;
import com.evtebex.main.ui.activity.MainActivity;
import com.evtebex.main.ui.activity.UserProfileActivity;
import com.evtebex.main.ui.activity.base.FragmentContainer2;
import com.evtebex.main.ui.activity.contacts.ContactsActivity;
import com.evtebex.main.ui.activity.money.BuyVipActivity;
import com.evtebex.main.ui.activity.money.MallActivity;
import com.evtebex.main.ui.activity.money.PointsActivity;
import com.evtebex.main.ui.activity.money.VipDescActivity;
import com.evtebex.main.ui.activity.photo.BlurPictureViewerActivity;
import com.evtebex.main.ui.activity.photo.InstantPictureViewerActivity;
import com.evtebex.main.ui.activity.textchat.CustomerServiceActivity;
import com.evtebex.main.ui.activity.textchat.NotificationActivity;
import com.evtebex.main.ui.activity.textchat.TextChatActivity;
import com.evtebex.main.ui.activity.video.InstantVideoPlayerActivity;
import com.evtebex.main.ui.activity.video.NormalVideoPlayerActivity;

import java.util.List;

import app.account.AccountSession;
import app.account.SocialLoginManager;
import app.dialog.LoginDialog;
import org.greenrobot.eventbus.EventBus;
import prefs.PreferenceHelper;
import prefs.PreferenceManager;
import tv.hinow.mobile.R;
import app.util3.GsonUtil;

public class AppNavigator {
    public static void showUserImpression(Context context, List<AnchorTag> anchorTagList) {
        // The tag list travels as a single JSON string under "impression", so the receiving page
        // must parse it back with a compatible Gson setup. An empty list arrives as "[]".
        FragmentContainer2.start(context, "user_impression", new FragmentStringBundle("impression", GsonUtil.getInstance().getGson().toJson(anchorTagList)));
    }

    public static void openUserProfile(Context context, String uid) {
        // The uid is the only extra, under "uid". ProtocolHandler also reaches this method for the
        // "/main/personal_info" activity path.
        Intent intent = new Intent(context, UserProfileActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    public static void openVerifyOtp(Context context, String areaCode, String phoneNumber, long requestSource, int requestCodeForOtp,
                                     boolean isGooglePlayCode) {
       // isGooglePlayCode is stored under the key "user_firebase_sms". requestSource and
       // requestCodeForOtp use the same keys as openEnterPhoneNumber, so both pages read them the
       // same way.
       FragmentContainer2.start(context, "verify_otp", new FragmentStringBundle("area_code", areaCode),
       new FragmentStringBundle("phone_number", phoneNumber),
       new FragmentLongBundle("request_source", requestSource),
       new FragmentIntBundle("request_code_for_otp", requestCodeForOtp),
       new FragmentBooleanBundle("user_firebase_sms", isGooglePlayCode));
    }

    public static void openNormalVideoPlayer(Context context, String videoUrl) {
        // Only the URL is passed. openNormalVideoPlayerWithMessage opens the same activity and
        // also adds a message id.
        Intent intent = new Intent(context, NormalVideoPlayerActivity.class);
        intent.putExtra("video_url", videoUrl);
        context.startActivity(intent);
    }

    public static void openNormalVideoPlayerWithMessage(Context context, String videoUrl, String messageId) {
        Intent intent = new Intent(context, NormalVideoPlayerActivity.class);
        intent.putExtra("video_url", videoUrl);
        // Uses the same "server_message_id" key as the instant picture viewer and the instant
        // video player.
        intent.putExtra("server_message_id", messageId);
        context.startActivity(intent);
    }

    public static void openVipDesc(Context context, VipPrivilegeDesc vipPrivilegeDesc) {
        Intent intent = new Intent(context, VipDescActivity.class);
        // The privilege description goes into the intent as a single extra object under
        // "vip_privilege_desc".
        intent.putExtra("vip_privilege_desc", vipPrivilegeDesc);
        context.startActivity(intent);
    }

    public static boolean isInRandomMatch() {
        // Returns false when the "in_random_match" preference has never been written. This class
        // only reads the flag.
        return PreferenceHelper.getInstance().getBoolean("in_random_match", false);
    }

    private static void handleLoginChoice(LoginDialog dialog, BaseActivity activity, long requestSource, int choice) {
        // Dismisses the dialog before dispatching, so it closes whatever the choice. Choices 1 and
        // 3 log in with a callback, 2 logs in without one, 4 opens phone-number entry, and any
        // other value does nothing more.
        dialog.dismiss();
        switch (choice) {
            case 1:
                // Choices 1, 2 and 3 all pass the same false argument to their SocialLoginManager
                // login method.
                SocialLoginManager.getInstance().loginWithFacebook(activity,  false, new SocialLoginManager.LoginCallback() {
                    @Override
                    public void onSuccess(LoginResult result) {
                        // The success event is posted before the session check, so subscribers
                        // hear of the login even when the say_hi page opens instead of a toast.
                        EventBus.getDefault().post(new LoginSuccessEvent());

                        // A locked session is unlocked, "need_load_chat_user" is set to false, and
                        // the "say_hi" page opens. An unlocked session only gets the success
                        // toast.
                        if (AccountSession.getInstance().isSessionLocked()) {
                            AccountSession.getInstance().setSessionLocked(false);
                            PreferenceManager.getInstance().put("need_load_chat_user", false);
                            openPage(activity, "say_hi");
                        } else {
                            activity.toast(activity.getString(R.string.common_log_in_success));
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        // The error toast appears only while the activity still reports itself
                        // available, because the callback can arrive after the activity is gone.
                        if (activity.isAvailable()) {
                            activity.toast(error);
                        }
                    }
                });
                break;
            case 2:
                // No callback is passed for this choice, so no event or toast from this method
                // follows the login.
                SocialLoginManager.getInstance().loginWithGoogle(activity, false);
                break;
            case 3:
                SocialLoginManager.getInstance().loginWithTwitter(activity, false, new SocialLoginManager.LoginCallback() {
                    @Override
                    public void onSuccess(LoginResult result) {
                        EventBus.getDefault().post(new LoginSuccessEvent());

                        // The same success handling as choice 1: post the event, then either
                        // unlock and open say_hi, or show the toast.
                        if (AccountSession.getInstance().isSessionLocked()) {
                            AccountSession.getInstance().setSessionLocked(false);
                            PreferenceManager.getInstance().put("need_load_chat_user", false);
                            openPage(activity, "say_hi");
                        } else {
                            activity.toast(activity.getString(R.string.common_log_in_success));
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        if (activity.isAvailable()) {
                            activity.toast(error);
                        }
                    }
                });
                break;
            case 4:
                // Reuses the requestSource given to showLoginDialog and passes 1011 as
                // requestCodeForOtp. Execution then falls into default, which only breaks.
                openEnterPhoneNumber(activity, requestSource, 1011);
            default:
                break;
        }
    }

    public static void showLoginDialog(BaseActivity activity, long requestSource) {
        LoginDialog loginDialog = new LoginDialog(activity);
        // Touching outside the dialog does not close it. Making a choice closes it through
        // handleLoginChoice.
        loginDialog.setCanceledOnTouchOutside(false);
        // The lambda captures the dialog, the activity and requestSource, so the handler can
        // dismiss the dialog and forward the values.
        loginDialog.setListener(choice -> handleLoginChoice(loginDialog, activity, requestSource, choice));
        loginDialog.show();
    }

    public static void openBlurPictureViewer(Context context, UserDetail userDetail, int startPosition) {
        Intent intent = new Intent(context, BlurPictureViewerActivity.class);
        intent.putExtra("user_detail", userDetail);
        // "start_pos" is the position the viewer opens at, sent together with the whole
        // UserDetail.
        intent.putExtra("start_pos", startPosition);
        context.startActivity(intent);
    }

    public static void openBuyVip(Context context) {
        Intent intent = new Intent(context, BuyVipActivity.class);
        context.startActivity(intent);
    }

    public static void openChatSettings(Context context, UserDetail userDetail) {
       // The UserDetail is passed as a Serializable bundle under "user_detail".
       FragmentContainer2.start(context, "chat_settings", new FragmentSerializableBundle("user_detail", userDetail));
    }

    public static void openContacts(Context context, int index) {
        Intent intent = new Intent(context, ContactsActivity.class);
        // The "index" extra is passed to ContactsActivity unchanged.
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    public static void openCustomerService(Context context) {
        Intent intent = new Intent(context, CustomerServiceActivity.class);
        context.startActivity(intent);
    }

    public static void openDiamondRecord(Context context, int recordType) {
        // recordType is forwarded as the int bundle "record_type".
        FragmentContainer2.start(context, "diamond_record", new FragmentIntBundle("record_type", recordType));
    }

    public static void openEnterPhoneNumber(Context context, long requestSource, int requestCodeForOtp) {
        // handleLoginChoice and ProtocolHandler both reach this page, the latter through the
        // rewritten "enter_phone_number" key.
        FragmentContainer2.start(context, "enter_phone_number", new FragmentLongBundle("request_source", requestSource),
        new FragmentIntBundle("request_code_for_otp", requestCodeForOtp));
    }

    public static void openPage(Context context, String pageType) {
        // Passes null bundles, so the page starts without arguments. This is the same route
        // ProtocolHandler takes for page protocols without parameters.
        openPageWithBundles(context, pageType, null);
    }

    public static void openPageWithBundles(Context context, String pageType, List<FragmentBundle.IFragmentBundle> bundles) {
        // pageType is the key FragmentContainer2 uses to pick the page. The bundle list, or null,
        // is passed through as it is.
        FragmentContainer2.start(context, pageType, bundles);
    }

    public static void openInstantPictureViewer(Context context, String imageUrl, String messageId, String uid) {
        Intent intent = new Intent(context, InstantPictureViewerActivity.class);
        // The image URL, message id and uid go under "instant_picture_url", "server_message_id"
        // and "uid".
        intent.putExtra("instant_picture_url", imageUrl);
        intent.putExtra("server_message_id", messageId);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    public static void openInstantVideoPlayer(Context context, String videoUrl, String messageId, String uid) {
        Intent intent = new Intent(context, InstantVideoPlayerActivity.class);
        // The URL key "video_url" is the same one the normal player uses. The message id and uid
        // follow the instant picture viewer's keys.
        intent.putExtra("video_url", videoUrl);
        intent.putExtra("server_message_id", messageId);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    public static void openMain(Context context, boolean showLoginDialog) {
        Intent intent = new Intent(context, MainActivity.class);
        // The boolean is always written, so MainActivity receives an explicit true or false under
        // "show_login_dialog".
        intent.putExtra("show_login_dialog", showLoginDialog);
        context.startActivity(intent);
    }

    public static void openMall(Context context) {
        Intent intent = new Intent(context, MallActivity.class);
        context.startActivity(intent);
    }

    public static void openMallAtIndex(Context context, int index) {
        Intent intent = new Intent(context, MallActivity.class);
        // Opens the same activity as openMall but adds an "index" extra. openMall leaves the extra
        // unset.
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    public static void openNotifications(Context context) {
        Intent intent = new Intent(context, NotificationActivity.class);
        context.startActivity(intent);
    }

    public static void openPoints(Context context) {
        Intent intent = new Intent(context, PointsActivity.class);
        context.startActivity(intent);
    }

    public static void openRecordDetail(Context context, Record record) {
        // The Record is sent as a Serializable bundle whose key, "record_detail", is the same as
        // the page key.
        FragmentContainer2.start(context, "record_detail", new FragmentSerializableBundle("record_detail", record));
    }

    public static void openReportItem(Context context, int reportType, String reportedUid, String reportedRoomNumber) {
        // openSubmitReportItem uses the same three keys, so the two report pages agree on the
        // report type, uid and room number.
        FragmentContainer2.start(context, "report_item", new FragmentIntBundle("report_type", reportType),
        new FragmentStringBundle("report_uid", reportedUid),
        new FragmentStringBundle("room_number", reportedRoomNumber));
    }

    public static void openSearchResult(Context context, String keyword, boolean saveTheSearch) {
        if (saveTheSearch) {
            // Type 0 marks a keyword search, saved with an empty tag id and the current time in
            // milliseconds. Saving happens before navigation, and only when saveTheSearch is true.
            SearchRepository.getInstance().saveRecord(new HiNowDbSearch(0, keyword, "", System.currentTimeMillis()));
        }
       FragmentContainer2.start(context, "search_result", new FragmentStringBundle("search_key_word", keyword));
    }

    public static void openSearchResultByTag(Context context, String tagId, String tagName, boolean saveTheSearch) {
        if (saveTheSearch) {
            // Type 1 marks a tag search: the tag name is saved as the text and the tag id as the
            // third field. Only the tag id is passed on to the results page.
            SearchRepository.getInstance().saveRecord(new HiNowDbSearch(1, tagName, tagId, System.currentTimeMillis()));
        }
        // Shares the "search_result" page with openSearchResult but uses the key "search_tag_id"
        // instead of "search_key_word".
        FragmentContainer2.start(context, "search_result", new FragmentStringBundle("search_tag_id", tagId));
    }

    public static void openSubmitReportItem(Context context, int reportType, ReportItem reportItem, String reportedUid,
                                            String reportedRoomNumber) {
        // Carries the same keys as openReportItem, plus the chosen reportItem as a Serializable
        // bundle under "report_item".
        FragmentContainer2.start(context, "submit_report_item", new FragmentIntBundle("report_type", reportType),
        new FragmentSerializableBundle("report_item", reportItem), new FragmentStringBundle("report_uid", reportedUid),
        new FragmentStringBundle("room_number", reportedRoomNumber));
    }

    public static void openTextChat(Context context, TextChatUser textChatUser) {
        Intent intent = new Intent(context, TextChatActivity.class);
        // The chat user object is the only extra, under "text_chat_user".
        intent.putExtra("text_chat_user", textChatUser);
        context.startActivity(intent);
    }
}
