/*
 * Shows one user's avatar, name, chat time and microphone icon. initView binds the four views.
 * init fills the avatar and name from the given user detail, loading the avatar circle- and
 * centre-cropped, and hides the microphone. Chat time and microphone visibility are changed later
 * through their setters, which do nothing if their view is not bound.
 */
package com.evtebex.hinow.main.view.chat;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtebex.hinow.base.util.image.ImageLoadOptions;
import com.evtebex.hinow.base.util.image.ImageLoader;
import com.evtebex.hinow.base.view.common.BaseConstrainLayout;
import com.evtebex.hinow.main.bean.user.HiNowUserDetail;

import java.lang.ref.WeakReference;

import tv.hinow.mobile.R;

public class UserInfoView extends BaseConstrainLayout {

    private WeakReference<Activity> mActRef;
    /**
     * 用户头像
     */
    private ImageView mAvatarIV;
    /**
     * 用户昵称
     */
    private TextView mUsernameTV;
    /**
     * 对话时间
     */
    private TextView mChatTimeTV;
    /**
     * 麦克风
     */
    private ImageView mMicrophoneIV;

    private HiNowUserDetail mDetail;

    public UserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Needs initView to have run, since the avatar and name views are written without null checks.
     * The activity is used directly for the image load and kept only weakly.
     */
    public void init(Activity activity, HiNowUserDetail userDetail) {
        this.mActRef = new WeakReference<>(activity);
        this.mDetail = userDetail;

        ImageLoadOptions options = new ImageLoadOptions();
        options.setUrl(userDetail.getAvatar());
        options.setCircleCrop(true);
        options.setCenterCrop(true);
        ImageLoader.getInstance().load(activity, mAvatarIV, options);

        mUsernameTV.setText(userDetail.getUsername());

        // fixme 此处代码是写死的
        setMicrophoneVisible(false);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.view_userinfo;
    }

    @Override
    public void initView(Context context, AttributeSet attrs, View view) {
        mAvatarIV = view.findViewById(R.id.user_avatar_iv);
        mUsernameTV = view.findViewById(R.id.nickname_tv);
        mChatTimeTV = view.findViewById(R.id.chat_time_tv);
        mMicrophoneIV = view.findViewById(R.id.microphone_iv);
    }

    /**
     * Hides with GONE rather than INVISIBLE, so a hidden microphone gives up its space in the
     * layout.
     */
    public void setMicrophoneVisible(boolean v) {
        if (mMicrophoneIV != null) {
            mMicrophoneIV.setVisibility(v ? VISIBLE : GONE);
        }
    }

    /**
     * A null or empty string is passed straight to the TextView; nothing here formats or validates
     * the time.
     */
    public void updateChatTime(String chatTime) {
        if (mChatTimeTV != null) {
            mChatTimeTV.setText(chatTime);
        }
    }
}
