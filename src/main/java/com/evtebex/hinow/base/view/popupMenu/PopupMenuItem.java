package com.evtebex.hinow.base.view.popupMenu;

import android.graphics.drawable.Drawable;

/**
 * PopupMenu 中的元素
 */
public class PopupMenuItem {
	private String itemName;
	private Drawable itemIcon;

	/**
	 * Both values are stored as given, with no null check; the setters can replace them later.
	 */
	public PopupMenuItem(String name, Drawable icon) {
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
		return "PopupMenuItem{" +
				"itemName='" + itemName + '\'' +
				", itemIcon=" + itemIcon +
				'}';
	}
}
