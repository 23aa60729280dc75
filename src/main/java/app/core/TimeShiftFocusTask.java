/*
 * Moves focus to the time-shift view's seek view each time it runs, so it can be posted to run
 * later on the UI thread.
 */
package app.core;

import com.ralredor.newlive.timeshift.TimeShiftView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * description:时移视图聚焦任务
 */
public class TimeShiftFocusTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final TimeShiftView timeShiftView;

    public TimeShiftFocusTask(TimeShiftView timeShiftView) {
        this.timeShiftView = timeShiftView;
    }

    @Override
    public void run() {
        // An installed patch redirect that reports support replaces the focus request.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3413, new Class[0], void.class).isSupported) {
            return;
        }
        timeShiftView.seekView.requestFocus();
    }
}
