/*
 * Wraps an AdSplashDrainage payload in the data field on top of what BaseJson carries. The field
 * stays null until set.
 */
package com.ralredor.tvcore.ad.splash.model;

import com.ralredor.tvcore.epg.model.BaseJson;

public class AdSplashDrainageResponse extends BaseJson {
    public AdSplashDrainage data;

    public AdSplashDrainage getData() {
        return data;
    }

    public void setData(AdSplashDrainage data) {
        this.data = data;
    }
}
