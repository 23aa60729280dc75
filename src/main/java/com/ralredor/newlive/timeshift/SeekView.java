/*
 * Draws a horizontal time-shift seek bar and turns touch and D-pad input into seek requests.
 * Position is kept in progress as whole seconds after startTime and is bounded by maxProgress,
 * while duration sets the full track length, so the reachable part can be shorter than the drawn
 * track. setPlaybackRange fills these values, onSizeChanged computes the track geometry, and
 * onDraw reads both. Left and right keys step at once and then repeat through SeekHandler on the
 * main looper, and touch maps x to seconds. The listener hears every change through
 * onProgressChanged, but hears onSeekTo only when a key is released or a drag ends at a new value.
 */
package com.ralredor.newlive.timeshift;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;

import java.lang.ref.WeakReference;
import java.util.Date;

import core.ChannelController;
import app.core.DateUtils;
import app.core.ScreenAdapter;
import app.core.VipAccess;

public class SeekView extends View {
    /**
     * onSeekTo receives startTime plus the position in milliseconds, or 0 when the thumb sits at
     * maxProgress while the live label is shown.
     */
    public interface SeekListener {
        void onProgressChanged();

        void onSeekTo(long t);

        void onConfirm();
    }

    /**
     * Repeats a step every 50 ms while a direction key is held: message 0 moves back and message 1
     * moves forward. Each message queues the next one until onKeyUp clears the queue. The view is
     * held only through a WeakReference, so a queued message that finds null does nothing.
     */
    public static class SeekHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final WeakReference<SeekView> viewRef;

