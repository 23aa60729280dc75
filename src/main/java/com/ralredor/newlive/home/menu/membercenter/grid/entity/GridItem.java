/*
 * Describes one cell's placement in a grid: where it starts, how many columns and rows it spans,
 * and which layout type draws it. It implements ItemGridProvider by returning columns and rows
 * directly and shifting startIndex down by one.
 */
package com.ralredor.newlive.home.menu.membercenter.grid.entity;

import com.meituan.robust.ChangeQuickRedirect;

import app.core.ItemGridProvider;

public class GridItem implements ItemGridProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Defaults to LAYOUT_TYPE_COMMON (2); the initializer can name a constant declared below
     * because static finals are set before instance fields.
     */
    public int layoutType = LAYOUT_TYPE_COMMON;
    public static final int LAYOUT_TYPE_TEMP_COIN = 1;
    public static final int LAYOUT_TYPE_COMMON = 2;
    public int startIndex;
    public int columns;
    public int rows;

    public int getColumns() {
        return columns;
    }

    @Override
    public int getItemColumnSize() {
        return columns;
    }

    @Override
    public int getItemRowSize() {
        return rows;
    }

    // startIndex is 1-based, the grid expects a 0-based index
    @Override
    public int getItemStartIndex() {
        // An unset startIndex of 0 therefore yields -1, and a startIndex of 3 yields 2.
        return startIndex - 1;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public int getRows() {
        return rows;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }
}
