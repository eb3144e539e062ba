/*
 * Shared base for chat pages. onCreate makes the status bar translucent, calls
 * disableScreenRecord, sets lock-screen and keep-on window flags, and creates the contacts, gift
 * and message view models the helpers depend on. The close-chat, gift, points and purchase dialogs
 * are built on first use and then reused. The friend request dialog is rebuilt for each incoming
 * message, and the message sheet is rebuilt on each call; dismissAllDialogs, run from release,
 * closes them. Avatars loaded with Glide collect in cachedBitmaps and fill the first two images of
 * the friend animation, with default avatars padding any gap. In random chats, text passes through
 * the message view model's filter before being sent to the channel; otherwise it is sent at once.
 */
package com.evtebex.main.ui.activity.call.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.evtebex.base.ui.activity.PermissionActivity;
import com.evtebex.base.ui.statusbar.statusbar.StatusBarCompat;
import com.evtebex.main.bean.Gift;
import com.evtebex.main.bean.message.MessageFilterResult;
import com.evtebex.main.bean.message.channel.TextMessage;
import com.evtebex.main.bean.message.transmission.FriendRequestMessage;
import com.evtebex.main.chat.event.CallEventManager;
import com.evtebex.main.chat.room.ChatRoomManager;
import com.evtebex.main.event.chat.FinishChatEvent;
import com.evtebex.main.viewmodel.ContactsViewModel;
import com.evtebex.main.viewmodel.GiftViewModel;
import com.evtebex.main.viewmodel.MessageViewModel;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAVideoEntity;

import analytics.OssManager;
import analytics.FileManager;

import io.agora.rtc.RtcEngine;

import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import app.util2.DeviceInfo;
import app.util2.ViewUtil;
import app.util2.AppNavigator;

import org.greenrobot.eventbus.ThreadMode;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;

import app.util3.AppContext;
import app.util3.DensityUtils;
import app.util3.SvgaPlayer;

import app.dialog.TextChatDialog;
import app.dialog.GiftDialog;

import app.account.AccountSession;

import app.im.IMMessageSender;

import tv.hinow.mobile.R;

/**
 * 聊天页面BaseActivity
 */
public abstract class BaseChatActivity extends PermissionActivity {
    /**
     * All three view models are created in onCreate, so the dialog and send helpers may only run
     * after it.
     */
    private GiftViewModel giftViewModel;
    private ContactsViewModel contactsViewModel;
    private MessageViewModel messageViewModel;
    /**
     * The close-chat, points and purchase dialogs are cached and reused after their first show.
     */
    private AlertDialog closeChatDialog;
    private AlertDialog friendRequestDialog;
    private AlertDialog purchaseDialog;
    private AlertDialog pointsDialog;
    /**
     * A new sheet is created for each showMessageSheet call, which overwrites this reference.
     */
    private TextChatDialog sheetDialog;
    private GiftDialog giftDialog;
    /**
     * Holds avatars in the order their loads complete, not the order requested. loadFriendSvga
     * pads the list to two entries and reads only indexes 0 and 1.
     */
    private List<Bitmap> cachedBitmaps = new ArrayList<>();

    // 接收好友请求回调
    private void acceptFriendRequest(FriendRequestMessage requestMessage, DialogInterface dialog, int which) {
        // Approves the request by the requester's user id. The Android AlertDialog closes itself
        // after a button click.
        contactsViewModel.handleFriendRequest(this, requestMessage.getRequestUserId(), "approved");
    }

