/*
 * One matching rule for channel source URLs: the URL value to match and a code for how to match
 * it.
 */
package com.ralredor.tvcore.ugc.entity;

import com.meituan.robust.ChangeQuickRedirect;

public class ChannelCheck {
    /**
     * Named codes for ruleType; ruleType defaults to 0, which is neither, and nothing here checks
     * the value.
     */
    public static final int RULE_CONTAIN = 1;
    public static final int RULE_REGULER = 2;
    public static ChangeQuickRedirect changeQuickRedirect;

    public String sourceUrl;
    public int ruleType;

    public int getRuleType() {
        return ruleType;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setRuleType(int ruleType) {
        this.ruleType = ruleType;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }
}
