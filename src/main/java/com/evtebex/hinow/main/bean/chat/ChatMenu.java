/*
 * Describes one menu entry for data binding: an int type such as the constants 1 to 4, and a
 * drawable resource id. getIcon turns id 0 into null and otherwise loads the drawable anew on each
 * call.
 */
package com.evtebex.hinow.main.bean.chat;

import android.graphics.drawable.Drawable;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.evtebex.hinow.base.util.AppContextHolder;

public class ChatMenu extends BaseObservable {
    public static final int VIDEO_QUALITY = 1;
    public static final int SWITCH_CAMERA = 2;
    public static final int MICROPHONE = 3;
    public static final int REPORT = 4;

    private int type;
    private int icon;

    public ChatMenu(int type, int icon) {
        this.type = type;
        this.icon = icon;
    }

    @Bindable
    public Drawable getIcon() {
        if (icon == 0) {
            return null;
        }
        return AppContextHolder.getInstance().getDrawable(icon);
    }

    public int getIconRes() {
        return icon;
    }

    public int getType() {
        return type;
    }

    public void setIcon(int icon) {
        this.icon = icon;
        // generated binding id of the "icon" property
        notifyPropertyChanged(38);
    }

    /**
     * Unlike setIcon this does not notify, so bound views keep showing the old type until
     * something else refreshes them.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ChatMenu{" +
                "type=" + type +
                ", icon=" + icon +
                '}';
    }
}
