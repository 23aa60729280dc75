/*
 * Describes one program entry by cid, begin time, chooser, media and source type, play and barrage
 * counts, and display strings. equals and hashCode use the same seven fields, so two entries that
 * differ only in aimTagName, bg, chooser, desc, headUrl or songName count as equal and hash alike.
 * @Keep tells the Android shrinker to retain the class. The int constants fall into three groups
 * by prefix: REAL_, MEDIA_TYPE_ and FROM_TYPE_.
 */
package com.ralredor.newlive.song.model;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Objects;

@Keep
public class SongProgramInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String aimTagName;
    /**
     * A long compared with == in equals, so it must match exactly.
     */
    public long beginTime;
    public String bg;
    public String chooser;
    public String cid;
    public int danMuCount;
    public String desc;
    public int fromType;
    public String headUrl;
    /**
     * A new object has isReal 0, the same value as REAL_DEFAULT, and mediaType 0, which matches
     * MEDIA_TYPE_SONG rather than MEDIA_TYPE_DEFAULT (-1).
     */
    public int isReal;
    public int mediaType;
    public int playCount;
    public String songName;

    /**
     * The REAL_ values are 0, 1 and 3; no constant has the value 2.
     */
    public static final int REAL_DEFAULT = 0;
    public static final int REAL_CHOOSER = 1;
    public static final int REAL_DSJ = 3;
    public static final int MEDIA_TYPE_SONG = 0;
    public static final int MEDIA_TYPE_SHIM = 1;
    public static final int MEDIA_TYPE_DEFAULT = -1;
    /**
     * The FROM_TYPE_ values run from 1 to 6; a new object's fromType is 0, which matches none of
     * them.
     */
    public static final int FROM_TYPE_MYSELF = 1;
    public static final int FROM_TYPE_PASSER = 2;
    public static final int FROM_TYPE_INVITATION = 3;
    public static final int FROM_TYPE_DSJ = 4;
    public static final int FROM_TYPE_FAMILY = 5;
    public static final int FROM_TYPE_TV = 6;

    @Override
    public boolean equals(Object obj) {
        // A patch may answer first; otherwise the checks go in order: identity, then type, then
        // the field comparison.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3269, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported)
            return (Boolean) proxy.result;
        if (this == obj) {
            return true;
        }
        // instanceof also rejects null, and it accepts subclasses.
        if (!(obj instanceof SongProgramInfo)) {
            return false;
        }
        SongProgramInfo songProgramInfo = (SongProgramInfo) obj;
        // Example: two objects with cid "a", the same six numeric fields and the songNames "x" and
        // "y" are equal. Objects.equals treats two null cids as equal.
        return this.mediaType == songProgramInfo.mediaType && this.isReal == songProgramInfo.isReal && this.beginTime == songProgramInfo.beginTime && this.playCount == songProgramInfo.playCount && this.danMuCount == songProgramInfo.danMuCount && this.fromType == songProgramInfo.fromType && Objects.equals(this.cid, songProgramInfo.cid);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal objects get equal hash codes, which
        // HashMap and HashSet rely on; changing one of these fields while the object is a key
        // changes its hash.
        return Objects.hash(this.mediaType, this.isReal, this.beginTime, this.playCount, this.danMuCount, this.fromType, this.cid);
    }

    public String getAimTagName() {
        return this.aimTagName;
    }

    public long getBeginTime() {
        return this.beginTime;
    }

    public String getBg() {
        return this.bg;
    }

    public String getChooser() {
        return this.chooser;
    }

    public String getCid() {
        return this.cid;
    }

    public int getDanMuCount() {
        return this.danMuCount;
    }

    public String getDesc() {
        return this.desc;
    }

    public int getFromType() {
        return this.fromType;
    }

    public String getHeadUrl() {
        return this.headUrl;
    }

    public int getIsReal() {
        return this.isReal;
    }

    public int getMediaType() {
        return this.mediaType;
    }

    public int getPlayCount() {
        return this.playCount;
    }

    public String getSongName() {
        return this.songName;
    }

    public void setAimTagName(String aimTagName) {
        this.aimTagName = aimTagName;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public void setChooser(String chooser) {
        this.chooser = chooser;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setDanMuCount(int danMuCount) {
        this.danMuCount = danMuCount;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setIsReal(int isReal) {
        this.isReal = isReal;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }
}
