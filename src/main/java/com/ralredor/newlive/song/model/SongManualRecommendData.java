/*
 * Serializable holder for one manually recommended song: id, a sort value, link, name, tag, and
 * blessing audio and text, with plain accessors only.
 */
package com.ralredor.newlive.song.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * Every instance field is an Integer, int or String, so the whole object can go through Java
 * serialization; the static changeQuickRedirect is not part of the serialized state.
 */
public class SongManualRecommendData implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * id is a boxed Integer and may be null, while sort is a primitive int that starts at 0.
     */
    public Integer id;
    public int sort;
    public String songLink;
    public String songName;
    public String tag;
    public String blessingAudio;
    public String blessingText;

    public String getBlessingAudio() {
        return this.blessingAudio;
    }

    public String getBlessingText() {
        return this.blessingText;
    }

    public Integer getId() {
        return this.id;
    }

    public String getSongLink() {
        return this.songLink;
    }

    public String getSongName() {
        return this.songName;
    }

    public int getSort() {
        return this.sort;
    }

    public String getTag() {
        return this.tag;
    }

    public void setBlessingAudio(String blessingAudio) {
        this.blessingAudio = blessingAudio;
    }

    public void setBlessingText(String blessingText) {
        this.blessingText = blessingText;
    }

    public void setId(Integer num) {
        this.id = num;
    }

    public void setSongLink(String songLink) {
        this.songLink = songLink;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
