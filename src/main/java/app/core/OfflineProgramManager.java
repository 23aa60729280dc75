/*
 * Keeps an in-memory index of offline program schedules per channel and answers which program, if
 * any, is active on a channel at a given time. fetchFromServer requests the schedule list and,
 * separately, an offline config; a schedule response with data is written raw to a cache file, and
 * indexPrograms rebuilds three maps keyed by channel id and name. When the request fails,
 * loadCachedPrograms reads that file on a pool thread and indexes it instead. Lookups turn a
 * channel into a key through getChannelKey, then findProgramAt scans that channel's group for a
 * time window containing the requested time. Most methods first let PatchProxy supply a result and
 * return it when isSupported is set.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.ralredor.tvcore.config.GlobalSwitchConfig;
import com.ralredor.tvcore.entity.OfflineConfigResponse;
import com.ralredor.tvcore.entity.OfflineProgram;
import com.ralredor.tvcore.entity.OfflineRecommend;
import com.ralredor.tvcore.entity.OfflineResponse;
import com.ralredor.tvcore.entity.OfflineTime;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.model.ChannelGroupOuterClass.Channel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import core.Logger;

public class OfflineProgramManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Eagerly created single instance returned by getInstance; the map fields below are shared
     * state that indexPrograms replaces as whole maps.
     */
    public static OfflineProgramManager instance = new OfflineProgramManager();
    /**
     * Null until the first non-empty list is indexed and set back to null when an empty or null
     * list is indexed, so every reader checks for null first.
     */
    public Map<String, ProgramGroup> programsByChannelId;
    /**
     * Channel id to background picture URL; when several programs share a channel id, the last one
     * indexed wins.
     */
    public Map<String, String> bgPicUrls;
    /**
     * Channel name to channel id, used by getChannelKey to resolve custom channels; a name listed
     * by several programs keeps the id of the last one indexed.
     */
    public Map<String, String> channelNameToId;
    public OfflineConfigResponse config;
    /**
     * Set by the server callbacks and the cache task; loadCachedPrograms reads the cache only
     * while this is true, and since it starts false the cache is not read until a fetch has
     * failed.
     */
    public boolean fetchFailed = false;
    public static OfflineProgramManager getInstance() {
        return instance;
    }

    public List<OfflineProgram> getPrograms(Channel channel) {
        // PatchProxy.proxy gives a registered redirect the first chance to answer; when
        // isSupported is set its result is returned and the code below is skipped, the same
        // pattern used throughout this class.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 7394, new Class[]{Channel.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // This checks and looks up by the resolved key, so custom channels find their programs
        // under the real id.
        if (!TextUtils.isEmpty(getChannelKey(channel)) && programsByChannelId != null) {
            if (!programsByChannelId.isEmpty()) {
                ProgramGroup programByGroup = programsByChannelId.get(getChannelKey(channel));
                if (programByGroup == null) {
                    // Null rather than an empty list, as in the other no-data cases; findProgramAt
                    // treats null and empty alike.
                    return null;
                }
                return programByGroup.getPrograms();
            }
        }

        return null;
    }

    public String getBgPicUrl(Channel channel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 7395, new Class[]{Channel.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String key = getChannelKey(channel);
        if (!TextUtils.isEmpty(key)) {
            Map<String, String> map = this.bgPicUrls;
            if (map != null) {
                // map.get still yields null for a channel with no entry, so callers can receive
                // either "" or null for no picture.
                return map.get(key);
            }
        }

        return "";
    }

    /**
     * Like getPrograms, this looks up by the resolved key, so custom channels find their group
     * under the real id.
     */
    public ProgramGroup getProgramGroup(Channel channel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 7396, new Class[]{Channel.class}, ProgramGroup.class);
        if (result.isSupported) {
            return (ProgramGroup) result.result;
        }
        String key = getChannelKey(channel);
        if (!TextUtils.isEmpty(key)) {
            Map<String, ProgramGroup> map = this.programsByChannelId;
            if (map != null && !map.isEmpty()) {
                return this.programsByChannelId.get(key);
            }
        }
        return null;
    }

    // Custom channels ("custom_" + name) are looked up by name to find the real channel id.
    public final String getChannelKey(Channel channel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 7402, new Class[]{Channel.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (channel == null) {
            return "";
        } else {
            String id = channel.getId();
            // Example: name "News" with id "custom_News" resolves through
            // channelNameToId.get("News"), which yields null when no indexed program had that
            // name; an id such as "cctv1" is returned as is, and so is "custom_News" itself while
            // the name map is still null.
            if (("custom_" + channel.getName()).equals(id)) {
                if (this.channelNameToId != null) {
                    return this.channelNameToId.get(channel.getName());
                }
            }
            return id;
        }
    }


    public boolean hasProgram(Channel channel, Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channel, context}, this, changeQuickRedirect, false, 7397, new Class[]{Channel.class, Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Also true for the placeholder program findProgramAt returns for device-matched channels,
        // not only for scheduled ones.
        return getCurrentProgram(channel, context) != null;
    }

    /**
     * Per-channel bucket filled only by indexPrograms: programs in list order, the lowest program
     * type seen, and a strict flag that is true only when every program in the group has strict
     * value 3.
     */
    public static class ProgramGroup {
        public static ChangeQuickRedirect changeQuickRedirect;
        public List<OfflineProgram> programs;
        /**
         * -1 marks that no program has been added yet; indexPrograms replaces it with the first
         * program's type.
         */
        public int type = -1;
        public boolean strict = false;

        public List<OfflineProgram> getPrograms() {
            return this.programs;
        }

        public boolean isStrict() {
            return this.strict;
        }

        public int getType() {
            return this.type;
        }
    }

    public OfflineRecommend getRecommend(Channel channel, Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channel, context}, this, changeQuickRedirect, false, 7398, new Class[]{Channel.class, Context.class}, OfflineRecommend.class);
        if (result.isSupported) {
            return (OfflineRecommend) result.result;
        }
        // In ad market mode no recommendation is offered, whatever the schedule says.
        if (CloudConfigManager.getInstance().isInAdMarket()) {
            return null;
        } else {
            OfflineProgram currentProgram = getCurrentProgram(channel, context);
            if (currentProgram == null) {
                return null;
            }
            return currentProgram.getRecommend();
        }
    }

    public OfflineConfigResponse getConfig() {
        return this.config;
    }

    public void reloadCache(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7389, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Subject to the same fetchFailed and PatchSwitch gate as loadCachedPrograms, so calling
        // it after a successful fetch does nothing.
        loadCachedPrograms(context);
    }

    public final void loadCachedPrograms(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7390, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both conditions must hold; otherwise no task starts and the current maps stay as they
        // are.
        if (this.fetchFailed && PatchSwitch.getEnabled()) {
            new SafeParameterlessAsyncTask<List<OfflineProgram>>() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPostExecuteSafely(List<OfflineProgram> list) {
                    if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 7404, new Class[]{List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // An empty or unreadable cache leaves fetchFailed true so a later reloadCache
                    // tries again; a non-empty result clears it.
                    if (list == null || list.isEmpty()) {
                        OfflineProgramManager.this.fetchFailed = true;
                    } else {
                        OfflineProgramManager.this.fetchFailed = false;
                    }
                    super.onPostExecuteSafely(list);
                }

                @Override
                public List<OfflineProgram> doInBackgroundSafely() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7403, new Class[0], List.class);
                    if (result.isSupported) {
                        return (List) result.result;
                    }
                    try {
                        // Reading, parsing and indexing all run on the pool thread; indexPrograms
                        // builds each map fully before assigning its field.
                        OfflineResponse response = OfflineProgramManager.this.parseResponse(DataFileStore.read(new File(OfflineProgramManager.this.getCacheFilePath(context))));
                        if (response != null && response.getData() != null && !response.getData().isEmpty()) {
                            List<OfflineProgram> data = response.getData();
                            if (data != null && !data.isEmpty()) {
                                OfflineProgramManager.this.indexPrograms(data, context);
                                return data;
                            }
                        }
                    } catch (Exception e) {
                        // an unreadable cache leaves the programs unchanged
                    }
                    return null;
                }
            }.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }

    public final String getCacheFilePath(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7388, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The files directory plus separator plus "offline.data"; fetchFromServer writes this path
        // and the cache task reads it.
        return context.getFilesDir().toString() + File.separator + "offline.data";
    }

    public void fetchFromServer(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7391, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        // Two independent requests start here, schedule and config; neither waits for the other,
        // so their callbacks may arrive in either order.
        HttpHelper.requestWithType(ApiConfig.getInstance().getOfflineRequest(), new RequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(Exception exc) {
                if (PatchProxy.proxy(new Object[]{exc}, this, changeQuickRedirect, false, 7405, new Class[]{Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The flag must be set before loadCachedPrograms, which returns without reading
                // anything while fetchFailed is false.
                OfflineProgramManager.this.fetchFailed = true;
                OfflineProgramManager.this.loadCachedPrograms(context);
                Logger.error("OfflineProgramManager", "", exc);
            }

            @Override
            public void onSuccess(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7406, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                OfflineProgramManager.this.fetchFailed = false;
                // A null response leaves the current index untouched, while fetchFailed has
                // already been cleared so the cache is not consulted.
                if (response == null) {
                    return;
                }
                // The cast relies on the producer below returning a list of OfflineProgram.
                OfflineProgramManager.this.indexPrograms((List) response, context);
            }
        }, new Producer<List<OfflineProgram>>() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public List<OfflineProgram> produce(HttpResponse httpResponse) throws ResponseParseException {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 7407, new Class[]{HttpResponse.class}, List.class);
                if (result.isSupported) {
                    return (List) result.result;
                }
                // 304 (not modified) and 200 are both accepted
                if (httpResponse == null || !httpResponse.isSuccessful() || httpResponse.getStatus() == null || (httpResponse.getStatus().getCode() != 304 && httpResponse.getStatus().getCode() != 200)) {
                    throw new ResponseParseException("response code error");
                } else {
                    try {
                        String body = httpResponse.getBody().asString();
                        OfflineResponse response = OfflineProgramManager.this.parseResponse(body);
                        if (response == null) {
                            throw new ResponseParseException("response is null");
                        } else if (response.getData() != null && !response.getData().isEmpty()) {
                            // Only a response with data is persisted: the server time goes under
                            // "cache_time" in the "OFFLINE" store, and the raw body, not the
                            // parsed object, goes to the cache file so the cache task can parse it
                            // through the same parseResponse.
                            new CacheStore(context, "OFFLINE").put("cache_time", ConfigManager.getInstance().getServerTime());
                            FileUtils.writeString(body, new File(OfflineProgramManager.this.getCacheFilePath(context)));
                            return response.getData();
                        } else {
                            // Empty data returns null without touching the cache file, so a
                            // schedule cached earlier survives for later fallback.
                            return null;
                        }
                    } catch (IOException e) {
                        // Both branches wrap the cause in ResponseParseException, the only checked
                        // exception produce declares.
                        throw new ResponseParseException(e);
                    } catch (Exception e) {
                        throw new ResponseParseException(e);
                    }
                }
            }
        });
        HttpHelper.requestClassAsync(ApiConfig.getInstance().getOfflineConfig(JsonRequest.create(JsonMediaType.JSON_MEDIA_TYPE, "{\"document\":\"offlineConfig\"}")), OfflineConfigResponse.class, new RequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7408, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (response != null && (response instanceof OfflineConfigResponse)) {
                    OfflineProgramManager.this.config = (OfflineConfigResponse) response;
                    // On each successful fetch the config's close data is handed to
                    // GlobalSwitchConfig; a response of any other type is ignored and the previous
                    // config kept.
                    GlobalSwitchConfig.getInstance(context).saveOldId(OfflineProgramManager.this.config.getCloseData());
                }
            }

            @Override
            public void onFailure(Exception exc) {
                if (PatchProxy.proxy(new Object[]{exc}, this, changeQuickRedirect, false, 7409, new Class[]{Exception.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Config failures are only logged; config keeps its previous value, which is null
                // before the first success.
                Logger.error("OfflineProgramManager", "", exc);
            }
        });
    }

    public final OfflineResponse parseResponse(String json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 7392, new Class[]{String.class}, OfflineResponse.class);
        if (result.isSupported) {
            return (OfflineResponse) result.result;
        }
        // Empty or null input gives null without calling the parser, which both callers treat as
        // no data.
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            return GsonUtils.parseJson(json, OfflineResponse.class);
        }
    }

    public void indexPrograms(List<OfflineProgram> list, Context context) {
        if (PatchProxy.proxy(new Object[]{list, context}, this, changeQuickRedirect, false, 7393, new Class[]{List.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty or null list clears all three maps, so lookups return null or "";
        // LiveChannelManager.refresh is not called on this branch.
        if (list == null || list.isEmpty()) {
            this.programsByChannelId = null;
            this.channelNameToId = null;
            this.bgPicUrls = null;
        } else {
            // Maps are filled locally and assigned to the fields only after the loop, so a reader
            // never sees a partly filled map.
            Map groupMap = new HashMap(list.size());
            Map nameMap = new HashMap(list.size());
            Map bgPicMap = new HashMap(list.size());
            for (OfflineProgram offlineProgram : list) {
                // Programs that are null or have a blank channel id are skipped and appear in none
                // of the maps.
                if (!(offlineProgram == null || StringUtils.isBlank(offlineProgram.getChannelId()))) {
                    ProgramGroup programGroup = (ProgramGroup) groupMap.get(offlineProgram.getChannelId());
                    if (programGroup == null) {
                        programGroup = new ProgramGroup();

                        // The first program sets strict from its own value and any later program
                        // other than 3 clears it; example: strict values 3, 3 give true, while 3,
                        // 1, 3 give false and it stays false.
                        if (offlineProgram.getStrict() == 3) {
                            programGroup.strict = true;
                        } else {
                            programGroup.strict = false;
                        }
                    } else if (offlineProgram.getStrict() != 3) {
                        programGroup.strict = false;
                    }
                    List programs = programGroup.programs == null ? new ArrayList() : programGroup.programs;
                    programs.add(offlineProgram);
                    programGroup.programs = programs;
                    // a group keeps the lowest program type
                    if (programGroup.type == -1) {
                        programGroup.type = offlineProgram.getType();
                    } else if (offlineProgram.getType() < programGroup.type) {
                        programGroup.type = offlineProgram.getType();
                    }
                    // Put for every program, so the picture URL and name mapping reflect the last
                    // program of each channel.
                    bgPicMap.put(offlineProgram.getChannelId(), offlineProgram.getBgPicUrl());
                    groupMap.put(offlineProgram.getChannelId(), programGroup);
                    nameMap.put(offlineProgram.getChannelName(), offlineProgram.getChannelId());
                }
            }
            this.programsByChannelId = groupMap;
            this.channelNameToId = nameMap;
            this.bgPicUrls = bgPicMap;
            // Notifies the live channel list once all three new maps are in place.
            LiveChannelManager.refresh(context);
        }
    }

    public OfflineProgram getCurrentProgram(Channel channel, Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channel, context}, this, changeQuickRedirect, false, 7399, new Class[]{Channel.class, Context.class}, OfflineProgram.class);
        if (result.isSupported) {
            return (OfflineProgram) result.result;
        }
        // Uses the server time from ConfigManager rather than the device clock.
        return findProgramAt(channel, context, ConfigManager.getInstance().getServerTime());
    }

    public OfflineProgram findProgramAt(Channel channel, Context context, long time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channel, context, new Long(time)}, this, changeQuickRedirect, false, 7400, new Class[]{Channel.class, Context.class, Long.TYPE}, OfflineProgram.class);
        if (result.isSupported) {
            return (OfflineProgram) result.result;
        }
        if (channel == null) {
            return null;
        }
        boolean isImport = ChannelUtils.isImport(channel);
        // A channel whose device mask matches this device gets a fresh empty OfflineProgram, so it
        // counts as having a program without any schedule; imported channels get this only when
        // importing custom channels is enabled.
        if (matchesDevice(channel, context) && (!isImport || CustomChannelConfig.getInstance(context).isImportCustomChannel())) {
            return new OfflineProgram();
        }
        List<OfflineProgram> programs = getPrograms(channel);
        if (programs == null || programs.size() <= 0) {
            return null;
        }
        for (OfflineProgram offlineProgram : programs) {
            List programActiveTime = offlineProgram.getProgramActiveTime();
            // A program is considered only when it has active time windows and either its real
            // strict value is 3 or the channel is neither imported nor custom; type 0 programs are
            // never returned.
            if (programActiveTime != null && programActiveTime.size() > 0 && (offlineProgram.getRealStrict(context) == 3 || (!isImport && !ChannelUtils.isCustomChannel(channel)))) {
                if (offlineProgram.getType() != 0) {
                    Logger.debug("OfflineProgramManager", time + "");
                    Iterator it = programActiveTime.iterator();
                    while (it.hasNext()) {
                        OfflineTime offlineTime = (OfflineTime) it.next();
                        // Windows are half-open: with start 1000 and end 2000, time 1999 matches
                        // and 2000 does not. When the real strict value is 0, the device clock
                        // corrected by the server time difference must also have reached the
                        // start. The first matching program in list order wins.
                        if (offlineTime != null && ((offlineProgram.getRealStrict(context) != 0 || System.currentTimeMillis() + ConfigManager.getInstance().getServerTimeDiff() >= offlineTime.getStartTime()) && time >= offlineTime.getStartTime() && time < offlineTime.getEndTime())) {
                            return offlineProgram;
                        }
                    }
                }
            }
        }
        // Null when no program and window match.
        return null;
    }

    // The two low bits of the device mask select the device kinds the channel is meant for.
    public final boolean matchesDevice(Channel channel, Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channel, context}, this, changeQuickRedirect, false, 7401, new Class[]{Channel.class, Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (channel == null) {
            return false;
        } else {
            // Example: mask 5 gives 5 & 3 = 1, matching only non-mobile devices; 2 matches only
            // mobile, 3 matches both, and 0 or 4 match none.
            int deviceMask = channel.getDeviceMask() & 3;
            boolean isMobile = SystemInfo.getInstance(context).isMobile();
            switch (deviceMask) {
                case 1:
                    if (!isMobile) {
                        return true;
                    }
                    return false;
                case 2:
                    if (isMobile) {
                        return true;
                    }
                    return false;
                case 3:
                    return true;
                default:
                    return false;
            }
        }
    }
}
