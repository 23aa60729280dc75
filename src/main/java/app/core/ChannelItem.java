package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * A user-defined channel read from a channel file line "name,url[,flags]": its name (key), the
 * id it plays under ("custom_" + name), its number (order) and its streams, one FlagInfo per URL.
 */
public class ChannelItem {
    public String key;
    public String alias;
    public int order;
    public List<FlagInfo> flagInfos;

    public ChannelItem() {
    }

    /** Copies the fields; the stream list itself is shared until replaced with setFlagInfos. */
    public ChannelItem(ChannelItem other) {
        this.key = other.key;
        this.alias = other.alias;
        this.order = other.order;
        this.flagInfos = other.flagInfos;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return key;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getId() {
        return alias != null ? alias : "custom_" + key;
    }

    public String getChannelId() {
        return getId();
    }

    public int getNum() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public List<FlagInfo> getFlagInfos() {
        return flagInfos;
    }

    public void setFlagInfos(List<FlagInfo> flagInfos) {
        this.flagInfos = flagInfos;
    }

    public List<FlagInfo> getFlags() {
        return flagInfos;
    }

    public void setFlags(List<FlagInfo> flagInfos) {
        this.flagInfos = flagInfos;
    }

    /** The first stream, or null. */
    public FlagInfo getFlagInfo() {
        return flagInfos == null || flagInfos.isEmpty() ? null : flagInfos.get(0);
    }

    /** The URL of the first stream, or null. */
    public String getUrl() {
        FlagInfo flagInfo = getFlagInfo();
        return flagInfo == null ? null : flagInfo.getName();
    }

    /** Adds a stream with this URL and source flags. */
    public void setUrl(String url, int flags) {
        FlagInfo flagInfo = new FlagInfo();
        flagInfo.setName(url);
        flagInfo.setFlags(flags);
        addFlag(flagInfo);
    }

    public void addFlag(FlagInfo flagInfo) {
        if (flagInfos == null) {
            flagInfos = new ArrayList<>();
        }
        flagInfos.add(flagInfo);
    }

    public int getStreamCount() {
        return flagInfos == null ? 0 : flagInfos.size();
    }
}
