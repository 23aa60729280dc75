/*
 * Describes one column entry for the mini-theater screens: a type tag, an id, a display name and a
 * picture, plus an optional list of child ColumnInfo entries so that one entry can group others.
 * The two-argument constructor builds a grouping entry around a list, and the three-argument one
 * builds a single named entry; all fields stay public and mutable through plain getters and
 * setters.
 */
package com.ralredor.newlive.minitheater.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class ColumnInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static int TYPE_COMMON = 0;

    public static int TYPE_RECENT_COLLECTION = 1;

    public static int TYPE_RECENT_ITEM = 2;

    /**
     * Defaults to TYPE_COMMON, so the no-argument constructor yields a common entry unless setType
     * is called.
     */
    public int type = TYPE_COMMON;
    public List<ColumnInfo> columnInfos;
    public String columnName;
    public String columnId;

    public String columnPic;

    public String getColumnId() {
        return columnId;
    }

    public List<ColumnInfo> getColumnInfos() {
        return columnInfos;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getColumnPic() {
        return columnPic;
    }

    public int getType() {
        return type;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public void setColumnInfos(List<ColumnInfo> columnInfos) {
        this.columnInfos = columnInfos;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setColumnPic(String columnPic) {
        this.columnPic = columnPic;
    }

    public void setType(int type) {
        this.type = type;
    }


    public ColumnInfo(int type, List<ColumnInfo> columnInfos) {
        this.type = type;
        this.columnInfos = columnInfos;
    }

    public ColumnInfo(int type, String columnId, String columnName) {
        this.type = type;
        this.columnId = columnId;
        this.columnName = columnName;
    }

    public ColumnInfo() {

    }
}
