/*
 * Base for dialog fragments that inflate a data-binding layout and size their own window.
 * Lifecycle calls drive it in order. onCreate applies the title-less theme and registers with
 * EventBus if requireEventBus says so. onCreateView inflates getLayoutResource once and keeps the
 * root, and onViewCreated runs initDialogViews once. onStart sizes and places the window from the
 * overridable setLocation, setWidth, setHeight and getDimAmount. onDismiss forwards to an optional
 * listener, and onDestroy unregisters from EventBus. It also provides a lazily made Handler,
 * tagged logging through Logger and a single reused Toast.
 */
package com.evtebex.hinow.base.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evtebex.hinow.base.StyleIds;
import com.evtebex.hinow.base.impl.IBaseContext;
import com.evtebex.hinow.base.util.LogHolder.Logger;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseDialogFragment extends DialogFragment implements IBaseContext {

    protected static final int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;
    protected static final int MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT;
    /**
     * Dim applied behind the dialog unless getDimAmount returns 0.
     */
    private static final float DEFAULT_DIM = 0.4F;
    private View mContentView;
    private boolean mInitDialogViews;
    private Handler mHandler;
    private ViewDataBinding mViewDataBinding;
    private Toast mToast;
    private DismissListener mOnDismissListener;

    /**
     * 初始化Dialog
     */
    private void initWindow() {
        // Without a dialog or its window there is nothing to size, so the method returns early.
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        window.setGravity(setLocation());
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = DEFAULT_DIM;
        layoutParams.width = setWidth();
        layoutParams.height = setHeight();
        window.setAttributes(layoutParams);
        // Only exactly 0 clears the dim; the default -1, or any other value, keeps 0.4.
        if (getDimAmount() == 0) {
            window.setDimAmount(0);
        }
    }

    /**
     * 返回0时去掉背景遮罩
     */
    public int getDimAmount() {
        return -1;
    }

    @Override
    public void clearHandler() {
        if (mHandler != null) {
            // A null token removes every pending callback and message; dropping the reference
            // makes getHandler build a fresh one on next use.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public Handler getHandler() {
        if (mHandler == null) {
            // The no-argument Handler uses the calling thread's Looper, so the first caller
            // decides which thread runs posted work.
            mHandler = new Handler();
        }
        return mHandler;
    }

    @Override
    public ViewDataBinding getViewDataBinding() {
        return mViewDataBinding;
    }

    @Override
    public void injectARouter() {
        try {
            ARouter.getInstance().inject(this);
        } catch (Exception e) {
            // 注入失败时先初始化ARouter再重试
            logError(e.toString());

            // The retry needs the fragment to be attached, since it takes the Application from
            // getActivity().
            ARouter.init(getActivity().getApplication());
            ARouter.getInstance().inject(this);
        }
    }

    @Override
    public void logError(@NonNull String msg) {
        logError("", msg);
    }

    @Override
    public void logError(String tag, @NonNull String msg) {
        // An empty tag logs the bare message; otherwise the message becomes "tag: msg". Both are
        // logged under myTag().
        if (TextUtils.isEmpty(tag)) {
            Logger.error(myTag(), msg);
        } else {
            Logger.error(myTag(), tag + ": " + msg);
        }
    }

    @Override
    public void logDebug(@NonNull String msg) {

    }

    @Override
    public void logDebug(String tag, @NonNull String msg) {

    }

    @Override
    public void logInfo(@NonNull String msg) {
        logInfo("", msg);
    }

    @Override
    public void logInfo(String tag, @NonNull String msg) {
        if (TextUtils.isEmpty(tag)) {
            Logger.info(myTag(), msg);
        } else {
            Logger.info(myTag(), tag + ": " + msg);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, setDialogTheme());

        // Registration here is undone in release, which onDestroy calls and which checks the same
        // requireEventBus.
        if (requireEventBus()) {
            registerEventBus();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The root is inflated once per fragment instance and reused when the view is recreated.
        if (mContentView == null) {
            mViewDataBinding = DataBindingUtil.inflate(inflater, getLayoutResource(), container, false);
            mContentView = mViewDataBinding.getRoot();
        }
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        // A reused root may still hang under its old parent, and Android refuses to add a view
        // that already has a parent, so it is detached first.
        if (parent != null) {
            parent.removeView(mContentView);
        }

        return mContentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (null != mOnDismissListener) {
            mOnDismissListener.onDismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        //Note: 处理宽高
        initWindow();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The flag survives view recreation, as the cached root does, so initDialogViews binds the
        // views only once.
        if (!mInitDialogViews) {
            mInitDialogViews = true;
            initDialogViews();
        }
    }

    /**
     * 显示Fragment
     */
    public void popup(@NonNull FragmentManager fragmentManager) {
        // Skips show when the fragment is already added, so repeated calls open one dialog; the
        // class name serves as the fragment tag.
        if (!isAdded()) {
            show(fragmentManager, this.getClass().getName());
        }
    }

    @Override
    public boolean requireEventBus() {
        return false;
    }

    @Override
    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void release() {
        if (requireEventBus()) {
            unregisterEventBus();
        }
    }

    @Override
    @LayoutRes
    public int getLayoutResource() {
        // Subclasses override this with the layout that onCreateView inflates; 0 names no layout.
        return 0;
    }

    public int setDialogTheme() {
        return StyleIds.BaseDialog;
    }

    public int setLocation() {
        return Gravity.CENTER;
    }

    public int setHeight() {
        return WRAP_CONTENT;
    }

    public int setWidth() {
        return WRAP_CONTENT;
    }

    @Override
    @NonNull
    public String myTag() {
        return "BaseDialogFragment";
    }

    /**
     * Fragment对话框的取消监听
     */
    public void setOnDismissListener(DismissListener listener) {
        this.mOnDismissListener = listener;
    }

    @Override
    public void toast(@NonNull String msg) {
        // An empty message is logged as an error and nothing is shown.
        if (TextUtils.isEmpty(msg)) {
            logError("toast", "message is empty");
            return;
        }
        // One Toast is created with the first available activity and then reused with its text and
        // duration reset, so a new message replaces the old one instead of queuing. With no
        // activity and no earlier toast, nothing shows, but the message is still logged.
        if (mToast == null) {
            if (null != getActivity()) {
                mToast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
            }
        } else {
            mToast.setText(msg);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        if (mToast != null) {
            mToast.show();
        }
        logInfo("toast", msg);
    }

    @Override
    public void toast(int resId) {
        // getString needs an attached context.
        toast(getString(resId));
    }

    @Override
    public void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public interface DismissListener {

        /**
         * Fragment Dismiss
         */
        void onDismiss();
    }

    /**
     * 绑定组件
     */
    public abstract void initDialogViews();

}
