/*
 * Fetches live-stream flow ad configuration over HTTP, filters it into stored flows, and inserts
 * ad channels into category channel lists. requestFlows parses the response and hands its data to
 * applyAd. applyAd stores the ad-space locations, runs filterAndStore, and reports through
 * FlowCallback whether any flows survived; every failure path ends in clearFlows. The fields
 * flowMap, flowInfos and locations are the shared state. insertFlowChannels and the random-channel
 * helpers read them, so they belong after applyAd has stored flows, and the random helpers need a
 * non-empty flowInfos.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.ralredor.tvcore.ad.flow.model.FlowChaAd;
import com.ralredor.tvcore.ad.flow.model.FlowChaAdResponse;
import com.ralredor.tvcore.ad.model.FlowInfo;
import com.ralredor.tvcore.ad.model.FlowLocation;
import com.ralredor.tvcore.ad.model.FlowMaterial;
import com.ralredor.tvcore.epg.CategoryChasInfo;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import core.Logger;

/**
 * 直播流量
 */
public class FlowManager {
    public Context context;
    /**
     * Every flow accepted by filterAndStore, keyed by id, whatever its mode; a later flow with the
     * same id replaces an earlier one. Null after clearFlows.
     */
    public HashMap<String, FlowInfo> flowMap;
    /**
     * Accepted flows whose mode is not 1 and that still had unshown materials at filter time; this
     * is the pool the random ad channels are picked from.
     */
    public List<FlowInfo> flowInfos;
    /**
     * Ad-space locations from the last applied response; each gives a category id and the original
     * list positions to insert at.
     */
    public List<FlowLocation> locations;

    public interface FlowCallback {
        /**
         * Gets true only from the success path of applyAd; each clearFlows call reports false.
         */
        void onFinish(boolean hasFlows);
    }

    public FlowManager(Context context) {
        this.context = context;
    }

    public final boolean hasFlows() {
        // True when either the random pool or the id map holds a flow, so a response with only
        // mode-1 flows still counts as having flows.
        return !(flowInfos == null || flowInfos.isEmpty())
                || !(flowMap == null || flowMap.isEmpty());
    }

    public final void clearFlows(FlowCallback callback) {
        // Drops all three fields together so no stale locations are left pointing at flows that
        // are gone.
        flowMap = null;
        flowInfos = null;
        locations = null;

        if (callback != null) {
            callback.onFinish(false);
        }
    }

    public void requestFlows(final FlowCallback callback) {
        ApiRequest url = ApiConfig.getInstance().requestAdConfig("?type=11");
        HttpHelper.requestWithCallback(url, new HttpHelper.ResponseCallback() {

            @Override
            public void onResponseSafely(HttpRequest req, HttpResponse resp) throws Exception {
                String json = resp.body().string();
                // An empty body is treated like a failed request: stored flows are cleared and the
                // callback gets false.
                if (TextUtils.isEmpty(json)) {
                    applyAd(null, callback);
                    DebugLog.log("FlowManager", "net null1");
                    return;
                }

                FlowChaAdResponse response = null;
                try {
                    response = GsonUtils.parseJson(json, FlowChaAdResponse.class);
                    if (response == null || response.getErrCode() != 0 || response.getData() == null) {
                        if (response != null) {
                            DebugLog.log("FlowManager", "net null2");
                        }
                    } else {
                        // Only a response with errCode 0 and non-null data reaches
                        // AdFilterUtils.addUserTagCodes before the data is applied.
                        AdFilterUtils.addUserTagCodes(context, response.getData());
                        DebugLog.log("FlowManager", "net success");
                    }
                } catch (BaseException ex) {
                    DebugLog.log("FlowManager", "net fail");
                    Logger.logInfo("FlowManager", "net:" + ex);
                } finally {
                    // The finally block runs applyAd, and so the callback, whether parsing
                    // succeeded, returned an error code or threw. Data is passed only when errCode
                    // is 0, and null data still clears.
                    applyAd(response == null || response.getErrCode() != 0 ? null : response.getData(), callback);
                }
            }

            @Override
            public void onFailure(HttpRequest req, IOException ex) {
                // A network failure clears all stored flows, so a failed refresh drops the earlier
                // state instead of keeping it.
                applyAd(null, callback);
                DebugLog.log("FlowManager", "net fail");
                Logger.log("FlowManager", "net:" + ex);
            }
        });
    }

