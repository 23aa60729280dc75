/*
 * Holds the episodes of one column: the column's id and name together with its list of EpisodeInfo
 * items, exposed through plain getters and setters with no checks, so any field may be null until
 * it is set.
 */
package com.ralredor.newlive.minitheater.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class EpisodesInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String columnId;

    public String getColumnId() {
        return columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public List<EpisodeInfo> getVideoList() {
        return videoList;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setVideoList(List<EpisodeInfo> videoList) {
        this.videoList = videoList;
    }

    public String columnName;
    public List<EpisodeInfo> videoList;
}
