/*
 * Callback for navigation stepping past a list edge, with the edge given as one of four int
 * constants.
 */
package com.ixvonex.run.ui.recyclerview.interfaces;

import android.view.View;

import androidx.annotation.IntDef;
import androidx.leanback.widget.Presenter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface OverstepBorderListener {

    /**
     * The values 0 to 3 are the only ones the Overstep annotation accepts for overstepType.
     */
    public static final int OVERSTEP_LEFT = 0;
    public static final int OVERSTEP_TOP = 1;
    public static final int OVERSTEP_RIGHT = 2;
    public static final int OVERSTEP_BOTTOM = 3;

    /**
     * Source retention means lint checks the values at compile time but nothing of the annotation
     * remains at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({OVERSTEP_LEFT,
            OVERSTEP_TOP, OVERSTEP_RIGHT, OVERSTEP_BOTTOM})
    public @interface Overstep {
    }

    /**
     * 越过列表边界事件
     */
    public boolean onOverstepBorder(View view, Presenter.ViewHolder viewHolder, int overstepType);
}
