/*
 * Abstract scalable frame layout that time-shift views extend; it only stores a TimeShiftListener
 * for subclasses to notify. All three constructors funnel into the three-argument form, so
 * construction logic belongs there.
 */
package com.ralredor.newlive.timeshift;

import android.content.Context;
import android.util.AttributeSet;

import com.ralredor.tvcore.epg.ProgramContent;
import com.ralredor.uicompat.scale.ScaleFrameLayout;
import com.meituan.robust.ChangeQuickRedirect;

public abstract class ITimeShiftView extends ScaleFrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ITimeShiftView(Context context) {
        // Passing null attributes and style 0 keeps every entry point on the same super
        // constructor.
        this(context, null, 0);
    }

    public ITimeShiftView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ITimeShiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Public and possibly null, so code that fires callbacks must check it first.
     */
    public TimeShiftListener timeShiftListener;

    public void setTimeShiftListener(TimeShiftListener timeShiftListener) {
        this.timeShiftListener = timeShiftListener;
    }

    public interface TimeShiftListener {
        void onStart();

        void onStop();

        void onSeekStart();

        /**
         * This overload carries the time and the new program; the no-argument one below reports a
         * change without those details.
         */
        void onProgramChanged(long time, ProgramContent programContent);

        void onProgramChanged();

        void onDismiss();
    }
}
