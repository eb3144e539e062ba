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
	 * Both values are stored as given, with no null check; the setters can replace them later.
	 */
	public MenuPopup(String name, Drawable icon) {
		this.itemName = name;
		this.itemIcon = icon;
	}

	public Drawable getItemIcon() {
		return itemIcon;
	}

	public String getItemName() {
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
