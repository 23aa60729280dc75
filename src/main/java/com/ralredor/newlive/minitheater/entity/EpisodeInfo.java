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

    public String id;
    public String pid;
    public String category_id;
    /** Length of the video, as the server sends it. */
    public long duration;
    /** Play url of the video. */
    public String source;

    public String getId() {
        return id;
    }

    public String getPid() {
        return pid;
    }

    public String getCategory_id() {
        return category_id;
    }

    public long getDuration() {
        return duration;
    }

    public String getSource() {
        return source;
    }
}
