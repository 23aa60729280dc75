/*
 * A tip view showing an online count in a title with a fixed subtitle and background. After the
 * view is inflated, initViews binds the three child views, and setOnlineCount stores the number
 * that bindData formats into the title. initViews must run before bindData, or the child fields
 * are still null. Both methods may be taken over first by a loaded patch.
 */
package app.core;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ixvonex.run.R;

public class OnlineTipView extends TipView {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ImageView backgroundView;
    /**
     * Held until bindData runs; changing it later does not update the title.
     */
    public int onlineCount;
    public TextView subtitleView;
    public TextView titleView;

    public OnlineTipView(Context ctx) {
        super(R.layout.view_online_tip, ctx);
    }

    public void setOnlineCount(int count) {
        this.onlineCount = count;
    }

    @Override
    public void initViews() {
        // Hot-patch hook: a loaded patch may take over this call
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1042, new Class[0], void.class).isSupported) {
            return;
        }
        this.backgroundView = (ImageView) this.view.findViewById(R.id.bg_online_tip);
        this.titleView = (TextView) this.view.findViewById(R.id.tv_online_title);
        this.subtitleView = (TextView) this.view.findViewById(R.id.tv_online_subtitle);
    }

    public void bindData() {
        // Same patch guard as initViews; a patch can replace all the binding below.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1043, new Class[0], void.class).isSupported) {
            return;
        }
        ImageLoader.loadImage(this.context, R.drawable.bg_online_tip, this.backgroundView);
        // The count is boxed and passed as a format argument to the online_title string.
        this.titleView.setText(this.context.getString(R.string.online_title, Integer.valueOf(this.onlineCount)));
        this.subtitleView.setText(R.string.online_subtitle);
    }
}
