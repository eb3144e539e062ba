/*
 * Describes one message pack with server fields that have getters only, plus one writable flag.
 * Counts and prices are kept as strings, so any arithmetic needs parsing first.
 */
package com.evtebex.main.bean.mall;

/**
 * A message pack on sale. hot is set on the client for the pack to be marked.
 */
public class MessageSku {
    private String id;
    private String title;
    private String messageAmount;
    private String diamond;
    private String priceText;
    /**
     * Defaults to false until setHot is called.
     */
    private boolean hot;

    public String getDiamond() {
        return diamond;
    }

    public String getId() {
        return id;
    }

    public String getMessageAmount() {
        return messageAmount;
    }

    public String getPriceText() {
        return priceText;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHot() {
        return hot;
    }

    /**
     * The only setter here, so hot is the one field the client changes after the object is filled.
     */
    public void setHot(boolean hot) {
        this.hot = hot;
    }

    @Override
    public String toString() {
        return "MessageSku{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", messageAmount='" + messageAmount + '\'' +
                ", diamond='" + diamond + '\'' +
                ", priceText='" + priceText + '\'' +
                ", hot=" + hot +
                '}';
    }
}
