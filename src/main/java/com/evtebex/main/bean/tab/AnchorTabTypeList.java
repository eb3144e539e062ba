package com.evtebex.main.bean.tab;

import java.util.List;

/**
 * 首页分类列表
 *
 */
public class AnchorTabTypeList {

    private List<UserType> indexTypeList;

    public List<UserType> getIndexTypeList() {
        return indexTypeList;
    }

    public void setIndexTypeList(List<UserType> indexTypeList) {
        this.indexTypeList = indexTypeList;
    }

    @Override
    public String toString() {
        return "AnchorTabTypeList{" +
                "indexTypeList=" + indexTypeList +
                '}';
    }

    /**
     * UserType is a static nested class, so it can be created without a AnchorTabTypeList. id,
     * indexType and title are all kept as strings, and their content is never checked.
     */
    public static class UserType {
        private String id;
        private String indexType;
        private String title;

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
            // Log output shows the label IndexType, not UserType.
            return "IndexType{" +
                    "id='" + id + '\'' +
                    ", indexType='" + indexType + '\'' +
                    ", title='" + title + '\'' +
                    '}';
        }
    }
}
