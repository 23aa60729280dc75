/*
 * Holds what the UI shows for one placement: the placement, a separate material list, an index and
 * an AdStatus. Most helpers read advertisement.advertisement and its first material, so they throw
 * after clear has nulled the placement. hasNextMaterial compares the advertisement's count with
 * the first material's displayTime. setMaterialHeight can overwrite that displayTime for video
 * material.
 */
package com.ralrebex.sdk.ad.ui.model;

import com.ralrebex.sdk.ad.entity.AdMaterial;
import com.ralrebex.sdk.ad.entity.AdPlacement;
import com.ralrebex.sdk.ad.entity.AdPositionType;
import com.ralrebex.sdk.ad.ui.AdStatus;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * UI需要显示的数据
 */
public class AdData implements Serializable {

    public AdStatus collector;

    /**
     * Starts at -1 until setIndex assigns a value.
     */
    public int index = -1;
    /**
     * A separate list, starting empty and filled only by addMaterial. clear sets it to null, so a
     * later addMaterial throws NullPointerException.
     */
    public ArrayList<AdMaterial> materials;

    public AdPlacement advertisement;

    public AdData(AdPlacement advertisement) {
        materials = new ArrayList<>();
        this.advertisement = advertisement;
    }

    public void setAdvertisement(AdPlacement advertisement) {
        this.advertisement = advertisement;
    }

    public void setIndex(int index) {
        this.index = index;
    }


    public AdPlacement getAdvertisement() {
        return advertisement;
    }

    public AdStatus getCollector() {
        return collector;
    }

    public int getIndex() {
        return index;
    }

    public ArrayList<AdMaterial> getMaterials() {
        return materials;
    }


    /**
     * Returns the first material's displayTime, the same value setMaterialHeight writes for video
     * material.
     */
    public int getFirstMaterialHeight() {
        return advertisement.advertisement.materials.get(0).displayTime;
    }

    public AdMaterial getFirstMaterial() {
        return advertisement.advertisement.materials.get(0);
    }

    public int getCount() {
        return advertisement.advertisement.count;
    }

    /**
     * Compares placementId with the CHANGE_CHANNEL_COLUMN_AD code.
     */
    public boolean isChangeChannelColumnAd() {
        return AdPositionType.CHANGE_CHANNEL_COLUMN_AD.getValue() == advertisement.placementId;
    }

    public boolean isSplashAd() {
        return AdPositionType.SPLASH_AD.getValue() == advertisement.placementId;
    }

    /**
     * Subclasses extend this to recycle their bitmaps.
     */
    public void clear() {
        advertisement = null;
        materials = null;
    }

    public boolean isSingleMaterial() {
        // True only when materialMode equals 1.
        return advertisement.advertisement.materialMode == 1;
    }

    /**
     * Examples: count 2 with displayTime 5 gives true. Count 5 with displayTime 5 gives false, and
     * count 0 gives false. Change-channel ads return false before count is read.
     */
    public boolean hasNextMaterial() {
        // 换台面板无需判断count
        if (isChangeChannelColumnAd()) return false;

        int count = advertisement.advertisement.count;
        if (count == 0) {
            return false;
        }
        int firstMaterialHeight = getFirstMaterialHeight();
        if (count < firstMaterialHeight) {
            return true;
        }
        return false;
    }

    private boolean isVideoMaterial(AdMaterial material) {
        // Type code 2 counts as video here. A null material counts as not video.
        return material != null && material.type == 2;
    }

    public void setStatus(AdStatus collector) {
        this.collector = collector;
    }

    /**
     * For video material this overwrites the shared AdMaterial's displayTime in place, changing
     * later hasNextMaterial results. For other types the call has no effect.
     */
    public void setMaterialHeight(int height) {
        AdMaterial material = advertisement.advertisement.materials.get(0);
        if (isVideoMaterial(material)) {
            material.displayTime = height;
        }
    }

    public void addMaterial(AdMaterial materialEntity) {
        materials.add(materialEntity);
    }

}
