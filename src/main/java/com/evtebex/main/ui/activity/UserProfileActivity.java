/*
 * Shows another user's profile page and the actions that can be taken on it: follow, chat, call,
 * say hi, report, block, share and guardian purchase. Startup asks UserInfoViewModel for a locally
 * cached UserDetail first. Whether or not a cached copy exists, a network query follows, and its
 * result rebinds the page. Several ViewModels feed LiveData back into observers here, and these
 * observers update the shared userDetail field and the data binding. Actions that need an account
 * open a login dialog tagged with a fresh requestSource, and EventBus OTP events carrying that tag
 * complete the login through SocialLoginManager.
 */
package com.evtebex.main.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.appbar.AppBarLayout;
import com.evtebex.base.ui.activity.PermissionActivity;
import com.evtebex.base.ui.slideback.SlideBack;
import com.evtebex.base.ui.statusbar.statusbar.StatusBarCompat;
import com.evtebex.main.bean.api.ApiErrorState;
import com.evtebex.main.bean.guardian.GuardianInfo;
import com.evtebex.main.bean.login.LoginResult;
import com.evtebex.main.bean.popup.MenuPopup;
import com.evtebex.main.bean.user.UserDetail;
import com.evtebex.main.databinding.ActivityUserProfileBinding;
import com.evtebex.main.event.BuyAlbumPrivilegeEvent;
import com.evtebex.main.event.FirebaseSmsEvent;
import com.evtebex.main.event.LoginSuccessEvent;
import com.evtebex.main.event.VerifyOtpSuccessEvent;
import com.evtebex.main.ui.fragment.profile.ProfileAlbumFragment;
import com.evtebex.main.ui.fragment.profile.ProfileDetailFragment;
import com.evtebex.main.ui.fragment.profile.ProfileGiftFragment;
import com.evtebex.main.ui.popup.MenuPopupWindow;
import com.evtebex.main.ui.view.EmptyView;
import com.evtebex.main.ui.view.LoadingView;
import com.evtebex.main.ui.view.NetworkErrorView;
import com.evtebex.main.ui.view.ServerErrorView;
import com.evtebex.main.viewmodel.CallViewModel;
import com.evtebex.main.viewmodel.ContactsViewModel;
import com.evtebex.main.viewmodel.FaqViewModel;
import com.evtebex.main.viewmodel.GuardianViewModel;
import com.evtebex.main.viewmodel.SayHiViewModel;
import com.evtebex.main.viewmodel.UserInfoViewModel;

import java.util.ArrayList;
import java.util.List;

import app.account.AccountSession;
import app.account.SocialLoginManager;
import app.util2.AppNavigator;
import app.util2.DeviceInfo;
import app.util2.FrescoUtil;
import app.util2.ViewUtil;
import app.util3.ActivityUtil;
import app.util3.BrowserLauncher;
import app.util3.DensityUtils;
import app.util3.OnSingleClickListener;

import permission.PermissionGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import prefs.PreferenceManager;

import razerdp.basepopup.BasePopupWindow;

import tv.hinow.mobile.R;

/**
 * Most handlers read userDetail without a null check, so they assume the first cached or network
 * detail has already been bound; the click listeners are only attached after that happens.
 */
public class UserProfileActivity extends PermissionActivity {

