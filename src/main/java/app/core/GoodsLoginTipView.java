package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvonex.run.R;

/**
 * The entry tip asking the user to log in for a gift: like LoginTipView, with the gift's icon.
 */
public class GoodsLoginTipView extends TipView {
    public ImageView backgroundView;
    public ImageView iconView;
    public TextView titleView;
    public TextView subtitleView;
    public TextView tipView;

    public GoodsLoginTipView(int rootLayout, Context context) {
        super(rootLayout, context);
    }

    @Override
    public void findViews() {
        backgroundView = (ImageView) rootView.findViewById(R.id.bg_enter_login_goods_tip);
        iconView = (ImageView) rootView.findViewById(R.id.iv_enter_login_goods_icon);
        titleView = (TextView) rootView.findViewById(R.id.tv_enter_login_goods_title);
        subtitleView = (TextView) rootView.findViewById(R.id.tv_enter_login_goods_subtitle);
        tipView = (TextView) rootView.findViewById(R.id.tv_enter_login_goods_tip);
    }

    public void bind(String backgroundUrl, String title, String subtitle, String iconUrl, String tip) {
        backgroundView.setImageBitmap(null);
        ImageLoader.loadImage(context, backgroundUrl, backgroundView);
        iconView.setImageBitmap(null);
        ImageLoader.loadImage(context, iconUrl, iconView);
        titleView.setText(TextUtils.isEmpty(title) ? "" : title);
        subtitleView.setText(TextUtils.isEmpty(subtitle) ? "" : subtitle);
        tipView.setText(TextUtils.isEmpty(tip) ? "" : tip);
    }
}
