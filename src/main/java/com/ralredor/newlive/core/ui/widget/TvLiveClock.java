/*
 * A text view that shows the server time as hours and minutes and refreshes once per second while
 * it is attached to a window. Attaching registers a settings observer, creates the handler and
 * tick runnable, and runs the first tick. Each tick writes the formatted time into the view and
 * reposts itself for the next whole second of uptime. Detaching unregisters the observer and sets
 * a flag, so the next tick returns without reposting and the loop ends. refresh() clears that flag
 * and ticks again, but it needs onAttachedToWindow to have run first, because the runnable is
 * created there.
 */
package com.ralredor.newlive.core.ui.widget;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;

import com.ralredor.uicompat.scale.ScaleTextView;

import java.util.Calendar;

import app.core.StringUtils;
import app.core.ConfigManager;

public class TvLiveClock extends ScaleTextView {

    public String timeFormat;
    public Calendar calendar;
    public volatile boolean detached = false;

    public Handler handler;
    public Runnable tickRunnable;
    private SettingsObserver settingsObserver;

    public TvLiveClock(Context context) {
        super(context);
        initClock(context);
    }

    public TvLiveClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClock(context);
    }

    public final void initClock(Context context) {
        context.getResources();

        if (calendar == null) {
            calendar = Calendar.getInstance();
        }

        // While attached, any change under system settings re-runs updateFormat().
        settingsObserver = new SettingsObserver();
        updateFormat();
    }

    public final void updateFormat() {
        if (is24Hour()) {
            timeFormat = "k:mm";
        } else {
            timeFormat = "h:mm";
        }
    }

    public void refresh() {
        detached = false;
        tickRunnable.run();
    }

    @Override
    public void onAttachedToWindow() {
        detached = false;
        super.onAttachedToWindow();
        getContext().getContentResolver().registerContentObserver(
                Settings.System.CONTENT_URI, true, settingsObserver);
        handler = new Handler();

        /**
         * requests a tick on the next hard-second boundary
         */
        tickRunnable = new Runnable() {
            public void run() {
                // An empty format or the detached flag ends the repost chain here.
                if (calendar == null || StringUtils.isEmpty(timeFormat) || detached) {
                    return;
                }
                try {
                    calendar.setTimeInMillis(ConfigManager
                            .getInstance().getServerTime());

                    CharSequence newTime = DateFormat.format(timeFormat, calendar);
                    if (newTime == null) {
                        return;
                    }
                    setText(newTime);
                    invalidate();
                    long now = SystemClock.uptimeMillis();
                    // Rounds up to the next multiple of 1000 ms of uptime. At now = 12345 the next
                    // tick is at 13000. At exactly 13000 it waits a full second, until 14000.
                    long next = now + (1000 - now % 1000);
                    handler.postAtTime(tickRunnable, next);
                } catch (Throwable t) {
                    t.printStackTrace();
                }

            }
        };
        tickRunnable.run();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().getContentResolver().unregisterContentObserver(settingsObserver);
        detached = true;
    }

    public class SettingsObserver extends ContentObserver {
        public SettingsObserver() {
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            updateFormat();
        }
    }

    // The clock always uses the 24-hour format.
    public final boolean is24Hour() {
        return true;
    }
}
