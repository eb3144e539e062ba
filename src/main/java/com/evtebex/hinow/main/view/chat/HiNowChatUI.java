/*
 * Chat screen overlay that wires child views from layout_hinow_ui to the calling screen: bottom
 * menu, gift animations, text chat records, an SVGA effect view and user info. initView finds the
 * children. init must follow it, because it stores the Activity and creates the GiftAnimManager
 * that release, showBottomMenus and showUserinfoView depend on. Most other methods forward to a
 * child and do nothing when it is null. SVGA effects go through mSvgaPlayList as a queue.
 * addSvgaDrawable enqueues an effect, and playEffect plays the head. Each finished effect calls
 * playEffect again, so effects play one after another.
 */
package com.evtebex.hinow.main.view.chat;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evtebex.hinow.base.adapter.BaseAdapter;
import com.evtebex.hinow.base.impl.SVGAListener;
import com.evtebex.hinow.base.util.DensityUtil;
import com.evtebex.hinow.base.util.LayoutDirectionUtil;
import com.evtebex.hinow.base.util.Logger;
import com.evtebex.hinow.base.view.common.BaseConstrainLayout;
import com.evtebex.hinow.base.view.gift.GiftAnimManager;
import com.evtebex.hinow.base.view.gift.GiftAnimMessage;
import com.evtebex.hinow.main.adapter.TextChatRecordAdapter;
import com.evtebex.hinow.main.bean.chat.BottomMenu;
import com.evtebex.hinow.main.bean.chat.ChatNotification;
import com.evtebex.hinow.main.bean.chat.SvgaPlay;
import com.evtebex.hinow.main.bean.chat.TextChatRecord;
import com.evtebex.hinow.main.bean.user.HiNowUserDetail;
import com.evtebex.hinow.main.util.AppVersionUtil;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import tv.hinow.mobile.R;

/**
 * Description: HiNow聊天界面UI
 */
public class HiNowChatUI extends BaseConstrainLayout {

    private static final String TAG = "HiNowChatUI";

    /**
     * Weak reference, so the view does not keep the Activity alive. get() can return null once the
     * Activity is collected.
     */
    private WeakReference<Activity> mActRef;
    private BottomMenuRV mBttomMenuRV; // 底部菜单列表
    private GiftAnimManager mGiftAnimManager; // 礼物动画管理类
    private LinearLayout mGiftViewContainer; // 展示礼物动画的view容器
    private TextChatRecordLayout mTextChatRecordLayout; // 文字聊天消息布局
    private SVGAImageView mSvgaIV;
    /**
     * First-in first-out queue of pending effects. The head stays in the list while it plays and
     * is removed only when it finishes or is found too old.
     */
    private List<SvgaPlay> mSvgaPlayList = new ArrayList<>();
    private UserInfoView mUserInfoView; // 用户信息布局

