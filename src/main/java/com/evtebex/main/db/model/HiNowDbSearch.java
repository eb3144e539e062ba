/*
 * A Room entity for one search-history entry, stamped with its creation time in the create_time
 * column.
 */
package com.evtebex.main.db.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One saved search: searchType 0 is a keyword search, 1 a search by the tag tagId (keyword then
 * holds the tag's name).
 */
@Entity
public class HiNowDbSearch {
    /**
     * The constructor leaves the id at 0, which Room treats as unset and replaces with a generated
     * key on insert; setId lets Room fill it in when reading rows.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;
    private int searchType;
    private String keyword;
    private String tagId;
    @ColumnInfo(name = "create_time")
    private long createTime;

    public HiNowDbSearch(int searchType, String keyword, String tagId, long createTime) {
        this.searchType = searchType;
        this.keyword = keyword;
        this.tagId = tagId;
        this.createTime = createTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getSearchType() {
        return searchType;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getTagId() {
        return tagId;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Only searchType 1 counts as a tag search; 0 and any other value give false.
     */
    public boolean isTag() {
        return searchType == 1;
    }
}
