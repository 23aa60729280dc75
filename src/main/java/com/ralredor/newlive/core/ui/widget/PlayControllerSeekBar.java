/*
 * Draws a horizontal playback seek bar with a background track, a primary fill up to progress, a
 * secondary fill from progress up to secondaryProgress, a thumb line at the progress point, and
 * time labels. It also turns touch drags and D-pad left/right presses into progress changes,
 * reported through OnSeekBarChangeListener. max, progress and secondaryProgress are shared state
 * measured in milliseconds. Every progress setter clamps against max, so setMax has to be called
 * before them. Sizes start as resource defaults, may be replaced by XML attributes, and are scaled
 * through ScreenAdapter. onDraw lays out the track and then hands off to drawThumb for the thumb
 * and its labels.
 */
package com.ralredor.newlive.core.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;

import java.util.Calendar;
import java.util.Locale;

import core.Logger;
import app.core.ScreenAdapter;

public class PlayControllerSeekBar extends View {

    /**
     * Each method below first calls PatchProxy.proxy with this field and the method's own id. When
     * the result reports isSupported, the method returns at once (with that result when it has
     * one) and skips its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Reused on every frame for the track, the primary fill and the secondary fill, so onDraw must
     * set all four edges before each use.
     */
    public Rect progressRect;

    /**
     * Bounds of the thumb line as set in drawThumb; reused on every frame instead of being
     * allocated.
     */
    public Rect thumbRect;

    public int max;//最大进度

    public int progress;

    public int secondaryProgress;//第二进度
    public boolean isTotalTimeVisible = true;
    public OnSeekBarChangeListener seekBarChangeListener;
    //=========================滑块=================================
    //滑块指示线高度
    public int thumbLineHeight;

    //滑块指示线宽
    public int thumbLineWidth;

    //滑块指示线文字与滑块间距
    public int thumbTextSpace;

    //滑块指示线背景
    public Drawable thumbLineDrawable;

    //滑块指示线文字颜色
    public int thumbTextColor;

    //滑块指示线文字大小
    public int thumbTextSize;

    /**
     * Vertical amount by which the thumb line sticks out above the bar, and below it.
     * computeThumbOffset derives it from thumbLineHeight and barHeight.
     */
    public float thumbOffset;

    //=========================进度条=================================
    //进度条高度
    public int barHeight;

    public Drawable backgroundDrawable;

    public Drawable progressDrawable;

    public Drawable secondProgressDrawable;
    //=========================文字=================================
    //总时间 文字大小
    public int totalInfoTextSize;

    //总时间 文字颜色
    public int totalInfoTextColor;

    //文字与进度条间距
    public int infoSpace;

    /**
     * Milliseconds moved by one D-pad press; updateKeyStep sets it from max.
     */
    public int keyStep;//方向键快进或后退时进度

    /**
     * Pointer id taken on ACTION_DOWN; later events use it to find their pointer index.
     */
    public int activePointerId = 0xFF;

    /**
     * X of the pointer at ACTION_DOWN, compared with later moves against touchSlop.
     */
    public float touchDownX;

    /**
     * True between beginSeek and finishSeek; decides which touch branch handles a move or an up
     * event.
     */
    public boolean isTracking;

    public int touchSlop;

    public boolean isRealTime;//是否是时移时间显示

    /**
     * Static, so every instance shares one Paint; drawThumb sets text size and color before each
     * piece of text it draws.
     */
    public static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * False until the first onMeasure call; only that first call scales the width through
     * ScreenAdapter.
     */
    public boolean isSizeComputed = false;

    public ScreenAdapter sizeConverter = ScreenAdapter.getInstance();

    public PlayControllerSeekBar(Context context) {
        this(context, null);
    }

    public PlayControllerSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayControllerSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Must run before the attributes are read: it supplies the fallback values passed to each
        // getter, and it allocates the two Rects used by onDraw.
        initResources();

