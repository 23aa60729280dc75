package com.ralredor.newlive.home.menu.membercenter.grid.entity;

import java.util.List;

/**
 * What a member-center grid ad does: its type (5 = a task, whose code names it) and category
 * type, name, subtitle, the QR text (info) and URL, and the goods (skuList) it exchanges for.
 */
public class Attribute {
    public int type;
    public int cateType;
    public String code;
    public String name;
    public String subtitle;
    public String info;
    public String url;
    public List<SkuInfo> skuList;

    public int getType() {
        return type;
    }

    public int getCateType() {
        return cateType;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getInfo() {
        return info;
    }

    public String getUrl() {
        return url;
    }

    public List<SkuInfo> getSkuList() {
        return skuList;
    }
}
