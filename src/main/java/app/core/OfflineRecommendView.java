/*
 * Fills an offline recommendation panel from an AppUpgradeInfo: an optional icon, an optional
 * background image, an info line and an action button whose texts depend on whether the
 * recommended app is installed. initViews finds the views in the inherited rootView and also
 * assigns the inherited actionButton and progressBar, so it must run before setRecommend or
 * onHidden use them. setRecommend lets the base class store the recommendation, then shows or
 * hides each view based on its fields; onHidden resets only the button label. Every method first
 * offers its call to PatchProxy and skips its body when a patch handles it.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralredor.tvcore.R;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import core.ChannelController;

public class OfflineRecommendView extends BaseOfflineRecommendView {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ImageView offlineBgView;
    public ImageView offlineIconView;
    public TextView recommendInfoView;

    public OfflineRecommendView(Context context, ChannelController channelController, BaseOfflineRecommendView.OnLeftKeyListener playFlowListener, int layoutId) {
        super(context, channelController, playFlowListener, layoutId);
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7825, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        this.offlineIconView = (ImageView) this.rootView.findViewById(R.id.iv_offline_icon);
        this.offlineBgView = (ImageView) this.rootView.findViewById(R.id.iv_offline_bg);
        this.recommendInfoView = (TextView) this.rootView.findViewById(R.id.tv_recommend_info);
        // These two fields belong to the base class and are bound here to this layout's button and
        // progress bar.
        this.actionButton = (Button) this.rootView.findViewById(R.id.btn_recommend_download);
        this.progressBar = (ProgressBar) this.rootView.findViewById(R.id.pb_horizontal);
    }

    @Override
    public void onHidden() {
        String btn;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7829, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onHidden();
        // With no recommendation stored, there is no label to reset.
        if (this.recommend == null) {
            return;
        }
        // Picks the label the same way setRecommend does, so hiding the panel resets the button to
        // the label for the current install state.
        if (isInstalled()) {
            btn = this.recommend.getInstallBtn();
        } else {
            btn = this.recommend.getBtn();
        }
        // Server text carries literal "\n" sequences that must become line breaks
        String buttonText = !TextUtils.isEmpty(btn) ? btn.replace("\\n", "\n") : btn;
        // Unlike in setRecommend, an empty label is still applied here, which clears the button
        // text.
        this.actionButton.setText(buttonText);
    }

    public boolean isOfflineBgShown() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7826, new Class[0], Boolean.TYPE);
        // 0 is View.VISIBLE, so INVISIBLE and GONE both count as not shown.
        return proxy.isSupported ? (Boolean) proxy.result : this.offlineBgView.getVisibility() == 0;
    }

    @Override
    public void bindListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7827, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Adds nothing beyond the base listeners.
        super.bindListeners();
    }

    @Override
    public void setRecommend(AppUpgradeInfo appUpgradeInfo, ChannelGroupOuterClass.Channel channel) {
        String info;
        String btn;
        if (PatchProxy.proxy(new Object[]{appUpgradeInfo, channel}, this, changeQuickRedirect, false, 7828, new Class[]{AppUpgradeInfo.class, ChannelGroupOuterClass.Channel.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base call stores the recommendation that the code below reads through
        // this.recommend; if it is null, the method returns and the views keep their current
        // state.
        super.setRecommend(appUpgradeInfo, channel);
        if (this.recommend == null) {
            return;
        }
        // The icon needs both a URL and recommend type 2. Otherwise it is set to GONE.
        if (!TextUtils.isEmpty(this.recommend.getIcon()) && getRecommendType() == 2) {
            ImageLoader.loadImageDefault(this.context, this.recommend.getIcon(), this.offlineIconView);
            this.offlineIconView.setVisibility(View.VISIBLE);
        } else {
            this.offlineIconView.setVisibility(View.GONE);
        }
        // The background needs only a URL.
        if (!TextUtils.isEmpty(this.recommend.getMenuBgUrl())) {
            ImageLoader.loadImageDefault(this.context, this.recommend.getMenuBgUrl(), this.offlineBgView);
            this.offlineBgView.setVisibility(View.VISIBLE);
        } else {
            this.offlineBgView.setVisibility(View.GONE);
        }
        // Installed and not-installed states read different info and button fields.
        if (isInstalled()) {
            info = this.recommend.getInstallInfo();
            btn = this.recommend.getInstallBtn();
        } else {
            info = this.recommend.getInfo();
            btn = this.recommend.getBtn();
        }
        // A backslash followed by n in the server text is shown as a line break; an empty info
        // hides the view.
        if (!TextUtils.isEmpty(info)) {
            this.recommendInfoView.setVisibility(View.VISIBLE);
            this.recommendInfoView.setText(info.replace("\\n", "\n"));
        } else {
            this.recommendInfoView.setVisibility(View.GONE);
        }
        // An empty label leaves whatever text the button already had.
        if (!TextUtils.isEmpty(btn)) {
            this.actionButton.setText(btn.replace("\\n", "\n"));
        }
    }
}
