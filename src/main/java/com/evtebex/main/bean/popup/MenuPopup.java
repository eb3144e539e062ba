package com.evtebex.main.bean.popup;

import com.evtebex.main.ui.popup.MenuPopupWindow;

import android.graphics.drawable.Drawable;

/**
 * MenuPopupWindow 中的元素
 */
public class MenuPopup {
	private String itemName;
	private Drawable itemIcon;

	/**
	 * The name is stored as given, with no null check; the setters can replace it later. The icon
	 * stays null until setItemIcon.
	 */
	public MenuPopup(String name) {
		this.itemName = name;
	}

	public Drawable getItemIcon() {
		return itemIcon;
	}

	public String getName() {
		return itemName;
	}

	public void setItemIcon(Drawable itemIcon) {
		this.itemIcon = itemIcon;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	@Override
	public String toString() {
		return "MenuPopup{" +
				"itemName='" + itemName + '\'' +
				", itemIcon=" + itemIcon +
				'}';
	}
}
