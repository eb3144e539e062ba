/*
 * Shows one co-streaming participant's tile in a video chat: an avatar sized to half the screen
 * width, the username, a microphone-off icon and a chat timer, and it opens a profile dialog on
 * tap. init must be called with the activity, room number and user before the tile is tapped. It
 * stores the activity reference, lays out the avatar and registers two activity-scoped ViewModels
 * whose LiveData keep the held UserDetail and the dialog current. The dialog is built on the first
 * tap and dropped whenever the view leaves the window.
 */
package com.evtebex.main.ui.view.chat.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtebex.base.ui.activity.BaseActivity;
import com.evtebex.base.ui.view.BaseConstrainLayout;
import com.evtebex.main.bean.user.UserDetail;
import com.evtebex.main.ui.view.chat.IUserInfoView;
import com.evtebex.main.viewmodel.ContactsViewModel;
import com.evtebex.main.viewmodel.UserInfoViewModel;

import java.lang.ref.WeakReference;

import app.util2.DeviceInfo;
import app.util2.FrescoUtil;

import app.util3.DensityUtils;
import app.util3.OnSingleClickListener;

import app.dialog.UserInfoDialog;

import tv.hinow.mobile.R;

/**
 * <pre>
 *     desc   : 连麦用户uv
 * </pre>
 */
public class VideoChatUserInfoView extends BaseConstrainLayout implements IUserInfoView {

    /**
     * Held weakly so the view does not keep the activity alive; every use reads it through get().
     */
    private WeakReference<BaseActivity> mActRef;
    private String mRoomNumber;
    /**
     * Replaced wholesale by each UserInfoViewModel emission and flagged in place by friend-request
     * results, so the dialog and later taps see the latest state.
     */
    private UserDetail mUserDetail;
    private ImageView mMicrophoneOffIV;
    private TextView mChatTimeTV;

    private UserInfoDialog mUserInfoDialog;
    private ContactsViewModel mContactsViewModel;
    private UserInfoViewModel mUserInfoViewModel;

    public VideoChatUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initContactsViewModel() {
        mContactsViewModel = new ViewModelProvider(mActRef.get()).get(ContactsViewModel.class);
        // A result only sets flags on the held UserDetail: a friend result marks friendship, and
        // any other result records a pending request.
        mContactsViewModel.getAddFriendResult().observe(mActRef.get(), result -> {
            if (result.isFriend()) {
                mUserDetail.setFriend(true);
            } else {
                mUserDetail.setSendFriendRequest(true);
            }
        });
    }

    private void initUserInfoViewModel() {
        mUserInfoViewModel = new ViewModelProvider(mActRef.get()).get(UserInfoViewModel.class);
        // The observer is bound to the activity lifecycle, so it stays registered until the
        // activity is destroyed; it adopts whatever UserDetail the shared LiveData emits.
        mUserInfoViewModel.getUserDetail().observe(mActRef.get(), userDetail -> {
            mUserDetail = userDetail;
            if (mUserInfoDialog != null) {
                mUserInfoDialog.refreshUser(userDetail);
            }
        });

        // Queries at once, so fresh details arrive even before the tile is tapped.
        mUserInfoViewModel.queryUserDetail(mUserDetail.getUserId());
    }

    private void showUserInfoDialog() {
        // The dialog is built once, and the query here makes the observer push the reply into it
        // through refreshUser.
        if (mUserInfoDialog == null) {
            mUserInfoDialog = new UserInfoDialog(mActRef.get());
            mUserInfoDialog.setUserData(mRoomNumber, mUserDetail, mContactsViewModel);
            mUserInfoViewModel.queryUserDetail(mUserDetail.getUserId());
        }
        mUserInfoDialog.show();
    }

    @Override
    public void becomeFriend() {
        if (mUserInfoDialog != null) {
            mUserInfoDialog.markAsFriend();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.view_video_chat_user_info;
    }

    @Override
    public void init(BaseActivity activity, String roomNumber, UserDetail user) {
        mActRef = new WeakReference<>(activity);
        mRoomNumber = roomNumber;
        mUserDetail = user;
        //配置一个屏幕需要放置2个连麦角色,首先将屏幕宽度划分成2份,其中1.5dp分隔
        int deviceWidth = DeviceInfo.getCachedScreenWidth(getContext());
        // Example: on a 1080 px wide screen where 1.5dp converts to 4 px, (1080 - 4) / 2 = 538 px
        // per tile, which leaves the gap between the two tiles.
        float imageWidth = (deviceWidth - DensityUtils.dpToPx(getContext(), 1.5f)) / 2.0f;
        // Height is 1.1 times the rounded width: 1.1 × 538 = 591.8, which rounds to 592 px.
        float imageHeight = 1.1f * Math.round(imageWidth);
        int roundImageWidth = Math.round(imageWidth);
        int roundImageHeight = Math.round(imageHeight);

        // The avatar bitmap is resized to 40dp square, whatever tile size is passed as its width
        // and height.
        int avatarResizeSize = DensityUtils.dpToPx(mActRef.get(), 40f);
        SimpleDraweeView sdvAvatar = findViewById(R.id.avatar_iv);
        FrescoUtil.loadImage(sdvAvatar, new FrescoUtil.FrescoConfig().setUrl(mUserDetail.getAvatar())
                .setOssProcess(true)
                .setWidth(roundImageWidth)
                .setHeight(roundImageHeight)
                .setResizeWidth(avatarResizeSize)
                .setResizeHeight(avatarResizeSize));

        TextView tvUsername = findViewById(R.id.username_tv);
        tvUsername.setText(mUserDetail.getUsername());

        // Each init starts with the mic-off icon hidden.
        setMicrophoneOffVisible(false);

        this.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showUserInfoDialog();
            }
        });
        // These guards keep repeated init calls from registering duplicate observers on the shared
        // ViewModels.
        if (mContactsViewModel == null) {
            initContactsViewModel();
        }
        if (mUserInfoViewModel == null) {
            initUserInfoViewModel();
        }
    }

    @Override
    public void initView(Context context, AttributeSet attrs, View view) {
        mChatTimeTV =view.findViewById(R.id.chat_time_tv);
        mMicrophoneOffIV =view.findViewById(R.id.microphone_off_iv);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Tearing the dialog down here means the first tap after reattaching builds a new dialog
        // and queries again.
        release();
    }

    public void release(){
        if (mUserInfoDialog != null && mUserInfoDialog.isShowing()) {
            mUserInfoDialog.dismiss();
        }
        // Cleared even when it is not showing, so a hidden dialog is never reused.
        mUserInfoDialog = null;
    }

    @Override
    public void setMicrophoneOffVisible(boolean isVisible) {
        if (mMicrophoneOffIV != null) {
            // GONE removes the icon from the layout instead of leaving blank space.
            mMicrophoneOffIV.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void updateChatTime(String chatTime) {
        // The null checks let callers use these methods before initView has found the child views.
        if (mChatTimeTV != null) {
            mChatTimeTV.setText(chatTime);
        }
    }
}
