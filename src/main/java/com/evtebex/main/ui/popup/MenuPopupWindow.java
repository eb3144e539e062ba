/*
 * Shows a popup that lists MenuPopup rows in a vertical RecyclerView and plays anim resources on
 * show and dismiss. The constructor builds the content view first, which creates the adapter as a
 * side effect. Only then does it hand the list and a wrapped click listener to that adapter. A
 * tapped row closes the popup before the caller's listener gets the row and its position.
 */
package com.evtebex.main.ui.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.base.ui.adapter.BaseAdapter;
import com.evtebex.main.bean.popup.MenuPopup;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import tv.hinow.mobile.R;

/**
 * Popup listing MenuPopup rows. A click on a row runs dismiss() before the caller's listener.
 */
public class MenuPopupWindow extends BasePopupWindow {

    private BaseAdapter<MenuPopup> adapter;

    /**
     * Order matters here: setContentView(onCreateContentView()) is what assigns the adapter, so
     * bindList must run after it, or the list and listener would be dropped by bindList's null
     * check.
     */
    public MenuPopupWindow(Context context, List<MenuPopup> list, BaseAdapter.OnItemClickListener<MenuPopup> listener) {
        super(context);
        setContentView(onCreateContentView());

        bindList(list, listener);
    }

    private void bindList(List<MenuPopup> list, BaseAdapter.OnItemClickListener<MenuPopup> listener) {
        if (adapter != null) {
            // The caller's listener is wrapped rather than set directly, so the dismiss in
            // notifyItemClick runs ahead of it.
            adapter.setOnItemClickListener((item, position) -> notifyItemClick(listener, item, position));
            adapter.updateList(list);
        }
    }

    private void initRecyclerView(RecyclerView recyclerView) {
        // The adapter field is assigned here, on the path through onCreateContentView(), not in the constructor.
        adapter = new BaseAdapter<>(R.layout.item_popup_menu);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Each call inflates a new view and replaces the adapter field, so a list or listener bound to
     * an earlier adapter is not carried over.
     */
    public View onCreateContentView() {
        View popupView = createPopupById(R.layout.popup_menu);
        initRecyclerView(popupView.findViewById(R.id.menu_rv));
        return popupView;
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Both animations are loaded fresh from anim resources each time the popup library asks
        // for them.
        return AnimationUtils.loadAnimation(getContext(), R.anim.popup_menu_in);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.popup_menu_out);
    }

    private void notifyItemClick(BaseAdapter.OnItemClickListener listener, MenuPopup item, int position) {
        // dismiss() runs on every click, even when no listener was given.
        dismiss();

        if (listener != null) {
            listener.onItemClick(item, position);
        }
    }

}
