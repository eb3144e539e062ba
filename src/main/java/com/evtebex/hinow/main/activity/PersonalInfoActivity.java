/*
 * Shows another user's profile page, reached through the "/main/personal_info" route with the user
 * id in the "uid" extra. onCreate injects that id, prepares the page-status views and subscribes
 * to several view models. It then asks UserViewModel to load the profile; a loading view shows
 * until the result arrives, and a null result swaps in the error view. A non-null result is stored
 * in userDetail, which later click handlers, observers and the album event handler read.
 * bindUserInfo then fills the header, menu, follow, greet and call buttons, the info rows and the
 * album, video, gift and visitor grids. Actions such as follow, say hi, chat request, block and
 * call go to view models, whose LiveData results restyle the buttons or route to the outgoing-call
 * screen.
 */
package com.evtebex.hinow.main.activity;

import android.Manifest;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evtebex.hinow.base.adapter.BaseAdapter;
import com.evtebex.hinow.base.bean.FragmentSerializableBundle;
import com.evtebex.hinow.base.impl.OnClickEvent;
import com.evtebex.hinow.base.util.ClipboardUtil;
import com.evtebex.hinow.base.util.DensityUtil;
import com.evtebex.hinow.base.util.IntentHelper;
import com.evtebex.hinow.base.util.LayoutDirectionUtil;
import com.evtebex.hinow.base.util.image.ImageLoader;
import com.evtebex.hinow.base.util.permission.PermissionUtil;
import com.evtebex.hinow.base.view.common.CommonButton;
import com.evtebex.hinow.base.view.dialog.DialogDisplay;
import com.evtebex.hinow.base.view.dialog.DialogUtil;
import com.evtebex.hinow.base.view.pageStatus.PageStatusView;
import com.evtebex.hinow.base.view.slideback.SlideBack;
import com.evtebex.hinow.base.view.statusbar.StatusBarCompat;
import com.evtebex.hinow.main.activity.base.FragmentContainer;
import com.evtebex.hinow.main.activity.base.ToolbarActivity;
import com.evtebex.hinow.main.activity.media.BlurPhotoViewerActivity;
import com.evtebex.hinow.main.activity.media.PhotoViewerActivity;
import com.evtebex.hinow.main.activity.media.PlayVideoActivity;
import com.evtebex.hinow.main.bean.Video;
import com.evtebex.hinow.main.bean.VideoConfig;
import com.evtebex.hinow.main.bean.chat.ChatRoom;
import com.evtebex.hinow.main.bean.gift.Gift;
import com.evtebex.hinow.main.bean.user.AlbumList;
import com.evtebex.hinow.main.bean.user.HiNowBasicUser;
import com.evtebex.hinow.main.bean.user.HiNowUserDetail;
import com.evtebex.hinow.main.AppSettings;
import com.evtebex.hinow.main.PermissionConstants;
import com.evtebex.hinow.main.databinding.ActivityPersonalInfoBinding;
import com.evtebex.hinow.main.event.BuyViewAlbumPrivilegeEvent;
import com.evtebex.hinow.main.account.AccountManager;
import com.evtebex.hinow.main.fragment.base.WebviewFragment;
import com.evtebex.hinow.main.fragment.main.me.report.ReportItemsFragment;
import com.evtebex.hinow.main.analytics.AnalyticsTracker;
import com.evtebex.hinow.main.view.dialog.LoginDialog;
import com.evtebex.hinow.main.view.pageStatus.HiNowPageEmptyView;
import com.evtebex.hinow.main.view.pageStatus.HiNowPageErrorView;
import com.evtebex.hinow.main.view.pageStatus.HiNowPageLoadingView;
import com.evtebex.hinow.main.viewModel.PersonalInfoViewModel;
import com.evtebex.hinow.main.viewModel.RoomViewModel;
import com.evtebex.hinow.main.viewModel.UserViewModel;
import com.evtebex.hinow.main.viewModel.me.ContactsViewModel;
import com.evtebex.hinow.main.viewModel.me.FriendsViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.hinow.mobile.R;

/**
 * The route path must match the one built in open(), which supplies the "uid" extra that injection
 * reads.
 */
@Route(path = "/main/personal_info")
public class PersonalInfoActivity extends ToolbarActivity {

    /**
     * Cast from getViewDataBinding() in onCreate and null before that; initPageStatusView and
     * every bind method read views through it.
     */
    ActivityPersonalInfoBinding binding;

    /**
     * Filled by ARouter.inject in onCreate from the "uid" extra and then passed to loadUserDetail,
     * so injection must happen before observeViewModels runs.
     */
    @Autowired(name = "uid")
    public String userId;

    private PersonalInfoViewModel personalInfoViewModel;
    FriendsViewModel friendsViewModel;

    private UserViewModel userViewModel;
    private ContactsViewModel contactsViewModel;
    private RoomViewModel roomViewModel;

    /** 展示页面加载、空页面和错误页面 */
    private PageStatusView pageStatusView;

