/*
 * Holds one album item as plain public fields with matching getters and setters; nothing is
 * validated or derived, so each getter returns exactly what was last set. Two flags, sLatest and
 * isLasestPlay, are separate fields, and sLatest can be read through both getLatest and issLatest.
 */
package com.ralredor.tvcore.discovery.entity;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class AlbumEntity {

    /**
     * Static slot that the Robust patch library reads to find a redirect for this class; no method
     * in this class passes it to PatchProxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String city;
    /**
     * The list is stored and returned as given, with no copy, so changes made through the returned
     * list are seen by this entity too.
     */
    public List<String> collectAvatars;
    public int duration;
    public String fname;
    public String globalId;
    public String homeId;
    public String homeName;
    public String key;
    public String md5;
    public boolean sLatest;
    /**
     * size is kept as a String rather than a number, so callers must parse it before doing
     * arithmetic.
     */
    public String size;
    /**
     * time is a long while duration is an int, and no getter here scales either one.
     */
    public long time;
    public int type;
    public String uploaderId;
    public String uploaderName;
    public String uploaderAvtor;
    /**
     * Starts at -1 and keeps that value until setIsCollect runs, so an untouched entity reads -1
     * rather than 0.
     */
    public int isCollect = -1;
    public int flag;
    /**
     * Starts at -1 for the same reason as isCollect.
     */
    public int themeId = -1;
    public String pic;
    /**
     * Independent of sLatest; only isLasestPlay() and setLasestPlay read or write it.
     */
    public boolean isLasestPlay;

    public String getCity() {
        return city;
    }

    public List<String> getCollectAvatars() {
        return collectAvatars;
    }

    public int getDuration() {
        return duration;
    }

    public int getFlag() {
        return flag;
    }

    public String getFname() {
        return fname;
    }

    public String getGlobalId() {
        return globalId;
    }

    public String getHomeId() {
        return homeId;
    }

    public String getHomeName() {
        return homeName;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public String getKey() {
        return key;
    }

    /**
     * Reads the same field as issLatest; both return sLatest.
     */
    public boolean getLatest() {
        return sLatest;
    }

    public String getMd5() {
        return md5;
    }

    public String getPic() {
        return pic;
    }

    public String getSize() {
        return size;
    }

    public int getThemeId() {
        return themeId;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public String getUploaderAvtor() {
        return uploaderAvtor;
    }

    public String getUploaderId() {
        return uploaderId;
    }

    public String getUploaderName() {
        return uploaderName;
    }

    public boolean isLasestPlay() {
        return isLasestPlay;
    }

    public boolean issLatest() {
        return sLatest;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCollectAvatars(List<String> collectAvatars) {
        this.collectAvatars = collectAvatars;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public void setGlobalId(String globalId) {
        this.globalId = globalId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Writes isLasestPlay, not sLatest.
     */
    public void setLasestPlay(boolean lasestPlay) {
        isLasestPlay = lasestPlay;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUploaderAvtor(String uploaderAvtor) {
        this.uploaderAvtor = uploaderAvtor;
    }

    public void setUploaderId(String uploaderId) {
        this.uploaderId = uploaderId;
    }

    public void setUploaderName(String uploaderName) {
        this.uploaderName = uploaderName;
    }

    /**
     * The only setter for sLatest; both getLatest and issLatest see the change.
     */
    public void setsLatest(boolean sLatest) {
        this.sLatest = sLatest;
    }
}
