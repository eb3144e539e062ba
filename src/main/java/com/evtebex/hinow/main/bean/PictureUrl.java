/*
 * Pairs an image URL with the album entry it belongs to; both start as null, since no constructor
 * sets them.
 */
package com.evtebex.hinow.main.bean;

import com.evtebex.hinow.main.bean.user.AlbumList;

public class PictureUrl {
    private String url;
    private AlbumList.Album album;

    public AlbumList.Album getAlbum() {
        return album;
    }

    public String getUrl() {
        return url;
    }

    public void setAlbum(AlbumList.Album album) {
        this.album = album;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "PictureUrl{" + "url='" + url + '\'' + ", album=" + album + '}';
    }
}
