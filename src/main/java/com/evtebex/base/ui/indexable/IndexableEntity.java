package com.evtebex.base.ui.indexable;

/**
 * An item of an indexed list. The list is grouped and sorted by the field getFieldIndexBy
 * returns; its first letter is the item's index (A to Z, or # for anything else).
 */
public interface IndexableEntity {

    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    /**
     * Receives the key the list was sorted by.
     */
    void setFieldPinyinIndexBy(String pinyin);
}