    /**
     * Holds the profile from the last non-null UserViewModel result and stays null until then; the
     * handlers that read it assume a profile has loaded.
     */
    HiNowUserDetail userDetail;

    /**
     * Each of these four adapters is created in its bind*Section method only when the matching
     * list or video is non-empty; otherwise it stays null.
     */
    private BaseAdapter<AlbumList.Album> albumAdapter;
    private BaseAdapter<Video> videoAdapter;
    private BaseAdapter<Gift> giftAdapter;
    private BaseAdapter<HiNowBasicUser> visitorAdapter;

    /**
     * Whether the toolbar title currently shows the username; the scroll listener checks it so
     * that setTitleText runs only when the scroll crosses the 80dp threshold.
     */
    private boolean isShowTitle = false;
    /**
     * Starts true because bindUserInfo slides the call button up on first bind; the scroll
     * listener flips it so that each slide animation runs once per change of scroll direction.
     */
    private boolean isShowBottomMenu = true;

    /**
     * Opens this screen for a user through ARouter; the "uid" extra is what the generated injector
     * copies into userId. Visitor-grid taps also use it to open another profile on top of this
     * one.
     */
    public static void open(String userId) {
        ARouter.getInstance()
                .build("/main/personal_info")
                .withString("uid", userId)
                .navigation();
    }


    /**
     * The order of these steps matters: injection comes before observeViewModels, which passes
     * userId to loadUserDetail; the binding is set before initPageStatusView reads
     * binding.pageStatus; and pageStatusView has to exist before the user-detail observer shows or
     * hides it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注入路由参数
        ARouter.getInstance().inject(this);

        // The swipe-back gesture is attached only when the app setting enables it.
        if (AppSettings.isSlideBackEnabled()) {
            SlideBack.create().attachToActivity(this);
        }

        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.color_white));
        StatusBarCompat.changeToLightStatusBar(this);

        //获取页面视图绑定
        binding = (ActivityPersonalInfoBinding) getViewDataBinding();
        // Makes the activity available to the layout's binding expressions.
        binding.setActivity(this);

        //页面加载、空页面和错误页面初始化
        initPageStatusView();

        //值观察者
        observeViewModels();
    }

    /**
     * Returns whether someone is signed in. When no one is, it pops the LoginDialog and returns
     * false, and callers then end their action with an early return.
     */
    private boolean checkLogin() {
        if (!AccountManager.getInstance().isLogin()) {
            new LoginDialog().popup(getSupportFragmentManager());
            return false;
        }
        return true;
    }

