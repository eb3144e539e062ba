/*
 * Shows a full-screen, swipeable pager of image URLs with a "current/total" counter, opened
 * through static launch helpers that all end in launchWithList. Each helper wraps the URLs and a
 * start position in an ImageList and sends it with a server message id as intent extras, and
 * onCreate reads them back, taking the list from saved state when the intent has none. Helpers
 * called without a message id pass an empty string. The activity is registered with EventBus and
 * closes itself when a recall event names the same message id.
 */
package com.evtebex.main.ui.activity.photo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.evtebex.base.ui.activity.PermissionActivity;
import com.evtebex.base.ui.adapter.BaseAdapter;
import com.evtebex.base.ui.slideback.SlideBack;
import com.evtebex.base.ui.statusbar.statusbar.StatusBarCompat;
import com.evtebex.main.bean.image.ImageList;
import com.evtebex.main.databinding.ActivityNormalPictureViewerBinding;
import com.evtebex.main.event.RecallMessageEvent;
import com.evtebex.main.ui.adapter.NormalPhotoViewerAdapter;

import java.util.List;

import app.util2.ViewUtil;

import org.greenrobot.eventbus.ThreadMode;

import prefs.PreferenceManager;

import tv.hinow.mobile.R;

import org.greenrobot.eventbus.Subscribe;

/**
 * 普通图片浏览页面.
 */
public class NormalPictureViewerActivity extends PermissionActivity {

    private ActivityNormalPictureViewerBinding binding;

    /**
     * Holds the URLs and the start page; setupPager and the page callback read it, so it must be
     * non-null by the time setupPager runs.
     */
    private ImageList imageList;
    /**
     * Compared with recall events; it is an empty string for launches that carry no message.
     */
    private String messageId;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_normal_picture_viewer;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is added to the window, so both window
        // calls come ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        disableScreenRecord();
        StatusBarCompat.translucentStatusBar(this);

        // Swipe-back is attached only when the "slide_back" preference is on (default true) and
        // the layout is left-to-right.
        if (PreferenceManager.getInstance().getBoolean("slide_back", true) && !ViewUtil.isRtlLayout()) {
            SlideBack.create().attachToActivity(this);
        }
        imageList = (ImageList) getIntent().getSerializableExtra("image_list");
        messageId = getIntent().getStringExtra("server_message_id");

        // 从 savedInstanceState 获得参数。
        if (imageList == null && savedInstanceState != null) {
            imageList = (ImageList) savedInstanceState.getSerializable("image_list");
            messageId = getIntent().getStringExtra("server_message_id");
        }

        binding = (ActivityNormalPictureViewerBinding) getViewDataBinding();
        setupPager();
    }

    private void setupPager() {
        // Declared as BaseAdapter<String> because only base-class calls are used on it here.
        BaseAdapter<String> adapter = new NormalPhotoViewerAdapter();
        adapter.setActivityRef(this);

        // 图片指示器(1/3)
        binding.indicatorTv.setVisibility(View.VISIBLE);
        // Shows a 1-based page over the list size, e.g. index 0 of 3 images reads "1/3".
        binding.imageViewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                binding.indicatorTv.setText((position + 1) + "/" + imageList.getImages().size());
            }
        });
        // For a non-zero start, setCurrentItem below moves the pager and the callback sets the
        // text.
        if (imageList.getStartPos() == 0) {
            binding.indicatorTv.setText("1/" + imageList.getImages().size());
        }

        binding.imageViewpager.setAdapter(adapter);
        // The list is loaded before setCurrentItem because the pager can move only to a page its
        // adapter already holds; false jumps without scrolling.
        adapter.updateList(imageList.getImages());
        binding.imageViewpager.setCurrentItem(imageList.getStartPos(), false);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both values are saved only when a list exists.
        if (this.imageList != null) {
            outState.putSerializable("image_list", imageList);
            // 原始消息Id, 收到撤回消息时关闭本页面.
            outState.putString("server_message_id", messageId);
        }
    }

    /**
     * 静态方法启动图片浏览器Activity.
     * 传入ImageList对象提供丰富的参数，包括开始位置。
     */
    public static void launchWithList(Context context, ImageList imageList, String messageId) {
        // These extra keys must match the ones onCreate reads.
        Intent intent = new Intent(context, NormalPictureViewerActivity.class);
        intent.putExtra("image_list", imageList);
        intent.putExtra("server_message_id", messageId);
        context.startActivity(intent);
    }

    /**
     * 静态方法启动图片浏览器Activity.
     * 传入 url 字符串列表
     */
    public static void launchWithUrls(Context context, List<String> urls) {
        // Opens at the first image with an empty message id.
        launchAtPositionWithMessage(context, urls, 0, "");
    }

    /**
     * 静态方法启动图片浏览器Activity.
     * 传入 url 字符串列表和显示起始位置
     */
    public static void launchAtPosition(Context context, List<String> imageList, int startPos) {
        // Builds the same ImageList as launchAtPositionWithMessage but sends an empty message id.
        ImageList il = new ImageList();
        il.setImages(imageList);
        il.setStartPos(startPos);
        NormalPictureViewerActivity.launchWithList(context, il, "");
    }

    /**
     * 静态方法启动图片浏览器Activity.
     */
    public static void launchAtPositionWithMessage(Context context, List<String> imageList, int startPos, String serverMessageId) {
        ImageList il = new ImageList();
        il.setImages(imageList);
        il.setStartPos(startPos);
        NormalPictureViewerActivity.launchWithList(context, il, serverMessageId);
    }


    /**
     * 启动图片浏览器页面 (从头开始显示).
     */
    public static void launchWithMessage(Context context, List<String> imageList, String serverMessageId) {
        // Delegates with start position 0.
        NormalPictureViewerActivity.launchAtPositionWithMessage(context, imageList, 0, serverMessageId);
    }


    /**
     * 收到当前图片消息的撤回通知时关闭此页面.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRecallMessageEvent(RecallMessageEvent event) {
        logInfo("receiveRecallMessageEvent -> " + event.toString());
        // equals is called on the event's id, so a null messageId never matches and the page stays
        // open.
        if (event.getServerMessageId().equals(messageId)) finish();
    }

    @Override
    public boolean requireEventBus() {
        // Registration is what lets receiveRecallMessageEvent receive recall events.
        return true;
    }

    @NonNull
    @Override
    public String tag() {
        return "NormalPictureViewerActivity";
    }
}
