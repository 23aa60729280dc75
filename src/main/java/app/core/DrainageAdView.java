/*
 * Floating ad view that, for drainage ads, shows an action label and a click handler that either
 * launches an installed app or installs a cached package. Each time the ad is shown, onBeforeShow
 * picks the label and click behaviour from the bound FloatAdEntity. show adds a red-envelope
 * report for entries of type 6. hide clears focus before the base class hides the view. setupViews
 * must run before onBeforeShow, because onBeforeShow uses the actionView that setupViews finds.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralredor.tvcore.R;
import com.ralredor.tvcore.ad.model.FloatAdEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DrainageAdView extends FloatAdView {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView actionView;

    public DrainageAdView(Context context, int rootLayout, RelativeLayout parentLayout, PlaybackHost playbackHost) {
        super(context, rootLayout, parentLayout, playbackHost);
    }

    @Override
    public void setupViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4072, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.setupViews();
        // actionView is found inside contentView, so the base setupViews has to create contentView
        // first.
        this.actionView = (TextView) this.contentView.findViewById(R.id.tv_ad_action);
    }

    @Override
    public void onBeforeShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4073, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onBeforeShow();
        // setOnClickListener makes a view clickable even with a null listener, so
        // setClickable(false) must follow it for a non-drainage ad to stop taking clicks left over
        // from an earlier drainage ad.
        if (!((FloatAdEntity) this.data).isDrainage()) {
            this.actionView.setVisibility(View.GONE);
            this.contentView.setOnClickListener(null);
            this.contentView.setClickable(false);
            return;
        }
        // Final because the listener below captures it, so a click follows the install state seen
        // when the ad was shown, not the state at click time.
        final boolean isInstalled = AppUtils.isAppInstalled(this.context, AdJumpUtils.getApkName(((FloatAdEntity) this.data).getJump()));
        // The label and listener are set only when the app is installed or a valid cached package
        // exists. Otherwise the label is hidden and click handling is dropped.
        if (isInstalled || CacheCleaner.getInstance().isValid((Md5Labeled) this.data)) {
            this.actionView.setVisibility(View.VISIBLE);
            // An installed app gets the watch label; otherwise the ad is here only because a valid
            // cached package exists, so it gets the install label.
            this.actionView.setText(isInstalled ? R.string.drainage_ok_watch : R.string.drainage_ok_install);
            this.contentView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4076, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Each branch ends with a drainage report that carries the install flag and
                    // its own action text.
                    if (isInstalled) {
                        AppUtils.launchApp(DrainageAdView.this.context, AdJumpUtils.getApkName(((FloatAdEntity) DrainageAdView.this.data).getJump()));
                        AnalyticsReporter.reportDrainageShow(DrainageAdView.this.context, isInstalled, "立即使用");
                        return;
                    }
                    // Installs the cached file that CacheCleaner holds for this entity; the
                    // isValid check before the listener was set is what makes this branch
                    // reachable.
                    PackageUtils.installApk(DrainageAdView.this.context, CacheCleaner.getInstance().getFile((Md5Labeled) DrainageAdView.this.data));
                    AnalyticsReporter.reportDrainageShow(DrainageAdView.this.context, isInstalled, "立即安装");
                }
            });
        } else {
            this.actionView.setVisibility(View.GONE);
            this.contentView.setOnClickListener(null);
            this.contentView.setClickable(false);
        }
    }

    @Override
    public boolean show(FloatAdEntity adData) {
        Object[] args = {adData};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class returnType = Boolean.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, this, redirect, false, 4074, new Class[]{FloatAdEntity.class}, returnType);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The base result is returned unchanged; the extra report runs only when data is non-null
        // after the base show and its type is 6.
        boolean bindData = super.show(adData);
        Object data = this.data;
        if (data != null && ((FloatAdEntity) data).getType() == 6) {
            RedEnvelopeManager.setLocation("右下角红包");
            RedEnvelopeManager.reportShow(this.context);
        }
        return bindData;
    }

    @Override
    public boolean hide() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4075, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Focus is dropped before the base hide, so the hidden view does not keep focus.
        this.contentView.clearFocus();
        return super.hide();
    }
}
