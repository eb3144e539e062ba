/*
 * Holds the outcome of a file upload: a fresId string, a URL and an AlbumList.Album. All three
 * start null and change only through their setters. toString embeds the album by concatenation and
 * prints null when no album is set.
 */
package com.evtebex.main.bean.oss;

import com.evtebex.main.bean.AlbumList;

public class UploadFileResult {
    private String fresId;
    private String url;
    private AlbumList.Album album;

    public AlbumList.Album getAlbum() {
        return album;
    }

    public String getFresId() {
        return fresId;
    }

    public String getUrl() {
        return url;
    }

    public void setAlbum(AlbumList.Album album) {
        this.album = album;
    }

    public void setFresId(String fresId) {
        this.fresId = fresId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "UploadFileResult{" +
                "fresId='" + fresId + '\'' +
                ", url='" + url + '\'' +
                ", album=" + album +
                '}';
    }
}
