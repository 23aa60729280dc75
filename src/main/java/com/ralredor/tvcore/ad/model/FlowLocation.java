package com.ralredor.tvcore.ad.model;

import java.util.List;

/**
 * Where flow channels are inserted: the group (catId) and the positions in its channel list.
 */
public class FlowLocation {
    public int catId;
    public List<Integer> position;

    public int getCatId() {
        return catId;
    }

    public List<Integer> getPosition() {
        return position;
    }
}
