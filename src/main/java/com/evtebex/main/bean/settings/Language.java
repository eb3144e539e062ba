/*
 * A language entry that extends SelectableItem with an official name and a local name, both plain
 * strings that start as null and have getters and setters.
 */
package com.evtebex.main.bean.settings;

import com.evtebex.main.bean.base.SelectableItem;

/**
 * 语言
 */
public class Language extends SelectableItem {
    private String officialName;
    private String localName;

    public String getLocalName() {
        return localName;
    }

    public String getOfficialName() {
        return officialName;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    public void setOfficialName(String officialName) {
        this.officialName = officialName;
    }

    /**
     * Prints only the two name fields and none of the state inherited from SelectableItem.
     */
    @Override
    public String toString() {
        return "Language{" +
                "officialName='" + officialName + '\'' +
                ", localName='" + localName + '\'' +
                '}';
    }
}
