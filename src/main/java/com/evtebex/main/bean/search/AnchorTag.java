package com.evtebex.main.bean.search;

import java.io.Serializable;

/**
 * A tag of an anchor. type 10 is an impression tag and 20 a system tag; totalCount is how many
 * users gave it. Search tags carry id, evaluation tags tagId.
 */
public class AnchorTag implements Serializable {
    private String id;
    private String tagId;
    private String name;
    private int type;
    private int totalCount;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTagId() {
        return tagId;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "AnchorTag{" +
                "id='" + id + '\'' +
                ", tagId='" + tagId + '\'' +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", totalCount=" + totalCount +
                '}';
    }
}
