/*
 * Describes one ad slot as a name plus a list of flow materials, on top of the shared ad base. The
 * setter stores the given list reference as it is.
 */
package com.ralredor.tvcore.pay.ad.model;

import com.ralredor.tvcore.ad.model.BaseAd;
import com.ralredor.tvcore.ad.model.FlowMaterial;

import java.util.List;

public class PayAdInfo extends BaseAd {
    public String name;
    public List<FlowMaterial> materials;

    public List<FlowMaterial> getMaterials() {
        return materials;
    }

    public String getName() {
        return name;
    }

    public void setMaterials(List<FlowMaterial> materials) {
        this.materials = materials;
    }

    public void setName(String name) {
        this.name = name;
    }
}