    /**
     * Runs in order: store locations, filter flows, then report. Without locations there is
     * nowhere to insert, so flows are cleared even when the response carried some.
     */
    public final void applyAd(FlowChaAd ad, FlowCallback callback) {
        if (ad == null) {
            clearFlows(callback);
            return;
        }

        setLocations(ad.getAdSpace());
        if (locations == null || locations.isEmpty()) {
            clearFlows(callback);
            return;
        }

        filterAndStore(ad.getInfoGroup(), ad.getUserTagCode());
        if (!hasFlows()) {
            clearFlows(callback);
            return;
        }

        if (callback != null) {
            callback.onFinish(true);
        }
    }

    public final void removeInvalidMaterials(FlowInfo flowInfo) {
        // Changes the flow's own material list in place, removing each material that
        // FlowAdController.wasShown reports; a null or empty list is left alone.
        List<FlowMaterial> materials = flowInfo.getMaterial();
        if (materials == null || materials.isEmpty()) {
            return;
        }

        Iterator<FlowMaterial> iterator = materials.iterator();
        while (iterator.hasNext()) {
            FlowMaterial flow = iterator.next();
            if (FlowAdController.wasShown(context, flow)) {
                iterator.remove();
            }
        }
    }

    /**
     * Needs a non-null, non-empty flowInfos, since Random.nextInt(0) throws
     * IllegalArgumentException. Can return null when buildChannel rejects the picked flow.
     */
    public final ChannelGroupOuterClass.Channel.Builder newRandomFlowBuilder() {
        ChannelGroupOuterClass.Channel.Builder builder;
        Random random = new Random();
        int index = random.nextInt(flowInfos.size());
        builder = buildChannel(flowInfos.get(index));

        return builder;
    }

    /**
     * Ends with locations holding adSpace exactly as given, null or empty included; applyAd checks
     * for that afterwards.
     */
    public final void setLocations(List<FlowLocation> adSpace) {
        if (adSpace == null || adSpace.isEmpty()) {
            locations = null;
        }
        locations = adSpace;
    }

    /**
     * Removes rejected flows from the caller's list and rejected materials from each flow's list
     * in place. Assigns both fields only after the loop finishes.
     */
    public final void filterAndStore(List<FlowInfo> flows, List<String> userTagCodes) {
        if (flows == null || flows.isEmpty()) {
            flowMap = null;
            flowInfos = null;
            return;
        }

        // Allowed material types, types that may have no positive show time, and the SDK names
        // that checkMaterial requires for type 5 and for types 3 and 6.
        Set<Integer> typeIncludes = new HashSet<>(Arrays.asList(3, 4, 1, 5, 6, 8, 11, 10, 9,
                12));
        Set<Integer> noTimeIncludes = new HashSet<>(Arrays.asList(5, 3, 6));
        Set<String> sdkIncludes = new HashSet<>(Arrays.asList("ralrebex", "shafaAd"));
        Set<String> vipSdkIncludes = new HashSet<>(Arrays.asList("dsjLive"));

        Iterator<FlowInfo> flowIterator = flows.iterator();
        HashMap<String, FlowInfo> tempFlowMap = new HashMap<>();
        List<FlowInfo> tempFlowInfos = new ArrayList<>();

        while (flowIterator.hasNext()) {
            FlowInfo flow = flowIterator.next();
            if (flow == null || TextUtils.isEmpty(flow.getId()) || !AdFilterUtils.matchesTags(flow,
                    userTagCodes)) {
                flowIterator.remove();
                continue;
            }

            List<FlowMaterial> materials = flow.getMaterial();
            if (materials == null || materials.isEmpty()) {
                flowIterator.remove();
                continue;
            }

            boolean keepFlow = false;
            Iterator<FlowMaterial> materialIterator = materials.iterator();
            while (materialIterator.hasNext()) {
                FlowMaterial material = materialIterator.next();
                // A state of 1 drops the material and a state of 2 stops the scan. Any other value
                // keeps the material and goes on to the next one.
                int state = checkMaterial(material, userTagCodes, typeIncludes, noTimeIncludes, sdkIncludes, vipSdkIncludes);
                if (state == 1) {
                    materialIterator.remove();
                } else if (state == 2) {
                    keepFlow = true;
                    break;
                }
            }
            // A flow whose materials all failed is skipped, and so is one where a material
            // returned 2: neither reaches the map or the list. A flow emptied here stays in the
            // input list.
            if (materials == null || materials.isEmpty() || keepFlow) {
                continue;
            }

            // With several materials, type 3 ones are removed and, if any type 6 exists, only type
            // 6 ones remain. Example: [3, 1, 6] becomes [1, 6] and then [6]; [3, 1] becomes [1];
            // [3, 3] becomes empty and the flow is skipped.
            if (materials.size() > 1) {
                Iterator<FlowMaterial> mit = materials.iterator();
                List<FlowMaterial> filterMaterials = null;
                while (mit.hasNext()) {
                    FlowMaterial material = mit.next();
                    if (material.getType() == 3) {
                        mit.remove();
                    } else if (material.getType() == 6) {
                        if (filterMaterials == null) {
                            filterMaterials = new ArrayList<>();
                        }
                        filterMaterials.add(material);
                    }
                }
                if (filterMaterials != null && !filterMaterials.isEmpty()) {
                    materials = filterMaterials;
                    flow.setMaterial(materials);
                }
            }
            if (materials == null || materials.isEmpty()) {
                continue;
            }

            // Mode-1 flows end here and are reached only through buildPositionMap and getFlow.
            tempFlowMap.put(flow.getId(), flow);
            if (flow.getMode() != 1) {
                // A flow whose materials have all been shown stays out of the random pool but
                // remains in flowMap.
                removeInvalidMaterials(flow);
                if (!flow.getMaterial().isEmpty()) {
                    tempFlowInfos.add(flow);
                }
            }
        }

        flowMap = tempFlowMap;
        flowInfos = tempFlowInfos;
    }

