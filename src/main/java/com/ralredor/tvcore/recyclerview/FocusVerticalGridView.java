/*
 * A leanback VerticalGridView that draws its focused child last, so that child paints over its
 * neighbours. Every constructor turns on a custom child drawing order. onLayout records the
 * focused child's index after each layout, and getChildDrawingOrder swaps that index with the last
 * drawing slot. onMeasure and onDraw only pass through to the superclass after the patch check.
 */
package com.ralredor.tvcore.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.leanback.widget.VerticalGridView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 处理的是child的顺序
 */
public class FocusVerticalGridView extends VerticalGridView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is an index among the attached children, not an adapter position. It becomes -1 when no
     * child has focus, because indexOfChild(null) returns -1, and getChildDrawingOrder then keeps
     * the natural order.
     */
    public int focusedPosition = 0;

    public FocusVerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        enableChildDrawingOrder();
    }

    public FocusVerticalGridView(Context context) {
        super(context);
        enableChildDrawingOrder();
    }

    public FocusVerticalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        enableChildDrawingOrder();
    }

    @Override
    public int getChildDrawingOrder(int childCount, int child) {
        if (focusedPosition < 0) {
            return child;
        } else if (child == (childCount - 1)) {
            // 最后绘制的位置：焦点项不在其后时换成焦点项的索引
            if (focusedPosition <= child) {
                return focusedPosition;
            }
            return child;
        } else if (child == focusedPosition) {
            // 如果是焦点项则将其换到最后绘制
            return childCount - 1;
        }

        // 其余项直接返回其本身的索引
        return child;
    }

    public final void enableChildDrawingOrder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7830, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.setChildrenDrawingOrderEnabled(true);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthSpec), new Integer(heightSpec)}, this, changeQuickRedirect, false, 7831, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 7832, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onLayout(changed, l, t, r, b);
        // 获取得到焦点的子项在已附加子视图中的索引
        focusedPosition = indexOfChild(getFocusedChild());
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 7833, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
    }
}
