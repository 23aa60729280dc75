/*
 * Extends ScaleTextView so that every constructor ends in the three-argument one, which loads
 * fonts/ArialBlack.ttf from the app assets and sets it as the typeface.
 */
package com.ralredor.tvcore.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.ralredor.uicompat.scale.ScaleTextView;

import core.Logger;

public class ArialBlackTextView extends ScaleTextView {


    public ArialBlackTextView(Context context) {
        this(context, null);
    }

    public ArialBlackTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArialBlackTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Any failure while loading, such as a missing or unreadable asset, is caught and logged,
        // and the view keeps the typeface its parent gave it.
        try {
            setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/ArialBlack.ttf"));
        } catch (Throwable e) {
            Logger.error("ArialBlackTextView", "", e);
        }
    }

}
