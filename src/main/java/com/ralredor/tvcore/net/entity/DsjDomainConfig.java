/*
 * Serializable bean holding four boolean switches and one domain_list string, with plain accessors
 * and a toString that prints every field. No field is validated, parsed or derived here.
 */
package com.ralredor.tvcore.net.entity;

import java.io.Serializable;

public class DsjDomainConfig implements Serializable {
    public boolean openPing;
    /**
     * Kept as one raw string; nothing here splits or parses it, so whoever fills or reads it sets
     * its format.
     */
    public String domain_list;
    public boolean isEnable;
    public boolean isReplaceDefault;
    /**
     * 打开热更新开关
     */
    public boolean hotpatch_open;


    public String getDomain_list() {
        return domain_list;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public boolean isHotpatch_open() {
        return hotpatch_open;
    }

    public boolean isOpenPing() {
        return openPing;
    }

    public boolean isReplaceDefault() {
        return isReplaceDefault;
    }

    public void setDomain_list(String domain_list) {
        this.domain_list = domain_list;
    }

    /**
     * The setters drop the is prefix, so setEnable writes isEnable and setReplaceDefault writes
     * isReplaceDefault.
     */
    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public void setHotpatch_open(boolean hotpatch_open) {
        this.hotpatch_open = hotpatch_open;
    }

    public void setOpenPing(boolean openPing) {
        this.openPing = openPing;
    }

    public void setReplaceDefault(boolean replaceDefault) {
        isReplaceDefault = replaceDefault;
    }

    @Override
    public String toString() {
        return "DsjDomainConfig{" +
                "openPing=" + openPing +
                ", domain_list='" + domain_list + '\'' +
                ", isEnable=" + isEnable +
                ", isReplaceDefault=" + isReplaceDefault +
                ", hotpatch_open=" + hotpatch_open +
                '}';
    }
}