    /**
     * Builds the album grid. With no albums it hides nicknameText, idText, albumMoreView and
     * tagList. Otherwise it writes the album count into idText, puts at most the first four albums
     * in a four-column grid, and sends taps to the plain or the blurred photo viewer depending on
     * album access.
     */
    private void bindAlbumSection() {
        if (userDetail.getAlbumList().isEmpty()) {
            binding.nicknameText.setVisibility(View.GONE);
            binding.idText.setVisibility(View.GONE);
            binding.albumMoreView.setVisibility(View.GONE);
            binding.tagList.setVisibility(View.GONE);
        } else {
            int albumCount = userDetail.getAlbumList().size();
            // The label is the full album count, not the number shown: with 6 albums it reads "6"
            // while the grid holds 4.
            binding.idText.setText(String.valueOf(albumCount));
            albumAdapter = new BaseAdapter<>(R.layout.item_personal_info_album);
            albumAdapter.setActivity(this);
            binding.tagList.setLayoutManager(new GridLayoutManager(this, 4));
            binding.tagList.setAdapter(albumAdapter);
            // Each cell gets a 2dp gap on its right edge and no offset on the other sides.
            binding.tagList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    outRect.set(0, 0, DensityUtil.dpToPx(PersonalInfoActivity.this, 2f), 0);
                }
            });
            // Both viewers receive every album URL, not only the four shown, with the tapped
            // position as the start index; a locked item opens the blurred viewer, which also
            // receives userDetail.
            albumAdapter.setOnItemClickListener((BaseAdapter.OnItemClickListener<AlbumList.Album>) (item, position) -> {
                if (!checkLogin()) return;
                if (item.isLocked()) {
                    List<String> images = new ArrayList<>();
                    for (AlbumList.Album album : userDetail.getAlbumList()) {
                        images.add(album.getUrl());
                    }
                    BlurPhotoViewerActivity.start(images, position, userDetail);
                } else {
                    List<String> images = new ArrayList<>();
                    for (AlbumList.Album album : userDetail.getAlbumList()) {
                        images.add(album.getUrl());
                    }
                    PhotoViewerActivity.startAtPosition(images, position);
                }
            });
            // 判断是否锁定
            boolean locked = !AccountManager.getInstance().hasAlbumAccess(userDetail);
            // All albums share one lock flag, which is true when the account lacks album access
            // for this user; it is set before setItems so that the first bind already draws the
            // right state.
            for (AlbumList.Album album : userDetail.getAlbumList()) {
                album.setLocked(locked);
            }
            // Caps the grid at four entries: 6 albums give indices 0–3, and 2 albums give 0–1.
            albumAdapter.setItems(userDetail.getAlbumList().subList(0, albumCount >= 4 ? 4 : albumCount));

            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.albumMoreView.getLayoutParams();
            // The top margin is 8dp plus half of one album cell, a cell being a quarter of 80% of
            // the screen width: on a 1080px screen that is 1080×0.8/4/2 = 108px plus 8dp.
            int marginTop = DensityUtil.dpToPx(this, 8f) + Math.round(ImageLoader.getInstance().getScreenWidth(this) * 0.8f / 4f / 2f);
            // The 16dp side margin goes on the left in right-to-left layouts and on the right
            // otherwise.
            params.setMargins(LayoutDirectionUtil.isRtl() ? DensityUtil.dpToPx(this, 16f) : 0, marginTop, LayoutDirectionUtil.isRtl() ? 0 : DensityUtil.dpToPx(this, 16f), 0);
            // With access, the "more" tap opens the "/me/album" page with the basic user; without
            // access, it shows all album URLs in the blurred viewer starting at the first.
            binding.albumMoreView.setOnClickListener(v -> {
                if (!checkLogin()) return;
                if (AccountManager.getInstance().hasAlbumAccess(userDetail)) {
                    FragmentContainer.launch("/me/album",
                            new FragmentSerializableBundle("basic_user", userDetail.getBasicUser()));
                } else {
                    List<String> images = new ArrayList<>();
                    for (AlbumList.Album album : userDetail.getAlbumList()) {
                        images.add(album.getUrl());
                    }

                    BlurPhotoViewerActivity.start(images, 0, userDetail);
                }
            });
        }
    }

    /**
     * Builds the gift grid. An empty list hides signatureText, locationText and photoList.
     * Otherwise the header says "received" for agent users and "sent" for others, locationText
     * shows the summed count, and all gifts fill a five-column grid.
     */
    private void bindGiftSection() {
        if (userDetail.getGiftList().isEmpty()) {
            binding.signatureText.setVisibility(View.GONE);
            binding.locationText.setVisibility(View.GONE);
            binding.photoList.setVisibility(View.GONE);
        } else {
            binding.signatureText.setText(getString(userDetail.isAgentUser() ? R.string.personal_info_gifts_received : R.string.personal_info_gifts_send));
            // The total adds up each gift's count rather than counting gift kinds: counts 2 and 3
            // give "5".
            int totalCount = 0;
            for (Gift gift : userDetail.getGiftList()) {
                totalCount += gift.getCount();
            }
            binding.locationText.setText(String.valueOf(totalCount));
            giftAdapter = new BaseAdapter<>(R.layout.item_personal_info_gift);
            giftAdapter.setActivity(this);
            binding.photoList.setLayoutManager(new GridLayoutManager(this, 5));
            binding.photoList.setAdapter(giftAdapter);
            binding.photoList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    outRect.set(0, 0, DensityUtil.dpToPx(PersonalInfoActivity.this, 2f), 0);
                }
            });
            giftAdapter.setItems(userDetail.getGiftList());
        }
    }

    /**
     * Builds the video grid from the profile's single video URL; an empty or null URL hides
     * fansCountText, likeCountText and giftList.
     */
    private void bindVideoSection() {
        if (TextUtils.isEmpty(userDetail.getVideo())) {
            binding.fansCountText.setVisibility(View.GONE);
            binding.likeCountText.setVisibility(View.GONE);
            binding.giftList.setVisibility(View.GONE);
        } else {
            // The count label is fixed at 1 because the section only ever holds one video.
            binding.likeCountText.setText(String.valueOf(1));
            videoAdapter = new BaseAdapter<>(R.layout.item_personal_info_video);
            videoAdapter.setActivity(this);
            binding.giftList.setLayoutManager(new GridLayoutManager(this, 4));
            binding.giftList.setAdapter(videoAdapter);
            binding.giftList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    outRect.set(0, 0, DensityUtil.dpToPx(PersonalInfoActivity.this, 2f), 0);
                }
            });
            // A tap plays the video after the login check, passing the item's thumbnail and URL.
            videoAdapter.setOnItemClickListener((BaseAdapter.OnItemClickListener<Video>) (item, position) -> {
                if (!checkLogin()) return;
                PlayVideoActivity.start(new VideoConfig(item.getThumb(), item.getVideoUrl()));
            });
            List<Video> videos = new ArrayList<>();
            // The thumbnail width is one quarter of 80% of the screen width, so 1080px gives 216.
            // It becomes the w_ value of a snapshot query appended to the video URL, while the
            // plain URL is kept for playback.
            int itemWidth = Math.round(ImageLoader.getInstance().getScreenWidth(this) * 0.8f / 4f);
            Video video = new Video(userDetail.getVideo().concat("?x-oss-process=video/snapshot,t_1000,w_" + itemWidth), userDetail.getVideo());
            videos.add(video);
            videoAdapter.setItems(videos);
        }
    }

    /**
     * Registers the view-model observers first and only then requests the profile and logs the
     * request event, so the result cannot arrive before its observer exists.
     */
    private void observeViewModels() {
        personalInfoViewModel = ViewModelProviders.of(this).get(PersonalInfoViewModel.class);
        // After a successful greeting this marks the profile as greeted and turns the greet button
        // into a message button that opens chat on later taps. It also opens the chat right away.
        personalInfoViewModel.getSayHiResult().observe(this, ret -> {
            userDetail.setSayHi(true);
            binding.followButton.setIcon(getResources().getDrawable(R.drawable.ic_message));
            binding.followButton.setContent(getString(R.string.personal_info_message));
            binding.followButton.setOnClickListener(new OnClickEvent() {
                @Override
                public void onSingleClick(View v) {
                    if (checkLogin()) {
                        TextChatActivity.openChat(userDetail.getBasicUser());
                    }
                }
            });
            TextChatActivity.openChat(userDetail.getBasicUser());
        });
        personalInfoViewModel.getChatRequest().observe(this, ret -> {
            // Acts only when the result id is this profile's: it disables the call button and
            // relabels it with the full-request icon and text.
            if (ret.equals(userDetail.getUserId())) {
                toast(getString(R.string.personal_info_send_request_success));
                binding.saveButton.setIcon(getResources().getDrawable(R.drawable.ic_send_request));
                binding.saveButton.setContent(getString(R.string.personal_info_full_request));
                binding.saveButton.setEnabled(false);
            }
        });

        /* 获取用户信息结果观察回调 */
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        // The lambda parameter shadows the field. It is copied into this.userDetail before
        // bindUserInfo so that every handler bound there reads the new profile. Analytics event
        // names differ for signed-in users and guests.
        userViewModel.getUserDetail().observe(this, userDetail -> {
            if (userDetail == null) {
                AnalyticsTracker.getInstance().track(AccountManager.getInstance().isLogin() ? "user_Profile_failed" : "guest_Profile_failed");
                //显示异常页面
                pageStatusView.showErrorView();
            } else {
                AnalyticsTracker.getInstance().track(AccountManager.getInstance().isLogin() ? "user_Profile_succeed" : "guest_Profile_succeed");
                this.userDetail = userDetail;
                //隐藏页面加载视图
                pageStatusView.setVisibility(View.GONE);

                //设置页面视图绑定数据变量
                binding.setUserDetail(userDetail);

                //显示内容视图
                binding.contentLayout.setVisibility(View.VISIBLE);

                // This only shows a toast; the page is still displayed when the block flag is set.
                if (this.userDetail.isBlockToTarget()) {
                    toast(getString(R.string.personal_info_has_been_blocked));
                }

                bindUserInfo();
            }
        });
        /* 获取用户信息 */
        userViewModel.loadUserDetail(userId);
        AnalyticsTracker.getInstance().track(AccountManager.getInstance().isLogin() ? "user_Profile_request" : "guest_Profile_request");

        contactsViewModel = ViewModelProviders.of(this).get(ContactsViewModel.class);
        // Follow and unfollow results restyle the follow button (logoutButton) only when the
        // returned id is this profile's. Followed gives the disabled background, a check icon and
        // "followed"; unfollowed restores the gradient, the plus icon and "follow".
        contactsViewModel.getContacts().observe(this, ret -> {
            if (ret.equals(userDetail.getUserId())) {
                binding.logoutButton.setBackgroundResource(R.drawable.shape_hinow_button_disable);
                binding.logoutButton.setContent(getString(R.string.chat_followed));
                binding.logoutButton.setIcon(getResources().getDrawable(R.drawable.ic_hook_white));
            }
        });

        contactsViewModel.getUnfollowedUserId().observe(this, ret -> {
            if (ret.equals(userDetail.getUserId())) {
                binding.logoutButton.setBackgroundResource(R.drawable.shape_hinow_button_normal_gradient);
                binding.logoutButton.setContent(getString(R.string.chat_follow));
                binding.logoutButton.setIcon(getResources().getDrawable(R.drawable.ic_plus));
            }
        });

        roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        // The chat room that startCall produces is routed by onCallResult to the voice or the
        // video outgoing screen.
        roomViewModel.getChatRoom().observe(this, this::onCallResult);

        friendsViewModel = ViewModelProviders.of(this).get(FriendsViewModel.class);
        // Any block result shows a toast and sets the block flag; the menu is rebuilt on each tap,
        // so the Block entry is gone the next time it opens.
        friendsViewModel.getBlockedFriendId().observe(this, ret -> {
            toast(getString(R.string.contacts_block_friend_success));
            userDetail.setBlockToTarget(true);
        });
    }

    /**
     * 根据房间类型跳转到语音或视频呼出页面
     *
     * @param result 聊天房间
     */
    private void onCallResult(ChatRoom result) {
        if (result.isOnlyVoice()) {
            ARouter.getInstance()
                    .build("/chat/voice_outgoing")
                    .withObject("chat_room", result)
                    .navigation();
        } else {
            ARouter.getInstance()
                    .build("/chat/video_outgoing")
                    .withObject("chat_room", result)
                    .navigation();
        }
    }

    /**
     * Builds the visitor grid. An empty list hides visitorCountText, noteText and albumList.
     * Otherwise noteText gets getVisitorCount() and the visitors fill a five-column grid.
     */
    private void bindVisitorSection() {
        if (userDetail.getVisitorList().isEmpty()) {
            binding.visitorCountText.setVisibility(View.GONE);
            binding.noteText.setVisibility(View.GONE);
            binding.albumList.setVisibility(View.GONE);
        } else {
            binding.noteText.setText(userDetail.getVisitorCount());
            visitorAdapter = new BaseAdapter<>(R.layout.item_personal_info_visitor);
            visitorAdapter.setActivity(this);
            binding.albumList.setLayoutManager(new GridLayoutManager(this, 5));
            binding.albumList.setAdapter(visitorAdapter);
            binding.albumList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    outRect.set(0, 0, DensityUtil.dpToPx(PersonalInfoActivity.this, 2f), 0);
                }
            });
            visitorAdapter.setOnItemClickListener((BaseAdapter.OnItemClickListener<HiNowBasicUser>) (item, position) -> {
                // A tap opens that visitor's profile as a new instance of this screen, with no
                // login check, unlike the other grids.
                PersonalInfoActivity.open(item.getUserId());
            });
            visitorAdapter.setItems(userDetail.getVisitorList());
        }
    }

    /**
     * Registers the loading, empty and error views on binding.pageStatus and starts in the loading
     * state. The error view's refresh listener does nothing, and an IllegalAccessException during
     * registration is only logged.
     */
    private void initPageStatusView() {
        try {
            pageStatusView = binding.pageStatus
                    // 注册页面加载视图
                    .registerLoadingView(new HiNowPageLoadingView(this))
                    .registerEmptyView(new HiNowPageEmptyView(this))
                    // 注册页面错误视图
                    .registerErrorView(new HiNowPageErrorView(this).addRefreshListener(() -> {
                        //暂无
                    }));
        } catch (IllegalAccessException e) {
            logError("registerPageStatusView", e.getMessage());
        }
        // 显示页面加载视图
        pageStatusView.showLoadingView();
    }

    /**
     * Binds everything that depends on the loaded profile and then the four list sections. It runs
     * each time the user-detail LiveData delivers a non-null value.
     */
    private void bindUserInfo() {
        // Tapping the avatar opens the photo viewer with just the avatar URL.
        binding.avatarImage.setOnClickListener(v -> {
            List<String> images = new ArrayList<>();
            images.add(userDetail.getAvatar());
            PhotoViewerActivity.startWithImages(images);
        });

        binding.vipLogo.init(userDetail.getVipLevel());

        // The menu items are rebuilt on each tap. Report, and Block unless the user is already
        // blocked, appear only when a signed-in user views someone else's profile; Share is always
        // last.
        showRightIconWithListener(R.drawable.ic_menu, v -> {
            List<String> items = new ArrayList<>();
            if (AccountManager.getInstance().isLogin() && !AccountManager.getInstance().isCurrentUser(userDetail.getUserId())) {
                items.add(getString(R.string.personal_info_report));
                if (!userDetail.isBlockToTarget()) {
                    items.add(getString(R.string.contacts_block));
                }
            }
            items.add(getString(R.string.personal_info_share));

            DialogUtil.showListDialog(getSupportFragmentManager(), new DialogDisplay()
                    .setTitle(getString(R.string.contacts_management))
                    .setItems(items)
                    .setItemClickListener((BaseAdapter.OnItemClickListener<String>) (item, position) -> {
                        // Guests are only offered Share, so any tap from a guest shares.
                        if (!AccountManager.getInstance().isLogin()) {
                            IntentHelper.share(PersonalInfoActivity.this, userDetail.getShareLink());
                            return;
                        }
                        // Positions depend on which items were added. Another user, not blocked: 0
                        // Report, 1 Block, 2 Share. Another user, blocked: 0 Report, 1 Share. Own
                        // profile: 0 Share. The checks inside case 0 and case 1 choose between
                        // these layouts.
                        switch (position) {
                            case 0:
                                if (AccountManager.getInstance().isCurrentUser(userDetail.getUserId())) {
                                    IntentHelper.share(PersonalInfoActivity.this, userDetail.getShareLink());
                                } else {
                                    ReportItemsFragment.start(40, userDetail.getUserId(), "");
                                }
                                break;

                            case 1:
                                if (!userDetail.isBlockToTarget()) {
                                    // Blocking asks for confirmation first, and the positive
                                    // button's action is handed to BlockConfirmListener.
                                    DialogUtil.showConfirmDialog(getSupportFragmentManager(),
                                            new DialogDisplay()
                                                    .setTitle(getString(R.string.common_tips))
                                                    .setContent(getString(R.string.message_settings_block_tip, userDetail.getUsername()))
                                                    .setNegativeText(getString(R.string.common_cancel))
                                                    .setPositiveText(getString(R.string.contacts_block))
                                                    .setPositiveListener(new BlockConfirmListener(PersonalInfoActivity.this)));
                                } else {
                                    IntentHelper.share(PersonalInfoActivity.this, userDetail.getShareLink());
                                }
                                break;

                            case 2:
                                IntentHelper.share(PersonalInfoActivity.this, userDetail.getShareLink());
                                break;
                        }
                    }));
        });

        // Tapping genderText copies the user's serial to the clipboard and confirms with a toast.
        binding.genderText.setOnClickListener(v -> {
            ClipboardUtil.copy(this, userDetail.getSerial());
            toast(getString(R.string.common_copy_success));
        });

        // The follow, greet and call controls appear only on someone else's profile. The follow
        // button's first look comes from isFollowing; later changes come from the contacts
        // observers.
        if (!userDetail.getUserId().equals(AccountManager.getInstance().getCurrentUserId())) {
            binding.logoutButton.setVisibility(View.VISIBLE);
            binding.logoutButton.setBackgroundResource(userDetail.isFollowing() ? R.drawable.shape_hinow_button_disable : R.drawable.shape_hinow_button_normal_gradient);
            binding.logoutButton.setContent(getString(userDetail.isFollowing() ? R.string.chat_followed : R.string.chat_follow));
            binding.logoutButton.setIcon(getResources().getDrawable(userDetail.isFollowing() ? R.drawable.ic_hook_white : R.drawable.ic_plus));
            binding.logoutButton.setOnClickListener(v -> {
                if (!checkLogin()) return;
                // updateFollow receives the user id, and its result comes back through getContacts
                // or getUnfollowedUserId.
                contactsViewModel.updateFollow(getSupportFragmentManager(), userDetail.getUserId());
            });
            // The greet or message button and the call button are shown only when the profile
            // allows the bottom menu.
            if (userDetail.isShowBottomMenu()) {
                binding.followButton.setVisibility(View.VISIBLE);
                // An already greeted user gets a message button that opens chat; otherwise the
                // greet button's result comes back through getSayHiResult.
                if (userDetail.isSayHi()) {
                    binding.followButton.setIcon(getResources().getDrawable(R.drawable.ic_message));
                    binding.followButton.setContent(getString(R.string.personal_info_message));
                    binding.followButton.setOnClickListener(new OnClickEvent() {
                        @Override
                        public void onSingleClick(View v) {
                            if (checkLogin()) {
                                TextChatActivity.openChat(userDetail.getBasicUser());
                            }
                        }
                    });
                } else {
                    binding.followButton.setIcon(getResources().getDrawable(R.drawable.ic_hi));
                    binding.followButton.setContent(getString(R.string.personal_info_say_hi));
                    binding.followButton.setOnClickListener(new OnClickEvent() {
                        @Override
                        public void onSingleClick(View v) {
                            if (checkLogin()) {
                                personalInfoViewModel.sayHi(PersonalInfoActivity.this.getSupportFragmentManager(), userDetail);
                            }
                        }
                    });
                }

                // saveButton acts as the call button. It slides up on bind, and its icon, text,
                // enabled state and action follow the first status that matches, checked in the
                // order free, busy, offline, full request.
                CommonButton bottomMenu = binding.saveButton;
                bottomMenu.setVisibility(View.VISIBLE);
                bottomMenu.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bottom_menu_slide_up));
                bottomMenu.setContentMarginIcon(DensityUtil.dpToPx(this, 12f));
                if (userDetail.isFree()) {
                    bottomMenu.setIcon(getResources().getDrawable(userDetail.isOnlyVoice() ? R.drawable.ic_voice_call : R.drawable.ic_video_call));
                    bottomMenu.setContent(getString(userDetail.isMale() ? R.string.personal_info_call_him_now : R.string.personal_info_call_her_now));
                    bottomMenu.setEnabled(true);
                    bottomMenu.setOnClickListener(new OnClickEvent() {
                        @Override
                        public void onSingleClick(View v) {
                            if (!checkLogin()) return;
                            // Voice-only profiles request the voice permission set under code 2001
                            // and other profiles the video set under 2002. On grant, startCall
                            // runs; onPermissionsDenied handles the same codes.
                            requestPermissionsWithCallback(
                                    userDetail.isOnlyVoice() ? PermissionConstants.VOICE_PERMISSIONS : PermissionConstants.VIDEO_PERMISSIONS,
                                    userDetail.isOnlyVoice() ? 2001 : 2002,
                                    new PermissionUtil.PermissionCallback() {
                                        @Override
                                        public void onGranted() {
                                            // The room created here arrives through
                                            // roomViewModel.getChatRoom and goes on to
                                            // onCallResult.
                                            roomViewModel.startCall(getSupportFragmentManager(), userDetail.getUserId());
                                        }
                                    }
                            );
                        }
                    });
                } else if (userDetail.isBusy()) {
                    // A busy user gets the call icon with a busy label, and the button is
                    // disabled.
                    bottomMenu.setIcon(getResources().getDrawable(userDetail.isOnlyVoice() ? R.drawable.ic_voice_call : R.drawable.ic_video_call));
                    bottomMenu.setContent(getString(R.string.personal_info_busy));
                    bottomMenu.setEnabled(false);
                } else if (userDetail.isOffline()) {
                    // An offline user can be sent a chat request after a confirmation dialog; the
                    // result arrives through getChatRequest.
                    bottomMenu.setIcon(getResources().getDrawable(R.drawable.ic_send_request));
                    bottomMenu.setContent(getString(R.string.personal_info_send_request));
                    bottomMenu.setEnabled(true);
                    bottomMenu.setOnClickListener(new OnClickEvent() {
                        @Override
                        public void onSingleClick(View v) {
                            if (!checkLogin()) return;
                            DialogUtil.showConfirmDialog(getSupportFragmentManager(),
                                    new DialogDisplay()
                                            .setTitle(getString(R.string.common_tips))
                                            .setContent(getString(R.string.personal_info_send_request_desc))
                                            .setNegativeText(getString(R.string.common_cancel))
                                            .setPositiveText(getString(R.string.personal_info_send_request))
                                            .setPositiveListener(view -> personalInfoViewModel.sendChatRequest(getSupportFragmentManager(), userDetail.getUserId())));
                        }
                    });
                } else if (userDetail.isFullRequest()) {
                    // A full request leaves the button disabled with the full-request label.
                    bottomMenu.setIcon(getResources().getDrawable(R.drawable.ic_send_request));
                    bottomMenu.setContent(getString(R.string.personal_info_full_request));
                    bottomMenu.setEnabled(false);
                }
            }
        }
        // The rating is shown only for agent users, as a read-only indicator.
        if (userDetail.isAgentUser()) {
            binding.ratingBar.setIsIndicator(true);
            // Scores above 4.8 other than exactly 5.0 are lowered by 0.3: 4.9 displays as 4.6,
            // while 5.0 and 4.8 display unchanged.
            binding.ratingBar.setRating(userDetail.getScore() > 4.8F && userDetail.getScore() != 5.0 ? userDetail.getScore() - 0.3F : userDetail.getScore());
        } else {
            binding.infoLayout.setVisibility(View.GONE);
        }

        binding.accountItem
                .setKey(getString(R.string.personal_info_bio))
                .setValue(userDetail.getBiography())
                .setItemPadding(12, 12);
        if (userDetail.isAgentUser()) {
            // Agent users show the voice price if voice-only and the grand price otherwise,
            // formatted by the price-unit string; for other users the row is hidden.
            binding.regionItem
                    .setKey(getString(R.string.personal_info_price))
                    .setValue(getString(R.string.personal_info_price_unit, userDetail.isOnlyVoice() ? userDetail.getVoicePrice() : userDetail.getGrandPrice()))
                    .setItemPadding(12, 12);
        } else {
            binding.regionItem.setVisibility(View.GONE);

        }
        // The online-time row appears only when isBackground() is true, and tapping it opens the
        // online FAQ page.
        if (userDetail.isBackground()) {
            View.OnClickListener clickListener = v -> {
                WebviewFragment.openWebView(getString(R.string.faq_online));
            };
            // Equal start and end times are shown as "all day"; different times are shown as a
            // start–end range.
            if (userDetail.getOnlineStartTime().equals(userDetail.getOnlineEndTime())) {
                binding.birthdayItem
                        .setKey(getString(R.string.personal_info_online_time))
                        .setValue(getString(R.string.personal_info_all_day))
                        .setPressEffectEnable(true)
                        .setItemPadding(12, 12)
                        .setClickListener(clickListener);
            } else {
                binding.birthdayItem
                        .setKey(getString(R.string.personal_info_online_time))
                        .setValue(getString(R.string.personal_info_online_time_value, userDetail.getOnlineStartTime(), userDetail.getOnlineEndTime()))
                        .setPressEffectEnable(true)
                        .setItemPadding(12, 12)
                        .setClickListener(clickListener);
            }
        } else {
            binding.birthdayItem.setVisibility(View.GONE);
        }
        // The local-time, connect-probability and grand-total rows are always shown, and each
        // opens its own FAQ page on tap.
        binding.emailItem
                .setKey(getString(R.string.personal_info_local_time))
                .setValue(userDetail.getUserLocalDate())
                .setPressEffectEnable(true)
                .setItemPadding(12, 12)
                .setClickListener(v -> {
                    WebviewFragment.openWebView(getString(R.string.faq_local_time));
                });
        binding.levelItem
                .setKey(getString(R.string.personal_info_connect_probability))
                .setValue(getString(R.string.personal_info_connect_probability_value, userDetail.getConnectionProbability()))
                .setPressEffectEnable(true)
                .setItemPadding(12, 12)
                .setClickListener(v -> {
                    WebviewFragment.openWebView(getString(R.string.faq_probability));
                });
        binding.phoneItem
                .setKey(getString(R.string.personal_info_grand_total))
                .setValue(getString(R.string.personal_info_minutes, userDetail.getGrandTotal()))
                .setPressEffectEnable(true)
                .setItemPadding(12, 12)
                .setClickListener(v -> {
                    WebviewFragment.openWebView(getString(R.string.faq_grand_total));
                });


        // The username title appears once the scroll passes 80dp and is cleared again when the
        // scroll goes back under it.
        int toolbarHeight = DensityUtil.dpToPx(this, 80f);
        binding.scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            //显示/隐藏标题
            if (scrollY > toolbarHeight) {
                if (!isShowTitle) {
                    setTitleText(userDetail.getUsername());
                    isShowTitle = true;
                }
            } else {
                if (isShowTitle) {
                    setTitleText("");
                    isShowTitle = false;
                }
            }

            // When the bottom menu is enabled, scrolling down (scrollY growing) slides the call
            // button out, and scrolling up makes it visible and slides it back in. An unchanged
            // position counts as scrolling up.
            if (userDetail.isShowBottomMenu()) {
                //显示/隐藏切换
                if (scrollY - oldScrollY > 0) {
                    //下滑
                    if (isShowBottomMenu) {
                        isShowBottomMenu = false;
                        Animation animation = AnimationUtils.loadAnimation(PersonalInfoActivity.this, R.anim.bottom_menu_slide_down);
                        animation.setAnimationListener(new BottomMenuAnimationListener(PersonalInfoActivity.this));
                        binding.saveButton.startAnimation(animation);
                    }
                } else {
                    //上滑
                    if (!isShowBottomMenu) {
                        isShowBottomMenu = true;
                        //显示底部菜单
                        ViewGroup viewGroup = binding.saveButton;
                        if (viewGroup != null) {
                            viewGroup.setVisibility(View.VISIBLE);
                            binding.saveButton.startAnimation(AnimationUtils.loadAnimation(PersonalInfoActivity.this, R.anim.bottom_menu_slide_up));
                        }
                    }
                }
            }
        });

        // The section binders run last; each reads its list from userDetail and either hides its
        // views or builds a fresh adapter.
        bindAlbumSection();
        bindVideoSection();
        bindGiftSection();
        bindVisitorSection();

    }


    @Override
    @NonNull
    public String myTag() {
        return "PersonalInfoActivity";
    }

    @Override
    public int getLayoutResource() {
        // This is the layout whose binding onCreate casts to ActivityPersonalInfoBinding.
        return R.layout.activity_personal_info;
    }

    @Override
    public boolean requireEventBus() {
        // Returns true to the base class's event-bus query; receiveBuyViewAlbumPrivilegeEvent is
        // the @Subscribe method here.
        return true;
    }

    /**
     * Runs on the main thread after an album-view purchase. For this profile's user id, it unlocks
     * the album items the adapter holds (the first four at most), marks the profile as bought and
     * redraws the grid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveBuyViewAlbumPrivilegeEvent(BuyViewAlbumPrivilegeEvent event) {
        logInfo("receiveBuyViewAlbumPrivilegeEvent -> " + event.toString());
        if (event.getUid().equals(userDetail.getUserId())) {
            for (AlbumList.Album album : albumAdapter.getItems()) {
                album.setLocked(false);
            }
            userDetail.setHasBought(true);
            albumAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Receives the permissions that were denied for codes 2001 (voice) and 2002 (video). The call
     * still starts when the list leaves out what that call needs; a voice call only needs
     * RECORD_AUDIO to be absent.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        switch (requestCode) {
            case 2001:
                if (!perms.contains(Manifest.permission.RECORD_AUDIO)) {
                    logInfo("user granted permissions (record_audio)");
                    roomViewModel.startCall(getSupportFragmentManager(), userDetail.getUserId());
                } else {
                    logInfo("user denied permissions (record_audio)");
                }
                break;
            case 2002:
                // For video, the call starts only when perms holds neither CAMERA nor RECORD_AUDIO.
                boolean isCameraGot = !perms.contains(Manifest.permission.CAMERA);
                boolean isRecordAudioGot = !perms.contains(Manifest.permission.RECORD_AUDIO);
                if (isCameraGot) {
                    logInfo("user granted permissions (camera)");
                }
                if (isRecordAudioGot) {
                    logInfo("user granted permissions (record_audio)");
                }
                if (isCameraGot && isRecordAudioGot) {
                    roomViewModel.startCall(getSupportFragmentManager(), userDetail.getUserId());
                }
                break;
            default:
                break;
        }
    }

}
