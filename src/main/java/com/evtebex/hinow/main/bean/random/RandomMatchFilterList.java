package com.evtebex.hinow.main.bean.random;

import java.util.List;

public class RandomMatchFilterList {

    /**
     * Public as well as exposed through the accessors. It is null until set.
     */
    public List<RandomMatchFilter> typeList;

    public List<RandomMatchFilter> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<RandomMatchFilter> typeList) {
        this.typeList = typeList;
    }

    @Override
    public String toString() {
        return "RandomMatchFilterList{"
                + "typeList="
                + typeList
                + '}';
    }
}