    /**
     * Profile owner's id, read from the "uid" intent extra in onCreate; every query and cache
     * lookup is keyed by it.
     */
    private String userId;
    private CallViewModel callViewModel;
    private ContactsViewModel contactsViewModel;
    private SayHiViewModel sayHiViewModel;
    private UserInfoViewModel userInfoViewModel;
    private FaqViewModel faqViewModel;
    private GuardianViewModel guardianViewModel;
    /**
     * Null until a cached or network detail arrives, and that null state decides between
     * first-time page setup and a plain rebind in onUserInfoLoaded and onUserInfoError.
     */
    private UserDetail userDetail;
    private ActivityUserProfileBinding binding;
    /**
     * Last collapse state applied by onAppBarOffsetChanged, so toolbar restyling only runs when
     * the state flips rather than on every scroll offset.
     */
    private boolean isCollapsed;
    /**
     * Timestamp set by updateRequestSource each time a login dialog is opened; OTP events are
     * accepted only if they carry this same value, and it stays 0 before any dialog.
     */
    private long requestSource;
    /**
     * Shared by the OTP event handlers and onActivityResult, so every login path ends in the same
     * refresh and session handling.
     */
    private final SocialLoginManager.LoginCallback loginCallback = new SocialLoginManager.LoginCallback() {
        @Override
        public void onSuccess(LoginResult result) {
            // refresh profile page
            userInfoViewModel.queryUserDetail(userId);

            // The refresh query runs first; then the event is posted, then the session lock is
            // cleared or the success toast is shown.
            EventBus.getDefault().post(new LoginSuccessEvent());
            // A locked session is unlocked here, "need_load_chat_user" is stored as false, and the
            // "say_hi" page is opened; otherwise only a success toast is shown.
            if (AccountSession.getInstance().isSessionLocked()) {
                AccountSession.getInstance().setSessionLocked(false);
                PreferenceManager.getInstance().put("need_load_chat_user", false);
                AppNavigator.openPage(UserProfileActivity.this, "say_hi");

            } else {
                toast(getString(R.string.common_log_in_success));
            }
        }

        @Override
        public void onFailure(String reason) {
            toast(reason);
        }
    };

