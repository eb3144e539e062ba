/*
 * Wraps a list of IFragmentBundle entries in one Serializable object so several entries can travel
 * together; the list reference is stored as given and stays null with the empty constructor.
 */
package com.evtebex.hinow.base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * fragment parameter
 */
public class FragmentBundle implements Serializable {
    private List<IFragmentBundle> list;

    public List<IFragmentBundle> getList() {
        return list;
    }

    public void setList(List<IFragmentBundle> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "FragmentBundle{" +
                "list=" + list +
                '}';
    }

    public FragmentBundle(List<IFragmentBundle> list) {
        this.list = list;
    }

    public FragmentBundle() {
    }
}
