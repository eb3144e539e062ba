/*
 * Mutable value object for one piece of spoken content: its text, a delay time and a flag marking
 * it as the last item. The constructor sets all three values, and the setters can change them
 * later.
 */
package com.evtebex.main.bean.call.speech;

/**
 * 语音内容
 */
public class SpeechItem {

    // 条目内容
    private String itemContent;

    // 延迟时间
    private long delayTime;

    // 是否为最后一条
    private boolean isFinal;

    public SpeechItem(String itemContent, long delayTime, boolean isFinal) {
        this.itemContent = itemContent;
        this.delayTime = delayTime;
        this.isFinal = isFinal;
    }

    public long getDelayTime() {
        return delayTime;
    }

    public String getItemContent() {
        return itemContent;
    }

    public boolean isFinal() {
        return isFinal;
    }

    public void setDelayTime(long delayTime) {
        this.delayTime = delayTime;
    }

    public void setFinal(boolean aFinal) {
        isFinal = aFinal;
    }

    public void setItemContent(String itemContent) {
        this.itemContent = itemContent;
    }

    /**
     * The text leaves out isFinal, so two items that differ only in that flag log identically.
     */
    @Override
    public String toString() {
        return "SpeechItem{" +
                "itemContent='" + itemContent + '\'' +
                ", delayTime=" + delayTime +
                '}';
    }
}
