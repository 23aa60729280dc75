package core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The playing channel as the phone-remote heartbeat sends it (HeartbeatManager puts it in a Bundle
 * under "info"): name, icon and id of the current channel.
 */
public class ChannelInfo implements Parcelable {
    public String name;
    public String icon;
    public String id;

    /** Listener a PlayerControl may be given; the live screen keeps none. */
    public interface InfoListener {
    }

    public ChannelInfo() {
    }

    protected ChannelInfo(Parcel in) {
        name = in.readString();
        icon = in.readString();
        id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChannelInfo> CREATOR = new Creator<ChannelInfo>() {
        @Override
        public ChannelInfo createFromParcel(Parcel in) {
            return new ChannelInfo(in);
        }

        @Override
        public ChannelInfo[] newArray(int size) {
            return new ChannelInfo[size];
        }
    };

    @Override
    public String toString() {
        return "ChannelInfo{name=" + name + ", icon=" + icon + ", id=" + id + "}";
    }
}
