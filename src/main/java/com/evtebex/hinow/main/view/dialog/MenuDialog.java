/*
 * Bottom sheet of in-call controls for video quality, camera, microphone and report, shown in a
 * seven-column grid. Each control is a ChatMenu tagged with a type number. The caller's click
 * listener is attached when the grid is built. Public toggles flip the camera and microphone icons
 * on the adapter's items, and the microphone icon also serves as the stored microphone state,
 * which microphoneOn reads back.
 */
package com.evtebex.hinow.main.view.dialog;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.hinow.base.adapter.BaseAdapter;
import com.evtebex.hinow.base.fragment.BottomSheetDialogFragment;
import com.evtebex.hinow.main.bean.chat.ChatMenu;
import com.evtebex.hinow.main.databinding.DialogMenuBinding;
import com.evtebex.hinow.main.manager.AccountManager;

import java.util.ArrayList;
import java.util.List;

import tv.hinow.mobile.R;

/**
 * MenuDialog: 超清、摄像头、麦克风、Report菜单Dialog
 *
 */
public class MenuDialog extends BottomSheetDialogFragment {

    private DialogMenuBinding mBinding;
    private RecyclerView mMenuRV;
    private BaseAdapter<ChatMenu> mAdapter;
    /**
     * Read only in initMenuRV, so setListener must be called before the views are built or the
     * items get no click handler.
     */
    private BaseAdapter.OnItemClickListener<ChatMenu> mListener;

    @Override
    public int getLayoutResource() {
        return R.layout.dialog_menu;
    }

    @NonNull
    @Override
    public String myTag() {
        return "MenuDialog";
    }

    @Override
    public void initDialogViews() {
        mBinding = (DialogMenuBinding) getViewDataBinding();
        mMenuRV = mBinding.menuRecycler;
        initMenuRV();
    }

    private void initMenuRV() {
        // Seven columns for at most four items, so every item fits on one row.
        mMenuRV.setLayoutManager(new GridLayoutManager(getContext(), 7));

        mAdapter = new BaseAdapter<>(R.layout.item_chat_menu);
        if (mListener != null) {
            mAdapter.setOnItemClickListener(mListener);
        }

        mMenuRV.setAdapter(mAdapter);
        mAdapter.setItems(getMenuList());
    }

    public void setListener(BaseAdapter.OnItemClickListener<ChatMenu> listener) {
        mListener = listener;
    }

    private List<ChatMenu> getMenuList() {
        final List<ChatMenu> menuList = new ArrayList<>();

        // Only quality 0 or 1 adds the quality entry, both as type 1. Any other value leaves a
        // three-item menu.
        final int quality = AccountManager.getInstance().getVideoQuality();
        switch (quality) {
            case 0:
                menuList.add(new ChatMenu(1, R.drawable.ic_chat_hd));
                break;
            case 1:
                menuList.add(new ChatMenu(1, R.drawable.ic_chat_fhd));
                break;
        }
        menuList.add(new ChatMenu(2, R.drawable.ic_chat_front_camera));
        menuList.add(new ChatMenu(3, R.drawable.ic_chat_microphone_turn_on));
        menuList.add(new ChatMenu(4, R.drawable.ic_chat_report));

        return menuList;
    }

    /**
     * Requires initDialogViews to have run, since mAdapter is created there. Only the first type-2
     * item is changed.
     */
    public void switchCamera() {
        final List<ChatMenu> items = mAdapter.getItems();
        for (ChatMenu item : items) {
            if (item.getType() != 2) {
                continue;
            }

            // A back-camera icon becomes front, and any other icon becomes back.
            if (item.getIconRes() == R.drawable.ic_chat_back_camera) {
                item.setIcon(R.drawable.ic_chat_front_camera);
            } else {
                item.setIcon(R.drawable.ic_chat_back_camera);
            }
            break;
        }
    }

    public void microphoneOnOrOff() {
        final List<ChatMenu> items = mAdapter.getItems();
        for (ChatMenu item : items) {
            if (item.getType() != 3) {
                continue;
            }

            // The on icon becomes off, and any other icon becomes on.
            if (item.getIconRes() == R.drawable.ic_chat_microphone_turn_on) {
                item.setIcon(R.drawable.ic_chat_microphone_turn_off);
            } else {
                item.setIcon(R.drawable.ic_chat_microphone_turn_on);
            }
            break;
        }
    }

    /**
     * Returns true only when the first type-3 item shows the on icon. Returns false if no type-3
     * item exists.
     */
    public boolean microphoneOn() {
        final List<ChatMenu> items = mAdapter.getItems();
        for (ChatMenu item : items) {
            if (item.getType() != 3) {
                continue;
            }
            return item.getIconRes() == R.drawable.ic_chat_microphone_turn_on;
        }
        return false;
    }
}
