/*
 * This is the full-screen variant of the offline recommendation view. It binds a background image,
 * a download button and a horizontal progress bar from its own layout. It shows the
 * recommendation's background image when one is given, and it clears the button text both when the
 * view is hidden and after a recommendation is set. Each method first offers the call to
 * PatchProxy, and it skips its own body when the proxy reports the call as handled.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ralredor.tvcore.R;
import com.ralredor.tvcore.model.ChannelGroupOuterClass.Channel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FullRecommendView extends BaseOfflineRecommendView {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ImageView backgroundView;

    public FullRecommendView(Context context, core.ChannelController playerController, BaseOfflineRecommendView.OnLeftKeyListener leftListener, int view) {
        super(context, playerController, leftListener, view);
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7820, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        // Runs after the base setup, then points the inherited actionButton and progressBar at
        // this layout's views.
        backgroundView = (ImageView) rootView.findViewById(R.id.iv_full_recommend_bg);
        actionButton = (Button) rootView.findViewById(R.id.btn_full_recommend_download);
        progressBar = (ProgressBar) rootView.findViewById(R.id.pb_full_recommend_horizontal);
    }

    @Override
    public void onHidden() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7823, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onHidden();
        actionButton.setText("");
    }

    public void resetDownloading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7824, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears the downloading flag and hides the bar, then reuses onHidden to blank the button
        // text.
        downloading = false;
        progressBar.setVisibility(View.GONE);
        onHidden();
    }

    @Override
    public void bindListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7821, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.bindListeners();
    }

    @Override
    public void setRecommend(AppUpgradeInfo upgradeInfo, Channel channel) {
        if (PatchProxy.proxy(new Object[]{upgradeInfo, channel}, this, changeQuickRedirect, false, 7822, new Class[]{AppUpgradeInfo.class, Channel.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setRecommend(upgradeInfo, channel);
        if (recommend == null) {
            return;
        }
        // A null or empty background URL hides the image view instead of loading anything into it.
        if (!TextUtils.isEmpty(recommend.getBgUrl())) {
            backgroundView.setVisibility(View.VISIBLE);
            GlideImageLoader.loadImageDefault(context, recommend.getBgUrl(), backgroundView);
        } else {
            backgroundView.setVisibility(View.GONE);
        }
        // Blanks the button text after every new recommendation, the same way hiding the view
        // does.
        onHidden();
    }
}
