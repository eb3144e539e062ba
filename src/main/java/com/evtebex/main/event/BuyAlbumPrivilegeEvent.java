package com.evtebex.main.event;

/**
 * Posted after an album privilege was bought, carrying the id that the album was bought under.
 */
public class BuyAlbumPrivilegeEvent {
    private String uid;

    public BuyAlbumPrivilegeEvent(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public String toString() {
        return "BuyAlbumPrivilegeEvent{" +
                "uid='" + uid + '\'' +
                '}';
    }
}
