/*
 * Holds a flow ad payload as two lists, the info group entries and the ad space locations, on top
 * of the userTagCode list it inherits from BaseJsonAd. FlowChaAdResponse carries an instance as
 * its data field, and either list stays null when the payload omits it.
 */
package com.ralredor.tvcore.ad.flow.model;

import com.ralredor.tvcore.ad.model.BaseJsonAd;
import com.ralredor.tvcore.ad.model.FlowInfo;
import com.ralredor.tvcore.ad.model.FlowLocation;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class FlowChaAd extends BaseJsonAd {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<FlowInfo> infoGroup;
    public List<FlowLocation> adSpace;

    public List<FlowLocation> getAdSpace() {
        return adSpace;
    }

    public List<FlowInfo> getInfoGroup() {
        return infoGroup;
    }

    public void setAdSpace(List<FlowLocation> adSpace) {
        this.adSpace = adSpace;
    }

    public void setInfoGroup(List<FlowInfo> infoGroup) {
        this.infoGroup = infoGroup;
    }
}
