/*
 * Drives the in-call chat screen: a message list, a bottom menu grid, a user info panel, gift
 * animations and a queue of SVGA animations. init must run first; it stores the activity weakly,
 * the chat type, the partner's details and a ChatUIListener that supplies each view on demand.
 * Each part is built lazily the first time a public method needs it, by asking the listener for
 * its view and holding it in a WeakReference. Clicks flow back out through the same listener. The
 * SVGA queue is shared by addSvgaPlay, the finish callback set in playNextSvga, and release.
 */
package analytics;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtebex.base.ui.activity.BaseActivity;
import com.evtebex.base.ui.adapter.BaseAdapter;
import com.evtebex.base.ui.view.gift.GiftAnimManager;
import com.evtebex.base.ui.view.gift.GiftAnimMessage;
import com.evtebex.main.bean.call.BottomMenu;
import com.evtebex.main.bean.call.ChatText;
import com.evtebex.main.bean.call.SvgaPlay;
import com.evtebex.main.bean.user.UserDetail;
import com.evtebex.main.ui.adapter.ChatTextAdapter;
import com.evtebex.main.ui.view.SmoothScrollLinearLayoutManager;
import com.evtebex.main.ui.view.chat.IUserInfoView;
import com.evtebex.main.ui.view.chat.voice.VoiceChatUserInfoView;
import com.opensource.svgaplayer.SVGAImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.util2.DeviceInfo;
import app.util2.FrescoUtil;
import app.util2.ViewUtil;

import app.util3.DensityUtils;
import app.util3.SvgaPlayer;

import logging.Logger;

import com.opensource.svgaplayer.SVGADrawable;

import tv.hinow.mobile.R;

/**
 * 聊天界面控制
 */

public class ChatUIManager {

    /**
     * 界面元素回调
     */
    public interface ChatUIListener {

        /**
         * Asked when the chat list is first needed, and asked again on later calls for as long as
         * it keeps returning null.
         */
        RecyclerView getChatRecycler(); // 聊天列表

        /**
         * Asked on the first addSvgaPlay; even a null result is wrapped in a WeakReference, so the
         * listener is not asked again.
         */
        SVGAImageView getSvgaView(); // svga 播放

        /**
         * Must return a view that implements IUserInfoView and has FrameLayout.LayoutParams,
         * because both are cast without a check.
         */
        View getUserInfoView(); // 用户信息

        /**
         * Its layout params are cast to FrameLayout.LayoutParams, and its top margin is then set
         * to half the screen height.
         */
        LinearLayout getGiftContainer(); // 礼物动画区域

        /**
         * Laid out as an eight-column grid.
         */
        RecyclerView getBottomMenuRecycler(); // 底部按钮列表

        /**
         * Receives the tapped message; the adapter position is not passed on.
         */
        void onChatTextClick(ChatText chatText); // 点击聊天消息

        /**
         * Receives the tapped menu's type code, such as 10 or 40 from createBottomMenus, or a code
         * written by updateBottomMenu.
         */
        void onMenuClick(int key); // 点击底部菜单
    }

    /**
     * Base for screens without an SVGA view, user info view or gift container. These getters
     * return null, so those features stay idle, while the chat list, bottom menu and click
     * callbacks remain abstract.
     */
    public static abstract class DefaultChatUIListener implements ChatUIListener {

        public SVGAImageView getSvgaView() {
            return null;
        }

        public View getUserInfoView() {
            return null;
        }

        public LinearLayout getGiftContainer() {
            return null;
        }
    }


    /**
     * Held weakly so the manager does not keep the activity alive; get() supplies the context for
     * dp conversion, layout managers and GiftAnimManager.
     */
    private WeakReference<BaseActivity> activityRef;

    /**
     * 底部菜单
     */
    private WeakReference<RecyclerView> bottomMenuRecyclerRef;
    /**
     * Null until the first showBottomMenu, so updateBottomMenu does nothing before then.
     */
    private BaseAdapter<BottomMenu> bottomMenuAdapter;

    /**
     * 聊天列表
     */
    private WeakReference<RecyclerView> chatRecyclerRef;
    /**
     * Created in initChatList; findChatText, removeChatText and the translation methods do nothing
     * while it is still null.
     */
    private ChatTextAdapter chatTextAdapter;
    private LinearLayoutManager layoutManager;