    /**
     * Called on the first bind and again on every later network result, so listeners are
     * re-attached each time, replacing the earlier ones on the same views.
     */
    private void bindUserDetail() {
        binding.setUserDetail(userDetail);
        // The video click listener is only attached when a video URL exists; with an empty URL the
        // background view gets no listener from here.
        if (!TextUtils.isEmpty(userDetail.getVideo())) {

            // play video
            binding.backgroundIcon.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    AppNavigator.openNormalVideoPlayer(UserProfileActivity.this, userDetail.getVideo());
                }
            });
        }

        // setup follow click listener
        binding.genderIcon.setOnClickListener(new OnSingleClickListener() {
            // genderIcon acts as the follow button: a guest gets the login dialog, while a
            // logged-in user toggles follow through ContactsViewModel, whose result comes back via
            // onUserFollowed or onUserUnfollowed.
            @Override
            public void onSingleClick(View v) {
                if (!AccountSession.getInstance().isLoggedIn()) {
                    AppNavigator.showLoginDialog(UserProfileActivity.this, updateRequestSource());
                } else {
                    contactsViewModel.updateFollowStatus(UserProfileActivity.this, userId);
                }
            }
        });
    }

    private void initCallViewModel() {
        callViewModel = new ViewModelProvider(this)
                .get(CallViewModel.class);
    }

    /**
     * The three observers apply block, follow and unfollow results to the current page, and each
     * compares the reported uid against the shown user first.
     */
    private void initContactsViewModel() {
        contactsViewModel = new ViewModelProvider(this)
                .get(ContactsViewModel.class);
        contactsViewModel.getBlockedUser()
                .observe(this, this::onUserBlocked);
        contactsViewModel.getFollowedUser()
                .observe(this, this::onUserFollowed);
        contactsViewModel.getUnfollowedUser()
                .observe(this, this::onUserUnfollowed);
    }

    private void initFaqViewModel() {
        faqViewModel = new ViewModelProvider(this)
                .get(FaqViewModel.class);
    }

    /**
     * listen to the data status when the guardian changes
     */
    private void initGuardianViewModel() {
        // GuardianInfo arrives only after onUserInfoLoaded calls queryGuardianInfo, so the card
        // never renders from cached data alone.
        guardianViewModel = new ViewModelProvider(this)
                .get(GuardianViewModel.class);
        guardianViewModel.getGuardianInfoLiveData()
                .observe(this, this::onGuardianChanged);
    }

    private void onGuardianChanged(GuardianInfo guardianInfo) {
        // A null GuardianInfo leaves the card untouched, keeping whatever was last rendered or
        // leaving it hidden.
        if (guardianInfo == null) {
            return;
        }

        // delay render guardian card
        binding.headerLayout.post(() -> this.renderGuardianCard(guardianInfo));
    }

    private void initSayHiViewModel() {
        sayHiViewModel = new ViewModelProvider(this)
                .get(SayHiViewModel.class);
    }

    /**
     * Must run after setupViewPager has set the adapter, because the tabs take their titles from
     * the adapter's getPageTitle.
     */
    private void setupTabs() {
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    /**
     * Called once from whichever of the cached or network paths binds first; it resizes the
     * toolbar and attaches the back, share and menu listeners.
     */
    private void initToolbar() {
        // 调整导航栏高度、内边距
        final int statusBarHeight = DeviceInfo.getStatusBarHeight(this);
        // The toolbar sits under a translucent status bar, so its height is the status bar height
        // plus 48dp, and the top padding pushes its content below the status bar.
        FrameLayout.LayoutParams params =
                (FrameLayout.LayoutParams) binding.toolbar.getLayoutParams();
        params.height = statusBarHeight + DensityUtils.dp2px(this, 48);
        binding.toolbar.setLayoutParams(params);
        binding.toolbar.setPaddingRelative(0, statusBarHeight, 0, 0);

        // back
        binding.moreButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });

        // share
        binding.followIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                BrowserLauncher.shareLink(UserProfileActivity.this, userDetail.getShareLink());
            }
        });

        // menu
        binding.editIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                try {
                    showMenuPopup(v);
                } catch (Exception e) {
                    logError("showMenuPopupWindow -> " + e.getMessage());
                }
            }
        });

        // Registered only after a detail exists, so the collapse restyling in
        // onAppBarOffsetChanged never runs before the toolbar is set up.
        binding.appBarLayout.addOnOffsetChangedListener(
                (AppBarLayout.OnOffsetChangedListener) this::onAppBarOffsetChanged);
    }

    private void initUserInfoViewModel() {
        userInfoViewModel = new ViewModelProvider(this)
                .get(UserInfoViewModel.class);

        userInfoViewModel.getErrorState()
                .observe(this, this::onUserInfoError);
        userInfoViewModel.getUserDetail()
                .observe(this, this::onUserInfoLoaded);
        // Observers are attached before loadCachedUser is called below, so the cached result
        // cannot be missed; the network query is issued inside this observer whether or not a
        // cache entry was found.
        userInfoViewModel.getCachedUserDetail().observe(this, userDetail -> {
            // With a cached detail, the page becomes visible at once and is marked as showing
            // cached data; onUserInfoLoaded later sees a non-null userDetail and only rebinds.
            if (userDetail != null) {
                this.userDetail = userDetail;

                if (userDetail.isBlockToTarget()) {
                    toast(R.string.profile_blocked_tip);
                }

                initToolbar();
                setupViewPager();
                setupTabs();
                bindUserDetail();

                binding.pageStateView.hideLoading();
                binding.pageStateView.setVisibility(View.GONE);
                binding.coordinatorLayout.setVisibility(View.VISIBLE);

                binding.setFromCache(true);
            }

            userInfoViewModel.queryUserDetail(userId);
        });

        // load cached data from local cache
        userInfoViewModel.loadCachedUser(userId);
    }

    /**
     * Every fragment receives the same userDetail object at creation, and the titles list is built
     * in the same order, so page index 0, 1 and 2 match titles 0, 1 and 2.
     */
    private void setupViewPager() {
        List<Fragment> fragments = new ArrayList<>();

        ProfileDetailFragment profileDetailFragment = new ProfileDetailFragment();
        profileDetailFragment.setUserDetail(userDetail);
        fragments.add(profileDetailFragment);

        ProfileAlbumFragment profileAlbumFragment = new ProfileAlbumFragment();
        profileAlbumFragment.setUserDetail(userDetail);
        fragments.add(profileAlbumFragment);

        ProfileGiftFragment profileGiftFragment = new ProfileGiftFragment();
        profileGiftFragment.setUserDetail(userDetail);
        fragments.add(profileGiftFragment);

        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.profile_detail));
        titles.add(getString(R.string.profile_album));
        titles.add(getString(R.string.profile_gifts));

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches resumed; the
        // offscreen limit of fragments.size() (3) keeps all three pages alive while swiping.
        binding.viewPager.setAdapter(new FragmentPagerAdapter(
                getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        binding.viewPager.setOffscreenPageLimit(fragments.size());
    }

    /**
     * The call button's logic: a guest gets the login dialog. A logged-in user whose target is
     * free goes through the permission check to a call, and a target that is offline gets a
     * friend-request dialog. For any other status nothing happens.
     */
    public void onChatClick() {
        if (AccountSession.getInstance().isLoggedIn()) {
            if (userDetail.isFree()) {
                // A match-sourced target with non-empty chat error text shows that text in a
                // dialog and starts no call.
                if (userDetail.isFromMatch()) {
                    if (TextUtils.isEmpty(userDetail.getChatErrorInfo())) {
                        // A voice-only target asks only for the voice call permission group under
                        // code 2011; otherwise the video group is requested under code 2012, and
                        // onPermissionsGranted uses these codes to decide.
                        String[] requestPermission = userDetail.isOnlyVoice() ?
                                PermissionGroup.VOICE_CALL : PermissionGroup.VIDEO_CALL;
                        int requestCode = userDetail.isOnlyVoice() ? 2011 : 2012;

                        checkPermission(requestPermission, requestCode,
                                this::startAudioCall);
                    } else {
                        showChatErrorDialog(userDetail.getChatErrorInfo());
                    }
                } else {
                    // Same permission choice as the match branch, but without the chat-error
                    // check.
                    String[] requestPermission = userDetail.isOnlyVoice() ?
                            PermissionGroup.VOICE_CALL : PermissionGroup.VIDEO_CALL;
                    int requestCode = userDetail.isOnlyVoice() ? 2011 : 2012;

                    checkPermission(requestPermission, requestCode,
                            this::startVideoCall);
                }
            } else if (userDetail.isOffline()) {
                showFriendRequestDialog();
            }
        } else {
            AppNavigator.showLoginDialog(UserProfileActivity.this, updateRequestSource());
        }
    }

    /**
     * Both call starters pass the user id and chat type from userDetail to
     * CallViewModel.createChatRoom.
     */
    private void startAudioCall() {
        callViewModel.createChatRoom(this,
                userDetail.getUserId(), userDetail.getChatType());
    }

    private void startVideoCall() {
        callViewModel.createChatRoom(this,
                userDetail.getUserId(), userDetail.getChatType());
    }

    /**
     * Only the flag is updated here, and showMenuPopup reads it to drop the block entry next time
     * the menu opens.
     */
    private void onUserBlocked(String uid) {
        if (uid.equals(userDetail.getUserId())) {
            userDetail.setBlockToTarget(true);
        }
    }

    /**
     * Besides the flag, the follower count, heart icon and a single animation play are updated
     * locally without re-querying the server.
     */
    private void onUserFollowed(String uid) {
        if (uid.equals(userDetail.getUserId())) {
            userDetail.setFollowing(true);

            // 更新粉丝数量
            final int followCount = Integer.parseInt(userDetail.getFollowedCount());
            // The count is stored as a string and is parsed here; for example "12" becomes "13". A
            // value that does not parse as an int makes parseInt throw NumberFormatException.
            userDetail.setFollowedCount(String.valueOf(followCount + 1));
            binding.genderIcon.setImageResource(R.drawable.ic_heart_selected);
            binding.levelAnimation.setRepeatCount(0);
            binding.levelAnimation.playAnimation();
        }
    }

    private void onUserUnfollowed(String uid) {
        if (uid.equals(userDetail.getUserId())) {
            userDetail.setFollowing(false);

            // 更新粉丝数量
            final int followCount = Integer.parseInt(userDetail.getFollowedCount());
            // Mirrors the follow path; for example "13" becomes "12". The animation is not played.
            userDetail.setFollowedCount(String.valueOf(followCount - 1));
            binding.genderIcon.setImageResource(R.drawable.ic_heart_normal);
        }
    }

    /**
     * open the text chat, or say hi first if not done yet
     */
    public void onTextChatClick() {
        // A user already greeted goes straight to text chat; otherwise SayHiViewModel sends the
        // greeting, and a guest gets the login dialog.
        if (AccountSession.getInstance().isLoggedIn()) {
            if (userDetail.isSayHi()) {
                AppNavigator.openTextChat(this, userDetail.createTextChatUser());
            } else {
                sayHiViewModel.sayHi(this, userDetail);
            }
        } else {
            AppNavigator.showLoginDialog(this, updateRequestSource());
        }
    }

    /**
     * Registers the four state views on pageStateView and starts in loading; the refresh listener
     * re-runs the detail query after an error.
     */
    public void initStateView() {
        binding.pageStateView
                .register(new LoadingView(this)
                        .setLoadingMsg(getString(R.string.common_loading)))
                .register(new NetworkErrorView(this))
                .register(new ServerErrorView(this))
                .register(new EmptyView(this))
                .setOnRefreshListener(this::refreshUserInfo);

        binding.pageStateView.showLoading();
    }

    /**
     * handle a click on the guardian card
     */
    private void onGuardianCardClicked(GuardianInfo guardianInfo, View view) {
        // Checks run in order: guest gets login, own profile does nothing, current guardian gets a
        // toast, and anyone else gets the purchase dialog.
        if (!AccountSession.getInstance().isLoggedIn()) {
            AppNavigator.showLoginDialog(this, updateRequestSource());
            return;
        }

        // Compares the logged-in id with the profile id, so viewing one's own card never opens the
        // purchase dialog.
        if (AccountSession.getInstance().getUserIdString().equals(userDetail.getUserId())) {
            return;
        }

        // The guardian user may be null when the profile has no guardian, and in that case the
        // purchase dialog is shown.
        if (guardianInfo.getGuardianUser() != null
                && guardianInfo.getGuardianUser().getUserId().equals(AccountSession.getInstance().getUserIdString())) {
            toast(getString(R.string.profile_buy_guardian_success, userDetail.getUsername()));
        } else {
            // The dialog shows the server's price text; the neutral button loads the guardian FAQ,
            // the negative button dismisses, and the positive button calls buyGuardian.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.common_tips);
            builder.setMessage(guardianInfo.getPriceRemind());
            builder.setNeutralButton(R.string.profile_guardian_faq, this::onGuardianFaqClicked);
            builder.setNegativeButton(R.string.common_cancel, UserProfileActivity::dismissGuardianDialog);
            builder.setPositiveButton(R.string.common_buy, this::onGuardianBuyClicked);
            builder.show();
        }
    }

    private static void dismissGuardianDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onGuardianFaqClicked(DialogInterface dialog, int which) {
        faqViewModel.loadFaq(this, getString(R.string.faq_guardian));
    }

    private void onGuardianBuyClicked(DialogInterface dialog, int which) {
        guardianViewModel.buyGuardian(this, userDetail);
    }

    /**
     * show guardian card
     */
    private void renderGuardianCard(GuardianInfo guardianInfo) {
        // Positions the card so its bottom edge sits 14dp below a square the size of the screen
        // width, placing it over the lower edge of that area.
        int cardViewHeight = binding.headerLayout.getHeight();
        if (cardViewHeight == 0) {
            // A card still gone has not been laid out: its height is measured, or its top would
            // sit on that line and the card over the name row.
            binding.headerLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            cardViewHeight = binding.headerLayout.getMeasuredHeight();
        }
        // Example: with a cached screen width of 1080px, 14dp equal to 42px and a card height of
        // 200px, the top margin is 1080 + 42 - 200 = 922px.
        final int cardTopMargin = DeviceInfo.getCachedScreenWidth(this)
                + DensityUtils.dp2px(this, 14) - cardViewHeight;

        ConstraintLayout.LayoutParams params =
                (ConstraintLayout.LayoutParams) binding.headerLayout.getLayoutParams();
        params.topMargin = cardTopMargin;

        // setup view position
        binding.headerLayout.setLayoutParams(params);

        // The avatar is requested, shown and resized at 80dp square with a circle crop; without a
        // guardian user a bundled default avatar is loaded and the name text is left unchanged.
        final int imageSize = DensityUtils.dp2px(this, 80);
        if (guardianInfo.getGuardianUser() != null) {
            binding.emptyText.setText(guardianInfo.getGuardianUser().getUsername());
            FrescoUtil.loadImage(binding.coverImage,
                    new FrescoUtil.FrescoConfig()
                            .setUrl(guardianInfo.getGuardianUser().getAvatar())
                            .setCircleCrop(true)
                            .setWidth(imageSize)
                            .setHeight(imageSize)
                            .setResizeWidth(imageSize)
                            .setResizeHeight(imageSize));
        } else {
            FrescoUtil.loadResource(binding.coverImage, R.drawable.ic_guardian_default_avatar);
        }
        // The listener captures this GuardianInfo, so a later update replaces it with the newer
        // one.
        binding.headerLayout.setOnClickListener(view -> this.onGuardianCardClicked(guardianInfo, view));

        binding.headerLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Without a userId there is nothing to query, so a refresh request from the error view is
     * ignored.
     */
    private void refreshUserInfo() {
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        userInfoViewModel.queryUserDetail(userId);
    }

    /**
     * Reacts only when the collapse state changes, swapping toolbar icons, title visibility,
     * background and status bar style between light and dark variants.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Fraction of the scroll range covered; for example an offset of -320 over a range of 400
        // gives 0.8, which counts as collapsed, while -300 gives exactly 0.75, which does not.
        float collapsedRate =
                (float) Math.abs(verticalOffset) / (float) appBarLayout.getTotalScrollRange();
        boolean isCurrentCollapsed = collapsedRate > 0.75f;
        if (isCurrentCollapsed != isCollapsed) {
            this.isCollapsed = isCurrentCollapsed;
            if (binding != null) {
                if (binding.albumCountText != null) {
                    binding.albumCountText.setVisibility(isCollapsed ? View.VISIBLE : View.GONE);
                    binding.albumCountText.setTextColor(getResources().getColor(
                            isCollapsed ? R.color.color_black : R.color.color_white));
                }
                if (binding.moreButton != null) {
                    binding.moreButton.setImageResource(isCollapsed ?
                            R.drawable.selector_topbar_back : R.drawable.ic_topbar_back_white_normal);
                }
                binding.editIcon.setImageResource(isCollapsed ?
                        R.drawable.selector_topbar_menu : R.drawable.ic_topbar_menu_white_normal);
                if (binding.followIcon != null) {
                    binding.followIcon.setImageResource(isCollapsed ?
                            R.drawable.selector_topbar_share : R.drawable.ic_topbar_share_white_normal);
                }
                if (binding.toolbar != null) {
                    binding.toolbar.setBackgroundColor(ContextCompat
                            .getColor(this, isCollapsed ?
                                    R.color.color_white : R.color.color_transparent));
                }
            }

            // A collapsed toolbar has a white background, so the light status bar mode is switched
            // on; expanding switches it off.
            if (isCollapsed) {
                StatusBarCompat.changeToLightStatusBar(this);
            } else {
                StatusBarCompat.cancelLightStatusBar(this);
            }
        }
    }

    /**
     * Errors are shown only while no detail exists; once cached or network data is on screen, a
     * failed query leaves the current content in place.
     */
    private void onUserInfoError(ApiErrorState apiErrorState) {
        if (userDetail != null) {
            return;
        }

        binding.pageStateView.setVisibility(View.VISIBLE);
        // State 1 is shown as a network error and any other state as a server error, each with the
        // message from the ViewModel.
        if (apiErrorState.getState() == 1) {
            if (binding != null && binding.pageStateView != null) {
                binding.pageStateView.showNetworkError(apiErrorState.getMsg());
            }
        } else {
            if (binding != null && binding.pageStateView != null) {
                binding.pageStateView.showServerError(apiErrorState.getMsg());
            }
        }
    }

    /**
     * Handles every network result: it clears the cached-data marker, fetches guardian info, and
     * either builds the page the first time or just rebinds.
     */
    private void onUserInfoLoaded(UserDetail detail) {
        binding.setFromCache(false);
        // just query the guardian when detail is loaded
        guardianViewModel.queryGuardianInfo(userId);

        // The previous value tells whether the cached path already built the toolbar, pager and
        // tabs, so they are not set up a second time.
        UserDetail prevUserDetail = userDetail;
        this.userDetail = detail;
        if (prevUserDetail == null) {
            if (userDetail.isBlockToTarget()) {
                toast(R.string.profile_blocked_tip);
            }

            initToolbar();
            setupViewPager();
            setupTabs();
            bindUserDetail();

            binding.pageStateView.hideLoading();
            binding.pageStateView.setVisibility(View.GONE);
            binding.coordinatorLayout.setVisibility(View.VISIBLE);
        } else {
            bindUserDetail();
        }

        // Runs for every network result but never for a cached one, so the bottom menu only
        // appears once fresh data says it should.
        showBottomMenu();
    }

    /**
     * A guest gets the login dialog whichever item was picked.
     */
    private void onMenuItemSelected(MenuPopup menu, int index) {
        if (!AccountSession.getInstance().isLoggedIn()) {
            AppNavigator.showLoginDialog(UserProfileActivity.this, updateRequestSource());
            return;
        }

        // Index 0 is always Report; index 1 exists only when the block entry was added by
        // showMenuPopup, so it always means Block.
        if (index == 0) {
            AppNavigator.openReportItem(UserProfileActivity.this,
                    40, userId, "");
        } else if (index == 1) {   // block
            // The dialog type passed depends on whether the target is a friend, and the block
            // result returns through the getBlockedUser observer.
            contactsViewModel.showBlockDialog(this,
                    userDetail.isFriend() ? 3 : 2, userDetail.getUserId());
        }
    }

    private void showChatErrorDialog(String errorInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.common_tips);
        builder.setMessage(errorInfo);
        builder.setPositiveButton(R.string.common_get_it, UserProfileActivity::dismissTipDialog);
        builder.show();
    }

    private static void dismissTipDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Item order must match the index checks in onMenuItemSelected; Report is always added first,
     * and Block is added only when the target is not already blocked.
     */
    private void showMenuPopup(View anchorView) {
        List<MenuPopup> items = new ArrayList<>();
        items.add(new MenuPopup(getString(R.string.profile_menu_report)));
        if (!userDetail.isBlockToTarget()) {
            items.add(new MenuPopup(getString(R.string.profile_menu_block)));
        }
        BasePopupWindow menuPopupWindow = new MenuPopupWindow(this, items,
                this::onMenuItemSelected);
        menuPopupWindow.setPopupGravity(Gravity.BOTTOM);
        menuPopupWindow.showPopupWindow(anchorView);
    }

    /**
     * The positive button sends an invitation through UserInfoViewModel, and the negative button
     * only dismisses.
     */
    private void showFriendRequestDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.common_tips);
        builder.setMessage(getString(R.string.profile_send_request_desc));
        builder.setNegativeButton(R.string.common_cancel, UserProfileActivity::dismissRequestDialog);
        builder.setPositiveButton(R.string.profile_send_request, this::sendFriendRequest);
        builder.show();
    }

    private static void dismissRequestDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void sendFriendRequest(DialogInterface dialog, int which) {
        userInfoViewModel.sendInvitation(this, userDetail);
    }

    private void showBottomMenu() {
        // The server-side flag controls whether the bottom menu is revealed; if it is false, the
        // container keeps its layout visibility.
        if (!userDetail.isShowBottomMenu()) {
            return;
        }

        binding.infoContainer.setVisibility(View.VISIBLE);

        // Visibility is set before the slide-up animation starts, so the animation plays on a
        // visible view.
        Animation slideUpAnim = AnimationUtils.loadAnimation(this, R.anim.bottom_menu_slide_up);
        binding.infoContainer.startAnimation(slideUpAnim);
    }

    /**
     * Sets up the page: reads the uid, attaches slide-back, makes the status bar translucent, then
     * shows loading and wires the ViewModels.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        userId = getIntent().getStringExtra("uid");
        if (TextUtils.isEmpty(userId) && savedInstanceState != null) {
            userId = getIntent().getStringExtra("uid");
        }

        // Slide-back is enabled by default through the "slide_back" preference, and it is skipped
        // in right-to-left layouts.
        if (PreferenceManager.getInstance().getBoolean("slide_back", true)
                && !ViewUtil.isRtlLayout()) {
            SlideBack.create().attachToActivity(this);
        }

        StatusBarCompat.translucentStatusBar(this);
        // The binding comes from the base class, which inflates getLayoutResource(); it must exist
        // before any init method touches views.
        binding = (ActivityUserProfileBinding) getViewDataBinding();
        binding.setActivity(this);

        initStateView();
        // UserInfoViewModel is initialised first and begins the cache load, and the others follow;
        // no other observer runs until a detail arrives.
        initUserInfoViewModel();
        initContactsViewModel();
        initSayHiViewModel();
        initCallViewModel();
        initFaqViewModel();
        initGuardianViewModel();
    }

    /**
     * Stores the uid under the same "uid" key the intent uses, and only when it is non-empty.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        if (!TextUtils.isEmpty(userId)) {
            outState.putString("uid", userId);
        }
    }

    /**
     * EventBus delivers this on the main thread because requireEventBus returns true; matching
     * both the request code and requestSource means only the login this page started continues
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveFirebaseSmsEvent(FirebaseSmsEvent otpEvent) {
        if (otpEvent.getRequestCodeForOtp() == 1011
                && otpEvent.getRequestSource() == requestSource) {

            logInfo("FirebaseSmsEvent " + otpEvent.toString());

            // The custom token from the SMS event logs in as a guest, and the shared callback then
            // refreshes the page.
            SocialLoginManager.getInstance()
                    .loginWithGuest(this, otpEvent.getCustomToken(), loginCallback);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveVerifyOtpSuccessEvent(VerifyOtpSuccessEvent otpEvent) {
        if (otpEvent.getRequestCodeForOtp() == 1011
                && otpEvent.getRequestSource() == requestSource) {

            logInfo("receiveVerifyOtpSuccessEvent " + otpEvent.toString());

            // A verified OTP logs in with the custom token through the same shared callback.
            SocialLoginManager.getInstance()
                    .loginWithCustomToken(this, otpEvent.getCustomToken(), false, loginCallback);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveBuyAlbumPrivilegeEvent(BuyAlbumPrivilegeEvent event) {
        // The event can arrive before any detail has loaded, so it is ignored while userDetail is
        // null.
        if (userDetail != null) {
            if (event.getUid().equals(userDetail.getUserId())) {
                userDetail.setHasBought(true);
            }
        }
    }

    /**
     * Receives the codes chosen in onChatClick: code 2012 starts the room only when both camera
     * and microphone are in the granted list, and 2011 needs only the microphone.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> permissions) {
        switch (requestCode) {
            case 2012:
                boolean isCameraGranted = permissions.contains(Manifest.permission.CAMERA);
                boolean isRecordAudioGranted = permissions.contains(Manifest.permission.RECORD_AUDIO);
                if (isCameraGranted) {
                    logError("user granted permissions (camera)");
                }

                if (isRecordAudioGranted) {
                    logError("user granted permissions (record_audio)");
                }

                if (isCameraGranted && isRecordAudioGranted) {
                    callViewModel.createChatRoom(this,
                            userDetail.getUserId(), userDetail.getChatType());
                }
                break;
            case 2011:
                if (permissions.contains(Manifest.permission.RECORD_AUDIO)) {
                    logError("user granted permissions (record_audio)");
                    callViewModel.createChatRoom(this,
                            userDetail.getUserId(), userDetail.getChatType());
                } else {
                    logError("user denied permissions (record_audio)");
                }
                break;
        }
    }

    /**
     * The base class inflates this layout and hands back its binding through getViewDataBinding.
     */
    @Override
    public int getLayoutResource() {
        return R.layout.activity_user_profile;
    }

    /**
     * When ActivityUtil reports a size of 1, SplashActivity is started first so the app still has
     * a screen when this one closes.
     */
    @Override
    public void release() {
        if (ActivityUtil.getInstance().size() == 1) {
            startActivity(new Intent(this, SplashActivity.class));
        }
        super.release();
        // cache user detail while logged in
        if (userDetail != null && AccountSession.getInstance().isLoggedIn()) {
            // For a logged-in user, the latest detail is saved under "user_profile_" plus the user
            // id.
            PreferenceManager.getInstance().put("user_profile_" + userDetail.getUserId(), userDetail);
        }
    }

    @Override
    public boolean requireEventBus() {
        return true;
    }

    @NonNull
    @Override
    public String tag() {
        return "UserProfileActivity";
    }

    /**
     * A new timestamp for each login prompt means OTP events from older prompts or other screens
     * no longer match requestSource.
     */
    public long updateRequestSource() {
        this.requestSource = System.currentTimeMillis();
        return requestSource;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // SocialLoginManager gets the first chance at each result; only results it does not handle
        // reach the base class.
        if (!SocialLoginManager.getInstance()
                .handleActivityResult(this, requestCode, resultCode, data, loginCallback)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
