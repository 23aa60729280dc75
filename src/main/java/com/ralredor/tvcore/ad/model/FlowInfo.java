package com.ralredor.tvcore.ad.model;

import java.util.List;

/**
 * One flow (information-stream ad) from the flow response: its materials are shown in turn on a
 * flow channel. Mode 1 flows sit at fixed positions ("catId:position"); others are placed at
 * random.
 */
public class FlowInfo extends BaseAd {
    public String id;
    public String name;
    public int mode;
    public List<String> position;
    /** How many materials are shown before the flow stops. */
    public int showCount;
    public List<FlowMaterial> material;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getMode() {
        return mode;
    }

    public List<String> getPosition() {
        return position;
    }

    public int getShowCount() {
        return showCount;
    }

    public List<FlowMaterial> getMaterial() {
        return material;
    }

    public void setMaterial(List<FlowMaterial> material) {
        this.material = material;
    }
}
