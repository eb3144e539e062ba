package com.evtebex.main.bean.tab;

import java.io.Serializable;
import java.util.List;

/**
 * 首页分类列表
 *
 */
public class AnchorTabTypeList implements Serializable {

    private List<AnchorTabType> indexTypeList;

    public List<AnchorTabType> getIndexTypeList() {
        return indexTypeList;
    }

    public void setIndexTypeList(List<AnchorTabType> indexTypeList) {
        this.indexTypeList = indexTypeList;
    }

    @Override
    public String toString() {
        return "AnchorTabTypeList{" +
                "indexTypeList=" + indexTypeList +
                '}';
    }

    /**
     * AnchorTabType is a static nested class, so it can be created without a AnchorTabTypeList. id,
     * indexType and title are all kept as strings, and their content is never checked.
     */
    public static class AnchorTabType implements Serializable {
        private String id;
        private String indexType;
        private String title;
        private List<AnchorTabLanguage> langList;

        public List<AnchorTabLanguage> getLangList() {
            return langList;
        }

        public String getId() {
            return id;
        }

        public String getIndexType() {
            return indexType;
        }

        public String getTitle() {
            return title;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIndexType(String indexType) {
            this.indexType = indexType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            // Log output shows the label IndexType, not AnchorTabType.
            return "IndexType{" +
                    "id='" + id + '\'' +
                    ", indexType='" + indexType + '\'' +
                    ", title='" + title + '\'' +
                    '}';
        }
    }
}