    /**
     * Returns 1 to drop the material, 0 to keep it, or a positive priority. The checks run in this
     * order: end time, tags, priority, type, show time, then SDK.
     */
    public final int checkMaterial(FlowMaterial material, List<String> userTagCodes,
                              Set<Integer> typeIncludes, Set<Integer> noTimeIncludes,
                              Set<String> sdkIncludes, Set<String> vipSdkIncludes) {
        if (material == null || !material.isValidEndTime()) {
            return 1;
        }

        if (!AdFilterUtils.matchesTags(material, userTagCodes)) {
            return 1;
        }

        // A positive priority returns before the type, show-time and SDK checks, so such a
        // material is never checked against them.
        int priority = getMaterialPriority(material);
        if (priority > 0) {
            return priority;
        }

        if (!typeIncludes.contains(material.getType())) {
            return 1;
        }

        // Example: type 1 with showTime 0 returns 1. Type 5 with showTime 0 passes this check but
        // then needs sdk ralrebex or shafaAd.
        if (material.getShowTime() <= 0 && !noTimeIncludes.contains(material.getType())) {
            return 1;
        }

        if (material.getType() == 5 && !sdkIncludes.contains(material.getSdk())) {
            return 1;
        }

        if ((material.getType() == 3 || material.getType() == 6) && !vipSdkIncludes.contains(material.getSdk())) {
            return 1;
        }

        return 0;
    }

