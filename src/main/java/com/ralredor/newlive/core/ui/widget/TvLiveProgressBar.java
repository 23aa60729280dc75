package com.ralredor.newlive.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The loading bar of the menu pages: a progress bar that runs without a value until the page
 * hides it.
 */
public class TvLiveProgressBar extends ProgressBar {

    public TvLiveProgressBar(Context context) {
        this(context, null);
    }

    public TvLiveProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public TvLiveProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(true);
    }
}
