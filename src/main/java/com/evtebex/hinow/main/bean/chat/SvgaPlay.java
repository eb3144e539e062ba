/*
 * Holder that pairs an SVGA animation drawable with a creation timestamp. The constructor and
 * setters store the drawable reference they are given, so a caller that changes that drawable also
 * changes what this holder returns.
 */
package com.evtebex.hinow.main.bean.chat;

import com.opensource.svgaplayer.SVGADrawable;

public class SvgaPlay {

    private long createTime;

    private SVGADrawable drawable;

    public SvgaPlay(long createTime, SVGADrawable drawable) {
        this.createTime = createTime;
        this.drawable = drawable;
    }

    public long getCreateTime() {
        return createTime;
    }

    public SVGADrawable getDrawable() {
        return drawable;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDrawable(SVGADrawable drawable) {
        this.drawable = drawable;
    }

    /**
     * The output includes the drawable's own toString text.
     */
    @Override
    public String toString() {
        return "SvgaPlay{" +
                "createTime=" + createTime +
                ", drawable=" + drawable +
                '}';
    }
}
