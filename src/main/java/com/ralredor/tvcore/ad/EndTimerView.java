/*
 * Shows a countdown to an end time as day, hour, minute and second labels separated by colons, and
 * swaps them for a single ending label when time runs out. setTime starts a java.util.Timer whose
 * task posts message 0 to the view's Handler once a second. The Handler then runs tick on its own
 * thread, so views are never touched from the timer thread. tick lowers remainingMillis by one
 * second, gets the label texts from formatTime and restyles them from the values given to setData.
 * The finished flag, set by stopTimer and cleared by setTime, makes any tick still queued after a
 * stop do nothing.
 */
package com.ralredor.tvcore.ad;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralredor.tvcore.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.core.ScreenAdapter;

public class EndTimerView extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    // Four time labels with a colon label after each of the first three, then the ending label at index 7.
    public List<TextView> views;
    public Handler handler;
    public Timer timer;
    public TimerTask tickTask;
    public Context context;
    /**
     * Set by setTime from the wall clock, then lowered by exactly 1000 on each tick instead of
     * being read from the clock again.
     */
    public long remainingMillis;
    /**
     * One day in milliseconds, 86,400,000.
     */
    public long dayMillis = 1000 * 60 * 60 * 24;
    public int verticalPadding;
    public int horizontalPadding;
    /**
     * True after stopTimer. tick checks it so that messages already queued when the timer stops
     * change nothing, and the end branch runs only once.
     */
    public boolean finished;
    public String backgroundColor;
    public String textColor;
    /**
     * -1 means no size was given. Any value above zero is scaled through ScreenAdapter.toPixels
     * and applied to the number labels on each tick.
     */
    public int textSize = -1;
    public EndListener endListener;

    public EndTimerView(Context context) {
        this(context, null);
    }

    /**
     * Read from the EndTimerView_rightKey attribute, default false. When true the ending label
     * gets size 55 instead of 36.
     */
    public boolean largeText;

    public EndTimerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EndTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EndTimerView);
        largeText = typedArray.getBoolean(R.styleable.EndTimerView_rightKey, false);
        typedArray.recycle();
        // init runs only after largeText is read, because createViews uses it to size the ending
        // label.
        init(context);
    }

    public final void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3980, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The handler must exist before setTime runs, since the timer task posts to it and skips
        // posting while it is null.
        createHandler();
        setClipChildren(false);
        setClipToPadding(false);
        this.context = context;
        verticalPadding = ScreenAdapter.getInstance().scaleHeight(4);
        horizontalPadding = ScreenAdapter.getInstance().scaleHeight(10);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        createViews();
    }


    public final void createHandler() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3985, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            // A Handler built with no arguments is bound to the Looper of the thread running this
            // constructor, so tick runs there rather than on the timer thread.
            handler = new Handler() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void handleMessage(Message msg) {
                    if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 3990, new Class[]{Message.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Only message 0, posted by the timer task, drives the countdown.
                    if (msg.what == 0) {
                        tick();
                    }
                    super.handleMessage(msg);
                }
            };
        }
    }

    public final void createViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3981, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        views = new ArrayList<>();
        // Children are added in an order that makes views index i match entry i of the list from
        // formatTime.
        for (int i = 0; i < 4; ++i) {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            views.add(textView);
            // Every label starts hidden, so nothing shows until the first tick or the end state.
            textView.setVisibility(GONE);
            textView.setTextColor(getResources().getColor(R.color.white));
            textView.getPaint().setFakeBoldText(true);
            if (i != 3) {
                TextView tvColon = new TextView(context);
                tvColon.setText(":");
                tvColon.setPadding(horizontalPadding, 0, horizontalPadding, 0);
                tvColon.setGravity(Gravity.CENTER);
                tvColon.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.getInstance().toPixels(48.0F));
                addView(tvColon, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                views.add(tvColon);
                tvColon.setVisibility(GONE);
            }
        }
        TextView textView = new TextView(context);
        textView.setText(getResources().getString(R.string.active_ending));
        textView.setTextColor(getResources().getColor(R.color.white));
        // The ending label's size is fixed here, at construction, when textSize still holds its
        // initial -1. A later setData does not resize this label.
        if (largeText) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.getInstance().toPixels(55.0F));
        } else if (textSize != -1 && textSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.getInstance().toPixels((float) textSize));
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.getInstance().toPixels(36.0F));
        }
        textView.getPaint().setFakeBoldText(true);
        addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        views.add(textView);
        textView.setVisibility(GONE);
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3987, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only queued tick messages are dropped here. Cancelling the timer is done by stopTimer,
        // which release calls.
        super.onDetachedFromWindow();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * The values are only stored. They take effect on the next tick, which reads them again.
     */
    public void setData(String bg, String color, int textSize) {
        this.backgroundColor = bg;
        this.textColor = color;
        this.textSize = textSize;
    }

    public void setTime(long endTime) {
        if (PatchProxy.proxy(new Object[]{new Long(endTime)}, this, changeQuickRedirect, false, 3982, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Cancels any earlier countdown first. The next line then clears the finished flag that
        // stopTimer has just set, so the new run is live.
        stopTimer();
        timer = new Timer();
        finished = false;
        // Example: an endTime 5,000 ms ahead gives 5000 here. The first tick runs at once, lowers
        // it to 4000 and shows 4 seconds. An endTime in the past gives a negative value, so the
        // first tick goes straight to the end state.
        remainingMillis = endTime - System.currentTimeMillis();
        if (handler != null) {
            // Drops ticks queued by the previous timer, so they do not also subtract from the new
            // remainingMillis.
            handler.removeMessages(0);
        }
        tickTask = new TimerTask() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3989, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // This runs on the Timer's background thread and only posts a message. All view
                // changes happen in tick, on the handler's thread.
                if (getHandler(EndTimerView.this) != null) {
                    getHandler(EndTimerView.this).sendEmptyMessage(0);
                }
            }
        };
        // Delay 0 and period 1000 give a first run at once and then one run per second, with
        // fixed-delay scheduling.
        timer.schedule(tickTask, 0L, 1000L);
    }

    public static Handler getHandler(EndTimerView endTimerView) {
        return endTimerView.handler;
    }

    public void tick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3983, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each tick counts as exactly one second, however late it actually runs.
        remainingMillis -= 1000;
        // On the first tick at zero or below, stopTimer sets finished. So onEnd fires once, and
        // later queued ticks fall through both branches.
        if (remainingMillis <= 0 && !finished) {
            stopTimer();
            // Indices 0 to 6 hold the number and colon labels, and index 7 holds the ending label.
            for (int i = 0; i < 7; ++i) {
                views.get(i).setVisibility(GONE);
            }
            views.get(7).setVisibility(VISIBLE);
            if (endListener != null) {
                endListener.onEnd();
            }
        } else if (!finished) {
            // onTick is called before the labels are updated for this second.
            if (endListener != null) {
                endListener.onTick();
            }

            List<String> sList = formatTime(remainingMillis);
            // One rounded drawable is built per tick and shared as the background of every number
            // label. Colon labels do not get it.
            GradientDrawable gd = new GradientDrawable();
            gd.setCornerRadius(ScreenAdapter.getInstance().scaleHeight(10));
            if (TextUtils.isEmpty(backgroundColor)) {
                // With no color given, the background is black with alpha 0xcc.
                gd.setColor(0xcc000000);
            } else {
                // Color.parseColor throws IllegalArgumentException for text it cannot parse. The
                // exception is swallowed here, and the drawable is left without this color set.
                try {
                    gd.setColor(Color.parseColor(backgroundColor));
                } catch (Exception e) {
                    e.getMessage();
                }
            }
            // formatTime returns seven entries, so this loop fills and shows views 0 to 6, putting
            // entry i into view i.
            for (int i = 0; i < sList.size(); ++i) {
                TextView textView = views.get(i);
                textView.setVisibility(View.VISIBLE);
                // If textColor cannot be parsed, the catch falls back to white and keeps the size
                // set just before.
                try {
                    if (textSize != -1 && textSize > 0) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.getInstance().toPixels((float) textSize));
                    } else {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.getInstance().toPixels(36.0F));
                    }
                    if (!TextUtils.isEmpty(textColor)) {
                        textView.setTextColor(Color.parseColor(textColor));
                    } else {
                        textView.setTextColor(getResources().getColor(R.color.white));
                    }

                } catch (Exception e) {
                    textView.setTextColor(getResources().getColor(R.color.white));
                    e.getMessage();
                }
                // Entries equal to ":" go to the colon labels, which get bold type and no vertical
                // padding.
                if (!sList.get(i).equals(":")) {
                    textView.setBackground(gd);
                    textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                } else {
                    textView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                textView.setGravity(Gravity.CENTER);
                textView.setText(sList.get(i));
            }
            if (sList.size() == 5) {
                views.get(5).setVisibility(GONE);
                views.get(6).setVisibility(GONE);
            }

            // Hides the ending label again, which matters when setTime restarts a countdown that
            // had already ended.
            views.get(7).setVisibility(GONE);
        }
    }

    // Splits the time into day, hour, minute and second labels with colon entries between them.
    public final List<String> formatTime(long millis) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(millis)}, this, changeQuickRedirect, false, 3984, new Class[]{Long.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<String> sList = new ArrayList<>();

        // Example: 90,061,000 ms gives 1 day, leaving 3,661,000. That leaves hours 1 shown as "01"
        // with 61,000 left, then minutes "01" with 1000 left, then seconds "01". Days are not
        // zero-padded.
        int days = (int) (millis / dayMillis);
        if (days >= 1) {
            sList.add(days + "天");
            sList.add(":");
        } else {
            sList.add("0天");
            sList.add(":");
        }

        // dayMillis is a long, so this product is computed in long arithmetic and does not
        // overflow int for large day counts.
        long mod = millis - (days * dayMillis);

        int hours = (int) (mod / (1000 * 60 * 60));
        if (hours >= 10) {
            sList.add("" + hours);
        } else {
            sList.add("0" + hours);
        }
        sList.add(":");

        // hours is below 24 here, so this int product stays in range.
        mod -= hours * 1000 * 60 * 60;
        int minutes = (int) (mod / (1000 * 60));
        if (minutes >= 10) {
            sList.add("" + minutes);
        } else {
            sList.add("0" + minutes);
        }

        sList.add(":");

        mod -= minutes * 1000 * 60;
        // Any leftover under 1000 ms is dropped, so 1,999 ms shows as "01".
        int seconds = (int) (mod / 1000);

        if (seconds >= 10) {
            sList.add("" + seconds);
        } else {
            sList.add("0" + seconds);
        }
        return sList;
    }

    public void stopTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3986, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // finished is set even when no timer is running, so any queued tick is ignored.
        finished = true;

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (tickTask != null) {
            tickTask.cancel();
            tickTask = null;
        }
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3988, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // After this, no tick runs until setTime is called again.
        stopTimer();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void setEndListener(EndListener listener) {
        endListener = listener;
    }

    /**
     * Both callbacks are called from tick on the handler's thread. onTick runs once per live
     * second, and onEnd runs once when the count reaches zero.
     */
    public interface EndListener {
        void onTick();

        void onEnd();
    }
}
