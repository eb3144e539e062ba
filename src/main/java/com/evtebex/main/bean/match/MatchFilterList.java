/*
 * Wraps the list of match filters; typeList is public, so callers can read or replace it without
 * the accessors.
 */
package com.evtebex.main.bean.match;

import java.util.List;

public class MatchFilterList {

    public List<MatchFilter> typeList;

    public List<MatchFilter> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<MatchFilter> typeList) {
        this.typeList = typeList;
    }

    @Override
    public String toString() {
        return "MatchFilterList{"
                + "typeList="
                + typeList
                + '}';
    }
}
