package com.evtebex.main.bean.sayhi;

import com.evtebex.main.bean.user.Anchor;

import java.util.List;

/**
 * The anchors to greet. said is true when the greeting was already sent.
 */
public class SayHiList {
    private boolean said;
    private List<Anchor> userList;

    public List<Anchor> getUserList() {
        return userList;
    }

    public boolean isSaid() {
        return said;
    }

    @Override
    public String toString() {
        return "SayHiList{" +
                "said=" + said +
                ", userList=" + userList +
                '}';
    }
}
