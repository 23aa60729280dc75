/*
 * A custom View that draws a horizontal progress bar as two round-capped lines along its top. The
 * first is a grey track across the full width, and the second is a colored segment from the left
 * whose length is mProgress times the track length. onMeasure stores the width that drawLine later
 * reads. Each setter stores its value, calls invalidate so onDraw runs again, and returns this so
 * calls can be chained.
 */
package com.ixvonex.run.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

public class LineProgressView extends View {
    private Paint mPaint;
    //  高和宽
    private int width, height;
    //  进度条当前进度值
    private float mProgress = 0.0f;
    //  默认背景颜色
    private int mDefaultBgColor = 0xFFC8C8C8;
    //  进度条的颜色
    private int mProgressColor = 0xFF175DD0;
    /**
     * Stroke width in pixels. It sets the line thickness, and half of it insets both ends and the
     * vertical position.
     */
    private int mStrokeWidth = 10;

    public LineProgressView(Context context) {
        this(context,null);
    }

    public LineProgressView(Context context,  AttributeSet attrs) {
        this(context,attrs,0);
    }

    public LineProgressView(Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context,  AttributeSet attrs) {
        //  设置抗锯齿
        mPaint=new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        //  设置笔刷形状--圆形
        mPaint.setStrokeCap(Paint.Cap.ROUND);//圆形曲尖
        //  设置笔刷的宽度
        mPaint.setStrokeWidth(30);
        //  设置画笔颜色
        mPaint.setColor(0xFFFFFF00);
    }

    private DisplayMetrics getDisplayMetrics(){
        Resources resources = getResources();
        return resources.getDisplayMetrics();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The default size is 50dp converted to pixels, for example 100px at a density of 2.
        int result = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getDisplayMetrics());
        //  宽
        width = measureHandler(widthMeasureSpec, result);
        //  高
        height = measureHandler(heightMeasureSpec, result);
        setMeasuredDimension(width, height);
    }

    /**
     * EXACTLY uses the parent's size and AT_MOST takes the smaller value (a limit of 80 gives
     * min(100, 80) = 80). UNSPECIFIED keeps the default.
     */
    private int measureHandler(int measureSpec, int result){
        int size = MeasureSpec.getSize(measureSpec);
        int mode = MeasureSpec.getMode(measureSpec);
        switch (mode){
            case MeasureSpec.EXACTLY:{
                result = size;
                break;
            }
            case MeasureSpec.AT_MOST:{
                result = Math.min(result, size);
                break;
            }
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLine(canvas);
    }

    private void drawLine(Canvas canvas) {
        //  每次画之前重置画笔
        mPaint.reset();
        //  设置笔刷初始宽度
        mPaint.setStrokeWidth(mStrokeWidth);
        //  设置笔刷的形状
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        //  设置画笔颜色为背景颜色
        mPaint.setColor(mDefaultBgColor);
        //  起始点X 和 Y轴坐标
        float startX = mStrokeWidth / 2;
        // This is integer division, so a stroke of 11 gives 5.
        float startY = mStrokeWidth / 2;
        // With a width of 300 and a stroke of 10, the track runs from 5 to 295, so the round caps
        // reach 0 and 300.
        float endBgX = width - startX;
        float endBgY = startY;
        //  画背景
        canvas.drawLine(startX, startY, endBgX, endBgY, mPaint);
        //  设置笔刷颜色
        mPaint.setColor(mProgressColor);
        //  进度条终点X坐标，Y轴坐标与起点相同（水平方向）
        float endProgressX = startX + (endBgX - startX) * mProgress;
        //  上面画背景的时候传值endBgY也是startY这个
        if (endProgressX > startX) {
            // At a progress of 0.5 the segment ends at 150. A progress of zero or below draws
            // nothing.
            canvas.drawLine(startX, startY, endProgressX, startY, mPaint);
        }
    }

    public LineProgressView setProgress(float progress) {
        // The value is stored without clamping, so 1.2 gives an end of 353, beyond a width of 300.
        this.mProgress = progress;
        invalidate();
        return this;
    }

    public LineProgressView setStrokeWidth(int strokeWidth) {
        this.mStrokeWidth = strokeWidth;
        invalidate();
        return this;
    }

    public LineProgressView setDefaultBgColor(int bgColor) {
        this.mDefaultBgColor = bgColor;
        invalidate();
        return this;
    }

    public LineProgressView setProgressColor(int color) {
        this.mProgressColor = color;
        invalidate();
        return this;
    }
}
