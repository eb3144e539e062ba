package com.evtebex.main.db.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A purchase order kept in the local database until it is handled, keyed by its order id.
 */
@Entity
public class HiNowDbOrder {
    @NonNull
    @PrimaryKey
    private String id;
    private String content;
    private int type;
    @ColumnInfo(name = "create_time")
    private long createTime;

    public HiNowDbOrder(@NonNull String id, String content, int type, long createTime) {
        this.id = id;
        this.content = content;
        this.type = type;
        this.createTime = createTime;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public long getCreateTime() {
        return createTime;
    }
}
