/*
 * Drives a full-screen overlay that asks the viewer to scan a QR code before watching a channel,
 * and shows the login outcome in place of the code. The constructor inflates the layout and
 * registers the view as the presenter's callback; display attaches the overlay, and the presenter
 * then calls back through the ExclusiveViewListener methods with a QR bitmap, success, timeout or
 * failure. Incoming QR extras and the list given to setChannels feed updateContent, which picks
 * title, subtitle and up to four channel names. The shown flag gates switchChannel and the QR
 * retry, and dismiss detaches the overlay and stops the presenter only when it was shown.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralredor.tvcore.R;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;
import java.util.Map;
import core.Logger;

/**
 * Every non-trivial method first calls PatchProxy.proxy with its own id, and when the result
 * reports isSupported the method returns that result (or nothing) and skips its own body.
 */
public class ExclusiveView implements ExclusiveViewListener {
    /**
     * Read by each PatchProxy.proxy call in this class; the anonymous Runnable below has its own
     * field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ExclusivePresenter presenter;
    public Context context;
    public ViewGroup parent;
    public View rootView;
    public ImageView background;

    /**
     * True from the first display until dismiss; while true, display does not re-attach the view,
     * and switchChannel and scheduleAutoHide are allowed to act.
     */
    public boolean shown = false;

    public FrameLayout qrContainer;
    public ImageView qrImage;

    public LinearLayout loginStateLayout;
    public ImageView stateIcon;
    public TextView stateText;

    public TextView invalidTitle;
    public TextView invalidSubtitle;

    public LinearLayout channelsLayout;
    public TextView channelOne;
    public TextView channelTwo;
    public TextView channelThree;
    public TextView channelFour;

    /**
     * Set by setChannels and read by updateContent; it should be set before the presenter delivers
     * a QR code so the texts name the right channels.
     */
    public List<ChannelGroupOuterClass.Channel> channels;
    /**
     * Pixel size applied by setTexts to the title from its first newline onward.
     */
    public int newlineTextSize = 0;
    /**
     * Extras delivered with the QR code; keys read are title, subtitle, moreTitle and
     * moreSubtitle, and a missing or empty value falls back to a string resource.
     */
    public Map<String, String> texts;
    /**
     * Set by updateContent when a channel list is shown, so showInvalidContent knows whether to
     * make channelsLayout visible again.
     */
    public boolean moreChannels = false;
    /**
     * Created once on the first retry and reused, so dismiss can remove the one pending callback
     * from rootView.
     */
    public Runnable autoHideRunnable;
    /**
     * Number of scheduleAutoHide calls that passed the shown and visibility check since the last
     * fresh display.
     */
    public int autoHideCount;

    public ExclusiveView(Context context2, ViewGroup parent2) {
        this.context = context2;
        this.parent = parent2;
        // Inflated with no parent; attachRootView adds it to the parent later, so the view is not
        // on screen after construction.
        this.rootView = LayoutInflater.from(context2).inflate(R.layout.layout_exclusive, null, false);
        this.background = (ImageView) this.rootView.findViewById(R.id.iv_exclusive_bg);
        this.qrContainer = (FrameLayout) this.rootView.findViewById(R.id.frame_exclusive_qr_container);
        this.qrImage = (ImageView) this.rootView.findViewById(R.id.iv_ad_login_qr);
        this.loginStateLayout = (LinearLayout) this.rootView.findViewById(R.id.linear_ad_login_state);
        this.stateIcon = (ImageView) this.rootView.findViewById(R.id.iv_ad_login_state);
        this.stateText = (TextView) this.rootView.findViewById(R.id.tv_ad_login_state_tip);
        this.invalidTitle = (TextView) this.rootView.findViewById(R.id.tv_invalid_title);
        // Title and state text line spacing are dimension resources scaled by ScreenAdapter, with
        // the spacing multiplier kept at 1.0.
        this.invalidTitle.setLineSpacing((float) ScreenAdapter.getInstance().scaleWidth((int) this.rootView.getResources().getDimension(R.dimen.p_15)), 1.0f);
        this.invalidSubtitle = (TextView) this.rootView.findViewById(R.id.tv_invalid_subtitle);
        this.channelsLayout = (LinearLayout) this.rootView.findViewById(R.id.linear_channels);
        this.channelOne = (TextView) this.rootView.findViewById(R.id.tv_channel_one);
        this.channelTwo = (TextView) this.rootView.findViewById(R.id.tv_channel_two);
        this.channelThree = (TextView) this.rootView.findViewById(R.id.tv_channel_three);
        this.channelFour = (TextView) this.rootView.findViewById(R.id.tv_channel_four);
        this.stateText.setLineSpacing((float) ScreenAdapter.getInstance().scaleWidth((int) this.rootView.getResources().getDimension(R.dimen.p_8)), 1.0f);
        this.presenter = new ExclusivePresenter(this.rootView.getContext());
        // The scaled QR height goes to the presenter together with this view as callback, so QR
        // bitmaps arrive sized for qrContainer.
        int qrHeight = ScreenAdapter.getInstance().scaleHeight((int) this.rootView.getResources().getDimension(R.dimen.p_380));
        this.newlineTextSize = ScreenAdapter.getInstance().toPixels((float) ((int) this.rootView.getResources().getDimension(R.dimen.p_50)));
        this.presenter.setCallback(this, qrHeight, false);
    }