    /**
     * 将广告插入到频道列表
     *
     * @return 加flow广告失败返回false
     */
    public boolean insertFlowChannels(Map<Integer, CategoryChasInfo> channelMap) {
        // Returns false with no change when there are no categories or no stored locations. It
        // logs only when categories exist.
        if (channelMap == null || channelMap.isEmpty() || locations == null || locations.isEmpty()) {
            // ad请求失败
            if (channelMap != null && !channelMap.isEmpty()) {
                DebugLog.log("FlowManager", "flow null");
            }
            return false;
        }
        DebugLog.log("FlowManager", "add flow");
        // Null when flowMap is empty; then every position falls back to the placeholder channel or
        // is skipped.
        HashMap<String, FlowInfo> pos = buildPositionMap();
        try {
            ChannelGroupOuterClass.Channel.Builder build;

            for (FlowLocation flowLocation : locations) {
                if (null == flowLocation || null == flowLocation.getPosition() || flowLocation
                        .getPosition().isEmpty()) {
                    continue;
                }
                CategoryChasInfo categoryChasInfo = channelMap.get(flowLocation.getCatId());

                if (categoryChasInfo == null || categoryChasInfo.getValidMenuChannels() == null
                        || categoryChasInfo.getValidMenuChannels().isEmpty())
                    continue;

                // Works on a copy, so the category's list is replaced only once all positions for
                // this location are placed.
                ArrayList<ChannelGroupOuterClass.Channel> menuList = new ArrayList<>
                        (categoryChasInfo.getValidMenuChannels());

                //用来插入频道进列表时候的位置偏差
                int offset = 0;
                //插入频道的index，从0开始
                int newIndex = 0;
                //依次遍历每个position
                for (Integer position : flowLocation.getPosition()) {
                    // offset counts channels already inserted in this category, so each position
                    // refers to the original list. Example: menu [A, B, C] with positions [1, 2]
                    // gives realPosition 1, making [A, F1, B, C]. Then 2 + 1 = 3 makes [A, F1, B,
                    // F2, C].
                    int realPosition = position + offset;
                    // A realPosition equal to the list size is allowed and appends at the end.
                    if (realPosition < 0 || realPosition > menuList.size()) {
                        continue;
                    }


                    // The key uses the original position, not realPosition, so it matches only
                    // position strings in buildPositionMap that have the form catId:position.
                    FlowInfo flowInfo = pos == null ? null : pos.get(flowLocation.getCatId() + ":"
                            + position);

                    //这个频道无广告，填充自己的广告
                    if (flowInfo == null) {
                        if (flowInfos == null || flowInfos.isEmpty()) {
                            continue;
                        }
                        // The placeholder channel, with the undirected flow id and chaType 22, is
                        // inserted only when the random pool has flows.
                        build = ChannelGroupOuterClass.Channel.newBuilder();
                        build.setId(ChannelUtils.CHANNEL_ID_FLOW_UN_DIR);
                        build.setChaType(22);
                    } else {
                        // 检查是否有广告需要展示
                        List<FlowMaterial> materials = flowInfo.getMaterial();
                        boolean toRandomFlow = false;
                        if (materials == null || materials.isEmpty()) {
                            toRandomFlow = false;
                        } else {
                            // If all of this flow's materials have been shown, a random flow from
                            // flowInfos stands in; with an empty pool the position is skipped.
                            removeInvalidMaterials(flowInfo);
                            toRandomFlow = flowInfo.getMaterial().isEmpty();
                            if (toRandomFlow && (flowInfos == null || flowInfos.isEmpty())) {
                                continue;
                            }
                        }
                        if (toRandomFlow) {
                            build = newRandomFlowBuilder();
                        } else {
                            build = buildChannel(flowInfo);
                        }
                    }
                    // A null builder skips the position without moving offset or newIndex, so
                    // later positions still map to original indices.
                    if (null == build) {
                        continue;
                    }
                    // newIndex numbers the inserted channels within this category from 0, whatever
                    // their list positions.
                    build.setIndex(newIndex);
                    offset++;
                    newIndex++;
                    //插到列表的Num取前一个频道的Num，如果有的话
                    if (realPosition - 1 >= 0 && realPosition - 1 <= menuList.size()) {
                        if (null == menuList.get(realPosition - 1)) {
                            build.setNum(9000);
                        } else {
                            build.setNum(menuList.get(realPosition - 1).getNum());
                        }
                    } else {
                        build.setNum(9000);
                    }
                    menuList.add(realPosition, build.build());
                }
                categoryChasInfo.setValidChannels(menuList);
            }
        } catch (Exception e) {//统一catch以防止未知错误
            Logger.logError("FlowManager", "", e);
            return false;
        }
        return true;
    }