    /**
     * 礼物动画
     */
    private GiftAnimManager giftAnimManager;

    /**
     * 用户信息
     */
    private WeakReference<View> userInfoViewRef;
    /**
     * Partner details handed to IUserInfoView.init when the user info panel is first built.
     */
    private UserDetail userDetail;
    /**
     * Its prefix, "voice" or "random", picks the bottom menu set; it is also passed to
     * IUserInfoView.init.
     */
    private String chatType;

    /**
     * 播放 svga
     */
    private WeakReference<SVGAImageView> svgaViewRef;
    /**
     * FIFO queue of pending SVGA drawables, each stamped with the time it was queued. Index 0 is
     * the one playing or next to play, and it leaves the list only when it finishes or expires.
     */
    private List<SvgaPlay> svgaPlayList = new ArrayList<>();

    /**
     * 回调
     */
    private ChatUIListener chatListener;

    /**
     * 底部按钮
     */
    public void updateBottomMenu(int[] oldList, int type, int drawableRes) {
        // Rewrites each menu whose type is listed in oldList to the new type and icon, in place.
        // For example, oldList {30} with type 30 and a different icon only swaps the microphone
        // button's image.
        if (bottomMenuAdapter != null) {
            for (BottomMenu menu : bottomMenuAdapter.getItems()) {
                for (int oldType : oldList) {
                    if (menu.getType() == oldType) {
                        menu.setType(type);
                        menu.setIcon(drawableRes);
                        // Stops checking once one old type matches, so each menu is rewritten at
                        // most once.
                        break;
                    }
                }
            }
        }
    }

    /**
     * Builds the menu for the chat type; each int is the key later sent to onMenuClick. Voice and
     * video give five items and random gives four; 10 (messages) and 40 (gift) appear in every
     * set.
     */
    private List<BottomMenu> createBottomMenus() {
        List<BottomMenu> list = new ArrayList<>();

        list.add(new BottomMenu(10, R.drawable.ic_chat_message)); // 消息列表
        // chatType must be non-null here. A value starting with "voice" selects the voice set,
        // "random" selects the matching set, and anything else selects the video set.
        if (chatType.startsWith("voice")) {
            // 语音通话
            list.add(new BottomMenu(20, R.drawable.ic_chat_voice_changer)); // 变声
            list.add(new BottomMenu(30, R.drawable.ic_chat_microphone_on)); // 是否静音
            list.add(new BottomMenu(40, R.drawable.ic_chat_gift)); // 礼物
            list.add(new BottomMenu(80, R.drawable.ic_chat_clear_screen));// 清屏
        } else if (chatType.startsWith("random")) {
            // 随机匹配
            list.add(new BottomMenu(60, R.drawable.ic_chat_mask)); // 变脸
            list.add(new BottomMenu(40, R.drawable.ic_chat_gift)); // 礼物
            list.add(new BottomMenu(70, R.drawable.ic_chat_more));// 更多
        } else {
            // 视频
            list.add(new BottomMenu(50, R.drawable.ic_chat_speech_normal)); // 变更聊天方式
            list.add(new BottomMenu(60, R.drawable.ic_chat_mask)); // 变脸
            list.add(new BottomMenu(40, R.drawable.ic_chat_gift)); // 礼物
            list.add(new BottomMenu(70, R.drawable.ic_chat_more)); // 更多
        }
        return list;
    }

    /**
     * 底部按钮点击事件
     */
    private void handleMenuClick(BottomMenu menu, int position) {
        // With no listener the click is dropped; only the menu's type reaches the listener.
        if (chatListener != null) {
            chatListener.onMenuClick(menu.getType());
        }
    }

    /**
     * 聊天列表点击事件
     */
    private void handleChatTextClick(ChatText chatText, int position) {
        // With no listener the tap is dropped.
        if (chatListener != null) {
            chatListener.onChatTextClick(chatText);
        }
    }

