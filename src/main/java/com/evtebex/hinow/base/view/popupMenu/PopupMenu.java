/*
 * Builds and toggles a popup list window for an activity. init inflates the popup layout, fills
 * its RecyclerView through a BaseAdapter with the given items, and wraps the view in a PopupWindow
 * that show and hide then open and dismiss. init must run first: until then the window field is
 * null, and show and hide return without effect. init and show return the same instance, so calls
 * can be chained.
 */
package com.evtebex.hinow.base.view.popupMenu;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.hinow.base.IdResources;
import com.evtebex.hinow.base.LayoutResources;
import com.evtebex.hinow.base.StyleIds;
import com.evtebex.hinow.base.adapter.BaseAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

public class PopupMenu {
    private final static float ALPHA = 0.75f;

    private PopupWindow mPopupWindow;
    /**
     * Held weakly so the popup does not keep the activity reachable after it is destroyed.
     */
    private WeakReference<Activity> mActRef;

    public PopupMenu init(Activity act, List<PopupMenuItem> items) {
        mActRef = new WeakReference<>(act);

        // Inflated without a parent, so the layout root's own layout params are ignored.
        View popupView = LayoutInflater.from(act).inflate(LayoutResources.view_popup_menu, null);
        RecyclerView rvContent = popupView.findViewById(IdResources.recycler_view);
        rvContent.setLayoutManager(new LinearLayoutManager(act));
        rvContent.setOverScrollMode(View.OVER_SCROLL_NEVER);

        BaseAdapter adapter = new BaseAdapter(LayoutResources.item_popup_menu);
        rvContent.setAdapter(adapter);

        adapter.setItems(items);
        mPopupWindow = new PopupWindow(act);
        mPopupWindow.setContentView(popupView);
        mPopupWindow.setAnimationStyle(StyleIds.AnimationPopupMenu);
        // Focusable with outside touches enabled lets a tap outside the popup or the back key
        // dismiss it; the blank ColorDrawable gives a transparent window background.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        // Returning this lets show be chained straight after init.
        return this;
    }

    private void setBackgroundAlpha(float fromAlpha, float toAlpha, int duration) {
        final WindowManager.LayoutParams lp = mActRef.get().getWindow().getAttributes();
        ValueAnimator anim = ValueAnimator.ofFloat(fromAlpha, toAlpha);
        anim.setDuration(duration);

        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.alpha = (Float) animation.getAnimatedValue();
                mActRef.get().getWindow().setAttributes(lp);
            }
        });
        anim.start();
    }


    public PopupMenu show(View anchor, int x, int y) {
        //show at the top end of the window, offset by x and y
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            // The anchor only supplies the window token; for example, x = 20 and y = 0 place the
            // popup against the top edge, 20 px in from the end edge.
            mPopupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.END, x, y);
        }
        return this;
    }

    public void hide() {
        // Dismisses only a visible window, so calling hide before init or twice does nothing.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
