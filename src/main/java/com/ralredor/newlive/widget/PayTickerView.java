package com.ralredor.newlive.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Price text that can roll in a new value like a ticker.
 */
public class PayTickerView extends TextView {

    public PayTickerView(Context context) {
        super(context);
    }

    public PayTickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PayTickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the text; with animate, the new text rolls up from below. */
    public void setText(String text, boolean animate) {
        setText(text);
        if (animate && getHeight() > 0) {
            setTranslationY(getHeight());
            animate().translationY(0).setDuration(300).start();
        }
    }
}
