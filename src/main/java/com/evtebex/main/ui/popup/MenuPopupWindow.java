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
 * Popup listing MenuPopup rows. A click on a row runs d() before the caller's listener.
 */
public class MenuPopupWindow extends BasePopupWindow {

    private BaseAdapter<MenuPopup> adapter;

    public MenuPopupWindow(Context context, List<MenuPopup> list, BaseAdapter.OnItemClickListener<MenuPopup> listener) {
        super(context);

        bindList(list, listener);
    }

    /**
     * Binds only when initRecyclerView has already created the adapter. If adapter is still null
     * here, the list and the listener are not applied.
     */
    private void bindList(List<MenuPopup> list, BaseAdapter.OnItemClickListener<MenuPopup> listener) {
        if (adapter != null) {
            adapter.setOnItemClickListener((item, position) -> notifyItemClick(listener, item, position));
            adapter.updateList(list);
        }
    }

    private void initRecyclerView(RecyclerView recyclerView) {
        // The adapter field is assigned here, on the path through a(), not in the constructor.
        adapter = new BaseAdapter<>(R.layout.item_popup_menu);
        recyclerView.setLayoutManager(new LinearLayoutManager(g()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View a() {
        View popupView = c(R.layout.popup_menu);
        initRecyclerView(popupView.findViewById(R.id.menu_rv));
        return popupView;
    }

    @Override
    protected Animation t() {
        return AnimationUtils.loadAnimation(g(), R.anim.popup_menu_in);
    }

    @Override
    protected Animation p() {
        return AnimationUtils.loadAnimation(g(), R.anim.popup_menu_out);
    }

    private void notifyItemClick(BaseAdapter.OnItemClickListener listener, MenuPopup item, int position) {
        // d() runs on every click, even when no listener was given.
        d();

        if (listener != null) {
            listener.onItemClick(item, position);
        }
    }

}
