package com.evtebex.base.bean.bundle;

/**
 * A String fragment argument: FragmentContainer puts value into the fragment's arguments under key.
 */
public class FragmentStringBundle implements FragmentBundle.IFragmentBundle {

    public String key;
    public String value;

    public FragmentStringBundle(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "FragmentStringBundle{" +
                "key='" + key + '\'' +
                ", value=" + value +
                '}';
    }
}