        public SeekHandler(SeekView view) {
            super(Looper.getMainLooper());
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 3378, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            SeekView view = viewRef.get();
            if (view == null) return;

            // The step size is chosen again on every tick from the distance travelled since the
            // press. Example: pressed at 1000 s, the key itself gives 1010, then ticks add 30
            // each, and the 18th tick sees 10 + 17 * 30 = 520 > 500 and switches to 90-second
            // steps.
            int keyStartPos = SeekView.getKeyStartPosition(view);
            int currentPos = SeekView.getProgress(view);

            // Holding the key: move faster once far from where the press started
            if (keyStartPos == -1 || Math.abs(keyStartPos - currentPos) <= 500) {
                SeekView.setSeekStep(view, 30);
            } else {
                SeekView.setSeekStep(view, 90);
            }

            switch (msg.what) {
                case 0:
                    SeekView.stepProgress(view, -SeekView.getSeekStep(view));
                    sendEmptyMessageDelayed(0, 50L);
                    break;
                case 1:
                    SeekView.stepProgress(view, SeekView.getSeekStep(view));
                    sendEmptyMessageDelayed(1, 50L);
                    break;
            }
        }
    }
    public static ChangeQuickRedirect changeQuickRedirect;
    public final SeekHandler handler;
    /**
     * touchSlop decides when finger movement counts as a drag. arrowPadding and textOffset are
     * resource dimensions scaled by ScreenAdapter.
     */
    public final int progressColor, backgroundColor, thumbColor, focusColor, textColor, focusedTextColor, arrowPadding, textOffset, touchSlop;
    public final String liveText;
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
    public final Date date = new Date();
    public Context context;
    public long startTime;
    /**
     * progress, maxProgress and duration are in seconds. keyStartPosition is -1 when no key is
     * held. seekStep is 10 between presses and is changed by SeekHandler during a hold.
     */
    public int duration, maxProgress, progress, seekStep, keyStartPosition;
    public int thumbRadius;
    public int focusRadius;
    public boolean showLiveText;
    public float downX;
    /**
     * Track geometry in pixels, set in onSizeChanged. progressEndX is the x where maxProgress
     * falls, and thumbX and textX are recomputed on each draw.
     */
    public float trackWidth, progressEndX, trackStartX, thumbX, textHalfWidth;
    public float textX, textBaseline, trackY, trackEndX;
    /**
     * keyPressed makes onKeyDown swallow auto-repeated key downs, so only SeekHandler drives
     * repetition. active keeps the focus ring drawn after a touch until a seek is reported.
     */
    public boolean keyPressed = false, dragging, active = false;
    public SeekListener listener;
    /**
     * Progress last reported through onSeekTo or set by setPlaybackRange; an unchanged position is
     * not reported again.
     */
    public int lastPosition;
    /**
     * These static accessors let SeekHandler read and change the view's fields.
     */
    public static int getKeyStartPosition(SeekView view) {
        return view.keyStartPosition;
    }

    public static int getSeekStep(SeekView view) {
        return view.seekStep;
    }

    public static int setSeekStep(SeekView view, int step) {
        view.seekStep = step;
        return step;
    }

    public static int getProgress(SeekView view) {
        return view.progress;
    }

    public final void beginDrag() {
        this.dragging = true;
    }

    /**
     * Reports the seek only when progress differs from lastPosition. At maxProgress with the live
     * label shown it passes 0 instead of a time, then drops the touch highlight and records the
     * reported position.
     */
    public final void endDrag() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3373, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.dragging = false;
        if (this.listener != null) {
            int i = this.progress;
            if (i != this.lastPosition) {
                if (i == this.maxProgress && this.showLiveText) {
                    this.listener.onSeekTo(0L);
                } else {
                    this.listener.onSeekTo(progressToTime(this.progress));
                }
                clearActive();
                this.lastPosition = this.progress;
            }
        }
    }

    /**
     * Maps touch x to seconds using the whole track (duration) as the scale, then clamps: at or
     * past progressEndX gives maxProgress, and at or before trackStartX gives 0. Example:
     * trackStartX 20, trackWidth 1000, duration 3600 and x 270 give 250 / 1000 * 3600 = 900.
     */
    public final void moveToPosition(MotionEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 3375, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        float x = event.getX();
        int newProgress;

        if (x >= this.progressEndX) {
            newProgress = this.maxProgress;
        } else if (x <= this.trackStartX) {
            newProgress = 0;
        } else {
            newProgress = (int) ((x - this.trackStartX) / this.trackWidth * this.duration);
        }

        // Moving within the same second returns here, so there is no redraw and no callback.
        if (this.progress == newProgress) return;

        this.progress = newProgress;
        invalidate();

        SeekListener listener = this.listener;
        if (listener != null) {
            listener.onProgressChanged();
        }
    }

    /**
     * Seconds offset to milliseconds: progress 90 gives startTime + 90000.
     */
    public final long progressToTime(int progress) {
        return this.startTime + (progress * 1000);
    }

    /**
     * Reuses the single date field instead of allocating one per draw, and gives the wall-clock
     * time of the position as hours, minutes and seconds.
     */
    public final String formatTime(int progress) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 3377, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        this.date.setTime(progressToTime(progress));
        return DateUtils.createFormat("HH:mm:ss").format(this.date);
    }

    /**
     * Clamps progress + delta to 0..maxProgress and notifies only on a real change. Example: with
     * maxProgress 1800, progress 1795 plus 10 gives 1800, and progress 5 minus 10 gives 0.
     */
    public final void adjustProgress(int delta) {
        if (PatchProxy.proxy(new Object[]{new Integer(delta)}, this, changeQuickRedirect, false, 3370, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int newProgress, sum = this.progress + delta;

        if (sum > this.maxProgress) {
            newProgress = this.maxProgress;
        } else if (sum < 0) {
            newProgress = 0;
        } else {
            newProgress = sum;
        }

        if (this.progress == newProgress) return;

        this.progress = newProgress;
        invalidate();

        SeekListener listener = this.listener;
        if (listener != null) {
            listener.onProgressChanged();
        }
    }

    /**
     * Stops a scrolling parent from taking over the gesture once a drag has started.
     */
    public final void requestParentDisallowIntercept() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3374, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    public SeekView(Context context) {
        this(context, (AttributeSet) null, 0);
    }

    /**
     * All constructors end here. Styleable attributes are read by index, sizes are then scaled
     * through ScreenAdapter, and the text colour starts from the current focus state. The -1 start
     * position and step 10 match the idle state that onKeyUp restores.
     */
    public SeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.showLiveText = true;
        this.keyStartPosition = -1;
        this.seekStep = 10;
        this.context = context;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SeekView);
        this.duration = a.getInt(2, 100);
        this.maxProgress = a.getInt(1, 100);
        this.progress = a.getColor(4, 0);
        int trackWidth = a.getDimensionPixelSize(5, 10);
        this.progressColor = a.getColor(3, -65536);
        this.backgroundColor = a.getColor(0, -7829368);
        this.thumbColor = a.getColor(7, -1);
        this.focusColor = a.getColor(10, -65536);
        this.thumbRadius = a.getDimensionPixelSize(8, 10);
        this.focusRadius = a.getDimensionPixelSize(11, 20);
        this.liveText = a.getString(12);
        int textSize = a.getDimensionPixelSize(13, 30);
        this.textColor = a.getColor(9, -1);
        this.focusedTextColor = a.getColor(6, -1);
        a.recycle();

        ScreenAdapter adapter = ScreenAdapter.getInstance();
        int strokeWidth = adapter.scaleWidth(trackWidth);
        this.thumbRadius = adapter.scaleHeight(this.thumbRadius);
        this.focusRadius = adapter.scaleHeight(this.focusRadius);
        int scaledTextSize = adapter.toPixels((float) textSize);
        Resources resources = getResources();
        this.arrowPadding = adapter.scaleHeight((int) resources.getDimension(R.dimen.p_12));
        this.textOffset = adapter.scaleWidth((int) resources.getDimension(R.dimen.p_15));

        this.trackPaint.setStrokeWidth(strokeWidth);
        this.trackPaint.setStrokeCap(Paint.Cap.ROUND);
        Paint paint = this.textPaint;
        paint.setColor(isFocused() ? this.focusedTextColor : this.textColor);
        this.textPaint.setTextSize(scaledTextSize);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.handler = new SeekHandler(this);
    }

    /**
     * Converts an absolute millisecond range into seconds. When start is at or before liveTime,
     * the track spans start to end and the reachable limit is liveTime, unless the current channel
     * is an advance one and the account is paid, which makes the whole track reachable. Example:
     * start 0, end 3,600,000 and live 1,800,000 give duration 3600, maxProgress 1800, progressEndX
     * at half the track, and the live label on.
     */
    public void setPlaybackRange(long start, long end, long liveTime, long currentTime) {
        if (PatchProxy.proxy(new Object[]{new Long(start), new Long(end), new Long(liveTime), new Long(currentTime)}, this, changeQuickRedirect, false, 3364, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        this.startTime = start;

        if (start <= liveTime) {
            this.duration = (int) ((end - start) / 1000);

            if (ChannelUtils.isAdvance(this.context, ChannelController.getCurrentChannel()) && VipAccess.isPaid(this.context)) {
                this.maxProgress = this.duration;
            } else {
                this.maxProgress = (int) ((liveTime - start) / 1000);
            }

            this.progress = (int) ((currentTime - start) / 1000);

            // When live lies beyond end, the limit is clamped to the track length and the live
            // label is hidden.
            if (this.maxProgress > this.duration) {
                this.maxProgress = this.duration;
                this.showLiveText = false;
            } else if (ChannelUtils.isAdvance(this.context, ChannelController.getCurrentChannel()) && VipAccess.isPaid(this.context)) {
                this.showLiveText = false;
            } else {
                this.showLiveText = true;
            }

            // progressEndX is computed here as well as in onSizeChanged, because either the range
            // or the size may change last.
            this.progressEndX = this.trackStartX + ((float) this.maxProgress / this.duration * this.trackWidth);
            this.lastPosition = this.progress;
        } else {
            this.maxProgress = (int) ((end - start) / 1000);
            this.duration = this.maxProgress;
            this.progress = (int) ((currentTime - start) / 1000);
            this.showLiveText = false;
            this.progressEndX = this.trackStartX + ((float) this.maxProgress / this.duration * this.trackWidth);
            this.lastPosition = this.progress;
        }

        invalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 3366, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);

        // The track is inset by focusRadius on both sides and placed focusRadius above the bottom,
        // so the focus ring fits inside the view.
        int width = getWidth();
        int height = getHeight();
        int radius = this.focusRadius;
        this.trackWidth = width - (2 * radius);
        this.trackY = height - radius;
        this.trackStartX = radius;
        this.trackEndX = width - radius;

        this.progressEndX = this.trackStartX + ((float) this.maxProgress / this.duration * this.trackWidth);
        this.textPaint.getFontMetrics(this.fontMetrics);
        Paint.FontMetrics fontMetrics = this.fontMetrics;
        // A baseline from the font metrics plus textOffset puts the label along the top of the
        // view, above the track.
        this.textBaseline = -fontMetrics.top - fontMetrics.bottom + this.textOffset;
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 3367, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        this.trackPaint.setColor(this.backgroundColor);
        canvas.drawLine(this.trackStartX, this.trackY, this.trackEndX, this.trackY, this.trackPaint);
        this.trackPaint.setColor(this.progressColor);
        // The thumb uses duration as its scale, the same as moveToPosition, so a tap and its
        // drawing agree.
        this.thumbX = this.trackStartX + ((float) this.progress / this.duration * this.trackWidth);
        canvas.drawLine(this.trackStartX, this.trackY, this.thumbX, this.trackY, this.trackPaint);

        if (isFocused() || this.active) {
            this.trackPaint.setColor(this.focusColor);
            canvas.drawCircle(this.thumbX, this.trackY, this.focusRadius, this.trackPaint);
        }

        this.trackPaint.setColor(this.thumbColor);
        canvas.drawCircle(this.thumbX, this.trackY, this.thumbRadius, this.trackPaint);
        // At maxProgress with the live label enabled, the label replaces the time. This matches
        // the 0 that onSeekTo receives in that state.
        String text = (this.progress == this.maxProgress && this.showLiveText) ? this.liveText : formatTime(this.progress);
        float measureText = this.textPaint.measureText(text);
        this.textHalfWidth = measureText / 2.0f;
        this.textX = this.thumbX;

        // Keeps the label inside the track. If centred text would cross trackStartX, it is
        // left-aligned from the thumb shifted back by arrowPadding. If it would cross trackEndX,
        // it is right-aligned and shifted forward. Otherwise it is centred on the thumb.
        if (this.thumbX - this.textHalfWidth < this.trackStartX) {
            this.textPaint.setTextAlign(Paint.Align.LEFT);
            this.textX -= this.arrowPadding;
        } else if (this.thumbX + this.textHalfWidth > this.trackEndX) {
            this.textPaint.setTextAlign(Paint.Align.RIGHT);
            this.textX += this.arrowPadding;
        } else {
            this.textPaint.setTextAlign(Paint.Align.CENTER);
        }

        canvas.drawText(text, this.textX, this.textBaseline, this.textPaint);
    }

    @Override // android.view.View
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 3368, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // The first press steps by seekStep at once and schedules SeekHandler after 500 ms. A
        // press at a bound returns true without starting repetition, and further downs while
        // keyPressed are swallowed.
        if (isEnabled()) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (this.progress <= 0) return true;
                if (this.keyPressed) return true;

                this.keyPressed = true;
                this.keyStartPosition = this.progress;
                // Clearing pending messages first keeps only one repeat loop alive.
                this.handler.removeCallbacksAndMessages(null);
                this.handler.sendEmptyMessageDelayed(0, 500);
                adjustProgress(-this.seekStep);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (this.progress >= this.maxProgress) return true;
                if (this.keyPressed) return true;

                this.keyPressed = true;
                this.keyStartPosition = this.progress;
                this.handler.removeCallbacksAndMessages(null);
                this.handler.sendEmptyMessageDelayed(1, 500);
                adjustProgress(this.seekStep);
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override // android.view.View
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 3369, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Releasing either direction key stops repetition, restores the idle state and reports the
        // final position once, with the same rules as endDrag. The centre key only forwards
        // onConfirm and still falls through to super.
        if (isEnabled()) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                this.handler.removeCallbacksAndMessages(null);
                this.keyPressed = false;
                this.keyStartPosition = -1;
                this.seekStep = 10;

                if (this.listener != null && this.progress != this.lastPosition) {
                    if (this.progress == this.maxProgress && this.showLiveText) {
                        this.listener.onSeekTo(0L);
                    } else {
                        this.listener.onSeekTo(progressToTime(this.progress));
                    }

                    clearActive();
                    this.lastPosition = this.progress;
                }

                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && this.listener != null) {
                this.listener.onConfirm();
            }
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 3371, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if (!isEnabled()) return false;

        // Any touch marks the view active, so the focus ring shows until clearActive runs after a
        // report.
        this.active = true;

        // Action codes follow MotionEvent: 0 down, 1 up, 2 move, 3 cancel.
        switch (event.getAction()) {
            case 0:
                this.downX = event.getX();
                handleTouchDown(event);
                break;
            // An up with no drag running is treated as a tap: begin, move and end report the
            // tapped position in one step.
            case 1:
                if (this.dragging) {
                    moveToPosition(event);
                    endDrag();
                    setPressed(false);
                } else {
                    beginDrag();
                    moveToPosition(event);
                    endDrag();
                }
                break;
            case 2:
                if (this.dragging) {
                    moveToPosition(event);
                } else if (Math.abs(event.getX() - this.downX) > this.touchSlop) {
                    handleTouchDown(event);
                }
                break;
            // Cancel ends a running drag without moving the thumb. endDrag still reports if the
            // position changed during the drag.
            case 3:
                if (this.dragging) {
                    endDrag();
                    setPressed(false);
                    break;
                }
                break;
        }

        return true;
    }

    public void setOnSeekListener(SeekListener listener) {
        this.listener = listener;
    }

    /**
     * Starts a drag at the touch point and blocks parent interception. It runs on down and again
     * once movement passes the slop.
     */
    public final void handleTouchDown(MotionEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 3372, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        setPressed(true);
        beginDrag();
        moveToPosition(event);
        requestParentDisallowIntercept();
    }

    /**
     * Redraws only when the highlight was actually on.
     */
    public final void clearActive() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3376, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.active) {
            this.active = false;
            invalidate();
        }
    }

    /**
     * Switches the label between its normal and focused colours and redraws.
     */
    public void setTextFocused(boolean isFocused) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFocused ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 3365, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!isFocused) {
            this.textPaint.setColor(this.textColor);
        } else {
            this.textPaint.setColor(this.focusedTextColor);
        }
        invalidate();
    }

    /**
     * SeekHandler steps through this method, so repeated steps get the same clamping and
     * notification as single key presses.
     */
    public static void stepProgress(SeekView view, int delta) {
        view.adjustProgress(delta);
    }

    public SeekView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
}
