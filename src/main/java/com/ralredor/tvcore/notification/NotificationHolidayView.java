/*
 * Custom notification panel: the constructors inflate view_notification_holiday into this layout
 * and cache its title image and two text lines. The NotificationContent methods then fill those
 * views. setBg loads an image URL into the title image, setContent writes both lines, and
 * setContentTextColor applies one parsed colour to both lines.
 */
package com.ralredor.tvcore.notification;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralredor.tvcore.R;
import com.ralredor.uicompat.scale.ScaleRelativeLayout;

import app.core.ImageLoader;
import app.core.LogcatLogger;
import common.NotificationContent;

public class NotificationHolidayView extends ScaleRelativeLayout implements NotificationContent {

    public TextView holidayLineOne;
    public TextView holidayLineTwo;

    public ImageView holidayTitleImage;

    public NotificationHolidayView(Context context) {
        this(context, null);
    }

    public NotificationHolidayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here. Inflating with attachToRoot true adds the layout's
     * children to this view, so initHolidayViews must run after it; otherwise findViewById finds
     * nothing and the fields stay null.
     */
    public NotificationHolidayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_notification_holiday, this, true);
        initHolidayViews();
    }

    public final void initHolidayViews() {
        holidayTitleImage = (ImageView) findViewById(R.id.iv_notification_title_holiday);
        holidayLineOne = (TextView) findViewById(R.id.tv_notification_content_line_one_holiday);
        holidayLineTwo = (TextView) findViewById(R.id.tv_notification_content_line_two_holiday);
    }

    @Override
    public void setBg(String url) {
        ImageLoader.loadImageDefault(getContext(), url, holidayTitleImage);
    }

    @Override
    public void setContent(String lineOne, String lineTwo) {
        // Null or empty input is written as an empty string, so a missing line clears the view
        // rather than passing null to setText.
        holidayLineOne.setText(TextUtils.isEmpty(lineOne) ? "" : lineOne);
        holidayLineTwo.setText(TextUtils.isEmpty(lineTwo) ? "" : lineTwo);
    }

    @Override
    public void setContentTextColor(String rgb) {
        // Color.parseColor accepts forms such as "#FF0000" and throws on null or unrecognised
        // strings. Because it throws before either setTextColor call, a bad value is logged and
        // both lines keep their previous colour.
        try {
            int rgbInt = Color.parseColor(rgb);
            holidayLineOne.setTextColor(rgbInt);
            holidayLineTwo.setTextColor(rgbInt);
        } catch (Exception e) {
            LogcatLogger.error("NotificationHolidayView", "", e);
        }
    }
}
