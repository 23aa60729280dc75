/*
 * Holds one splash-ad payload: a group config, the list of startup splash ads and the list of
 * drainage ads. Each is a public field with a getter and setter. Nothing is checked or copied, so
 * a setter stores the given list reference itself, and a getter returns null until something is
 * set.
 */
package com.ralredor.tvcore.ad.splash.model;

import com.ralredor.tvcore.ad.model.AdConfigInfo;
import com.ralredor.tvcore.ad.model.Drainage;
import com.ralredor.tvcore.ad.model.SplashAdInfo;

import java.util.List;

public class AdSplashDrainage {
    /**
     * Starts null, as do both lists, until a setter or a direct field write fills it.
     */
    public AdConfigInfo startupGroup;

    /** 开屏广告 */
    public List<SplashAdInfo> startup;
    /** 引流广告 */
    public List<Drainage> drainage;

    public List<Drainage> getDrainage() {
        return drainage;
    }

    public List<SplashAdInfo> getStartup() {
        return startup;
    }

    public AdConfigInfo getStartupGroup() {
        return startupGroup;
    }

    public void setDrainage(List<Drainage> drainage) {
        this.drainage = drainage;
    }

    public void setStartup(List<SplashAdInfo> startup) {
        this.startup = startup;
    }

    public void setStartupGroup(AdConfigInfo startupGroup) {
        this.startupGroup = startupGroup;
    }
}
