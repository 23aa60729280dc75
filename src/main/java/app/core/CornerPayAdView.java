package app.core;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * The corner ad of the pay kinds (types 3, 5, 9, 10 and 11): the ad picture with a pay QR code.
 */
public class CornerPayAdView extends BasePayFloatView {

    public CornerPayAdView(Context context, int layResId, RelativeLayout rootLayout, PlaybackHost callback) {
        super(context, layResId, rootLayout, callback);
    }

    /** Taken down before its time: recorded as skipped, as FloatAdView does. */
    @Override
    public void toggleExpanded() {
        cornerAd.markDsjSkipped();
    }

    /** The event name is also the name the ad's stats are reported under. */
    @Override
    public void setEventName(String eventName) {
        super.setEventName(eventName);
        cornerAd.eventName = eventName;
    }
}
