package com.ralredor.tvcore.cancelaccout.entity;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The account-cancellation reasons shown by CancelAccountDialog, bundled locally or sent by the
 * server (document "tv_close_account").
 */
@Keep
public class CancelAccountEntity {

    public List<String> reason;

    public List<String> getReason() {
        return reason;
    }

    public void setReason(List<String> reason) {
        this.reason = reason;
    }
}
