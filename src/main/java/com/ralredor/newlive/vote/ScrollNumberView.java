package com.ralredor.newlive.vote;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The vote count of a vote row; a new count rolls in from below.
 */
public class ScrollNumberView extends AppCompatTextView {
    public int number;

    public ScrollNumberView(Context context) {
        this(context, null);
    }

    public ScrollNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumber(Integer number) {
        this.number = number == null ? 0 : number;
        setText(String.valueOf(this.number));
    }

    /** Counts one more vote and rolls the new count in. */
    public void increase() {
        setNumber(number + 1);
        roll();
    }

    /** Rolls in the count raised by the vote just cast. */
    public void startScroll() {
        increase();
    }

    public final void roll() {
        TranslateAnimation animation = new TranslateAnimation(0, 0, getHeight(), 0);
        animation.setDuration(300);
        startAnimation(animation);
    }
}
