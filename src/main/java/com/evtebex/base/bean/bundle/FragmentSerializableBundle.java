/*
 * Pairs one key with a Serializable value as a mutable bean that counts as a bundle entry through
 * the interface it implements. The fields are public, so callers can use them directly or go
 * through the accessors.
 */
package com.evtebex.base.bean.bundle;

import java.io.Serializable;

/**
 * fragment parameter
 */
public class FragmentSerializableBundle implements FragmentBundle.IFragmentBundle {
    public String key;
    public Serializable value;

    public String getKey() {
        return key;
    }

    public Serializable getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(Serializable value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "FragmentSerializableBundle{" +
                "key='" + key + '\'' +
                ", value=" + value +
                '}';
    }

    public FragmentSerializableBundle(String key, Serializable value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Leaves key and value null until a setter or direct field write fills them.
     */
    public FragmentSerializableBundle() {
    }
}
