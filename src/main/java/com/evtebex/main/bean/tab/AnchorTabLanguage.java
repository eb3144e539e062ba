package com.evtebex.main.bean.tab;

import java.io.Serializable;

/**
 * A language sub-tab of an anchor tab; id is sent as the region of the anchor list.
 */
public class AnchorTabLanguage implements Serializable {
    private String id;
    private String langName;

    public String getId() {
        return id;
    }

    public String getLangName() {
        return langName;
    }

    @Override
    public String toString() {
        return "AnchorTabLanguage{" +
                "id='" + id + '\'' +
                ", langName='" + langName + '\'' +
                '}';
    }
}
