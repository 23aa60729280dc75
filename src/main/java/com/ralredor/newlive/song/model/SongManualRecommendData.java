package com.ralredor.newlive.song.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so Java derives one from the class shape.
 * Adding, removing or retyping a field makes earlier serialized copies unreadable.
 */
public class SongManualRecommendData implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * id is boxed and may be null, unlike sort, which reads 0 when unset.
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

    public void setBlessingAudio(String str) {
        this.blessingAudio = str;
    }

    public void setBlessingText(String str) {
        this.blessingText = str;
    }

    public void setId(Integer num) {
        this.id = num;
    }

    public void setSongLink(String str) {
        this.songLink = str;
    }

    public void setSongName(String str) {
        this.songName = str;
    }

    public void setSort(int i) {
        this.sort = i;
    }

    public void setTag(String str) {
        this.tag = str;
    }
}
