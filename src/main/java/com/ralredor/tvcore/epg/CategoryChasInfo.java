/*
 * Holds one category's channel lists (server, valid, valid-menu and deleted) plus id-to-position
 * maps for the valid and deleted lists. The maps are derived from the lists only when
 * resetValidIdIndexMap or resetDelIdIndexMap runs. A caller that replaces a list must call the
 * matching reset afterwards to keep lookups in step. Getters and setters hand out and store the
 * references as they are.
 */
package com.ralredor.tvcore.epg;

import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import java.util.HashMap;

public class CategoryChasInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps a channel id to the index of its first occurrence in mDelChannels. It is null until
     * resetDelIdIndexMap runs, and stays null when that list is null or empty.
     */
    public HashMap<String, Integer> mDelIdIndexMap;
    public List<ChannelGroupOuterClass.Channel> mDelChannels;
    public List<ChannelGroupOuterClass.Channel> mServerChannels;
    public List<ChannelGroupOuterClass.Channel> mValidChannels;
    public HashMap<String, Integer> mValidIdIndexMap;
    public List<ChannelGroupOuterClass.Channel> mValidMenuChannels;

    public List<ChannelGroupOuterClass.Channel> getDelChannels() {
        return this.mDelChannels;
    }

    public HashMap<String, Integer> getDelIdIndexMap() {
        return this.mDelIdIndexMap;
    }

    public List<ChannelGroupOuterClass.Channel> getServerChannels() {
        return this.mServerChannels;
    }

    public List<ChannelGroupOuterClass.Channel> getValidChannels() {
        return this.mValidChannels;
    }

    public HashMap<String, Integer> getValidIdIndexMap() {
        return this.mValidIdIndexMap;
    }

    public List<ChannelGroupOuterClass.Channel> getValidMenuChannels() {
        return this.mValidMenuChannels;
    }

    /**
     * Builds a fresh HashMap and assigns it only at the end, skipping null entries and keeping the
     * first index of a repeated id. For ids [a, b, a] the result is {a=0, b=1}. If PatchProxy
     * reports the call as supported, nothing is rebuilt.
     */
    public synchronized void resetDelIdIndexMap() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5624, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.mDelChannels != null && !this.mDelChannels.isEmpty()) {
            HashMap<String, Integer> idIndexMap = new HashMap<>();
            for (int i = 0; i < this.mDelChannels.size(); i++) {
                if (this.mDelChannels.get(i) != null && !idIndexMap.containsKey(this.mDelChannels.get(i).getId())) {
                    idIndexMap.put(this.mDelChannels.get(i).getId(), i);
                }
            }
            this.mDelIdIndexMap = idIndexMap;
        } else {
            this.mDelIdIndexMap = null;
        }
    }

    /**
     * Applies the resetDelIdIndexMap rule to mValidChannels. A null or empty list leaves the map
     * null rather than empty, so lookups must null-check it.
     */
    public synchronized void resetValidIdIndexMap() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5623, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.mValidChannels != null && !this.mValidChannels.isEmpty()) {
            HashMap<String, Integer> idIndexMap = new HashMap<>();
            for (int i = 0; i < this.mValidChannels.size(); i++) {
                if (this.mValidChannels.get(i) != null && !idIndexMap.containsKey(this.mValidChannels.get(i).getId())) {
                    idIndexMap.put(this.mValidChannels.get(i).getId(), i);
                }
            }
            this.mValidIdIndexMap = idIndexMap;
        } else {
            this.mValidIdIndexMap = null;
        }
    }

    public void setServerChannels(List<ChannelGroupOuterClass.Channel> list) {
        this.mServerChannels = list;
    }

    public void setValidChannels(List<ChannelGroupOuterClass.Channel> list) {
        this.mValidChannels = list;
    }

    public void setValidMenuChannels(List<ChannelGroupOuterClass.Channel> list) {
        this.mValidMenuChannels = list;
    }
}