    /**
     * 加载礼物图片
     */
    private void loadGiftImage(final ImageView view, String url, int width, int height) {

        // Width and height arrive in dp and are converted to px once. The px values are used both
        // as the view size and as the resize target, so the image is decoded at display size.
        int widthPx = DensityUtils.dp2px(activityRef.get(), width);
        int heightPx = DensityUtils.dp2px(activityRef.get(), height);

        FrescoUtil.FrescoConfig config = new FrescoUtil.FrescoConfig()
                .setUrl(url)
                .setOssProcess(true)
                .setWidth(widthPx)
                .setHeight(heightPx)
                .setResizeWidth(widthPx)
                .setResizeHeight(heightPx);
        // The view must be a SimpleDraweeView, because the ImageView from GiftAnimManager is cast
        // without a check.
        FrescoUtil.loadImage((SimpleDraweeView) view, config);
    }


    private void initBottomMenu(RecyclerView bottomMenuRecycler) {
        // A null recycler leaves bottomMenuRecyclerRef null, so the next showBottomMenu asks the
        // listener again.
        if (bottomMenuRecycler == null) {
            return;
        }

        bottomMenuRecyclerRef = new WeakReference<>(bottomMenuRecycler);

        bottomMenuAdapter = new BaseAdapter<>(R.layout.item_bottom_menu);
        bottomMenuAdapter.setOnItemClickListener((item, position) -> handleMenuClick(item, position));
        // Eight columns leave room for every menu set, since none has more than five items.
        bottomMenuRecyclerRef.get().setLayoutManager(new GridLayoutManager(activityRef.get(), 8));
        bottomMenuRecyclerRef.get().setAdapter(bottomMenuAdapter);

        // The items are filled in last, after the layout manager and adapter are attached.
        bottomMenuAdapter.updateList(createBottomMenus());
    }


    private void initChatList(RecyclerView chatRecycler) {
        if (chatRecycler == null) {
            return;
        }

        chatRecyclerRef = new WeakReference<>(chatRecycler);

        chatTextAdapter = new ChatTextAdapter();
        chatTextAdapter.setOnItemClickListener((item, position) -> handleChatTextClick(item, position));

        layoutManager = new SmoothScrollLinearLayoutManager(activityRef.get());
        // Stacking from the end keeps a short list pinned to the bottom, so new messages appear
        // there.
        layoutManager.setStackFromEnd(true);

        // The animator is removed so that notifyItemChanged, used for content and translation
        // updates, redraws a row without the default change animation.
        chatRecyclerRef.get().setItemAnimator(null);
        chatRecyclerRef.get().setLayoutManager(layoutManager);
        chatRecyclerRef.get().setAdapter(chatTextAdapter);
    }


    private void initGiftAnim(LinearLayout giftContainer) {
        if (giftContainer == null) {
            return;
        }

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) giftContainer.getLayoutParams();
        // Puts the gift area's top at half the cached screen height, rounded: a 2000 px screen
        // gives 1000, and 2001 px gives 1000.5, which rounds to 1001.
        lp.topMargin = Math.round(1.0f * DeviceInfo.getCachedScreenHeight(activityRef.get()) / 2);
        giftContainer.setLayoutParams(lp);

