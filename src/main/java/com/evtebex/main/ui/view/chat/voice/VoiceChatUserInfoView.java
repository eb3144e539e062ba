/*
 * Shows one co-streaming participant's tile in a voice chat: an avatar laid out at half the screen
 * width, the username, a microphone-off icon, a chat timer and an SVGA voice animation, and it
 * opens a profile dialog on tap. init must be called with the activity, room number and user
 * before the tile is tapped. It stores the activity reference, loads the avatar and registers
 * activity-scoped ViewModels that update the held UserDetail and the dialog. User details are
 * first requested when the dialog is built on the first tap.
 */
package com.evtebex.main.ui.view.chat.voice;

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
import com.opensource.svgaplayer.SVGAImageView;

import java.lang.ref.WeakReference;

import app.util2.DeviceInfo;
import app.util2.FrescoUtil;

import app.util3.DensityUtils;
import app.util3.OnSingleClickListener;

import app.dialog.UserInfoDialog;

import tv.hinow.mobile.R;

/**
 * <pre>
 *     desc   : 连麦用户Ui
 * </pre>
 */
public class VoiceChatUserInfoView extends BaseConstrainLayout implements IUserInfoView {

    /**
     * Held weakly so the view does not keep the activity alive; every use reads it through get().
     */
    private WeakReference<BaseActivity> mActRef;
    private String mRoomNumber;
    /**
     * Replaced wholesale by each UserInfoViewModel emission and flagged in place by friend-request
     * results.
     */
    private UserDetail mUserDetail;
    private ImageView mMicrophoneOffIV;
    private TextView mChatTimeTV;
    /**
     * Plays only when voiceAnim is called; the view never stops it.
     */
    private SVGAImageView mVoiceAnimIV;

    private UserInfoDialog mUserInfoDialog;
    private ContactsViewModel mContactsViewModel;
    private UserInfoViewModel mUserInfoViewModel;


    public VoiceChatUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initContactsViewModel() {
        mContactsViewModel = new ViewModelProvider(mActRef.get()).get(ContactsViewModel.class);
        // A friend result marks friendship on the held user; any other result records a pending
        // request.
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
        // Registration sends no query here, so nothing updates the user until the dialog's first
        // query returns.
        mUserInfoViewModel.getUserDetail().observe(mActRef.get(), userDetail -> {
            mUserDetail = userDetail;
            if (mUserInfoDialog != null) {
                mUserInfoDialog.refreshUser(userDetail);
            }
        });
    }

    private void showUserInfoDialog() {
        if (mUserInfoDialog == null) {
            // Building the dialog once and querying right after lets the observer push the reply
            // into it through refreshUser.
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
        return R.layout.view_voice_chat_user_info;
    }

    @Override
    public void init(BaseActivity activity, String roomNumber, UserDetail user) {
        mActRef = new WeakReference<>(activity);
        mRoomNumber = roomNumber;
        mUserDetail = user;
        //配置一个屏幕需要放置2个连麦角色,首先将屏幕宽度划分成2份,其中1.5dp分隔
        int deviceWidth = DeviceInfo.getCachedScreenWidth(getContext());
        // Example: on a 1080 px screen where 1.5dp converts to 4 px, each tile is (1080 - 4) / 2 =
        // 538 px wide and round(1.1 × 538) = 592 px tall.
        float imageWidth = (deviceWidth - DensityUtils.dpToPx(getContext(), 1.5f)) / 2.0f;
        float imageHeight = 1.1f * Math.round(imageWidth);
        int roundImageWidth = Math.round(imageWidth);
        int roundImageHeight = Math.round(imageHeight);

        // The avatar bitmap is resized to 120dp square, larger than the 40dp used for the video
        // tile.
        int avatarResizeSize = DensityUtils.dpToPx(mActRef.get(), 120f);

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
        // These guards keep repeated init calls from adding duplicate observers to the
        // activity-scoped ViewModels.
        if (mContactsViewModel == null) {
            initContactsViewModel();
        }
        if (mUserInfoViewModel == null) {
            initUserInfoViewModel();
        }
    }


    @Override
    public void initView(Context context, AttributeSet attrs, View view) {
        mChatTimeTV = view.findViewById(R.id.chat_time_tv);
        mMicrophoneOffIV = view.findViewById(R.id.microphone_off_iv);
        mVoiceAnimIV = view.findViewById(R.id.voice_svga);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only a dialog that is showing is dismissed and dropped; one already hidden is kept and
        // reused on the next tap without a new query.
        if (mUserInfoDialog != null && mUserInfoDialog.isShowing()) {
            mUserInfoDialog.dismiss();
            mUserInfoDialog = null;
        }
    }

    @Override
    public void setMicrophoneOffVisible(boolean isVisible) {
        if (mMicrophoneOffIV != null) {
            // GONE collapses the icon out of the layout.
            mMicrophoneOffIV.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }


    @Override
    public void updateChatTime(String chatTime) {
        // The null check lets callers use this before initView has found the view.
        if (mChatTimeTV != null) {
            mChatTimeTV.setText(chatTime);
        }
    }

    public void voiceAnim() {
        // Repeated calls while the animation is playing leave it running as it is.
        if (mVoiceAnimIV != null && !mVoiceAnimIV.isAnimating()) {
            mVoiceAnimIV.startAnimation();
        }
    }


}
