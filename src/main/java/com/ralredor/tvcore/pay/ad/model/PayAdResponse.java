/*
 * Top-level ad response that adds the PayAdData payload, in data, to the shared JSON base.
 */
package com.ralredor.tvcore.pay.ad.model;

import com.ralredor.tvcore.epg.model.BaseJson;

public class PayAdResponse extends BaseJson {
    public PayAdData data;

    public PayAdData getData() {
        return data;
    }

    public void setData(PayAdData data) {
        this.data = data;
    }
}
