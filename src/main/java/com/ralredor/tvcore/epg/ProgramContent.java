/*
 * Holds one scheduled program: its titles, a play time text, channel, start and end times, an id
 * and a booking flag, and moves it between Android components as a Parcelable. Each method with
 * logic first offers the call to PatchProxy.proxy and returns the patched result when isSupported
 * is true; only otherwise does its own code run. writeToParcel and the Parcel constructor must
 * keep the same field order and the same inverted flag encoding, and CREATOR rebuilds instances
 * through that constructor. isPlaying checks the stored times against the server clock from
 * ConfigManager.
 */
package com.ralredor.tvcore.epg;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Locale;

import app.core.ConfigManager;

public class ProgramContent implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Android finds this static field by name to rebuild instances; createFromParcel hands the
     * parcel to the Parcel constructor, which reads the values in writeToParcel's order.
     */
    public static final Creator<ProgramContent> CREATOR = new Creator<ProgramContent>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // android.os.Parcelable.Creator
        public ProgramContent createFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 5664, new Class[]{Parcel.class}, ProgramContent.class);
            if (proxy.isSupported) {
                return (ProgramContent) proxy.result;
            }
            return new ProgramContent(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public ProgramContent[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new ProgramContent[size];
        }
    };
    /**
     * Fields are public and mutable, so callers may set them directly as well as through the
     * setters, and no setter rejects null.
     */
    public String channelId;
    public String enTitle;
    public String title;
    public String playtime;
    public boolean appointment;
    public long startTime;
    public long endTime;
    public int vid;

    /**
     * Matches on title and playtime only; channelId, vid, enTitle and the times are ignored. It
     * returns false when this object's playtime or title is null or empty, before reading the
     * argument, so the argument is dereferenced only when both are set and must then be non-null.
     * Example: two entries with title "News" and playtime "19:00" match even on different
     * channels.
     */
    public boolean equalsProgramContent(ProgramContent programContent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{programContent}, this, changeQuickRedirect, false, 5659, new Class[]{ProgramContent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return (TextUtils.isEmpty(this.playtime) || TextUtils.isEmpty(this.title) || !this.playtime.equals(programContent.getPlaytime()) || !this.title.equals(programContent.getTitle())) ? false : true;
    }

    public String getChannelId() {
        return this.channelId;
    }

    public String getEnTitle() {
        return this.enTitle;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public String getPlaytime() {
        return this.playtime;
    }

    public long getStartTime() {
        return this.startTime;
    }

    /**
     * Picks enTitle only when the configured language is "en", the language code of
     * Locale.ENGLISH, and enTitle is non-empty; otherwise it returns title, which may itself be
     * null. Example: language "en" with an empty enTitle yields title, and language "zh" always
     * yields title.
     */
    public String getTitle(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 5658, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (context == null) {
            throw new IllegalArgumentException("context is null!");
        }
        return Locale.ENGLISH.getLanguage().equals(context.getResources().getConfiguration().locale.getLanguage()) ? TextUtils.isEmpty(this.enTitle) ? this.title : this.enTitle : this.title;
    }

    public int getVid() {
        return this.vid;
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5662, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Prefixing each value with an empty string turns a null field into the text "null", so
        // none throws; the five string hashes are summed with int wraparound. enTitle, endTime and
        // appointment take no part, and vid and startTime are hashed as their decimal text, so vid
        // 7 hashes as "7".
        return ("" + this.title).hashCode() + ("" + this.playtime).hashCode() + ("" + this.channelId).hashCode() + ("" + this.vid).hashCode() + ("" + this.startTime).hashCode();
    }

    public boolean isAppointment() {
        return this.appointment;
    }

    public boolean isPlaying() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5660, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        long serverTime = ConfigManager.getInstance().getServerTime();
        // Half-open interval: with startTime 1000 and endTime 2000, a server time of 1000 counts
        // as playing and 2000 does not; if endTime is not after startTime the result is always
        // false.
        return serverTime >= this.startTime && serverTime < this.endTime;
    }

    public void setAppointment(boolean appointment) {
        this.appointment = appointment;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setEnTitle(String enTitle) {
        this.enTitle = enTitle;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setPlaytime(String playtime) {
        this.playtime = playtime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5663, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return "ProgramContent[title=" + this.title + ", enTitle=" + this.enTitle + ", playtime=" + this.playtime + ", channelId=" + this.channelId + ", startTime=" + this.startTime + ", endTime=" + this.endTime + ", vid=" + this.vid + "]";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // When a patch handles the call, nothing is written to the parcel here.
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 5661, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The write order is the parcel format: the Parcel constructor reads the same eight values
        // in the same order, so reordering or adding a field here needs the same change there.
        parcel.writeString(this.title);
        parcel.writeString(this.enTitle);
        parcel.writeString(this.playtime);
        parcel.writeString(this.channelId);
        // The appointment flag is written inverted: 0 means booked.
        parcel.writeInt(!this.appointment ? 1 : 0);
        parcel.writeInt(this.vid);
        parcel.writeLong(this.startTime);
        parcel.writeLong(this.endTime);
    }

    /**
     * Leaves the strings null, the numbers zero and appointment false until the setters or fields
     * fill them.
     */
    public ProgramContent() {
    }

    public String getTitle() {
        return this.title;
    }

    public ProgramContent(Parcel parcel) {
        this.title = parcel.readString();
        this.enTitle = parcel.readString();
        this.playtime = parcel.readString();
        this.channelId = parcel.readString();
        // A stored 0 becomes true, undoing the inversion applied in writeToParcel.
        this.appointment = parcel.readInt() == 0;
        this.vid = parcel.readInt();
        this.startTime = parcel.readLong();
        this.endTime = parcel.readLong();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }
}
