/*
 * Shows a recommendation panel with one action button that either switches to a live channel,
 * opens an installed app or jump target, or downloads and installs an APK while showing progress.
 * show and hide attach and detach rootView in a parent ViewGroup, and isShowing reads rootView's
 * visibility. setRecommend stores the recommendation, clicks go through onActionClick, and
 * downloadListener drives progressBar and actionButton only while downloading is set. Subclasses
 * assign views in initViews, which the constructor runs before bindListeners, and react through
 * onHidden. Every method first asks PatchProxy for a replacement and returns its result when
 * isSupported is true.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import com.ralredor.tvcore.R;
import com.ralredor.tvcore.ad.model.AdJump;
import com.ralredor.tvcore.entity.OfflineRecommend;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import core.Logger;

public class BaseOfflineRecommendView {
    public static ChangeQuickRedirect changeQuickRedirect;
    public core.ChannelController channelPlayer;
    public Context context;
    public ChannelGroupOuterClass.Channel channel;
    public AppUpgradeInfo recommend;
    public OnPlayListener onPlayListener;
    public Button actionButton;
    public OnLeftKeyListener leftListener;
    /**
     * Set when onActionClick starts a download and cleared by error, cancel, completion, hide or
     * setRecommend. While it is set, clicks are ignored; once cleared, late progress and success
     * callbacks stop touching the UI.
     */
    public boolean downloading = false;
    public ProgressBar progressBar;
    public ViewGroup parentView;
    public View rootView;
    /**
     * Passed to OfflineRecommendManager.updateRecommend and works on the outer view's fields, so
     * progressBar and actionButton must exist before any download starts.
     */
    public FileDownloadListener downloadListener = new FileDownloadListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onStart() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7818, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            Logger.info("BaseOfflineRecommendView", "onStarted");
        }

        @Override
        public void onProgress(long currentBytes, long totalBytes) {
            Object[] objArr = {new Long(currentBytes), new Long(totalBytes)};
            Class[] clsArr = new Class[2];
            Class cls = Long.TYPE;
            clsArr[0] = cls;
            clsArr[1] = cls;
            if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 7815, clsArr, Void.TYPE).isSupported) {
                return;
            }
            // Computed in float and truncated: 512 of 2048 bytes gives 25.0 and then 25, while
            // 1023 of 2048 gives 49.95 and then 49.
            int percent = (int) ((((float) currentBytes) / ((float) totalBytes)) * 100.0f);
            // Skipping an unchanged percent avoids redrawing the button text for every chunk, and
            // the downloading check drops callbacks that arrive after hide or setRecommend reset
            // the flag.
            if (BaseOfflineRecommendView.this.isShowing() && BaseOfflineRecommendView.this.progressBar.getProgress() != percent && BaseOfflineRecommendView.this.downloading) {
                Logger.info("BaseOfflineRecommendView", "" + percent);
                BaseOfflineRecommendView.this.progressBar.setProgress(percent);
                BaseOfflineRecommendView.this.actionButton.setText(BaseOfflineRecommendView.this.actionButton.getResources().getString(R.string.download_precent, String.valueOf(percent)));
            }
        }

        @Override
        public void onError(Throwable th) {
            if (PatchProxy.proxy(new Object[]{th}, this, changeQuickRedirect, false, 7817, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                return;
            }
            Logger.error("BaseOfflineRecommendView", "", th);
            // Error and cancel reset the same state: the flag goes down, the bar is hidden, and
            // onHidden lets the subclass close the panel.
            BaseOfflineRecommendView.this.downloading = false;
            BaseOfflineRecommendView.this.progressBar.setVisibility(View.GONE);
            BaseOfflineRecommendView.this.onHidden();
        }

        @Override
        public void onCancel() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7814, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            Logger.info("BaseOfflineRecommendView", "onCancelled");
            BaseOfflineRecommendView.this.downloading = false;
            BaseOfflineRecommendView.this.progressBar.setVisibility(View.GONE);
            BaseOfflineRecommendView.this.onHidden();
        }

        @Override
        public void onSuccess(File file) {
            if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 7816, new Class[]{File.class}, Void.TYPE).isSupported) {
                return;
            }
            Logger.info("BaseOfflineRecommendView", "finish");
            // Read and execute are granted to all users, but write only to the owner.
            file.setReadable(true, false);
            file.setWritable(true, true);
            file.setExecutable(true, false);
            // 100% is shown only if the panel is still visible and the download was not abandoned;
            // the install call further down runs in either case.
            if (BaseOfflineRecommendView.this.isShowing() && BaseOfflineRecommendView.this.downloading) {
                BaseOfflineRecommendView.this.progressBar.setProgress(100);
                BaseOfflineRecommendView.this.actionButton.setText(BaseOfflineRecommendView.this.actionButton.getResources().getString(R.string.download_precent, String.valueOf(100)));
                // The 100 ms delay keeps the full bar on screen briefly before it is reset to 0
                // and the panel is hidden.
                BaseOfflineRecommendView.this.actionButton.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7819, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        BaseOfflineRecommendView.this.downloading = false;
                        BaseOfflineRecommendView.this.progressBar.setProgress(0);
                        BaseOfflineRecommendView.this.progressBar.setVisibility(View.GONE);
                        BaseOfflineRecommendView.this.onHidden();
                    }
                }, 100);
            }
            PackageUtils.installApk(BaseOfflineRecommendView.this.context, file);
        }
    };

    /**
     * Called from onActionClick just before the player loads a live channel.
     */
    public interface OnPlayListener {
        void onPlay();
    }

    /**
     * Receives a left key-down on the action button, and that key is then consumed.
     */
    public interface OnLeftKeyListener {
        void onLeft();
    }

    /**
     * Empty hook for subclasses; it runs after a download error, cancel or completion, and when
     * setRecommend gets a null or repeated recommendation.
     */
    public void onHidden() {
    }

    /**
     * Empty hook run from the constructor right after inflation; actionButton and progressBar stay
     * null unless an override assigns them.
     */
    public void initViews() {
    }

    /**
     * The layout is inflated with no parent. initViews must come before bindListeners, because
     * bindListeners returns early while actionButton is null and the button would get no handlers.
     */
    public BaseOfflineRecommendView(Context context, core.ChannelController channelPlayer, OnLeftKeyListener leftListener, int layoutId) {
        this.context = context;
        this.channelPlayer = channelPlayer;
        this.leftListener = leftListener;
        View inflate = LayoutInflater.from(context).inflate(layoutId, null, false);
        this.rootView = inflate;
        initViews();
        bindListeners();
    }

    public boolean isShowing() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7805, new Class[0], Boolean.TYPE);
        // Only VISIBLE counts. INVISIBLE and GONE both give false, and whether rootView is
        // attached is not checked.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : this.rootView.getVisibility() == View.VISIBLE;
    }

    /**
     * Returns false when initViews left actionButton unset.
     */
    public boolean requestButtonFocus() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7804, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Button button = this.actionButton;
        if (button != null) {
            return button.requestFocus();
        }
        return false;
    }

    /**
     * For non-live types, an installed package counts only at version code getUpVerCode or higher.
     * For example, installed 40 against required 42 gives false, so onActionClick downloads.
     * recommend must be non-null on this path.
     */
    public boolean isInstalled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7810, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Type 1 jumps to a live channel and needs no app
        return getRecommendType() == 1 || (AppUtils.isAppInstalled(this.context, this.recommend.getPackageName()) && AppUtils.getVersionCode(this.context, this.recommend.getPackageName()) >= this.recommend.getUpVerCode());
    }

    public void bindListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7803, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Button button = this.actionButton;
        if (button == null) {
            return;
        }
        button.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7812, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                BaseOfflineRecommendView.this.onActionClick();
            }
        });
        this.actionButton.setOnKeyListener(new View.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, 7813, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                // Left goes to leftListener and is consumed. With no listener, left reaches the
                // next branch, which does not consume it, so default focus search moves focus.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT && BaseOfflineRecommendView.this.leftListener != null) {
                    BaseOfflineRecommendView.this.leftListener.onLeft();
                    return true;
                } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Swallow right, down and up so focus stays on the button
                    return keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_UP;
                } else {
                    // Key-up events are never consumed.
                    return false;
                }
            }
        });
    }

    /**
     * The flag is cleared first so that a download still running no longer updates the UI. A
     * failing removeView, as when show never set parentView, is ignored, and the view is hidden
     * anyway.
     */
    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7807, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.downloading = false;
        try {
            this.parentView.removeView(this.rootView);
        } catch (Exception e) {
        }
        this.rootView.setVisibility(View.GONE);
    }

    public void setOnPlayListener(OnPlayListener onPlayListener) {
        this.onPlayListener = onPlayListener;
    }

    /**
     * Null and any recommendation that is not an OfflineRecommend count as type 2; an
     * OfflineRecommend takes its type from its jump. Because only OfflineRecommend can yield 1,
     * the type-1 cast in onActionClick holds.
     */
    public int getRecommendType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7811, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        AppUpgradeInfo appUpgradeInfo = this.recommend;
        return (appUpgradeInfo == null || !(appUpgradeInfo instanceof OfflineRecommend)) ? 2 : AdJumpHelper.getJumpType(((OfflineRecommend) this.recommend).getJump());
    }

    public void show(ViewGroup viewGroup) {
        // A second show while visible does nothing, so the parent is not replaced.
        if (PatchProxy.proxy(new Object[]{viewGroup}, this, changeQuickRedirect, false, 7806, new Class[]{ViewGroup.class}, Void.TYPE).isSupported || isShowing()) {
            return;
        }
        this.parentView = viewGroup;
        // The view is detached from the new parent, then from any other current parent, before
        // addView, since Android's addView throws for a child that already has a parent.
        viewGroup.removeView(this.rootView);
        try {
            if (this.rootView.getParent() != null) {
                ((ViewGroup) this.rootView.getParent()).removeView(this.rootView);
            }
        } catch (Exception e) {
        }
        viewGroup.addView(this.rootView);
        this.rootView.setVisibility(View.VISIBLE);
    }

    public void onActionClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7808, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clicks with no recommendation, or during a download, are ignored, so a second download
        // cannot start from repeated presses.
        if (this.recommend != null && !this.downloading) {
            if (getRecommendType() == 1) {
                // The target channel is looked up by the id parsed from the jump. If it or
                // channelPlayer is missing, the click does nothing; otherwise onPlay fires before
                // the group and list are loaded.
                ChannelGroupOuterClass.Channel targetChannel = LiveChannelManager.getInstance().getChannel(AdJumpParamParser.getChannelId(((OfflineRecommend) this.recommend).getJump()));
                if (targetChannel != null && this.channelPlayer != null) {
                    if (this.onPlayListener != null) {
                        this.onPlayListener.onPlay();
                    }
                    this.channelPlayer.loadChannelGroup(targetChannel);
                    PlayStatReporter.startChannelPlay("\u4e0b\u7ebf\u63a8\u8350\u9891\u9053");
                    this.channelPlayer.loadChannelList(targetChannel);
                    return;
                }
                return;
            }
            // Position label used for tracking: one fixed string by default, and another when this
            // is a FullRecommendView.
            String adPosition = "\u9891\u9053\u5217\u8868\u4e0b\u7ebf";
            if (this instanceof FullRecommendView) {
                adPosition = "\u5168\u5c4f\u4e0b\u7ebf";
            }
            // An OfflineRecommend opens its jump with the channel id, or an empty string when
            // there is no channel. Any other recommendation launches its package, passing
            // channel_id in a Bundle when a channel is set.
            if (isInstalled()) {
                AppUpgradeInfo appUpgradeInfo = this.recommend;
                if (appUpgradeInfo instanceof OfflineRecommend) {
                    Context context = this.context;
                    AdJump jump = ((OfflineRecommend) appUpgradeInfo).getJump();
                    ChannelGroupOuterClass.Channel channel = this.channel;
                    AdJumpUtils.openJump(context, jump, channel == null ? "" : channel.getId(), adPosition);
                } else {
                    EventTracker.trackApkLaunch(appUpgradeInfo.getPackageName(), adPosition);
                    if (this.channel != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("channel_id", this.channel.getId());
                        AppUtils.launchApp(this.context, this.recommend.getPackageName(), bundle);
                    } else {
                        AppUtils.launchApp(this.context, this.recommend.getPackageName());
                    }
                }
            } else {
                // Flag and progress UI are set before the request so that the first onProgress
                // callback passes the downloading check.
                this.downloading = true;
                this.progressBar.setVisibility(View.VISIBLE);
                this.progressBar.setProgress(0);
                this.actionButton.setText(this.actionButton.getResources().getString(R.string.download_precent, String.valueOf(0)));
                OfflineRecommendManager.getInstance(this.context).updateRecommend(this.recommend, this.downloadListener);
            }
        }
    }

    /**
     * The download UI is always reset first. A null recommendation, or the very same instance
     * (compared by identity, not equals), only triggers onHidden and keeps the previous channel
     * and recommendation.
     */
    public void setRecommend(AppUpgradeInfo appUpgradeInfo, ChannelGroupOuterClass.Channel channel) {
        if (PatchProxy.proxy(new Object[]{appUpgradeInfo, channel}, this, changeQuickRedirect, false, 7809, new Class[]{AppUpgradeInfo.class, ChannelGroupOuterClass.Channel.class}, Void.TYPE).isSupported) {
            return;
        }
        this.downloading = false;
        this.progressBar.setProgress(0);
        this.progressBar.setVisibility(View.GONE);
        if (appUpgradeInfo == null || (this.recommend != null && this.recommend == appUpgradeInfo)) {
            onHidden();
            return;
        }
        this.channel = channel;
        this.recommend = appUpgradeInfo;
    }
}
