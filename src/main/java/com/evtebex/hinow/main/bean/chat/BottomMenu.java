/*
 * Describes one menu entry for data binding: an int type, an optional drawable resource id and an
 * optional svga string with a loop count. Bound views refresh their icon when setIcon runs,
 * because it is the only setter that notifies.
 */
package com.evtebex.hinow.main.bean.chat;

import android.graphics.drawable.Drawable;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.evtebex.hinow.base.util.AppContextHolder;

public class BottomMenu extends BaseObservable {
    /**
     * The type constants are plain ints and nothing here checks that type holds one of them, so
     * any int is accepted.
     */
    public static final int EMPTY = -1;
    public static final int TEXT_CHAT = 10;
    public static final int VOICE_CHANGER = 20;
    public static final int MICROPHONE = 30;
    public static final int GIFT = 40;
    public static final int SPEECH_NORMAL = 50;
    public static final int SPEECH_TRANSLATING = 51;
    public static final int SPEECH_SENDING = 52;
    public static final int VIDEO_QUALITY = 60;
    public static final int MORE = 70;
    public static final int CLOSE = 80;
    public static final int MASK = 90;

    private int type;
    private int icon;
    private String svga;
    private int svgaLoopCount;

    /**
     * Leaves icon at 0, so getIcon returns null, and leaves svga null and svgaLoopCount 0.
     */
    public BottomMenu(int type) {
        this.type = type;
    }

    public BottomMenu(int type, int icon) {
        this.type = type;
        this.icon = icon;
    }

    public BottomMenu(int type, int icon, String svga, int svgaLoopCount) {
        this.type = type;
        this.icon = icon;
        this.svga = svga;
        this.svgaLoopCount = svgaLoopCount;
    }

    @Bindable
    public Drawable getIcon() {
        // 0 stands for no icon; any other value is passed to AppContextHolder as a resource id and
        // resolved again on every call, with nothing cached.
        if (icon == 0) {
            return null;
        }
        return AppContextHolder.getInstance().getDrawable(icon);
    }

    public int getIconRes() {
        return icon;
    }

    public String getSvga() {
        return svga;
    }

    public int getSvgaLoopCount() {
        return svgaLoopCount;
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
     * Does not notify, so a bound view does not pick up this change by itself; setSvgaLoopCount
     * and setType behave the same.
     */
    public void setSvga(String svga) {
        this.svga = svga;
    }

    public void setSvgaLoopCount(int svgaLoopCount) {
        this.svgaLoopCount = svgaLoopCount;
    }

    public BottomMenu setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public String toString() {
        return "BottomMenu{" +
                "type=" + type +
                ", icon=" + icon +
                ", svga='" + svga + '\'' +
                ", svgaLoopCount=" + svgaLoopCount +
                '}';
    }
}
