/*
 * Binds a FunctionTip into a tip layout. initViews looks up the icon, the two labels and the
 * countdown, and bindTip fills them. It picks a bundled drawable, a loaded image or no icon, then
 * restarts the countdown with the tip's show time.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralredor.newlive.tip.entity.FunctionTip;
import com.ralredor.tvcore.ui.widget.CountdownView;
import com.ixvonex.run.R;

public class FunctionTipView extends TipView {
    public ImageView icon;
    public TextView leftText;
    public TextView rightText;
    public CountdownView countdown;

    public FunctionTipView(int layoutResId, Context context) {
        super(layoutResId, context);
    }

    /**
     * Must run before bindTip, which uses all four fields without null checks.
     */
    @Override
    public void initViews() {
        icon = view.findViewById(R.id.iv_function_tip_icon);
        leftText = view.findViewById(R.id.tv_function_tip_left);
        rightText = view.findViewById(R.id.tv_function_tip_right);
        countdown = view.findViewById(R.id.cd_function_tip);
    }

    public void bindTip(FunctionTip tip) {
        // "song" and "album" are keywords for bundled drawables; any other non-empty value is
        // passed on as an image address.
        if (StringUtils.isEmpty(tip.getIconUrl())) {
            icon.setVisibility(View.GONE);
        } else if ("song".equals(tip.getIconUrl())) {
            ResourceImageLoader.loadImage(context, R.drawable.ic_song, icon);
            icon.setVisibility(View.VISIBLE);
        } else if ("album".equals(tip.getIconUrl())) {
            ResourceImageLoader.loadImage(context, R.drawable.ic_album, icon);
            icon.setVisibility(View.VISIBLE);
        } else {
            GlideImageLoader.loadImageDefault(context, tip.getIconUrl(), icon);
            icon.setVisibility(View.VISIBLE);
        }

        // Setting empty text, rather than skipping the call, makes sure text from an earlier bind
        // does not remain.
        if (TextUtils.isEmpty(tip.getLeft()))
            leftText.setText("");
        else
            leftText.setText(tip.getLeft());

        if (TextUtils.isEmpty(tip.getRight()))
            rightText.setText("");
        else
            rightText.setText(tip.getRight());

        // The countdown is reset before the new time is set, and the listener is cleared so no
        // listener from an earlier bind stays attached.
        countdown.reset();
        countdown.setCountdownTime(tip.getShowTime());
        countdown.setListener(null);
    }
}
