/*
 * Bottom menu of the chat screen, drawn as a seven-column grid backed by a BottomMenuAdapter
 * created in the constructor. registerMenus pads the caller's list and appends an end-call entry
 * before giving it to the adapter. getMenus and refreshMenus let callers read and redraw the same
 * list later.
 */
package com.evtebex.hinow.main.view.chat;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.hinow.base.adapter.BaseAdapter;
import com.evtebex.hinow.main.adapter.BottomMenuAdapter;
import com.evtebex.hinow.main.bean.chat.BottomMenu;

import java.util.List;

import tv.hinow.mobile.R;

/**
 * Description: 聊天底部菜单列表
 */
public class BottomMenuRV extends RecyclerView {

    private BottomMenuAdapter mMenuAdapter;

    public BottomMenuRV(@NonNull Context context,
                        @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBottomMenuRV();
    }

    /**
     * 初始化底部菜单布局
     */
    private void initBottomMenuRV() {
        mMenuAdapter = new BottomMenuAdapter();
        // Seven columns, so six menu slots plus the end-call item fill exactly one row.
        setLayoutManager(new GridLayoutManager(getContext(), 7));
        setAdapter(mMenuAdapter);
    }

    /**
     * 获取所有菜单
     */
    public List<BottomMenu> getMenus() {
        // Returns the adapter's items. After registerMenus these include the placeholders and the
        // end-call entry.
        return mMenuAdapter.getItems();
    }

    /**
     * 刷新底部菜单
     */
    public void refreshMenus() {
        mMenuAdapter.notifyDataSetChanged();
    }

    /**
     * 设置显示的底部菜单
     * @param menus 菜单列表
     * @param listener 菜单点击事件
     */
    public void registerMenus(List<BottomMenu> menus, BaseAdapter.OnItemClickListener<BottomMenu> listener) {
        // 不足6个时用空菜单补齐，最后一个为结束通话
        int shouldAddMenuCount = 6 - menus.size();
        // Adds to the caller's list in place, so the list must accept add. Example: 4 menus get 2
        // placeholders with id -1, then the end-call entry, for 7 in total. With more than six
        // menus nothing is padded, and the extra items wrap onto a second row.
        if (shouldAddMenuCount > 0) {
            for (int i = 0; i < shouldAddMenuCount; i++) {
                menus.add(new BottomMenu(-1));
            }
        }
        // The end-call entry, with id 80, is always appended after any padding, so it sits last.
        menus.add(new BottomMenu(80, R.drawable.ic_chat_end_call));
        mMenuAdapter.setItems(menus);
        mMenuAdapter.setOnItemClickListener(listener);
    }
}
