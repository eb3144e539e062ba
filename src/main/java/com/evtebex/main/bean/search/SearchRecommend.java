package com.evtebex.main.bean.search;

import com.evtebex.main.bean.user.Anchor;

import java.util.List;

/**
 * What the search page offers before a search: tags and popular anchors.
 */
public class SearchRecommend {
    private List<AnchorTag> tagList;
    private List<Anchor> hotUserList;

    public List<Anchor> getHotUserList() {
        return hotUserList;
    }

    public List<AnchorTag> getTagList() {
        return tagList;
    }

    @Override
    public String toString() {
        return "SearchRecommend{" +
                "tagList=" + tagList +
                ", hotUserList=" + hotUserList +
                '}';
    }
}
