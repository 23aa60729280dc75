/*
 * Wraps a SignInfo as the data field of a BaseJson reply; data is null unless something assigns
 * it.
 */
package com.ralredor.newlive.sign.entity;

import com.ralredor.tvcore.epg.model.BaseJson;

public class SignInfoResponse extends BaseJson{

    public SignInfo data;

    public SignInfo getData() {
        return data;
    }

    public void setData(SignInfo data) {
        this.data = data;
    }
}
