/*
 * Shared animation tuning values, fixed when the class is first loaded.
 */
package com.ixvonex.run.utils;

import android.os.Build;

public class AnimationConstants {
    public static final boolean SUPPORT_COMPLEX_ANIMATION = Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT;//android 版本大于4.4的手机支持复杂动画
    public static final int CUSTOM_DURATION = 200; //动画时长
    public static final int CUSTOM_SHORT_DURATION = 150; //同上，速度更快些
    public static final int TRANSLATION_FOCUS_Z = 30; //获得焦点后Z轴偏移值
    /**
     * At this rate an item 100 pixels wide grows to 118 pixels.
     */
    public static final float SCALE_LARGE_RATE = 1.18F; //放大的倍数
}
