/*
 * Holds an error code and one DataBean of display settings: a name, a time window, font size and
 * colours, and image strings, each behind a public field with a plain getter and setter. The class
 * extends BaseJson; its own members only store and return values.
 */
package com.ralredor.tvcore.entity;

import com.ralredor.tvcore.epg.model.BaseJson;

public class MenuProductEntity extends BaseJson {
    /**
     * Integer, so null until set. DataBean's numeric fields, by contrast, are primitives that
     * start at 0, so a 0 from getStartTime cannot be told apart from an explicitly set 0.
     */
    public Integer errcode;
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public Integer getErrcode() {
        return errcode;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setErrcode(Integer errcode) {
        this.errcode = errcode;
    }


    /**
     * Nested settings record; jljr and hddjs are plain ints whose meaning this class does not
     * define.
     */
    public static class DataBean {
        public String name;
        /**
         * Primitive longs default to 0, and no unit is given here for either time.
         */
        public long startTime;
        public long endTime;
        public int jljr;
        public int fontSize;
        public String fontColor;
        public String djsBackgroundColor;
        public int hddjs;
        /**
         * These two fields start with a capital letter, while their accessors use the usual
         * getMenuFocusProductUrl form.
         */
        public String MenuNoFocusProductUrl;
        public String MenuFocusProductUrl;
        public String backgroundImage;

        public String getBackgroundImage() {
            return backgroundImage;
        }

        public String getDjsBackgroundColor() {
            return djsBackgroundColor;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getFontColor() {
            return fontColor;
        }

        public int getFontSize() {
            return fontSize;
        }

        public int getHddjs() {
            return hddjs;
        }

        public int getJljr() {
            return jljr;
        }

        public String getMenuFocusProductUrl() {
            return MenuFocusProductUrl;
        }

        public String getMenuNoFocusProductUrl() {
            return MenuNoFocusProductUrl;
        }

        public String getName() {
            return name;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setBackgroundImage(String backgroundImage) {
            this.backgroundImage = backgroundImage;
        }

        public void setDjsBackgroundColor(String djsBackgroundColor) {
            this.djsBackgroundColor = djsBackgroundColor;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setFontColor(String fontColor) {
            this.fontColor = fontColor;
        }

        public void setFontSize(int fontSize) {
            this.fontSize = fontSize;
        }

        public void setHddjs(int hddjs) {
            this.hddjs = hddjs;
        }

        public void setJljr(int jljr) {
            this.jljr = jljr;
        }

        /**
         * The parameter differs from the field only in the case of its first letter, and Java
         * names are case-sensitive, so the bare name on the left is the field and no this. prefix
         * is needed.
         */
        public void setMenuFocusProductUrl(String menuFocusProductUrl) {
            MenuFocusProductUrl = menuFocusProductUrl;
        }

        public void setMenuNoFocusProductUrl(String menuNoFocusProductUrl) {
            MenuNoFocusProductUrl = menuNoFocusProductUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }
    }
}