        // Attributes are read by numeric styleable index. Each value that is set replaces the
        // resource default and is scaled; a missing value keeps the default from initResources,
        // which is scaled too.
        TypedArray a = context.obtainStyledAttributes(attrs, com.ralredor.newlive.R.styleable.PlayControllerSeekBar, defStyleAttr, 0);
        thumbLineHeight = sizeConverter.scaleWidth(a.getDimensionPixelSize(6, thumbLineHeight));
        thumbLineWidth = sizeConverter.scaleHeight(a.getDimensionPixelSize(7, thumbLineWidth));
        thumbTextSpace = sizeConverter.scaleWidth(a.getDimensionPixelSize(10, thumbTextSpace));
        if (a.hasValue(5)) {
            thumbLineDrawable = a.getDrawable(5);
        }
        thumbTextColor = a.getColor(8, thumbTextColor);
        thumbTextSize = sizeConverter.toPixels((float) a.getDimensionPixelSize(9, thumbTextSize));

        barHeight = sizeConverter.scaleWidth(a.getDimensionPixelSize(2, barHeight));
        if (a.hasValue(1)) {
            backgroundDrawable = a.getDrawable(1);
        }
        if (a.hasValue(3)) {
            progressDrawable = a.getDrawable(3);
        }
        if (a.hasValue(4)) {
            secondProgressDrawable = a.getDrawable(4);
        }
        totalInfoTextSize = sizeConverter.toPixels((float) a.getDimensionPixelSize(12, totalInfoTextSize));
        totalInfoTextColor = a.getColor(11, totalInfoTextColor);

        infoSpace = sizeConverter.scaleHeight(a.getDimensionPixelSize(0, infoSpace));

        a.recycle();

        // Runs after all attributes are applied, because the offset depends on the final
        // thumbLineHeight and barHeight.
        computeThumbOffset();

        // Focus is needed for onKeyDown/onKeyUp to get the D-pad keys.
        setFocusable(true);
        setFocusableInTouchMode(true);

        final ViewConfiguration configuration = ViewConfiguration.get(getContext());

