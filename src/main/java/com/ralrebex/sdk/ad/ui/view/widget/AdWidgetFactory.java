/*
 * Maps a numeric widget type to a new widget and attaches it to the given ad view before returning
 * it. Types 10 through 13 select, in order, the ad tag, count-down, skip count-down and skip tip
 * widgets. Any other value yields null with nothing attached.
 */
package com.ralrebex.sdk.ad.ui.view.widget;

import android.content.Context;

import com.ralrebex.sdk.ad.ui.view.AdView;
import com.ralrebex.sdk.ad.ui.view.widget.impl.AdTagWidget;
import com.ralrebex.sdk.ad.ui.view.widget.impl.CountDownWidget;
import com.ralrebex.sdk.ad.ui.view.widget.impl.SkipCountDownWidget;
import com.ralrebex.sdk.ad.ui.view.widget.impl.SkipTipWidget;

public class AdWidgetFactory {
    public static AdWidget create(int type, Context context, AdView parent) {
        AdWidget widget = null;
        switch (type) {
            case 10:
                widget = new AdTagWidget(context);
                break;
            case 11:
                widget = new CountDownWidget(context);
                break;
            case 12:
                widget = new SkipCountDownWidget(context);
                break;
            case 13:
                widget = new SkipTipWidget(context);
                break;
            default:
                widget = null;
        }

        // Attachment happens only when a type matched, so callers must check the returned value
        // for null.
        if (widget != null) {
            widget.attachTo(parent);
        }
        return widget;
    }
}
