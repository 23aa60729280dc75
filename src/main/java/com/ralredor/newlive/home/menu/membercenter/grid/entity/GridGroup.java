/*
 * Describes how a group of grid cells is laid out: the column count, orientation, base cell width
 * and height, spacing, and which adapter type renders it. All values are plain ints with no
 * checks. The static constants list the codes defined for adapterType and orientation.
 */
package com.ralredor.newlive.home.menu.membercenter.grid.entity;

import com.meituan.robust.ChangeQuickRedirect;

public class GridGroup {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Adapter type codes run from 1 to 4, with 100 and 101 as a separate pair; an unset
     * adapterType stays 0, which matches none of them.
     */
    public static final int ADAPTER_TYPE_TEMP_COIN =  1;
    public static final int ADAPTER_TYPE_COIN =  2;
    public static final int ADAPTER_TYPE_INTEGRAL =  3;
    public static final int ADAPTER_TYPE_MALL =  4;
    public static final int ADAPTER_TYPE_LOGIN =  100;
    public static final int ADAPTER_TYPE_CASH =  101;
    public int columns;
    public int adapterType;
    public int orientation;
    public int baseWidth;
    public int baseHeight;
    public int space;
    /**
     * Orientation codes keep their spelling as declared; setOrientation accepts any int, so 0 or
     * other values pass through unchanged.
     */
    public static final int ORIENTARION_HORINAOTAL =  1;
    public static final int ORIENTARION_VERTICAL =  2;

    public int getAdapterType() {
        return adapterType;
    }

    public int getBaseHeight() {
        return baseHeight;
    }

    public int getBaseWidth() {
        return baseWidth;
    }

    public int getColumns() {
        return columns;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getSpace() {
        return space;
    }

    public void setAdapterType(int adapterType) {
        this.adapterType = adapterType;
    }

    public void setBaseHeight(int baseHeight) {
        this.baseHeight = baseHeight;
    }

    public void setBaseWidth(int baseWidth) {
        this.baseWidth = baseWidth;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setSpace(int space) {
        this.space = space;
    }
}