    /**
     * Static accessor used by the anonymous retry Runnable to reach the presenter of its enclosing
     * view.
     */
    public static ExclusivePresenter getPresenter(ExclusiveView view) {
        return view.presenter;
    }

    /**
     * Removes any pending retry, detaches the overlay and clears shown; calling it twice is
     * harmless because removeView on a view that is not a child does nothing.
     */
    public void dismiss() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5761, new Class[0], Void.TYPE).isSupported) {
            if (this.autoHideRunnable != null) {
                this.rootView.removeCallbacks(this.autoHideRunnable);
            }
            this.parent.removeView(this.rootView);
            // The presenter is stopped only if the overlay was shown, so dismissing a
            // never-displayed view does not stop it.
            if (this.shown && this.presenter != null) {
                this.presenter.stop();
            }
            this.shown = false;
        }
    }

    /**
     * Always returns true unless the PatchProxy result replaces it; the work is done by display.
     */
    public boolean showExclusive(ChannelGroupOuterClass.Channel channel, boolean isVipChannel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channel, new Byte(isVipChannel ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 5759, new Class[]{ChannelGroupOuterClass.Channel.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        display(channel, isVipChannel);
        return true;
    }

    /**
     * Deliberately empty: a dismiss notice from the presenter changes nothing here.
     */
    @Override
    public void onLoginDismiss() {
    }

    /**
     * On the first call after construction or dismiss it attaches the view and sets up content;
     * later calls while shown only reload the background if needed.
     */
    public final void display(ChannelGroupOuterClass.Channel channel, boolean isVipChannel) {
        if (!PatchProxy.proxy(new Object[]{channel, new Byte(isVipChannel ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 5760, new Class[]{ChannelGroupOuterClass.Channel.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            loadBackground();
            if (!this.shown) {
                attachRootView();
                // For a non-VIP channel the presenter is asked to start the login flow for that
                // channel and the QR area is shown; for a VIP channel the QR area, titles and
                // channel list are hidden.
                if (!isVipChannel) {
                    if (this.presenter != null) {
                        this.presenter.onLoginResult(channel);
                    }
                    showInvalidContent();
                } else {
                    hideInvalidContent();
                }
                this.shown = true;
                // Resets the retry budget so a new show can again request a QR code twice after
                // failures.
                this.autoHideCount = 0;
                return;
            }
            this.shown = true;
        }
    }

    /**
     * Loads the background drawable only while the ImageView has none, so repeated display calls
     * do not reload it.
     */
    public final void loadBackground() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5781, new Class[0], Void.TYPE).isSupported && this.background.getDrawable() == null) {
            ImageLoader.load(this.context, R.drawable.bg_exclusive, this.background);
        }
    }


    /**
     * Chooses between a single-channel message and a more-channels message with up to four names,
     * then passes the chosen title and subtitle to setTexts.
     */
    public final void updateContent() {
        String subtitle;
        String title;
        String channelName;
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5763, new Class[0], Void.TYPE).isSupported) {
            boolean showInvalid = false;
            // The channel list is used only when it holds at least two entries; with zero or one
            // entry the single-channel text below is used.
            if (this.channels != null && this.channels.size() > 1) {
                ChannelGroupOuterClass.Channel channelOneModel = null;
                ChannelGroupOuterClass.Channel channelTwoModel = null;
                ChannelGroupOuterClass.Channel channelThreeModel = null;
                ChannelGroupOuterClass.Channel channelFourModel = null;
                int index = -1;
                // at most four non-null channels are shown
                for (ChannelGroupOuterClass.Channel channelModel : this.channels) {
                    if (channelModel != null) {
                        index++;
                        if (index == 0) {
                            channelOneModel = channelModel;
                        } else if (index == 1) {
                            channelTwoModel = channelModel;
                        } else if (index != 2) {
                            channelFourModel = channelModel;
                            break;
                        } else {
                            channelThreeModel = channelModel;
                        }
                    }
                }
                // index stays -1 when every entry is null, so the list is hidden and showInvalid
                // stays false, falling through to the single-channel text.
                if (index >= 0) {
                    if (channelOneModel != null) {
                        this.channelOne.setText(channelOneModel.getName());
                        this.channelOne.setVisibility(View.VISIBLE);
                    }
                    if (channelTwoModel != null) {
                        this.channelTwo.setText(channelTwoModel.getName());
                        this.channelTwo.setVisibility(View.VISIBLE);
                    }
                    if (channelThreeModel != null) {
                        this.channelThree.setText(channelThreeModel.getName());
                        this.channelThree.setVisibility(View.VISIBLE);
                    }
                    if (channelFourModel != null) {
                        this.channelFour.setText(channelFourModel.getName());
                        this.channelFour.setVisibility(View.VISIBLE);
                    }
                    // Slots past the last filled one are hidden because an earlier call may have
                    // made them visible. With index 1, slots three and four become GONE, while
                    // one and two stay VISIBLE as set above.
                    if (index <= 2) {
                        this.channelFour.setVisibility(View.GONE);
                    }
                    if (index <= 1) {
                        this.channelThree.setVisibility(View.GONE);
                    }
                    if (index <= 0) {
                        this.channelTwo.setVisibility(View.GONE);
                    }
                    this.channelsLayout.setVisibility(View.VISIBLE);
                    // Despite its name, showInvalid here means the more-channels text is used; for
                    // example three non-null channels give index 2, slots one to three visible and
                    // slot four GONE.
                    showInvalid = true;
                } else {
                    this.channelsLayout.setVisibility(View.GONE);
                }
            }
            if (!showInvalid) {
                boolean noChannelName = false;
                // noChannelName marks that no first channel name is available. In that case the
                // title gets an empty string in place of the name.
                if (this.channels == null || this.channels.isEmpty() || this.channels.get(0) == null) {
                    noChannelName = true;
                }
                if (this.texts == null || TextUtils.isEmpty(this.texts.get("subtitle"))) {
                    subtitle = this.rootView.getResources().getString(R.string.login_up_down_one_subtitle);
                } else {
                    // Configured texts are HTML, converted with Html.fromHtml and then flattened
                    // to plain strings, so markup styling is dropped.
                    subtitle = Html.fromHtml(this.texts.get("subtitle")).toString();
                }
                if (this.texts == null || TextUtils.isEmpty(this.texts.get("title"))) {
                    if (noChannelName) {
                        channelName = "";
                    } else {
                        channelName = this.channels.get(0).getName();
                    }
                    // The resource string is formatted with the channel name as its argument; an
                    // empty name is passed when noChannelName is set.
                    title = this.rootView.getResources().getString(R.string.login_up_down_one_title, channelName);
                } else {
                    title = Html.fromHtml(this.texts.get("title")).toString();
                    if (noChannelName) {
                        channelName = "";
                    } else {
                        channelName = this.channels.get(0).getName();
                    }
                    // the configured title uses "name" as the channel name placeholder
                    title = title.replace("name", channelName);
                }
                // Single-channel mode always hides the channel list and clears moreChannels so a
                // later showInvalidContent keeps it hidden.
                this.moreChannels = false;
                this.channelsLayout.setVisibility(View.GONE);
            } else {
                this.moreChannels = true;
                if (this.texts == null || TextUtils.isEmpty(this.texts.get("moreSubtitle"))) {
                    subtitle = this.rootView.getResources().getString(R.string.login_up_down_more_subtitle);
                } else {
                    subtitle = Html.fromHtml(this.texts.get("moreSubtitle")).toString();
                }
                if (this.texts == null || TextUtils.isEmpty(this.texts.get("moreTitle"))) {
                    title = this.rootView.getResources().getString(R.string.login_up_down_more_title);
                } else {
                    title = Html.fromHtml(this.texts.get("moreTitle")).toString();
                }
            }
            // Both texts are set on every call, but setTexts skips an empty one, leaving the text
            // shown before.
            setTexts(title, subtitle);
        }
    }

    /**
     * addView fails if the child already has a parent, so the view is first removed from the
     * target parent and then from any other parent it may still hold.
     */
    public void attachRootView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5780, new Class[0], Void.TYPE).isSupported) {
            this.parent.removeView(this.rootView);
            try {
                if (this.rootView.getParent() != null) {
                    ((ViewGroup) this.rootView.getParent()).removeView(this.rootView);
                }
            } catch (Exception e) {
                // A failure while detaching from a foreign parent is only logged, and the addView
                // below is still attempted.
                Logger.e("ExclusiveView", "", e);
            }
            this.parent.addView(this.rootView);
        }
    }

    /**
     * Reports the shown flag, not the on-screen visibility of rootView.
     */
    public boolean isShown() {
        return this.shown;
    }

    /**
     * Shows the title, subtitle and QR container, and the channel list only when the last
     * updateContent chose more-channels mode.
     */
    public final void showInvalidContent() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5779, new Class[0], Void.TYPE).isSupported) {
            this.invalidTitle.setVisibility(View.VISIBLE);
            if (this.moreChannels) {
                this.channelsLayout.setVisibility(View.VISIBLE);
            }
            this.invalidSubtitle.setVisibility(View.VISIBLE);
            this.qrContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides title, channel list, subtitle and QR container together; used for VIP channels and by
     * reset.
     */
    public final void hideInvalidContent() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5778, new Class[0], Void.TYPE).isSupported) {
            this.invalidTitle.setVisibility(View.GONE);
            this.channelsLayout.setVisibility(View.GONE);
            this.invalidSubtitle.setVisibility(View.GONE);
            this.qrContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the title as a SpannableString so its text after the first newline can use a different
     * size.
     */
    public final void setTexts(String title, String subtitle) {
        int pos;
        if (!PatchProxy.proxy(new Object[]{title, subtitle}, this, changeQuickRedirect, false, 5762, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            if (!TextUtils.isEmpty(title)) {
                // For example "Watch\nScan now" gives pos 5, so characters 5 to 14, the newline
                // included, use newlineTextSize.
                if (title.contains("\n")) {
                    pos = title.indexOf("\n");
                } else {
                    pos = -1;
                }
                SpannableString spanTitle = new SpannableString(title);
                if (pos >= 0) {
                    // Flag 34 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE, so text inserted at the end of
                    // the span would take the same size.
                    spanTitle.setSpan(new AbsoluteSizeSpan(this.newlineTextSize), pos, title.length(), 34);
                }
                this.invalidTitle.setText(spanTitle);
            }
            if (!TextUtils.isEmpty(subtitle)) {
                this.invalidSubtitle.setText(subtitle);
            }
        }
    }

    /**
     * Hides the QR area and stops the presenter without detaching the view or clearing shown, so a
     * later display call will not re-attach it.
     */
    public void reset() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5777, new Class[0], Void.TYPE).isSupported) {
            hideInvalidContent();
            this.presenter.stop();
        }
    }

    /**
     * Only stores the list; the shown texts change on the next updateContent, which runs when a QR
     * code arrives.
     */
    public void setChannels(List<ChannelGroupOuterClass.Channel> channelModels) {
        this.channels = channelModels;
    }

    @Override
    public void onLoginSuccess() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5765, new Class[0], Void.TYPE).isSupported) {
            showLoginSuccess();
        }
    }

    /**
     * Success, timeout, invalid QR and QR failure share one pattern: hide the QR image, set the
     * state icon and text, and show loginStateLayout.
     */
    public final void showLoginSuccess() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5773, new Class[0], Void.TYPE).isSupported) {
            hideQrImage();
            this.stateIcon.setImageResource(R.drawable.ic_success);
            this.stateText.setText(R.string.login_ad_success);
            this.loginStateLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A timeout shows the failure state and may schedule a new QR request.
     */
    @Override
    public void onLoginTimeout() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5766, new Class[0], Void.TYPE).isSupported) {
            showLoginFail();
            scheduleAutoHide();
        }
    }

    public final void showLoginFail() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5772, new Class[0], Void.TYPE).isSupported) {
            hideQrImage();
            this.stateIcon.setImageResource(R.drawable.ic_fail);
            this.stateText.setText(R.string.login_ad_fail);
            this.loginStateLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An invalid QR shows its state but, unlike timeout and QR failure, schedules no new request.
     */
    @Override
    public void onQrInvalid() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5767, new Class[0], Void.TYPE).isSupported) {
            showQrInvalid();
        }
    }

    public final void showQrInvalid() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5774, new Class[0], Void.TYPE).isSupported) {
            hideQrImage();
            this.stateIcon.setImageResource(R.drawable.ic_fail);
            this.stateText.setText(R.string.qr_ad_invalid);
            this.loginStateLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A QR failure shows its state and may schedule a new QR request, counted against the same
     * retry budget as timeouts.
     */
    @Override
    public void onQrFail() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5768, new Class[0], Void.TYPE).isSupported) {
            showWxFail();
            scheduleAutoHide();
        }
    }

    public final void showWxFail() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5771, new Class[0], Void.TYPE).isSupported) {
            hideQrImage();
            this.stateIcon.setImageResource(R.drawable.ic_fail);
            this.stateText.setText(R.string.wx_ad_fail);
            this.loginStateLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each new QR code replaces the bitmap, hides any earlier login state and rebuilds the texts
     * from the new extras.
     */
    @Override
    public void showQrCode(Bitmap qrBitmap, Map<String, String> extraMap) {
        if (!PatchProxy.proxy(new Object[]{qrBitmap, extraMap}, this, changeQuickRedirect, false, 5764, new Class[]{Bitmap.class, Map.class}, Void.TYPE).isSupported) {
            showQrBitmap(qrBitmap);
            // Stored before updateContent runs, since updateContent reads texts to choose titles.
            this.texts = extraMap;
            updateContent();
        }
    }

    /**
     * Hiding loginStateLayout here clears a success or failure state left over from a previous
     * attempt.
     */
    public final void showQrBitmap(Bitmap qrBitmap) {
        if (!PatchProxy.proxy(new Object[]{qrBitmap}, this, changeQuickRedirect, false, 5775, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            this.qrImage.setImageBitmap(qrBitmap);
            this.loginStateLayout.setVisibility(View.GONE);
            this.qrImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides only the QR image; qrContainer stays visible, which keeps scheduleAutoHide able to
     * run.
     */
    public final void hideQrImage() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5776, new Class[0], Void.TYPE).isSupported) {
            this.qrImage.setVisibility(View.GONE);
        }
    }

    /**
     * Ignored while the overlay is not shown; otherwise it restores the QR area and restarts the
     * login flow for the new channel.
     */
    public void switchChannel(ChannelGroupOuterClass.Channel channel) {
        if (!PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 5769, new Class[]{ChannelGroupOuterClass.Channel.class}, Void.TYPE).isSupported && this.shown) {
            showInvalidContent();
            this.presenter.onLoginResult(channel);
        }
    }

    public final void scheduleAutoHide() {
        // This runs only while the view is shown and the QR container is VISIBLE. display
        // resets autoHideCount to 0 each time it attaches the view afresh, giving every new show
        // its own retry budget.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5770, new Class[0], Void.TYPE).isSupported && this.shown && this.qrContainer.getVisibility() == View.VISIBLE) {
            this.autoHideCount++;
            // request a new QR code at most twice, three seconds after each failure
            if (this.autoHideCount <= 2) {
                if (this.autoHideRunnable == null) {
                    this.autoHideRunnable = new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5782, new Class[0], Void.TYPE).isSupported) {
                                ExclusiveView.getPresenter(ExclusiveView.this).requestQrCode();
                            }
                        }
                    };
                }
                // Posted on rootView so dismiss can cancel it with removeCallbacks; the Runnable
                // calls requestQrCode on the presenter three seconds later.
                this.rootView.postDelayed(this.autoHideRunnable, 3000);
            }
        }
    }
}
