package com.evtebex.main.bean.call;

import android.graphics.drawable.Drawable;

import com.evtebex.main.bean.base.SelectableItem;

import app.util3.AppContext;

/**
 * A voice effect offered in a voice call. type is the effect handed to the RTC engine (0 for the
 * original voice); icon is a drawable resource id, resolved each time it is read.
 */
public class VoiceChanger extends SelectableItem {
    private int type;
    private String name;
    private int icon;

    public VoiceChanger(int type, String name, int icon) {
        this.type = type;
        this.name = name;
        this.icon = icon;
    }

    /**
     * This one also sets whether the item starts selected.
     */
    public VoiceChanger(int type, String name, int icon, boolean selected) {
        this(type, name, icon);
        setSelected(selected);
    }

    public Drawable getIcon() {
        return AppContext.getInstance().getDrawable(icon);
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "VoiceChanger{" +
                "type=" + type +
                ", name='" + name + '\'' +
                ", icon=" + icon +
                ", selected=" + isSelected() +
                '}';
    }
}
