/*
 * Describes one tab of a bottom navigation bar: drawable resource ids for its normal and selected
 * icons, the icon size, an optional badge text and a top margin. Its selection state comes from
 * SelectableItem. Icons are turned into Drawables through AppContext on every getter call. Of this
 * class's own fields, only the badge text tells data binding when it changes.
 */
package com.evtebex.main.bean.tab;

import android.graphics.drawable.Drawable;

import androidx.databinding.Bindable;

import com.evtebex.main.bean.base.SelectableItem;

import app.util3.AppContext;

public class MainBottomTab extends SelectableItem {

    private int normalIcon;
    private int selectedIcon;
    private String redDotText;
    private int iconWidth;
    private int iconHeight;
    private int marginTop;

    public MainBottomTab(int normalIcon, int selectedIcon, int iconWidth, int iconHeight) {
        this.normalIcon = normalIcon;
        this.selectedIcon = selectedIcon;
        this.iconWidth = iconWidth;
        this.iconHeight = iconHeight;
    }

    /**
     * Selection is set through the superclass setter because the selected state lives in
     * SelectableItem.
     */
    public MainBottomTab(int normalIcon, int selectedIcon, int iconWidth, int iconHeight, boolean selected) {
        this.normalIcon = normalIcon;
        this.selectedIcon = selectedIcon;
        this.iconWidth = iconWidth;
        this.iconHeight = iconHeight;
        super.setSelected(selected);
    }

    /**
     * The badge constructors differ in marginTop: this one sets -1, while the four-argument and
     * five-argument icon constructors leave it at 0.
     */
    public MainBottomTab(int normalIcon, int selectedIcon, String redDotText, int iconWidth, int iconHeight) {
        this.normalIcon = normalIcon;
        this.selectedIcon = selectedIcon;
        this.redDotText = redDotText;
        this.iconWidth = iconWidth;
        this.iconHeight = iconHeight;
        this.marginTop = -1;
    }

    public MainBottomTab(int normalIcon, int selectedIcon, String redDotText, int iconWidth, int iconHeight, int marginTop) {
        this.normalIcon = normalIcon;
        this.selectedIcon = selectedIcon;
        this.redDotText = redDotText;
        this.iconWidth = iconWidth;
        this.iconHeight = iconHeight;
        this.marginTop = marginTop;
    }

    public int getIconHeight() {
        return iconHeight;
    }

    public int getIconWidth() {
        return iconWidth;
    }

    public int getMarginTop() {
        return marginTop;
    }

    /**
     * Looks up the Drawable from the stored resource id on each call instead of keeping it, so a
     * later setNormalIcon or setSelectedIcon takes effect on the next get.
     */
    public Drawable getNormalIcon() {
        return AppContext.getInstance().getDrawable(normalIcon);
    }

    @Bindable
    public String getRedDotText() {
        return redDotText;
    }

    public Drawable getSelectedIcon() {
        return AppContext.getInstance().getDrawable(selectedIcon);
    }

    public void setIconHeight(int iconHeight) {
        this.iconHeight = iconHeight;
    }

    public void setIconWidth(int iconWidth) {
        this.iconWidth = iconWidth;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public void setNormalIcon(int normalIcon) {
        this.normalIcon = normalIcon;
    }

    public void setRedDotText(String redDotText) {
        this.redDotText = redDotText;
        // Notifies bound views through numeric property id 39 so the badge redraws. The other
        // setters send no notification, so views bound to icons, size or margin keep their old
        // values until they are bound again.
        notifyPropertyChanged(39);
    }

    public void setSelectedIcon(int selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    @Override
    public String toString() {
        return "MainBottomTab{" +
                "normalIcon=" + normalIcon +
                ", selectedIcon=" + selectedIcon +
                ", redDotText='" + redDotText + '\'' +
                ", iconWidth=" + iconWidth +
                ", iconHeight=" + iconHeight +
                ", marginTop=" + marginTop +
                '}';
    }
}
