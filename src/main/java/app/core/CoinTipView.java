/*
 * Shows a tip box with a background image loaded through GlideImageLoader and three text lines.
 * initViews looks the views up in rootView, so it must run before bindData, which would otherwise
 * hit null fields. A null or empty string clears its line rather than leaving old text.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvonex.run.R;

/**
 * 游币提示小框
 */
public class CoinTipView extends TipView
{

	public TextView titleText;
	public TextView coinText;
	public TextView tipText;

	public ImageView bgImage;

	public CoinTipView(int layoutId, Context context)
	{
		super(layoutId, context);
	}

	@Override
	public void initViews()
	{
		bgImage = (ImageView) rootView.findViewById(R.id.bg_login_enter_temp_coin_tip);
		titleText = (TextView) rootView.findViewById(R.id.tv_login_enter_temp_coin_title);
		coinText = (TextView) rootView.findViewById(R.id.tv_login_enter_temp_coin);
		tipText = (TextView) rootView.findViewById(R.id.tv_login_enter_temp_coin_tip);
	}

	public void bindData(String bgUrl, String title, String coin, String tip)
	{

		// Clears the previous bitmap first, so a reused box does not show the old background while
		// the new one loads.
		bgImage.setImageBitmap(null);
		GlideRequestOptions options = GlideRequestOptions.obtain();
		options.overrideHeight(R.drawable.bg_tip_small_default);
		options.overrideWidth(Integer.valueOf(R.drawable.bg_tip_small_default));
		GlideImageLoader.loadImage(context, bgUrl, bgImage, options);

		if (TextUtils.isEmpty(title))
			titleText.setText("");
		else
			titleText.setText(title);
		if (TextUtils.isEmpty(coin))
			coinText.setText("");
		else
			coinText.setText(coin.replace("coin", String.valueOf(CoinManager.getInstance().getOverdueCoin())));
		if (TextUtils.isEmpty(tip))
			tipText.setText("");
		else
			tipText.setText(tip);
	}

}
