/*
 * Describes one sports program entry with names, category and channel ids, a start and end time,
 * and three flags, and can be sent through a Parcel. writeToParcel and the Parcel constructor move
 * the ten fields in one fixed order, and CREATOR builds instances through that constructor. The
 * time fields are stored raw and multiplied by 1000 when read, and isPlaying() decides from server
 * time instead of the stored flag.
 */
package com.ralredor.tvcore.discovery.sport.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.core.ConfigManager;

public class SportData implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * startTime and endTime hold the raw value that was set or parceled; getStartTime and
     * getEndTime return it times 1000, so a stored 90 reads as 90000.
     */
    public long startTime;
    public String date;
    public String competitionName;
    public String cateId;
    public long endTime;
    public String name;
    public String channelId;
    public boolean isAppointment;
    /**
     * Written by setPlaying and parceled, but the isPlaying() getter does not read it.
     */
    public boolean isPlaying;
    public boolean lasestPlay;

    public SportData() {
    }

    /**
     * Reads must follow writeToParcel's order exactly: date, competitionName, cateId, startTime,
     * endTime, channelId, name, then the three flag bytes. Any change on one side must be mirrored
     * on the other.
     */
    public SportData(Parcel in) {
        date = in.readString();
        competitionName = in.readString();
        cateId = in.readString();
        startTime = in.readLong();
        endTime = in.readLong();
        channelId = in.readString();
        name = in.readString();
        // A flag is true for any non-zero byte; writeToParcel only writes 0 or 1.
        lasestPlay = in.readByte() != 0;
        isAppointment = in.readByte() != 0;
        isPlaying = in.readByte() != 0;
    }

    /**
     * Lets Android rebuild SportData from a Parcel; a patch may supply the instance, and otherwise
     * the Parcel constructor does.
     */
    public static final Creator<SportData> CREATOR = new Creator<SportData>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public SportData createFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 5560, new Class[]{Parcel.class}, SportData.class);
            if (result.isSupported) {
                return (SportData) result.result;
            }
            return new SportData(in);
        }

        @Override
        public SportData[] newArray(int size) {
            return new SportData[size];
        }
    };

    public static Creator<SportData> getCREATOR() {
        return CREATOR;
    }

    public String getCateId() {
        return cateId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getCompetitionName() {
        return competitionName;
    }

    public String getDate() {
        return date;
    }

    public long getEndTime() {
        return endTime * 1000;
    }

    public String getName() {
        return name;
    }

    public long getStartTime() {
        return startTime * 1000;
    }

    public boolean isAppointment() {
        return isAppointment;
    }

    public boolean isLasestPlay() {
        return lasestPlay;
    }

    public boolean isPlaying() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5559, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Server time from ConfigManager, compared against the scaled bounds below.
        long currentTimeMillis = ConfigManager.getInstance().getServerTime();
        // The window is half-open: with startTime 100 and endTime 200, times from 100000 to 199999
        // give true and 200000 gives false.
        if (currentTimeMillis < startTime * 1000 || currentTimeMillis >= endTime * 1000) {
            return false;
        }
        return true;
    }

    public void setAppointment(boolean appointment) {
        isAppointment = appointment;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCompetitionName(String competitionName) {
        this.competitionName = competitionName;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Stores the value unscaled, so passing a getter's result back in would multiply it by 1000 a
     * second time.
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setLasestPlay(boolean lasestPlay) {
        this.lasestPlay = lasestPlay;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If a patch handles the write, nothing is written here.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 5558, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(date);
        dest.writeString(competitionName);
        dest.writeString(cateId);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeString(channelId);
        dest.writeString(name);
        dest.writeByte((byte) (lasestPlay ? 1 : 0));
        dest.writeByte((byte) (isAppointment ? 1 : 0));
        dest.writeByte((byte) (isPlaying ? 1 : 0));
    }
}