    public HiNowChatUI(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 增加礼物动画
     * @param message GiftAnimMessage
     */
    public void addGiftAnimMessage(GiftAnimMessage message) {
        if (mGiftAnimManager != null && message != null) {
            mGiftAnimManager.addAnimMessage(message);
        }
    }

    /**
     * 增加SVGA动画类
     * @param svgaDrawable SVGADrawable
     */
    public void addSvgaDrawable(SVGADrawable svgaDrawable) {
        // The enqueue time is recorded for the 30-second age check in playEffect.
        mSvgaPlayList.add(new SvgaPlay(System.currentTimeMillis(), svgaDrawable));
        Logger.d(TAG, "current SvgaPlayList size " + mSvgaPlayList.size());
        // Playback starts only when a() returns false. Otherwise the new item waits until the
        // running effect's onFinished calls playEffect.
        if (!mSvgaIV.a()) {
            Logger.d(TAG, "start playEffect");
            playEffect();
        }
    }

    /**
     * 新增文字聊天消息
     */
    public void addTextChatRecord(TextChatRecord record) {
        if (mTextChatRecordLayout != null) {
            mTextChatRecordLayout.addTextChatRecord(record);
        }
    }

    /**
     * 删除文字聊天消息
     */
    public void deleteTextChatRecord(String callId) {
        Logger.d(TAG, "deleteTextChatRecord " + callId);
        if (mTextChatRecordLayout != null) {
            mTextChatRecordLayout.deleteTextChatRecord(callId);
        }
    }

    /**
     * 获取所有菜单元素
     */
    public List<BottomMenu> getBottomMenus() {
        return mBttomMenuRV != null ? mBttomMenuRV.getMenus() : null;
    }

    /**
     * 获取对于的Record
     */
    public TextChatRecord getTextChatRecord(String callId) {
        if (mTextChatRecordLayout != null) {
            return mTextChatRecordLayout.getTextChatRecord(callId);
        }
        return null;
    }

    /**
     * 初始化
     * @param act 当前Activity
     */
    public void init(Activity act) {
        // Must run after initView has found mTextChatRecordLayout and mGiftViewContainer, and
        // before any method that reads mActRef or mGiftAnimManager.
        mActRef = new WeakReference<>(act);
        mTextChatRecordLayout.init(mActRef);
        // 初始化礼物动画管理类
        mGiftAnimManager = new GiftAnimManager(mActRef.get());
        mGiftAnimManager.addGiftViewContainer(mGiftViewContainer);
    }

    @Override
    public void initView(Context context, AttributeSet attrs, View rootView) {
        mBttomMenuRV = rootView.findViewById(R.id.bottom_menu_rv);
        mGiftViewContainer = rootView.findViewById(R.id.gift_view_constainer);
        mTextChatRecordLayout = rootView.findViewById(R.id.text_chat_record_layout);
        mSvgaIV = rootView.findViewById(R.id.effect_svga);
        mUserInfoView = rootView.findViewById(R.id.userinfo_view);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_hinow_ui;
    }

    /**
     * 依次播放队列中的SVGA动画，超过30秒的动画直接丢弃
     */
    public void playEffect() {
        if (mSvgaIV == null) {
            return;
        }
        if (mSvgaPlayList.isEmpty()) {
            Logger.d(TAG, "SvgaPlayList is empty, stop playEffect");
            return;
        }
        final SvgaPlay sp = mSvgaPlayList.get(0);
        // Example: an item queued at 10,000 ms and checked at 45,000 ms is 35,000 ms old, more
        // than 30,000, so it is dropped and the next head is tried. This repeats until a fresh
        // item is found or the queue is empty.
        if (System.currentTimeMillis() - sp.getCreateTime() > 30 * 1000) {
            mSvgaPlayList.remove(sp);
            Logger.e(TAG, "too old SvgaPlay " + sp.getCreateTime() + " , remove this");
            playEffect();
            return;
        }
        if (!mSvgaIV.a()) {
            mSvgaIV.setImageDrawable(sp.getDrawable());
            // One loop per queued effect, so each effect plays once before the next one.
            mSvgaIV.setLoops(1);
            mSvgaIV.setCallback(new SVGAListener() {
                @Override
                public void onFinished() {
                    // The finished item is removed by reference, and the recursive call moves to
                    // the next head.
                    mSvgaPlayList.remove(sp);
                    Logger.d(TAG, "Effect play finished, remove " + sp.getCreateTime() + " rest SvgaPlayList size " + mSvgaPlayList.size());
                    playEffect();
                }
            });
            mSvgaIV.b();
        }
    }

    /**
     * 刷新底部菜单列表的UI
     */
    public void refreshBottomMenus() {
        if (mBttomMenuRV != null) {
            mBttomMenuRV.refreshMenus();
        }
    }

    /**
     * 注册底部菜单列表
     */
    public HiNowChatUI registerBottomMenus(List<BottomMenu> menus,
                                               BaseAdapter.OnItemClickListener<BottomMenu> listener) {
        if (mBttomMenuRV != null) {
            mBttomMenuRV.registerMenus(menus, listener);
        }
        return this;
    }

    /**
     * 释放资源
     */
    public void release() {
        try {
            // The queue is cleared first, so any later playEffect call finds it empty and stops.
            mSvgaPlayList.clear();
        } catch (Exception e) {
            Logger.e(TAG, "mSvgaPlayList.clear failed -> " + e.getMessage());
        }
        if (null != mSvgaIV) {
            mSvgaIV.c();
        }
        if (null != mTextChatRecordLayout) {
            mTextChatRecordLayout.release();
        }
        if (null != mBttomMenuRV) {
            mBttomMenuRV.setVisibility(GONE);
        }
        // Not null-checked, so release expects init to have run.
        mGiftAnimManager.release();
    }

    /**
     * 设置麦克风是否可见
     */
    public void setMicrophoneVisible(boolean visible) {
        if (mUserInfoView != null) {
            mUserInfoView.setMicrophoneVisible(visible);
        }
    }

    /**
     * 设置文字聊天消息点击事件
     */
    public void setTextChatRecordClickListener(TextChatRecordAdapter.OnRecordClickListener listener) {
        // Not null-checked, so the layout must contain text_chat_record_layout.
        mTextChatRecordLayout.setListener(listener);
    }

    /**
     * 显示底部菜单列表动画
     */
    public void showBottomMenus() {
        if (mBttomMenuRV != null) {
            mBttomMenuRV.setVisibility(VISIBLE);
            // The animation is loaded with the stored Activity, so init must have been called
            // first.
            AnimationSet animationSet = (AnimationSet) AnimationUtils.loadAnimation(mActRef.get(), R.anim.bottom_menu_slide_up);
            mBttomMenuRV.startAnimation(animationSet);
        }
    }

    /**
     * 显示新的公告
     */
    public void showNotification(ChatNotification notification) {
        if (mTextChatRecordLayout != null) {
            mTextChatRecordLayout.showNotifcation(notification);
        }
    }

    /**
     * 显示用户信息布局
     */
    public void showUserinfoView(HiNowUserDetail userDetail, OnClickListener clickListener) {
        // Uses mActRef without a check, so init must have been called first.
        mUserInfoView.init(mActRef.get(), userDetail);
        mUserInfoView.setVisibility(VISIBLE);
        // 调整mUserInfoView的顶部间距，适配全面屏
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mUserInfoView.getLayoutParams();
        // The top margin is the status bar height plus 12 dp in both directions. The 12 dp side
        // margin goes on the right for RTL layouts and on the left otherwise. Example: a 24 px
        // status bar at density 2 gives a top margin of 48 px and a side margin of 24 px.
        if (LayoutDirectionUtil.isRtl()) {
            lp.setMargins(0,
                    AppVersionUtil.getStatusBarHeight(mActRef.get()) +
                            DensityUtil.dp2px(mActRef.get(), 12), DensityUtil.dp2px(mActRef.get(), 12), 0);
        } else {
            lp.setMargins(DensityUtil.dp2px(mActRef.get(), 12),
                    AppVersionUtil.getStatusBarHeight(mActRef.get()) +
                            DensityUtil.dp2px(mActRef.get(), 12), 0, 0);
        }
        // Setting the params again makes the view lay out with the new margins.
        mUserInfoView.setLayoutParams(lp);
        mUserInfoView.setOnClickListener(clickListener);
    }

    /**
     * 更新用户信息布局上的计时
     */
    public void updateChatTime(String time) {
        if (mUserInfoView != null) {
            mUserInfoView.updateChatTime(time);
        }
    }
}
