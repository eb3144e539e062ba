/*
 * Pairs an id with a list of SpeechItem. The one-argument constructor leaves items null, so code
 * that reads getItems must cope with null until setItems or the two-argument constructor supplies
 * a list.
 */
package com.evtebex.main.bean.call.speech;

import java.util.List;

public class SpeechContent {
    private String id;//SpeechContent的id
    //SpeechItem的集合
    private List<SpeechItem> items;

    public SpeechContent(String id) {
        this.id = id;
    }

    public SpeechContent(String id, List<SpeechItem> items) {
        this.id = id;
        this.items = items;
    }

    public String getId() {
        return id;
    }

    public List<SpeechItem> getItems() {
        return items;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItems(List<SpeechItem> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return "SpeechContent{" +
                "id='" + id + '\'' +
                ", items=" + items +
                '}';
    }
}
