/*
 * Base of ad payload containers such as Ad and FlowChaAd, adding the userTagCode list that travels
 * with each payload; the list stays null until it is set.
 */
package com.ralredor.tvcore.ad.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class BaseJsonAd {

    public static ChangeQuickRedirect changeQuickRedirect;
    public List<String> userTagCode;

    public List<String> getUserTagCode() {
        return userTagCode;
    }

    public void setUserTagCode(List<String> userTagCode) {
        this.userTagCode = userTagCode;
    }
}
