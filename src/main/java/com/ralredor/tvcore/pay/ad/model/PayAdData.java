/*
 * Holds two ad slots from a JSON ad payload, each a PayAdInfo. The fields are public, so they can
 * be read directly or through the getters and setters.
 */
package com.ralredor.tvcore.pay.ad.model;

import com.ralredor.tvcore.ad.model.BaseJsonAd;

public class PayAdData extends BaseJsonAd {

    public PayAdInfo recProgram;//节目推荐
    public PayAdInfo hotEvent;//热点

    public PayAdInfo getHotEvent() {
        return hotEvent;
    }

    public PayAdInfo getRecProgram() {
        return recProgram;
    }

    public void setHotEvent(PayAdInfo hotEvent) {
        this.hotEvent = hotEvent;
    }

    public void setRecProgram(PayAdInfo recProgram) {
        this.recProgram = recProgram;
    }
}