        // The system touch slop is the distance a move must cover before the slop branch of
        // onTouchEvent starts a seek.
        touchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * Loads unscaled default sizes, colors and drawables from resources, and allocates
     * progressRect and thumbRect.
     */
    public final void initResources() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 332, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        thumbLineHeight = (int) getResources().getDimension(R.dimen.p_30);
        thumbLineWidth = (int) getResources().getDimension(R.dimen.p_5);
        thumbTextSpace = (int) getResources().getDimension(R.dimen.p_14);
        thumbLineDrawable = getResources().getDrawable(R.color.white);
        thumbTextColor = getResources().getColor(R.color.white);
        thumbTextSize = (int) getResources().getDimension(R.dimen.p_35);
        barHeight = (int) getResources().getDimension(R.dimen.p_15);
        backgroundDrawable = getResources().getDrawable(R.drawable.play_seek_bar_background);
        progressDrawable = getResources().getDrawable(R.drawable.shape_play_seek_bar_progress);
        secondProgressDrawable = getResources().getDrawable(R.drawable.play_seek_bar_second_progress);
        totalInfoTextSize = (int) getResources().getDimension(R.dimen.p_35);
        totalInfoTextColor = getResources().getColor(R.color.white);
        infoSpace = (int) getResources().getDimension(R.dimen.p_15);
        progressRect = new Rect();
        thumbRect = new Rect();
    }

    /**
     * The thumb line is centered vertically on the bar. For example, a thumb line height of 30 and
     * a bar height of 15 give (30-15)/2 = 7.5 px above the bar and 7.5 below it. A thumb shorter
     * than the bar gets no offset.
     */
    public final void computeThumbOffset() {
        if (thumbLineHeight > barHeight) {
            thumbOffset = (thumbLineHeight - barHeight) / 2f;
        } else {
            thumbOffset = 0;
        }
    }

    /**
     * Picks the D-pad step from max in milliseconds. A 45-minute max (2,700,000 ms) falls in the
     * ≤60-minute tier, so each press moves 30,000 ms. Anything past 120 minutes uses 60,000 ms.
     */
    public final void updateKeyStep() {
        if (max <= 10 * 60 * 1000) {
            keyStep = 10000;
        } else if (max <= 30 * 60 * 1000) {
            keyStep = 20000;
        } else if (max <= 60 * 60 * 1000) {
            keyStep = 30000;
        } else if (max <= 90 * 60 * 1000) {
            keyStep = 40000;
        } else if (max <= 120 * 60 * 1000) {
            keyStep = 50000;
        } else {
            keyStep = 60000;
        }
    }

    /**
     * 完成快进
     */
    public void finishSeek() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 358, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The listener hears onStopTrackingTouch before onProgressChanged, so it can end its drag
        // state before handling the final position.
        if (seekBarChangeListener != null) {
            seekBarChangeListener.onStopTrackingTouch();
        }
        // Re-applies the clamp to [0, max-1] on the current value before reporting it.
        setProgress(progress);
        if (seekBarChangeListener != null) {
            seekBarChangeListener.onProgressChanged(this, progress);
        }
        isTracking = false;
    }

    /**
     * 开始快进
     */
    public void beginSeek() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 357, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sets isTracking after notifying; onTouchEvent reads the flag to send later moves
        // straight to seekToTouch.
        if (seekBarChangeListener != null) {
            seekBarChangeListener.onStartTrackingTouch();
        }
        isTracking = true;
    }

    /**
     * Stops a scrolling parent from taking over the gesture while the bar is being dragged.
     */
    public final void disallowParentIntercept() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 355, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 359, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);

        final float flWidth = getWidth();
        // The bar sits below a band as tall as the thumb text plus its spacing; that band holds
        // the total-time label drawn in drawThumb.
        final float progressTop = thumbTextSize + thumbTextSpace;

        //画背景
        progressRect.left = 0;
        progressRect.top = (int) progressTop;
        progressRect.right = getWidth();
        progressRect.bottom = (int) (progressTop + barHeight);

        backgroundDrawable.setBounds(progressRect);
        backgroundDrawable.draw(canvas);

        // Fraction of the track to fill; when max is 0 it is 0, which avoids dividing by zero.
        // Example: progress 300 of max 1000 on a 1000 px view fills to x = 300.
        float progressScale = max != 0 ? (float) progress / (float) max : 0;
        progressRect.right = (int) scaleByFraction(flWidth, progressScale);
        progressDrawable.setBounds(progressRect);
        progressDrawable.draw(canvas);

        //画第二进度条
        float secondaryProgressScale = max != 0 ? (float) secondaryProgress / (float) max : 0;
        // progressRect is reused from the primary fill, so the order of these writes matters. When
        // secondaryProgress is not ahead of progress, no secondary fill is drawn. onDraw resets
        // left to 0 on the next frame.
        if (secondaryProgress > progress) {
            // The secondary fill starts where the primary ends. With progress 300,
            // secondaryProgress 600, max 1000 and width 1000, it spans x 300 to 600.
            progressRect.left = (int) scaleByFraction(flWidth, progressScale);
            progressRect.right = (int) scaleByFraction(flWidth, secondaryProgressScale);
            secondProgressDrawable.setBounds(progressRect);
            secondProgressDrawable.draw(canvas);
        }

        //画滑块
        drawThumb(progressTop, flWidth, canvas);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 331, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 349, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Keys are handled only while the view is enabled and visible; any other key, or a
        // disabled view, goes to the default View handling.
        if (isEnabled() && getVisibility() == View.VISIBLE) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // This fires on every left/right key-down, auto-repeats included, so the listener
                // may get several start calls before one stop call.
                if (seekBarChangeListener != null) {
                    seekBarChangeListener.onStartTrackingTouch();
                }
            }
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // At progress 0 the left key is not consumed. Otherwise setProgress clamps an
                    // overshoot: with progress 4000 and step 10000, the result is 0.
                    if (progress > 0) {
                        setProgress(progress - keyStep);
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Since setProgress caps progress at max-1, this check passes whenever max is
                    // positive. The step is then clamped back to max-1.
                    if (progress < max) {
                        setProgress(progress + keyStep);
                        return true;
                    }
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 350, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (isEnabled() && getVisibility() == View.VISIBLE) {
            // Only the key-up reports onProgressChanged, so a held key moves the thumb repeatedly
            // but sends one final position.
            if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) && seekBarChangeListener != null) {
                seekBarChangeListener.onStopTrackingTouch();
            }

            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    setProgress(progress);
                    if (seekBarChangeListener != null) {
                        seekBarChangeListener.onProgressChanged(this, progress);
                    }
                    return true;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    setProgress(progress);
                    if (seekBarChangeListener != null) {
                        seekBarChangeListener.onProgressChanged(this, progress);
                    }
                    return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 348, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int dimension;
        // Only the first measure pass scales the width through ScreenAdapter; later passes use the
        // spec size as it is.
        if (isSizeComputed) {
            dimension = MeasureSpec.getSize(widthMeasureSpec);
        } else {
            dimension = ScreenAdapter.getInstance().scaleHeight(MeasureSpec.getSize(widthMeasureSpec));
            isSizeComputed = true;
        }
        // Height has room for the bar, the thumb overhang, and two text-plus-spacing bands, one
        // above the bar and one below. Example: bar 15, offset 7.5 rounded up to 8, text 35, space
        // 14 gives 15 + 8 + 2*(35+14) = 121.
        int barAreaHeight = barHeight + (int) Math.ceil(thumbOffset) + (thumbTextSize + thumbTextSpace) * 2;

        int measuredWidth = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED ? MeasureSpec.getSize(dimension) : dimension;

        int measuredHeight = MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED ? MeasureSpec.getSize(barAreaHeight) : barAreaHeight;

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 351, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!isEnabled() && getVisibility() == View.VISIBLE) {
            return false;
        }
        try {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // Uses the last pointer in the event as the one to follow for the rest of the
                    // gesture.
                    activePointerId = event.getPointerId(event.getPointerCount() - 1);

                    int finalPointIndex = event.findPointerIndex(activePointerId);

                    float x = event.getX(finalPointIndex);
                    touchDownX = x;
                    setPressed(true);
                    // The seek starts right on ACTION_DOWN, before any movement, and the parent is
                    // told not to intercept.
                    beginSeek();
                    disallowParentIntercept();
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // While tracking, every move maps the pointer's x straight to progress.
                    if (isTracking) {
                        seekToTouch(event);
                    } else {
                        // Start tracking once the move exceeds the touch slop
                        final int pointerIndex = event.findPointerIndex(activePointerId);
                        final float x1 = event.getX(pointerIndex);

                        // This branch runs only when a move arrives with isTracking false. It
                        // starts the seek once the horizontal travel from touchDownX exceeds
                        // touchSlop.
                        if (Math.abs(x1 - touchDownX) > touchSlop) {
                            setPressed(true);
                            invalidate();
                            beginSeek();
                            seekToTouch(event);
                            disallowParentIntercept();
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture keeps whatever progress was last set and reports it
                    // through finishSeek; there is no final seekToTouch.
                    if (isTracking) {
                        finishSeek();
                        setPressed(false);
                    }
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    // A drag applies the lift-off position and then finishes. If not tracking, the
                    // branch runs a whole begin, seek and finish cycle, so a tap still jumps to
                    // the tapped point.
                    if (isTracking) {
                        seekToTouch(event);
                        finishSeek();
                        setPressed(false);
                    } else {
                        beginSeek();
                        seekToTouch(event);
                        finishSeek();
                    }
                    invalidate();
                    break;
            }
        } catch (IllegalArgumentException e) {
            Logger.e("PlayControllerSeekBar", "", e);
        }
        // Every event that reaches the switch is consumed, whichever branch ran.
        return true;
    }

    /**
     * Maps the tracked pointer's x to progress, clamped to the view's width. Example: width 800, x
     * 200, max 600,000 gives scale 0.25 and progress 150,000. An x beyond the right edge gives
     * max, which setProgress lowers to max-1.
     */
    public final void seekToTouch(MotionEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 356, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        final float flWidth = getWidth();
        final int finalPointIndex = event.findPointerIndex(activePointerId);
        final float x = event.getX(finalPointIndex);

        float scale;
        float progress;

        if (x < 0) {
            scale = 0;
        } else if (x > getWidth()) {
            scale = 1.0f;
        } else {
            scale = x / flWidth;
        }
        progress = scale * max;

        setProgress((int) progress);
    }

    public void setBackgroundRangeDrawable(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 335, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        backgroundDrawable = drawable;
        invalidate();
    }

    public void setInfoSpaceRang(int rang) {
        if (PatchProxy.proxy(new Object[]{new Integer(rang)}, this, changeQuickRedirect, false, 345, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The value is scaled before comparing, so a redraw happens only when the scaled spacing
        // changes.
        int r = sizeConverter.scaleHeight(rang);
        if (infoSpace != r) {
            infoSpace = r;
            invalidate();
        }
    }

    public synchronized void setMax(int max) {
        if (PatchProxy.proxy(new Object[]{new Integer(max)}, this, changeQuickRedirect, false, 334, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A negative max is treated as 0.
        if (max < 0) {
            max = 0;
        }
        if (max != this.max) {
            this.max = max;
            postInvalidate();

            // A progress above the new max drops to max-1. With max 0 that gives -1, and onDraw
            // still draws no fill because its scale is 0 when max is 0.
            if (progress > max) {
                progress = max - 1;
            }
        }
        // keyStep is recomputed on every call, including when max is unchanged.
        updateKeyStep();
        invalidate();
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener onSeekBarChangeListener) {
        this.seekBarChangeListener = onSeekBarChangeListener;
    }

    /**
     * 设置当前进度
     *
     * @param progress 快进进度
     */
    public synchronized void setProgress(int progress) {
        if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 333, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Clamps to [0, max-1]. Example: with max 1000, 1500 becomes 999 and -5 becomes 0. The
        // view redraws only if the stored value changes.
        if (progress < 0) {
            progress = 0;
        }
        Logger.d("PlayControllerSeekBar", "progress:" + progress + " max:" + this.max);
        if (progress >= max) {
            progress = max - 1;
        }
        if (progress != this.progress) {
            this.progress = progress;
            invalidate();
        }
    }

    /**
     * 根据百分比设置进度
     *
     * @param progressPercent 百分比
     */
    public synchronized void setProgressPercent(int progressPercent) {
        if (PatchProxy.proxy(new Object[]{new Integer(progressPercent)}, this, changeQuickRedirect, false, 352, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Clamps the percent to 0–100, then scales it by max. Example: 50 with max 7,200,000 gives
        // 3,600,000, and 100 gives max, which setProgress lowers to max-1.
        if (progressPercent < 0) {
            progressPercent = 0;
        }
        Logger.d("PlayControllerSeekBar", "progressPercent:" + progressPercent + " max:" + max);

        if (progressPercent > 100) {
            progressPercent = 100;
        }

        double scale = (double) progressPercent / 100d;
        int progress = (int) ((double) max * scale);

        setProgress(progress);
    }

    public void setProgressRangeDrawable(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 336, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        progressDrawable = drawable;
        invalidate();
    }

    /**
     * Does not invalidate, so the new drawable appears on the next redraw triggered by something
     * else.
     */
    public void setSecondProgressRangeDrawable(Drawable drawable) {
        secondProgressDrawable = drawable;
    }

    /**
     * 设置第二进度
     *
     * @param secondaryProgress 第二进度
     */
    public synchronized void setSecondaryProgress(int secondaryProgress) {
        if (PatchProxy.proxy(new Object[]{new Integer(secondaryProgress)}, this, changeQuickRedirect, false, 354, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Ignored while max is 0 or less, so setMax must come first or the value is dropped.
        // Otherwise it is clamped to [0, max-1] in the same way as setProgress.
        if (max <= 0) {
            return;
        }
        if (secondaryProgress < 0) {
            secondaryProgress = 0;
        }
        Logger.d("PlayControllerSeekBar", "secondProgress:" + secondaryProgress + " max:" + max);

        if (secondaryProgress >= max) {
            secondaryProgress = max - 1;
        }
        if (secondaryProgress != this.secondaryProgress) {
            this.secondaryProgress = secondaryProgress;
            this.invalidate();
        }
    }

    /**
     * 根据百分比设置第二进度
     *
     * @param secondaryProgressPercent 百分比
     */
    public synchronized void setSecondaryProgressPercent(int secondaryProgressPercent) {
        if (PatchProxy.proxy(new Object[]{new Integer(secondaryProgressPercent)}, this, changeQuickRedirect, false, 353, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (secondaryProgressPercent < 0) {
            secondaryProgressPercent = 0;
        }
        Logger.d("PlayControllerSeekBar", "secondaryProgress:" + secondaryProgressPercent + " max:" + max);
        if (secondaryProgressPercent > 100) {
            secondaryProgressPercent = 100;
        }
        // Example: 25 percent of max 400,000 gives 100,000, which then goes through the clamp in
        // setSecondaryProgress.
        double scale = (double) secondaryProgressPercent / 100d;
        int progress = (int) ((double) max * scale);
        setSecondaryProgress(progress);
    }

    /**
     * True switches both labels from elapsed-duration text to wall-clock times; see drawThumb.
     */
    public void setSeekBarMode(boolean isRealTime) {
        if (PatchProxy.proxy(new Object[]{new Byte(isRealTime ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 347, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.isRealTime = isRealTime;
        invalidate();
    }

    public void setThumbLineDrawable(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 339, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        thumbLineDrawable = drawable;
        invalidate();
    }

    /**
     * The new height is not fed through computeThumbOffset, so the vertical overhang keeps its
     * earlier value.
     */
    public void setThumbLineHeight(int thickness) {
        if (PatchProxy.proxy(new Object[]{new Integer(thickness)}, this, changeQuickRedirect, false, 340, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int t = sizeConverter.scaleWidth(thickness);
        if (thumbLineHeight != t) {
            thumbLineHeight = t;
            invalidate();
        }
    }

    public void setThumbLineWidth(int thickness) {
        if (PatchProxy.proxy(new Object[]{new Integer(thickness)}, this, changeQuickRedirect, false, 338, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int t = sizeConverter.scaleHeight(thickness);
        if (thumbLineWidth != t) {
            thumbLineWidth = t;
            invalidate();
        }
    }

    public void setThumbTextColor(int thumbTextColor) {
        if (PatchProxy.proxy(new Object[]{new Integer(thumbTextColor)}, this, changeQuickRedirect, false, 342, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (thumbTextColor != this.thumbTextColor) {
            this.thumbTextColor = thumbTextColor;
            invalidate();
        }
    }

    public void setThumbTextSize(int textSize) {
        if (PatchProxy.proxy(new Object[]{new Integer(textSize)}, this, changeQuickRedirect, false, 341, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int tS = sizeConverter.toPixels((float) textSize);
        if (tS != this.thumbTextSize) {
            this.thumbTextSize = tS;
            invalidate();
        }
    }

    public void setThumbTextSpaceRang(int spaceRang) {
        if (PatchProxy.proxy(new Object[]{new Integer(spaceRang)}, this, changeQuickRedirect, false, 337, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Adds 2 before scaling; for example, an input of 10 is stored as scaleWidth(12).
        int space = sizeConverter.scaleWidth(spaceRang + 2);
        if (thumbTextSpace != space) {
            thumbTextSpace = space;
            invalidate();
        }
    }

    public void setTotalInfoTextColor(int textColor) {
        if (PatchProxy.proxy(new Object[]{new Integer(textColor)}, this, changeQuickRedirect, false, 344, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (textColor != this.totalInfoTextColor) {
            this.totalInfoTextColor = textColor;
            invalidate();
        }
    }

    public void setTotalInfoTextSize(int textSize) {
        if (PatchProxy.proxy(new Object[]{new Integer(textSize)}, this, changeQuickRedirect, false, 343, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int tS = sizeConverter.toPixels((float) textSize);
        if (totalInfoTextSize != tS) {
            totalInfoTextSize = tS;
            invalidate();
        }
    }

    public void setTotalTimeVisible(boolean show) {
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 346, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        isTotalTimeVisible = show;
        invalidate();
    }

    /**
     * Callbacks come on the thread that delivers touch and key events. Start and stop bracket a
     * seek, and onProgressChanged carries the final progress.
     */
    public interface OnSeekBarChangeListener {
        void onStopTrackingTouch();

        void onProgressChanged(PlayControllerSeekBar seekBar, int progress);

        void onStartTrackingTouch();
    }

    /**
     * Returns value * scale; for example, a width of 1000 and a scale of 0.3 give 300.
     */
    public final float scaleByFraction(float value, double scale) {
        return (float) (value * scale + 0);
    }

    /**
     * 格式化时间
     */
    public final String formatDuration(int milliseconds) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(milliseconds)}, this, changeQuickRedirect, false, 360, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        int dur = milliseconds / 1000;
        int minute = dur / 60;
        int second = dur % 60;
        return String.format(Locale.getDefault(), "%d:%02d", minute, second);
    }

    /**
     * Formats the instant with the date pattern from the time_shift_date_format string resource,
     * using the device's time zone and locale.
     */
    public final String formatClock(long time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(time)}, this, changeQuickRedirect, false, 361, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return DateFormat.format(getResources().getString(R.string.time_shift_date_format), time).toString();
    }

    /**
     * 画滑块
     */
    public final void drawThumb(float thumbTop, float flWidth, Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{new Float(thumbTop), new Float(flWidth), canvas}, this, changeQuickRedirect, false, 362, new Class[]{Float.TYPE, Float.TYPE, Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the same fraction as the primary fill, so the thumb's center lines up with the
        // fill's right edge.
        float progressScale = max != 0 ? (float) progress / (float) max : 0;
        float thumbCenterX = scaleByFraction(flWidth, progressScale);

        float thumbLeftX = thumbCenterX - thumbLineWidth / 2f;
        // Keeps the whole thumb line inside the view, so at progress 0 or near max it is shifted
        // in rather than cut off.
        if (thumbLeftX < 0) {
            thumbLeftX = 0;
        } else if (thumbLeftX + thumbLineWidth > getWidth()) {
            thumbLeftX = getWidth() - thumbLineWidth;
        }

        // Starts the line thumbOffset above the bar top, so it extends equally above and below the
        // bar.
        float thumbLineTop = thumbTextSize + thumbTextSpace - thumbOffset;
        thumbLineDrawable.setBounds((int) thumbLeftX, (int) thumbLineTop, (int) (thumbLeftX + thumbLineWidth), (int) (thumbLineTop + thumbLineHeight));
        thumbLineDrawable.draw(canvas);

        //画阴影
        paint.setAlpha(255);
        thumbRect.left = (int) thumbLeftX;
        thumbRect.top = (int) thumbLineTop;
        thumbRect.right = (int) (thumbLeftX + thumbLineWidth);
        thumbRect.bottom = (int) (thumbLineTop + thumbLineHeight);
        paint.setShadowLayer(0, 10, 0, 0xFFFFFFFF);
        canvas.drawRect(thumbRect, paint);

        String thumbText = "";
        if (isRealTime) {
            // In real-time mode the right end of the bar stands for now. Example: max 3,600,000
            // and progress 3,000,000 label the thumb with the clock time 600,000 ms (ten minutes)
            // ago.
            thumbText = formatClock(System.currentTimeMillis() - (max - progress));
        } else {
            thumbText = formatDuration(progress);
        }
        paint.setTextSize(thumbTextSize);
        paint.setColor(thumbTextColor);

        // Centers the label on the thumb line, then clamps it so it never runs past either edge of
        // the view.
        float thumbTextLeft = thumbLeftX + thumbLineWidth / 2f - measureTextWidth(paint, thumbText) / 2;
        int thumbTextWidth = measureTextWidth(paint, thumbText);

        if (thumbTextWidth + thumbTextLeft > getWidth()) {
            thumbTextLeft = getWidth() - thumbTextWidth;
        } else if (thumbTextLeft < 0) {
            thumbTextLeft = 0;
        }

        // The thumb label's baseline sits thumbTextSpace above the bottom of the view, in the band
        // below the bar.
        canvas.drawText(thumbText, thumbTextLeft, getHeight() - thumbTextSpace, paint);

        if (isTotalTimeVisible) {
            String bottomRightText = "";
            if (isRealTime) {
                bottomRightText = formatClock(System.currentTimeMillis());
            } else {
                bottomRightText = formatDuration(max);
            }
            paint.setTextSize(totalInfoTextSize);
            paint.setColor(totalInfoTextColor);
            int width = measureTextWidth(paint, bottomRightText);
            // The total label is right-aligned, with its baseline thumbTextSpace above the bar
            // top, in the band above the bar.
            canvas.drawText(bottomRightText, getWidth() - width, thumbTop - thumbTextSpace, paint);
        }
    }

    /**
     * Adds each character's width rounded up, so two glyphs 7.2 px wide count as 8 + 8 = 16. A
     * null or empty string gives 0.
     */
    public final int measureTextWidth(Paint paint, String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paint, text}, this, changeQuickRedirect, false, 363, new Class[]{Paint.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int width = 0;
        if (text != null && text.length() > 0) {
            int len = text.length();
            float[] widths = new float[len];
            paint.getTextWidths(text, widths);
            for (int j = 0; j < len; j++) {
                width += (int) Math.ceil(widths[j]);
            }
        }
        return width;
    }
}
