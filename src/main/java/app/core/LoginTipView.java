package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvonex.run.R;

/**
 * The entry tip asking the user to log in: a background picture, a title, a subtitle and a link
 * text. Empty texts clear the fields, so a reused view keeps nothing from an earlier tip.
 */
public class LoginTipView extends TipView {
    public ImageView backgroundView;
    public TextView titleView;
    public TextView subtitleView;
    public TextView tipView;

    public LoginTipView(int rootLayout, Context context) {
        super(rootLayout, context);
    }

    @Override
    public void findViews() {
        backgroundView = (ImageView) rootView.findViewById(R.id.bg_enter_login_tip);
        titleView = (TextView) rootView.findViewById(R.id.tv_enter_login_title);
        subtitleView = (TextView) rootView.findViewById(R.id.tv_enter_login_subtitle);
        tipView = (TextView) rootView.findViewById(R.id.tv_enter_login_tip);
    }

    public void bind(String backgroundUrl, String title, String subtitle, String tip) {
        backgroundView.setImageBitmap(null);
        ImageLoader.loadImage(context, backgroundUrl, backgroundView);
        titleView.setText(TextUtils.isEmpty(title) ? "" : title);
        subtitleView.setText(TextUtils.isEmpty(subtitle) ? "" : subtitle);
        tipView.setText(TextUtils.isEmpty(tip) ? "" : tip);
    }
}
