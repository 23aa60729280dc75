/*
 * Rescales view dimensions from a 1080x1920 design to the measured screen. init builds one shared
 * instance whose constructor calls measureScreen, which writes the static shortSide and longSide;
 * getInstance throws until init has run. adaptView, adaptChildren and the adapt helpers read those
 * fields through the match checks and scaleWidth/scaleHeight, and they do nothing once both sides
 * equal the design sizes. Below API 16, the min/max getters read TextView and View fields by
 * reflection in place of the public getters.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import java.lang.reflect.Field;

/**
 * 定义一个跟随屏幕变化而改变View大小的工具类。
 */
public class ScreenAdapter {
    /**
     * These are static, so every instance and call shares them; measureScreen overwrites both
     * sides, while the design sizes stay fixed unless assigned elsewhere.
     */
    public static float shortSide = 1080.0f;  //默认值
    public static float longSide = 1920f;
    public static float designHeight = 1920f;  //开发的高度
    public static float designWidth = 1080f;   //开发的宽度
    public static ScreenAdapter instance;

    /**
     * Measuring here replaces the default sides before any scaling runs.
     */
    public ScreenAdapter(Context context) {
        measureScreen(context);
    }

    /**
     * Rejects a null context; once instance is set, later contexts are ignored and the first
     * measurement is kept.
     */
    public static ScreenAdapter init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException();
        }

        if (instance == null) {
            synchronized (ScreenAdapter.class) {
                if (instance == null) {
                    instance = new ScreenAdapter(context);
                }
            }
        }

        return instance;
    }

    public static ScreenAdapter getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Not initialized!");
        }

        return instance;
    }

    /**
     * 获取屏幕短边的像素
     *
     * @return
     * 短边的像素
     */
    public final float getScreenWidth() {
        return shortSide;
    }

    /**
     * 获取屏幕长边的像素
     *
     * @return
     * 长边的像素
     */
    public final float getScreenHeight() {
        return longSide;
    }

    @SuppressLint("NewApi")
    public final int getMinWidth(TextView view) {
        // Below API 16 this reads the private field by reflection, which yields -1 on failure;
        // adaptSize then skips it because it only rescales positive values.
        return Build.VERSION.SDK_INT < 16 ? readIntField(view, "mMinWidth") : view.getMinWidth();
    }

    @SuppressLint("NewApi")
    public final int getMinHeight(TextView view) {
        if (Build.VERSION.SDK_INT < 16) {
            int field = readIntField(view, "mMinMode");

            // A mode field of 1 makes this return -1, so adaptSize leaves the height bound alone;
            // any other value returns the stored bound.
            if (field == 1) {
                return -1;
            } else {
                return readIntField(view, "mMinimum");
            }
        } else {
            return view.getMinHeight();
        }
    }

    @SuppressLint("NewApi")
    public final int getMaxWidth(TextView view) {
        return Build.VERSION.SDK_INT < 16 ? readIntField(view, "mMaxWidth") : view.getMaxWidth();
    }

    @SuppressLint("NewApi")
    public final int getMaxHeight(TextView view) {
        if (Build.VERSION.SDK_INT < 16) {
            int field = readIntField(view, "mMaxMode");

            // Same pattern as getMinHeight: mode 1 gives -1, otherwise the stored maximum.
            if (field == 1) {
                return -1;
            } else {
                return readIntField(view, "mMaximum");
            }
        } else {
            return view.getMaxHeight();
        }
    }

    @SuppressLint("NewApi")
    public final int getMinimumWidth(View view) {
        // The argument's static type is View, so the View overload of readIntField runs and looks
        // on View's own declared fields.
        return Build.VERSION.SDK_INT < 16 ? readIntField(view, "mMinWidth") : view.getMinimumWidth();
    }

    @SuppressLint("NewApi")
    public final int getMinimumHeight(View view) {
        return Build.VERSION.SDK_INT < 16 ? readIntField(view, "mMinHeight") : view.getMinimumHeight();
    }

    /**
     * 按屏幕比例调整View的宽高、外边距、内边距和最小/最大尺寸
     *
     * @param view
     */
    public final void adaptView(View view) {
        if (view == null)
            return;

        // Skipped when both sides match the design, since every ratio would be 1.
        if (!isFullyMatch()) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

            if (layoutParams != null) {
                int height = layoutParams.height;
                int width = layoutParams.width;

                // Only positive sizes are scaled; MATCH_PARENT and WRAP_CONTENT are negative
                // constants and pass through. Height uses the short-side ratio and width the
                // long-side ratio. Each call rescales the current values again, so adapting a view
                // twice compounds the factor.
                if (height > 0 && !isWidthMatch()) {
                    int scaledHeight = scaleWidth(height);
                    layoutParams.height = scaledHeight;
                }

                if (width > 0 && !isHeightMatch()) {
                    layoutParams.width = scaleHeight(width);
                }

                if (layoutParams instanceof ViewGroup.MarginLayoutParams)
                    adaptMargin((ViewGroup.MarginLayoutParams) layoutParams);
            }

            // Padding and size bounds are adapted even when the view has no layout params.
            adaptPadding(view);
            adaptSize(view);
        }
    }

    /**
     * 计算外边距
     *
     * @param params
     */
    public final void adaptMargin(ViewGroup.MarginLayoutParams params) {
        if (params == null || isFullyMatch()) {
            return;
        }

        // Horizontal margins follow the long-side ratio and vertical ones the short-side ratio.
        // Zero is skipped, but negative margins are scaled too: -30 with longSide 2560 becomes
        // -40.
        if (!isHeightMatch()) {
            int field = params.leftMargin;

            if (field != 0) {
                params.leftMargin = scaleHeight(field);
            }

            field = params.rightMargin;

            if (field != 0) {
                params.rightMargin = scaleHeight(field);
            }
        }

        if (!isWidthMatch()) {
            int field = params.topMargin;

            if (field != 0) {
                params.topMargin = scaleWidth(field);
            }

            field = params.bottomMargin;

            if (field != 0) {
                params.bottomMargin = scaleWidth(field);
            }
        }
    }

    public final void adaptChildren(ViewGroup viewGroup) {
        if (viewGroup == null || isFullyMatch()) {
            return;
        }

        // Only direct children are visited; adaptView does not recurse, so nested groups need
        // their own call.
        int childCount = viewGroup.getChildCount();

        for (int i = 0; i < childCount; i++) {
            adaptView(viewGroup.getChildAt(i));
        }
    }

    /**
     * Looks the field up on TextView itself, not on the runtime subclass, and swallows every
     * exception, returning -1.
     */
    public final int readIntField(TextView view, String s) {
        try {
            Class class1 = TextView.class;
            Field field = class1.getDeclaredField(s);
            field.setAccessible(true);
            return ((Integer) field.get(view)).intValue();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return -1;
    }

    public final int readIntField(View view, String s) {
        try {
            Class class1 = View.class;
            Field field = class1.getDeclaredField(s);
            field.setAccessible(true);
            return ((Integer) field.get(view)).intValue();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return -1;
    }

    public final void measureScreen(Context context) {
        DisplayMetrics display = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(display);

        int width = display.widthPixels;
        int height = display.heightPixels;

        // Orientation is ignored: the larger dimension becomes longSide and the smaller one, after
        // snapWidth, becomes shortSide. A 1920x1080 landscape reading gives longSide 1920 and
        // shortSide 1080.
        if (width <= height) {
            longSide = height;
            shortSide = snapWidth(width);
        } else {
            longSide = width;
            shortSide = snapWidth(height);
        }
    }

    // 672~720 之间的短边统一按 720 处理
    public final int snapWidth(int width) {
        // For example, 700 returns 720, while 750 and 600 come back unchanged.
        if (width >= 672 && width <= 720) {
            return 720;
        }

        return width;
    }

    public final boolean isFullyMatch() {
        return isWidthMatch() && isHeightMatch();
    }

    public final boolean isHeightMatch() {
        // This is an exact float comparison; a measured 1919 counts as a mismatch and triggers
        // scaling.
        return longSide == designHeight;
    }

    public final boolean isWidthMatch() {
        return shortSide == designWidth;
    }

    public final int scaleHeight(int size) {
        // For example, longSide 2560, designHeight 1920 and size = 30 give round(40.0) = 40.
        return Math.round(size * longSide / designHeight);
    }

    public final int scaleWidth(int size) {
        // For example, shortSide 720, designWidth 1080 and size = 30 give round(20.0) = 20.
        return Math.round(size * shortSide / designWidth);
    }

    /**
     * 按屏幕比例换算一个尺寸值
     *
     * @param size
     *            要换算的值
     * @return
     */
    public final int toPixels(float size) {
        if (size < 0f) {
            return 0;
        }

        // 全部匹配成功，直接返回原值
        if (isFullyMatch()) {
            // The cast truncates, so 10.9 returns 10.
            return (int) size;
        }

        // Picks the smaller of the two ratios. With longSide 2560 and shortSide 720, 1.33 >= 0.67,
        // so scaleWidth turns 30 into 20. Negative sizes were already clamped to 0, and the
        // fraction is truncated before scaling.
        if (longSide / designHeight >= shortSide / designWidth) {
            return scaleWidth((int) size);
        }

        return scaleHeight((int) size);
    }

    public final void adaptPadding(View view) {
        if (view == null || isFullyMatch()) {
            return;
        }

        int paddingLeft = view.getPaddingLeft();
        int paddingTop = view.getPaddingTop();
        int paddingRight = view.getPaddingRight();
        int paddingBottom = view.getPaddingBottom();

        // Unlike margins, only positive padding is scaled; left and right use the long-side ratio,
        // top and bottom the short-side ratio.
        if (!isHeightMatch()) {
            if (paddingLeft > 0) {
                paddingLeft = scaleHeight(paddingLeft);
            }

            if (paddingRight > 0) {
                paddingRight = scaleHeight(paddingRight);
            }
        }

        if (!isWidthMatch()) {
            if (paddingBottom > 0) {
                paddingBottom = scaleWidth(paddingBottom);
            }

            if (paddingTop > 0) {
                paddingTop = scaleWidth(paddingTop);
            }
        }

        // Written back in one setPadding call; sides that were skipped keep their unscaled values.
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    public final void adaptSize(View view) {
        if (view == null || isFullyMatch()) {
            return;
        }

        // TextView bounds are rescaled through the version-aware getters; a -1 from reflection or
        // from mode 1 fails the > 0 check and is left as is.
        if (view instanceof TextView) {
            if (!isHeightMatch()) {
                int minWidth = getMinWidth((TextView) view);

                if (minWidth > 0)
                    ((TextView) view).setMinWidth(scaleHeight(minWidth));

                int maxWidth = getMaxWidth((TextView) view);

                if (maxWidth > 0)
                    ((TextView) view).setMaxWidth(scaleHeight(maxWidth));
            }

            if (!isWidthMatch()) {
                int minHeight = getMinHeight((TextView) view);

                if (minHeight > 0)
                    ((TextView) view).setMinHeight(scaleWidth(minHeight));

                int maxHeight = getMaxHeight((TextView) view);

                if (maxHeight > 0)
                    ((TextView) view).setMaxHeight(scaleWidth(maxHeight));
            }
        }

        // Applies to every view, including TextViews, whose View minimum size is a separate value
        // from the TextView bounds above.
        if (!isHeightMatch()) {
            int minimumWidth = getMinimumWidth(view);

            if (minimumWidth > 0)
                view.setMinimumWidth(scaleHeight(minimumWidth));
        }

        if (!isWidthMatch()) {
            int minimumHeight = getMinimumHeight(view);

            if (minimumHeight > 0)
                view.setMinimumHeight(scaleWidth(minimumHeight));
        }
    }
}
