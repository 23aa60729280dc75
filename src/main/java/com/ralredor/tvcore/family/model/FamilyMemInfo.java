package com.ralredor.tvcore.family.model;

/**
 * A member of the family account: user id, name, avatar, tag text, and whether the member is VIP
 * and whether the account's manager.
 */
public class FamilyMemInfo {
    public String userId;
    public String userName;
    public String avatar;
    public String tagValue;
    public boolean vip;
    public boolean manager;

    public FamilyMemInfo() {
    }

    /** A placeholder member for an empty family slot, shown with the relation tag only. */
    public FamilyMemInfo(String tagValue) {
        this.tagValue = tagValue;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTagValue() {
        return tagValue;
    }

    public boolean isVip() {
        return vip;
    }

    public boolean isManager() {
        return manager;
    }
}
