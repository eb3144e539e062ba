/*
 * Entry for an indexable list holding en, cn, code, pinyin and iso strings; the IndexableEntity
 * methods read and write en as the index field, so index changes and getEn share one value.
 */
package com.evtebex.main.bean.phone;

import com.evtebex.base.ui.indexable.IndexableEntity;

public class AreaCode implements IndexableEntity {

    private String en;
    private String cn;
    private String code;
    private String pinyin;
    /**
     * Not set by the constructor, so it stays null until setIso is called.
     */
    private String iso;

    public AreaCode(String en, String cn, String code, String pinyin) {
        this.en = en;
        this.cn = cn;
        this.code = code;
        this.pinyin = pinyin;
    }

    public String getCn() {
        return cn;
    }

    public String getCode() {
        return code;
    }

    public String getEn() {
        return en;
    }

    public String getIso() {
        return iso;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public void setIso(String iso) {
        this.iso = iso;
    }

    @Override
    public String getFieldIndexBy() {
        return en;
    }

    /**
     * Overwrites en itself, so whatever the index code writes here also changes what getEn
     * returns.
     */
    @Override
    public void setFieldIndexBy(String indexField) {
        this.en = indexField;
    }

    /**
     * pinyin has no getter; apart from this setter and the constructor, only toString reads it.
     */
    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        this.pinyin = pinyin;
    }

    @Override
    public String toString() {
        return "AreaCode{" +
                "en='" + en + '\'' +
                ", cn='" + cn + '\'' +
                ", code='" + code + '\'' +
                ", pinyin='" + pinyin + '\'' +
                ", iso='" + iso + '\'' +
                '}';
    }

}
