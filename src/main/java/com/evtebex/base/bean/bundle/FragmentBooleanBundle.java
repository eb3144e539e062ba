package com.evtebex.base.bean.bundle;

/**
 * A boolean fragment argument: FragmentContainer puts value into the fragment's arguments under key.
 */
public class FragmentBooleanBundle implements FragmentBundle.IFragmentBundle {

    public String key;
    public boolean value;

    public FragmentBooleanBundle(String key, boolean value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public boolean isValue() {
        return value;
    }

    @Override
    public String toString() {
        return "FragmentBooleanBundle{" +
                "key='" + key + '\'' +
                ", value=" + value +
                '}';
    }
}