    // 取消好友请求回调
    private static void cancelFriendRequest(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    // 取消结束对话回调
    private static void cancelCloseChat(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    // 关闭对话回调
    private void closeChat(String roomNumber, DialogInterface dialog, int which) {
        // Steps run in order: a toast, call event 305, destroying the room, then posting
        // FinishChatEvent with "active" so subscribers can close the chat.
        logInfo("click CloseButton");
        AppContext.getInstance().showToastResource(R.string.chat_ended);
        CallEventManager.instance().logCallEvent(roomNumber, 305);
        ChatRoomManager.instance().destroyRoom(roomNumber);
        org.greenrobot.eventbus.EventBus.getDefault().post(new FinishChatEvent(roomNumber, "active"));
    }

    // 点击礼物按钮回调
    private void sendGift(String fromUid, String toUid, int count, Gift gift) {
        // The view model takes the gift before the count, the reverse of the dialog's callback
        // order.
        giftViewModel.sendGift(BaseChatActivity.this, fromUid, toUid, gift, count);
    }

    // 取消积分不足回调
    private static void cancelPoints(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    // 打开积分兑换回调
    private void openPointsExchange(DialogInterface dialog, int which) {
        AppNavigator.openPoints(this);
    }

    // 取消购买回调
    private static void cancelPurchase(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    // 打开VIP中心回调
    private void openVipCenter(DialogInterface dialog, int which) {
        AppNavigator.openPage(this, "vip_center");
    }

    // 发送消息回调
    private void sendChatMessage(boolean isRandom, String roomNumber, String contactUid, String content) {
        // In a random chat, text goes through the filter, and the filtered result comes back
        // through the observer set in initMessageViewModel. Otherwise it is sent at once, and
        // dropped when the room number is empty.
        if (isRandom) {
            messageViewModel.filterMessages(roomNumber, content, contactUid);
        } else if (!TextUtils.isEmpty(roomNumber)) {
            IMMessageSender.sendChannelMessageBestEffort(roomNumber, new TextMessage(AccountSession.getInstance().toIMBasicUser(), content));
        }
    }

    /**
     * 清理头像Bitmap
     */
    public void clearCachedBitmaps() {
        // Emptying the list lets the next friend animation start from freshly loaded avatars.
        cachedBitmaps.clear();
    }

    /**
     * 设置RendererView
     *
     * @param isOverlay 是否悬浮在视频之上
     * @return SurfaceView
     */
    public SurfaceView createRendererView(boolean isOverlay) {
        // Overlay mode puts this surface above another media surface. setSecure(true) keeps its
        // content out of screenshots and off non-secure displays.
        SurfaceView surfaceView = RtcEngine.CreateRendererView(this);
        surfaceView.setZOrderMediaOverlay(isOverlay);
        surfaceView.setSecure(true);
        return surfaceView;
    }

    /**
     * 设置锁屏显示、亮屏及屏幕常亮的窗口参数
     */
    public void setSecureWindowFlags() {
        Window window = getWindow();
        // Together the flags let the window show over the lock screen, dismiss the keyguard, wake
        // the screen and keep it on while visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 初始化ContactsViewModel
     */
    private void initContactsViewModel() {
        contactsViewModel = new ViewModelProvider(this).get(ContactsViewModel.class);
    }

    /**
     * 初始化GiftViewModel
     */
    private void initGiftViewModel() {
        giftViewModel = new ViewModelProvider(this).get(GiftViewModel.class);
    }

    /**
     * 初始化MessageViewModel
     */
    private void initMessageViewModel() {
        messageViewModel = new ViewModelProvider(this).get(MessageViewModel.class);
        // The observer is tied to this activity's lifecycle, so filtered results stop arriving
        // once it is destroyed.
        messageViewModel.getFilterResult().observe(this, BaseChatActivity::sendFilteredMessage);
    }

    /**
     * 发送消息
     */
    private static void sendFilteredMessage(MessageFilterResult filterResult) {
        // A filter result with an empty room number is dropped.
        if (!TextUtils.isEmpty(filterResult.getRoomNumber())) {
            TextMessage textMessage = new TextMessage(AccountSession.getInstance().toIMBasicUser(), filterResult.getContent());
            IMMessageSender.sendChannelMessageBestEffort(filterResult.getRoomNumber(), textMessage);
        }
    }

    /**
     * 获取并缓存头像Bitmap
     *
     * @param url 头像地址
     */
    public void loadAvatarBitmap(String url) {
        // Only URLs containing "/data/static/" get resize parameters, sized to half the screen
        // minus a 1.5 dp gap at a 1.1 ratio. For example, a 1080 px screen with a 4 px gap gives w
        // = round(1076 / 2) = 538 and h = round(591.8) = 592.
        if (url.contains("/data/static/")) {
            int screenWidth = DeviceInfo.getCachedScreenWidth(this);
            int gapWidth = DensityUtils.dp2px(this, 1.5f);
            int reqWidth = Math.round((float) (screenWidth - gapWidth) / 2);
            int reqHeight = Math.round(reqWidth * 1.1f);
            url = url.concat("?x-oss-process=image/resize,m_fill,w_" + reqWidth + ",h_" + reqHeight);
        }
        // The bitmap is circle-cropped and kept only while the activity is still available when
        // Glide delivers it.
        com.bumptech.glide.Glide.with(this).asBitmap().load(url).apply(new com.bumptech.glide.request.RequestOptions().circleCrop()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (!isAvailable()) {
                    return;
                }

                cachedBitmaps.add(resource);
            }
        });
    }

    /**
     * 加载好友关系动画
     *
     * @param svgaCallback 动画加载回调
     */
    public void loadFriendSvga(SvgaLoadCallback svgaCallback) throws NoSuchAlgorithmException {
        // A local "friend.svga" in the SVGA directory is preferred. Otherwise the same animation
        // is played from a fixed remote address, and both branches handle success the same way.
        String path = FileManager.getSvgaDir() + "/" + "friend.svga";
        File svgaFile = new File(path);
        if (svgaFile.exists()) {
            SvgaPlayer.getInstance().playFromFile(path, new SvgaPlayer.LoadCallback() {
                @Override
                public void loadSuccess(SVGAVideoEntity videoEntity) {
                    if (!isAvailable()) {
                        return;
                    }

                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                    // Pads to two bitmaps with the default avatar: an empty list gets two, one
                    // cached avatar gets one, two or more get none.
                    for (int i = cachedBitmaps.size(); i < 2; ++i) {
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_default_avatar);
                        Bitmap bitmap = ViewUtil.drawableToBitmap(drawable);
                        cachedBitmaps.add(bitmap);
                    }
                    // These bitmaps replace the animation's images stored under the two keys; any
                    // cached bitmap past index 1 is unused.
                    dynamicEntity.putBitmap(cachedBitmaps.get(0), "img_15");
                    dynamicEntity.putBitmap(cachedBitmaps.get(1), "img_392");

                    SVGADrawable svgaMessage = new SVGADrawable(videoEntity, dynamicEntity);
                    // A null callback drops the drawable. A load error is only logged, and the
                    // callback is never called.
                    if (svgaCallback != null) {
                        svgaCallback.onLoaded(svgaMessage);
                    }
                }

                @Override
                public void loadError(String error) {
                    logError("loadFriendSVGA -> " + error);
                }
            });
        } else {
            String remoteUrl = "https://media.example/data/static/svga/friend.svga";
            SvgaPlayer.getInstance().playFromUrl(remoteUrl, new SvgaPlayer.LoadCallback() {
                @Override
                public void loadSuccess(SVGAVideoEntity videoEntity) {
                    if (!isAvailable()) {
                        return;
                    }

                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                    for (int i = cachedBitmaps.size(); i < 2; ++i) {
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_default_avatar);
                        Bitmap bitmap = ViewUtil.drawableToBitmap(drawable);
                        cachedBitmaps.add(bitmap);
                    }
                    dynamicEntity.putBitmap(cachedBitmaps.get(0), "img_15");
                    dynamicEntity.putBitmap(cachedBitmaps.get(1), "img_392");

                    SVGADrawable svgaMessage = new SVGADrawable(videoEntity, dynamicEntity);
                    if (svgaCallback != null) {
                        svgaCallback.onLoaded(svgaMessage);
                    }
                }

                @Override
                public void loadError(String error) {
                    logError("loadGiftSVGA -> " + error);
                }
            });
        }
    }

    /**
     * 加载礼物动画
     */
    public void loadGiftSvga(String svgaUrl, SvgaLoadCallback svgaCallback) throws NoSuchAlgorithmException {
        // An empty URL only logs; the callback is not called.
        if (TextUtils.isEmpty(svgaUrl)) {
            logError("loadGiftSVGA failed -> svgaUrl is empty");
            return;
        }

        // The cache file name is the last path segment, so ".../svga/rose.svga" is looked up as
        // "rose.svga" in the SVGA directory.
        String[] split = svgaUrl.split("/");
        String svgaFileName = split[split.length - 1];
        String svgaFilePath = FileManager.getSvgaDir() + "/" + svgaFileName;
        File svgaFile = new File(svgaFilePath);
        if (svgaFile.exists()) {
            SvgaPlayer.getInstance().playFromFile(svgaFilePath, new SvgaPlayer.LoadCallback() {

                @Override
                public void loadSuccess(SVGAVideoEntity videoEntity) {
                    if (!isAvailable()) {
                        return;
                    }

                    // Gift animations get no dynamic entity, so they play with their own images.
                    SVGADrawable svgaMessage = new SVGADrawable(videoEntity);
                    if (svgaCallback != null) {
                        svgaCallback.onLoaded(svgaMessage);
                    }
                }

                @Override
                public void loadError(String error) {
                    logError("loadGiftSVGA -> " + error);
                }
            });
        } else {
            SvgaPlayer.getInstance().playFromUrl(svgaUrl, new SvgaPlayer.LoadCallback() {
                @Override
                public void loadSuccess(SVGAVideoEntity videoEntity) {
                    if (!isAvailable()) {
                        return;
                    }
                    SVGADrawable svgaMessage = new SVGADrawable(videoEntity);
                    if (svgaCallback != null) {
                        svgaCallback.onLoaded(svgaMessage);
                    }
                }

                @Override
                public void loadError(String error) {
                    logError("loadGiftSVGA -> " + error);
                }
            });
        }
    }

    /**
     * 释放所有弹窗
     */
    public void dismissAllDialogs() {
        // 释放发消息弹窗
        if (sheetDialog != null && sheetDialog.isShowing()) {
            sheetDialog.dismiss();
        }
        sheetDialog = null;

        // 释放发礼物弹窗
        if (giftDialog != null && giftDialog.isShowing()) {
            giftDialog.dismiss();
            giftDialog.release();
        }
        giftDialog = null;

        // 释放购买弹窗
        if (purchaseDialog != null && purchaseDialog.isShowing()) {
            purchaseDialog.dismiss();
            purchaseDialog = null;
        }

        if (friendRequestDialog != null && friendRequestDialog.isShowing()) {
            friendRequestDialog.dismiss();
        }
        friendRequestDialog = null;

        if (closeChatDialog != null && closeChatDialog.isShowing()) {
            closeChatDialog.dismiss();
            closeChatDialog = null;
        }

        if (pointsDialog != null && pointsDialog.isShowing()) {
            pointsDialog.dismiss();
            pointsDialog = null;
        }
    }

    /**
     * 显示结束对话弹窗
     */
    public void showCloseChatDialog(final String roomNumber) {
        // The dialog is built once and keeps the roomNumber captured on its first build, and later
        // calls reuse it.
        if (closeChatDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.common_tips);
            builder.setMessage(R.string.chat_end_tip);
            builder.setNegativeButton(R.string.common_cancel, BaseChatActivity::cancelCloseChat);
            builder.setPositiveButton(R.string.common_confirm, (dialog, which) -> closeChat(roomNumber, dialog, which));
            closeChatDialog = builder.create();
        }
        closeChatDialog.show();
    }

