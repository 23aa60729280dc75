package com.ralredor.newlive.minitheater.entity;

/**
 * One episode (short video) of a mini-theater column.
 */
public class EpisodeInfo {
    public String title;
    public String cover;
    public String uploader;
    /** Layout of the episode's video; the detail screen switches its player view on it. */
    public int type;

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getUploader() {
        return uploader;
    }

    public int getType() {
        return type;
    }
}
