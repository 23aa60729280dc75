/*
 * Region record holding a code, level, name, numeric geo code, parent code and short name. Each is
 * a public field with a plain getter and setter. @Keep stops code shrinking from removing or
 * renaming the class and its members, so these names stay as written in release builds.
 */
package com.ralredor.tvcore.area;

import androidx.annotation.Keep;

@Keep
public class ProRegionEntity {
    public String code;
    /**
     * Int fields default to 0 when never set, so a level or geoCode of 0 cannot be told apart from
     * a missing value.
     */
    public int level;
    public String name;
    public int geoCode;
    /**
     * Parent code is a String, like code, while geoCode is an int.
     */
    public String parentCode;
    public String shortName;

    public String getCode() {
        return code;
    }

    public int getGeoCode() {
        return geoCode;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getParentCode() {
        return parentCode;
    }

    public String getShortName() {
        return shortName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setGeoCode(int geoCode) {
        this.geoCode = geoCode;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
}
