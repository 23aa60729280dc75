/*
 * Builds two horizontal TranslateAnimations and caches them in static fields: one slides a view in
 * from its right edge and one slides it out to the right. Each lasts 1000 ms and keeps its end
 * position. The cache holds the first view's measured width, and every later caller gets that same
 * instance, whatever its own width.
 */
package app.core;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SlideAnimations {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Animation slideInCache;
    public static Animation slideOutCache;

    // shift a view in (right to left)
    public static Animation slideInAnimation(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 7361, new Class[]{View.class}, Animation.class);
        if (result.isSupported) {
            return (Animation) result.result;
        }
        if (slideInCache == null) {
            // Slide in
            slideInCache = new TranslateAnimation(view.getMeasuredWidth(), 0, 0, 0);
            slideInCache.setDuration(1000);
            slideInCache.setFillAfter(true);
        }

        return slideInCache;
    }

    // shift a view out (left to right)
    public static Animation slideOutAnimation(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 7362, new Class[]{View.class}, Animation.class);
        if (result.isSupported) {
            return (Animation) result.result;
        }
        if (slideOutCache == null) {
            // Slide out
            slideOutCache = new TranslateAnimation(0, view.getMeasuredWidth(), 0, 0);
            slideOutCache.setDuration(1000);
            slideOutCache.setFillAfter(true);
        }

        return slideOutCache;
    }
}