    /**
     * 显示礼物弹窗
     */
    public void showGiftDialog(String fromUid, String toUid) {
        // Built once, so the sender and receiver ids captured on the first call stay in the send
        // callback.
        if (giftDialog == null) {
            giftDialog = new GiftDialog(BaseChatActivity.this);
            giftDialog.setGiftData(this, giftViewModel, (count, gift) -> sendGift(fromUid, toUid, count, gift));
        }
        giftDialog.show();
    }

    /**
     * 显示积分不足弹窗
     */
    public void showPointsDialog() {
        if (pointsDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Not cancelable, so back or an outside tap cannot close it; one of the two buttons
            // must be chosen.
            builder.setCancelable(false);
            builder.setTitle(R.string.common_tips);
            builder.setMessage(R.string.points_insufficient_tip);
            builder.setNegativeButton(R.string.common_cancel, BaseChatActivity::cancelPoints);
            builder.setPositiveButton(R.string.points_exchange, this::openPointsExchange);
            pointsDialog = builder.create();
        }
        pointsDialog.show();
    }

    /**
     * 显示购买弹窗
     */
    public void showPurchaseDialog() {
        if (purchaseDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.common_tips);
            // The VIP check runs only when the dialog is first built, because later calls reuse
            // the cached dialog.
            if (!AccountSession.getInstance().getAccount().isNewVip()) {
                builder.setMessage(R.string.chat_quality_hd_tip);
            }
            builder.setNegativeButton(R.string.common_cancel, BaseChatActivity::cancelPurchase);
            builder.setPositiveButton(R.string.common_purchase, this::openVipCenter);
            purchaseDialog = builder.create();
        }
        purchaseDialog.show();
    }

    /**
     * 显示发送消息弹窗
     */
    public void showMessageSheet(String roomNumber, String contactUid, boolean isRandom) {
        // Each sheet captures the current room, contact and random flag for its send callback.
        sheetDialog = new TextChatDialog(this);
        sheetDialog.setOnSendListener(content -> sendChatMessage(isRandom, roomNumber, contactUid, content));
        sheetDialog.show();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flags and view models are set up right after the base onCreate, before any
        // subclass code that follows its super call.
        StatusBarCompat.translucentStatusBar(this);
        disableScreenRecord();
        setSecureWindowFlags();
        initContactsViewModel();
        initGiftViewModel();
        initMessageViewModel();
    }

    @Override
    public boolean requireEventBus() {
        return true;
    }

    /**
     * Runs on the main thread, so building and showing the dialog here is allowed.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveFriendRequestMessage(FriendRequestMessage requestMessage) {
        // The dialog is rebuilt for each request, replacing any earlier one, so its text and
        // accept target always match the latest requester.
        if (friendRequestDialog != null && friendRequestDialog.isShowing()) {
            friendRequestDialog.dismiss();
        }
        friendRequestDialog = null;
        if (friendRequestDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.message_header_friend_request_title);
            // The requester's username is formatted into the prompt text.
            String tip = getString(R.string.chat_friend_request_tip, requestMessage.getRequestUsername());
            builder.setMessage(tip);
            builder.setNegativeButton(R.string.common_cancel, BaseChatActivity::cancelFriendRequest);
            builder.setPositiveButton(R.string.common_accept, (dialog, which) -> acceptFriendRequest(requestMessage, dialog, which));
            friendRequestDialog = builder.create();
        }
        friendRequestDialog.show();
    }

    @Override
    public void release() {
        // Catching here means a failed dialog dismissal still lets the OSS dialogs close and the
        // base release run.
        try {
            dismissAllDialogs();
        } catch (Exception e) {
            logError("releaseAllDialog failed -> " + e.getMessage());
        }
        OssManager.getInstance().dismissDialogs();
        super.release();
    }

    /**
     * Called only after a successful animation load while the activity is still available.
     */
    public interface SvgaLoadCallback {
        void onLoaded(SVGADrawable svgaMessage);
    }
}
