/*
 * Result of an add-friend request, holding the relation string that isFriend checks.
 */
package com.evtebex.main.bean.contacts;

public class AddFriendResult {
    private String relation;

    public String getRelation() {
        return relation;
    }

    /**
     * 是否已成为好友
     */
    public boolean isFriend() {
        // Because equals is called on the literal, a null relation returns false instead of
        // throwing. The check is case-sensitive, so only exactly "friends" counts.
        return "friends".equals(relation);
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    @Override
    public String toString() {
        return "AddFriendResult{" +
                "relation='" + relation + '\'' +
                '}';
    }
}
