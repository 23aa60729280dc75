/*
 * Smaller region record with a short area name, a code and a name as public string fields with
 * getters and setters. @Keep keeps it intact through code shrinking, and every field is null until
 * set.
 */
package com.ralredor.tvcore.area;

import androidx.annotation.Keep;

@Keep
public class RegionEntity {
    public String areaShort;
    public String code;
    public String name;
    public String getAreaShort() {
        return areaShort;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setAreaShort(String areaShort) {
        this.areaShort = areaShort;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }
}
