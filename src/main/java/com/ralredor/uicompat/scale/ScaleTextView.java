package com.ralredor.uicompat.scale;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The TextView the scaling layout inflater creates; its parent scales it. */
public class ScaleTextView extends TextView {

    public ScaleTextView(Context context) {
        super(context);
    }

    public ScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