    /**
     * Maps each position string of a mode-1 flow to that flow. When two flows share a position,
     * the winner depends on HashMap iteration order. Can return an empty map.
     */
    public final HashMap<String, FlowInfo> buildPositionMap() {
        if (flowMap == null || flowMap.isEmpty()) {
            return null;
        }

        Collection<FlowInfo> flows = flowMap.values();
        HashMap<String, FlowInfo> pos = new HashMap<>();
        for (FlowInfo flow : flows) {
            if (flow == null || flow.getMode() != 1
                    || flow.getPosition() == null || flow.getPosition().isEmpty()) {
                continue;
            }
            List<String> positions = flow.getPosition();
            for (String p : positions) {
                pos.put(p, flow);
            }
        }
        return pos;
    }

    /**
     * Returns 0 here, so checkMaterial always goes on to its type, time and SDK checks and never
     * returns 2. A subclass may override this.
     */
    public int getMaterialPriority(FlowMaterial m) {
        return 0;
    }

    /**
     * Uses only the first material. Returns null for a null flow, an empty material list, or a
     * lone type 3 material without a chaId extra.
     */
    public final ChannelGroupOuterClass.Channel.Builder buildChannel(FlowInfo flowInfo) {
        if (flowInfo == null) {
            return null;
        }
        ChannelGroupOuterClass.Channel.Builder build;
        build = ChannelGroupOuterClass.Channel.newBuilder();
        build.setId(flowInfo.getId());
        build.setName(flowInfo.getName());
        List<FlowMaterial> flowMaterials = flowInfo.getMaterial();

        if (flowMaterials.isEmpty()) {
            return null;
        }
        FlowMaterial m = flowMaterials.get(0);

        // Only a lone type 3 material takes this branch: the channel id becomes the extra chaId
        // and chaType becomes 1.
        if (flowMaterials.size() == 1 && m.getType() == 3) {
            String chaId = m.getExtra() == null ? null : (String) m.getExtra().get("chaId");
            if (TextUtils.isEmpty(chaId)) {
                return null;
            }
            build.setId(chaId);
            DebugLog.log("FlowManager", "flow:" + chaId);
            build.setChaType(1);
            if ("dsjLive".equals(m.getSdk()) && m.getExtra() != null) {
                // Each field parses in its own try, so a missing or bad height does not stop
                // width, VIP flag or images. Integer.parseInt throws on null, and that field stays
                // unset.
                try {
                    build.setAdImageHeight(Integer.parseInt((String) m.getExtra().get("adImgHeight")));
                } catch (Exception e) {
                    Logger.logError("FlowManager", "", e);
                }
                try {
                    build.setAdImageWidth(Integer.parseInt((String) m.getExtra().get("adImgWidth")));
                } catch (Exception e) {
                    Logger.logError("FlowManager", "", e);
                }
                try {
                    build.setIsVip(Boolean.parseBoolean((String) m.getExtra().get("isVip")));
                } catch (Exception e) {
                    Logger.logError("FlowManager", "", e);
                }
                String adImg = (String) m.getExtra().get("adImg");
                build.setAdImage(TextUtils.isEmpty(adImg) ? "" : adImg);
                String cornerImg = (String) m.getExtra().get("cornerImg");
                build.setCornerImage(TextUtils.isEmpty(cornerImg) ? "" : cornerImg);
                String tagCode = (String) m.getExtra().get("channelTag");
                // A non-empty tag code is stored with a leading comma; an empty one becomes "".
                build.setTagCode(TextUtils.isEmpty(tagCode) ? "" : ("," + tagCode));
            }
        } else if (m.getType() == 6) {
            build.setChaType(31);
        } else {
            build.setChaType(21);
        }
        return build;
    }

    /**
     * Same needs as newRandomFlowBuilder: flowInfos must be non-empty. Returns null when the
     * picked flow cannot be built, otherwise a channel with the given num.
     */
    public ChannelGroupOuterClass.Channel randomFlowChannel(int num) {
        Random random = new Random();
        int index = random.nextInt(flowInfos.size());
        ChannelGroupOuterClass.Channel.Builder builder = buildChannel(flowInfos.get(index));
        if (builder == null) {
            return null;
        }
        return builder.setNum(num).build();
    }

    public FlowInfo getFlow(String id) {
        // Looks up any accepted flow, mode 1 included. Gives null for an empty id or when no flows
        // are stored.
        if (StringUtils.isEmpty(id)) {
            return null;
        }

        return flowMap == null || flowMap.isEmpty() ? null : flowMap.get(id);
    }
}
