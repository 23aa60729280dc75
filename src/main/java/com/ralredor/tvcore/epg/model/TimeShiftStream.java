/*
 * Holds one time-shift stream address with an id and a validity flag, and can travel between
 * Android components as a Parcelable or through Java serialization. Only url crosses a Parcel:
 * writeToParcel writes it and the Parcel constructor, reached through CREATOR, reads it back, so
 * those two must stay in step. Methods that compute values first defer to a Robust hot patch when
 * one is present.
 */
package com.ralredor.tvcore.epg.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class TimeShiftStream implements Parcelable, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String id;

    public String url;

    /**
     * Starts as true in every constructor, including the Parcel one, since this flag is not
     * parcelled.
     */
    public boolean isValid = true;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5700, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The hash depends on url only; concatenating with "" turns a null url into "null" rather
        // than throwing.
        return ("" + url).hashCode();
    }

    public boolean isValid() {
        return isValid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5702, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "TimeShiftStream [url=" + url + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 5701, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // id and isValid are not written, so an unparcelled copy has a null id and isValid true.
        dest.writeString(url);
    }

    public static final Parcelable.Creator<TimeShiftStream> CREATOR = new Parcelable.Creator<TimeShiftStream>() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public TimeShiftStream createFromParcel(Parcel source) {

            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 5703, new Class[]{Parcel.class}, TimeShiftStream.class);
            if (result.isSupported) {
                return (TimeShiftStream) result.result;
            }
            return new TimeShiftStream(source);
        }

        @Override
        public TimeShiftStream[] newArray(int size) {
            return new TimeShiftStream[size];
        }
    };

    public TimeShiftStream(Parcel parcel) {
        // Must read exactly what writeToParcel wrote: a single string.
        url = parcel.readString();
    }

    public TimeShiftStream() {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