        // GiftAnimManager calls back into loadGiftImage for every gift image it shows.
        giftAnimManager = new GiftAnimManager(activityRef.get(), (view, url, width, height) ->
                loadGiftImage(view, url, width, height));
        giftAnimManager.addGiftViewContainer(giftContainer);
    }


    private void layoutUserInfoView(View userInfoView) {
        if (userInfoView == null) {
            return;
        }

        // Once this is set, showUserInfo, setMicrophoneOff and updateChatTime stop fetching and
        // initialising the view.
        userInfoViewRef = new WeakReference<>(userInfoView);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) userInfoViewRef.get().getLayoutParams();

        int topMargin;
        int startEndMargin;
        // The voice panel sits flush against the status bar; every other panel gets a 12 dp inset
        // on the top and on the leading side.
        if (userInfoViewRef.get() instanceof VoiceChatUserInfoView) {
            topMargin = 0;
            startEndMargin = 0;
        } else {
            topMargin = DensityUtils.dp2px(activityRef.get(), 12.0F);
            startEndMargin = DensityUtils.dp2px(activityRef.get(), 12.0F);
        }

        // In RTL the side inset goes on the right so the panel stays on the leading edge. The top
        // margin is the status bar height plus topMargin; for example, a 72 px status bar plus 12
        // dp at density 3 (36 px) gives 108 px.
        if (ViewUtil.isRtlLayout()) {
            params.setMargins(0, DeviceInfo.getStatusBarHeight(activityRef.get()) + topMargin, startEndMargin, 0);
        } else {
            params.setMargins(startEndMargin, DeviceInfo.getStatusBarHeight(activityRef.get()) + topMargin, 0, 0);
        }

        userInfoViewRef.get().setLayoutParams(params);
    }

    //======================================= For UI =====================================================
    //======================================= For UI =====================================================
    //======================================= For UI =====================================================

    /**
     * 显示用户信息
     */
    public void showUserInfo() {
        // The first call fetches the view, runs init and then lays it out. A null view leaves
        // userInfoViewRef null, so a later call tries again. setMicrophoneOff and updateChatTime
        // share this same setup, so whichever of them runs first builds the panel.
        if (userInfoViewRef == null && chatListener != null) {
            View userInfoView = chatListener.getUserInfoView();
            if (userInfoView != null) {
                ((IUserInfoView) userInfoView).init(activityRef.get(), chatType, userDetail);
            }
            layoutUserInfoView(userInfoView);
        }

        //开启声音动画
        if (userInfoViewRef != null && userInfoViewRef.get() != null) {
            // Only the voice panel has a speaking animation; other panels skip this step.
            if (userInfoViewRef.get() instanceof VoiceChatUserInfoView) {
                ((VoiceChatUserInfoView) userInfoViewRef.get()).voiceAnim();
            }
        }

    }

    /**
     * 聊天文字
     */
    public synchronized void addOrUpdateChatText(ChatText chatText) {
        // Synchronized on this manager, together with removeChatText, addGiftMessage and
        // addSvgaPlay.
        if (chatText == null) {
            return;
        }
        if (chatRecyclerRef == null && chatListener != null) {
            initChatList(chatListener.getChatRecycler());
        }
        // Upsert by id: an existing message with the same id takes the new content and is redrawn
        // in place, and otherwise the message is appended. Every stored id must be non-null for
        // the equals call.
        boolean hit = false;
        for (int i = 0, size = chatTextAdapter.getItemCount(); i < size; i++) {
            ChatText text = chatTextAdapter.getItem(i);
            if (text.getId().equals(chatText.getId())) {
                text.setContent(chatText.getContent());
                chatTextAdapter.notifyItemChanged(i);
                hit = true;
                break;
            }
        }
        if (!hit) {
            chatTextAdapter.add(chatText);
            // Scrolls to the newest row only when there are more than three rows; adding the
            // fourth message, for example, scrolls to index 3.
            if (chatTextAdapter.getItemCount() > 3) {
                chatRecyclerRef.get().smoothScrollToPosition(chatTextAdapter.getItemCount() - 1);
            }
        }

    }
    /**
     * Appends without checking ids, so the same id can appear twice. The scroll rule is the same
     * as in addOrUpdateChatText.
     */
    public void addChatText(ChatText chatText) {
        if (chatText == null) {
            return;
        }
        if (chatRecyclerRef == null && chatListener != null) {
            initChatList(chatListener.getChatRecycler());
        }

        chatTextAdapter.add(chatText);
        if (chatTextAdapter.getItemCount() > 3) {
            chatRecyclerRef.get().smoothScrollToPosition(chatTextAdapter.getItemCount() - 1);
        }
    }

    /**
     * Linear search by id. Returns null for a null or empty id, before the list exists, or when no
     * item matches.
     */
    public ChatText findChatText(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }

        if (chatTextAdapter != null) {
            for (ChatText chatText : chatTextAdapter.getItems()) {
                if (chatText.getId().equals(id)) {
                    return chatText;
                }
            }
        }
        return null;
    }

    /**
     * The matching item is found first and deleted after the loop, so the list is not changed
     * while it is being iterated. Only the first match is removed.
     */
    public synchronized void removeChatText(String chatId) {
        if (chatTextAdapter != null) {
            ChatText find = null;
            for (ChatText chatText : chatTextAdapter.getItems()) {
                if (chatText.getId().equals(chatId)) {
                    find = chatText;
                    break;
                }
            }

            if (find != null) {
                chatTextAdapter.deleteItem(find);
            }
        }
    }

    /**
     * A message of type 20 is replaced outright: it becomes type 10 and takes the text as its
     * content. Any other type keeps its content, stores the text as its translation and turns the
     * translation flag on.
     */
    public void updateChatTranslation(String id, String text) {
        if (chatTextAdapter != null) {
            int changedIndex = -1;
            for (int i = 0, size = chatTextAdapter.getItemCount(); i < size; i++) {
                ChatText chatText = chatTextAdapter.getItem(i);

                if (chatText.getId().equals(id)) {
                    if (chatText.getType() == 20) {
                        chatText.setType(10);
                        chatText.setContent(text);
                    } else {
                        chatText.setShowTranslation(true);
                        chatText.setTranslation(text);
                    }
                    changedIndex = i;
                    break;
                }
            }

            // Only the matched row is redrawn; with no match nothing is notified.
            if (changedIndex != -1) {
                chatTextAdapter.notifyItemChanged(changedIndex);
            }
        }
    }

    /**
     * Only clears the flag; the stored translation text is kept on the message.
     */
    public void hideChatTranslation(String id) {
        if (chatTextAdapter != null) {
            int changedIndex = -1;
            for (int i = 0, size = chatTextAdapter.getItemCount(); i < size; i++) {
                ChatText chatText = chatTextAdapter.getItem(i);

                if (chatText.getId().equals(id)) {
                    chatText.setShowTranslation(false);
                    changedIndex = i;
                    break;
                }
            }

            if (changedIndex != -1) {
                chatTextAdapter.notifyItemChanged(changedIndex);
            }
        }
    }

    /**
     * 礼物动画
     */
    public synchronized void addGiftMessage(GiftAnimMessage message) {
        // Builds the gift animation on first use. If the container is null, giftAnimManager stays
        // null, the message is dropped, and the listener is asked again on the next call.
        if (giftAnimManager == null && chatListener != null) {
            initGiftAnim(chatListener.getGiftContainer());
        }
        if (giftAnimManager != null && message != null) {
            giftAnimManager.addAnimMessage(message);
        }
    }

    /**
     * svga 动画
     */
    public synchronized void addSvgaPlay(SVGADrawable message) {
        // The view reference is created only once.
        if (svgaViewRef == null && chatListener != null) {
            svgaViewRef = new WeakReference<>(chatListener.getSvgaView());
        }

        // Every drawable is queued with its enqueue time, which playNextSvga uses for its
        // 30-second expiry check.
        svgaPlayList.add(new SvgaPlay(System.currentTimeMillis(), message));
        Logger.i("ChatUIManager", "current SvgaPlayList size(" + svgaPlayList.size() + ")");

        if (svgaViewRef != null && svgaViewRef.get() != null) {
            // Starts the queue only when the view is idle; while a drawable is playing, its finish
            // callback moves on to the next one.
            if (!svgaViewRef.get().isAnimating()) {
                // 没有在播放，启动播放
                Logger.i("ChatUIManager", "start playEffect");
                playNextSvga();
            }
        }
    }

    /**
     * Works on the head of the queue. If the head was queued more than 30 000 ms ago, it is
     * dropped and the method recurses. Otherwise the head is played once, provided the view is
     * idle. For example, a drawable queued at t=0 and reached at t=31 000 is skipped.
     */
    public void playNextSvga() {
        if (svgaViewRef != null && svgaViewRef.get() != null) {
            if (!svgaPlayList.isEmpty()) {
                // 取队列中第一个 Svga
                SvgaPlay play = svgaPlayList.get(0);
                if (System.currentTimeMillis() - play.getCreateTime() > 30000L) {
                    // 过期时间 30 秒
                    svgaPlayList.remove(play);
                    Logger.e("ChatUIManager", "expired SvgaPlay(" + play.getCreateTime() + "), remove this");
                    playNextSvga();
                } else {
                    // When the view is already animating, the head waits for the current finish
                    // callback to call back here.
                    if (!svgaViewRef.get().isAnimating()) {
                        svgaViewRef.get().setImageDrawable(play.getDrawable());
                        // One loop makes onFinished fire after a single pass, so the queue can
                        // advance.
                        svgaViewRef.get().setLoops(1); // 只播放一次
                        svgaViewRef.get().setCallback(new SvgaPlayer.NoOpCallback() {
                            @Override
                            public void onFinished() {
                                // Removes this exact entry rather than index 0, then moves on to
                                // the next.
                                svgaPlayList.remove(play); // 移除当前已播放
                                Logger.i("ChatUIManager", "AiyaEffect play finished, remove(" + play.getCreateTime() + ") rest SvgaPlayList size(" + svgaPlayList.size() + ")");
                                playNextSvga();
                            }
                        });
                        svgaViewRef.get().startAnimation();
                    }
                }
            } else {
                Logger.i("ChatUIManager", "SvgaPlayList is empty, stop playEffect");
            }
        }
    }

    /**
     * 展示底部菜单
     */
    public void showBottomMenu() {
        // Builds the menu grid on the first call, then plays the slide-up animation on every call.
        // The animation resource must load as an AnimationSet for the cast to hold.
        if (bottomMenuRecyclerRef == null && chatListener != null) {
            initBottomMenu(chatListener.getBottomMenuRecycler());
        }

        AnimationSet slideUpAnim = (AnimationSet) AnimationUtils.loadAnimation(activityRef.get(), R.anim.bottom_menu_slide_up);
        bottomMenuRecyclerRef.get().startAnimation(slideUpAnim);
    }

    /**
     * Builds the user info panel lazily, as showUserInfo does, then shows or hides the muted
     * indicator.
     */
    public void setMicrophoneOff(boolean isOff) {
        if (userInfoViewRef == null && chatListener != null) {
            View userInfoView = chatListener.getUserInfoView();
            if (userInfoView != null) {
                ((IUserInfoView) userInfoView).init(activityRef.get(), chatType, userDetail);
            }
            layoutUserInfoView(userInfoView);
        }
        if (userInfoViewRef != null && userInfoViewRef.get() != null) {
            ((IUserInfoView) userInfoViewRef.get()).setMicrophoneOffVisible(isOff);
        }
    }

    /**
     * Builds the panel lazily and hands the time string to it unchanged.
     */
    public void updateChatTime(String time) {
        if (userInfoViewRef == null && chatListener != null) {
            View userInfoView = chatListener.getUserInfoView();
            if (userInfoView != null) {
                ((IUserInfoView) userInfoView).init(activityRef.get(), chatType, userDetail);
            }
            layoutUserInfoView(userInfoView);
        }
        if (userInfoViewRef != null && userInfoViewRef.get() != null) {
            ((IUserInfoView) userInfoViewRef.get()).updateChatTime(time);
        }
    }


    //======================================= For Common =====================================================
    //======================================= For Common =====================================================
    //======================================= For Common =====================================================


    public void init(BaseActivity activity, String chatType, UserDetail partnerDetail, ChatUIListener listener) {
        // Must run before any other method, because the lazy builders read activityRef, chatType
        // and the listener. It builds no views itself.
        activityRef = new WeakReference<>(activity);
        this.chatType = chatType;
        this.userDetail = partnerDetail;
        this.chatListener = listener;
    }


    /**
     * 释放资源函数
     */
    public void release() {

        // Dropping giftAnimManager lets a later addGiftMessage rebuild it. The chat list is
        // emptied and the SVGA view stopped; the view references are kept.
        if (giftAnimManager != null) {
            giftAnimManager.release();
            giftAnimManager = null;
        }

        if (chatTextAdapter != null) {
            chatTextAdapter.clearAll();
        }

        if (svgaViewRef != null && svgaViewRef.get() != null) {
            svgaViewRef.get().stopAnimation();
        }

        // Clearing each queued drawable's Drawable.Callback detaches it from any view before the
        // queue is emptied.
        for (SvgaPlay play : svgaPlayList) {
            if (play.getDrawable() != null) {
                play.getDrawable().setCallback(null);
            }
        }
        svgaPlayList.clear();
    }
}
