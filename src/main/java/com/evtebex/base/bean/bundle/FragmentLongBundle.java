package com.evtebex.base.bean.bundle;

/**
 * A long fragment argument: FragmentContainer puts value into the fragment's arguments under key.
 */
public class FragmentLongBundle implements FragmentBundle.IFragmentBundle {

    public String key;
    public long value;

    public FragmentLongBundle(String key, long value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public long getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "FragmentLongBundle{" +
                "key='" + key + '\'' +
                ", value=" + value +
                '}';
    }
}
