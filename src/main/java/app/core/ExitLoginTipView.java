/*
 * Tip panel with a background image and three text lines. findViews caches four child views from
 * rootView, and bind fills them. bind reads those cached fields, so findViews must have run first.
 * Each bind resets all four views, so nothing from an earlier bind remains.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ixvonex.run.R;

public class ExitLoginTipView extends TipView {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ImageView backgroundView;
    public TextView titleView;
    public TextView subtitleView;
    public TextView tipView;

    public ExitLoginTipView(int rootLayout, Context context) {
        super(rootLayout, context);
    }

    @Override
    public void findViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3443, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.backgroundView = (ImageView) this.rootView.findViewById(R.id.bg_enter_exit_login_tip);
        this.titleView = (TextView) this.rootView.findViewById(R.id.tv_enter_exit_login_title);
        this.subtitleView = (TextView) this.rootView.findViewById(R.id.tv_enter_exit_login_subtitle);
        this.tipView = (TextView) this.rootView.findViewById(R.id.tv_enter_exit_login_tip);
    }

    public void bind(String backgroundUrl, String title, String subtitle, String tip) {
        if (PatchProxy.proxy(new Object[]{backgroundUrl, title, subtitle, tip}, this, changeQuickRedirect, false, 3444, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing the bitmap first keeps the previous background from showing while the new URL
        // loads.
        this.backgroundView.setImageBitmap(null);
        Context context = this.context;
        ImageView imageView = this.backgroundView;
        // The load options take the bg_tip_small_default drawable resource before the request is
        // made.
        GlideRequestOptions obtain = GlideRequestOptions.obtain();
        obtain.overrideHeight(R.drawable.bg_tip_small_default);
        obtain.overrideWidth(Integer.valueOf(R.drawable.bg_tip_small_default));
        ImageLoader.loadImage(context, backgroundUrl, imageView, obtain);
        // TextUtils.isEmpty is true for both null and "", so a missing title, subtitle or tip
        // blanks its view instead of keeping old text.
        if (TextUtils.isEmpty(title)) {
            this.titleView.setText("");
        } else {
            this.titleView.setText(title);
        }
        if (TextUtils.isEmpty(subtitle)) {
            this.subtitleView.setText("");
        } else {
            this.subtitleView.setText(subtitle);
        }
        if (TextUtils.isEmpty(tip)) {
            this.tipView.setText("");
        } else {
            this.tipView.setText(tip);
        }
    }
}
