/*
 * Plain notification panel that inflates view_notification, caches its title image and two text
 * lines, and fills them through the NotificationContent methods. It behaves like
 * NotificationHolidayView except for its layout and view ids, and it ignores any requested text
 * colour.
 */
package com.ralredor.tvcore.notification;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralredor.tvcore.R;
import com.ralredor.uicompat.scale.ScaleRelativeLayout;

import app.core.ImageLoader;
import common.NotificationContent;

public class NotificationView extends ScaleRelativeLayout implements NotificationContent {

    public TextView lineOne;
    public TextView lineTwo;

    public ImageView titleImage;


    public NotificationView(Context context) {
        this(context, null);
    }

    public NotificationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here. The layout must be inflated and attached before
     * initViews, because the ids are looked up among the children just added.
     */
    public NotificationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_notification, this, true);
        initViews();
    }

    public final void initViews() {
        titleImage = (ImageView) findViewById(R.id.iv_notification_title);
        lineOne = (TextView) findViewById(R.id.tv_notification_content_line_one);
        lineTwo = (TextView) findViewById(R.id.tv_notification_content_line_two);
    }

    @Override
    public void setBg(String url) {
        ImageLoader.loadImageDefault(getContext(), url, titleImage);
    }

    @Override
    public void setContent(String lineOne, String lineTwo) {
        this.lineOne.setText(TextUtils.isEmpty(lineOne) ? "" : lineOne);
        this.lineTwo.setText(TextUtils.isEmpty(lineTwo) ? "" : lineTwo);
    }

    /**
     * Because this method is empty, any colour passed to this view has no effect and the text
     * colours set by the layout stay in place.
     */
    @Override
    public void setContentTextColor(String rgb) {
        // do nothing
    }
}
