/*
 * Serializable holder for one sport column entry: a column id, a title and an int type that
 * callers compare against the five TYPE_ constants.
 */
package com.ralredor.tvcore.discovery.sport.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class SportType implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Type codes run 0 through 4, but setType accepts any int, so a value outside this set is
     * stored unchanged and must be handled by whoever reads getType.
     */
    public static final int TYPE_COLLECT = 1;
    public static final int TYPE_INFO = 4;
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_ORDER = 3;
    public static final int TYPE_USER = 2;
    public String columnId;
    public String title;
    public int type;

    public String getColumnId() {
        return this.columnId;
    }

    public String getTitle() {
        return this.title;
    }

    public int getType() {
        return this.type;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
