package com.evtebex.base.bean.bundle;

/**
 * A int fragment argument: FragmentContainer puts value into the fragment's arguments under key.
 */
public class FragmentIntBundle implements FragmentBundle.IFragmentBundle {

    public String key;
    public int value;

    public FragmentIntBundle(String key, int value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "FragmentIntBundle{" +
                "key='" + key + '\'' +
                ", value=" + value +
                '}';
    }
}
