/*
 * Builds and runs a full-screen overlay over a parent view for playback that needs login or is
 * offline. It shows either an ad-driven login flow through adController or a QR bitmap generated
 * here. The entry points onStreamInvalid, switchChannel and showOffline set switchReason and
 * offlineMode, then route to one of two paths. showChannel is the ad path and sets needsRefresh to
 * true; showFallbackQr is the static QR path and sets it to false. Both paths reattach rootView to
 * parentView and set showing. onChannelChanged, refreshAd and dismiss read showing and
 * needsRefresh to decide whether to replay, refresh or clear adController. Most methods first ask
 * PatchProxy whether a redirect handles the call, and return at once if so.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.Spannable;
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

import com.bumptech.glide.load.DecodeFormat;
import com.ralredor.tvcore.R;
import com.ralredor.tvcore.entity.BgConfigEntity;
import com.ralredor.tvcore.entity.OfflineConfigResponse;
import com.ralredor.tvcore.login.entity.LoginConfigResponse;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;
import core.ChannelController;
import core.Logger;

public class FullScreenLoginView {
    /**
     * Redirect handed to every PatchProxy.proxy call in this class; each anonymous class below
     * declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Content last encoded into qrBitmap; generateQr compares against it and recycles the bitmap
     * it replaces.
     */
    public String qrContent;
    public Bitmap qrBitmap;
    /**
     * Side length in pixels passed to QrCodeGenerator, set in the constructor from p_420 scaled by
     * screen width.
     */
    public int qrSize;

    public Context context;
    public View rootView;
    public ViewGroup parentView;

    public TextView subtitleView;
    public ImageView qrImageView;
    public TextView titleView;

    public ImageView bgImageView;
    public FrameLayout qrContainer;

    public LinearLayout channelsLayout;
    public TextView channelOneView;
    public TextView channelTwoView;
    public TextView channelThreeView;
    public TextView channelFourView;

    public LoginQrView adController;

    /**
     * True from showChannel or showFallbackQr until dismiss.
     */
    public boolean showing;
    /**
     * True in ad mode (showChannel) and false in static QR mode (showFallbackQr); refreshAd,
     * onChannelChanged and dismiss branch on it.
     */
    public boolean needsRefresh;
    /**
     * Absolute text size setTitle applies from the first newline onward; stays 0 until the
     * constructor computes it.
     */
    public int subtitleTextSize = 0;
    /**
     * Label passed to adController.play. In showOffline's logged-out branch a region outside 0 to
     * 3 leaves the previous value in place.
     */
    public String switchReason = "";

    /**
     * Set to true only by setChannels when its channel row is shown; showViews reveals
     * channelsLayout only while this is true.
     */
    public boolean multiChannel = false;
    /**
     * Last type and region given to showOffline; onChannelChanged replays showOffline with them
     * while pendingType is not -1, and showOffline is the only method here that writes them.
     */
    public int pendingType = -1;
    public int pendingRegion = -1;
    /**
     * True after showOffline until dismiss, onStreamInvalid or switchChannel clears it.
     */
    public boolean offlineMode = false;
    //0：离线模式（不展示二维码），1：广告模式
    public int displayMode = 1;

    /**
     * Inflates the layout without attaching it; rootView enters parentView only through
     * reattachView.
     */
    public FullScreenLoginView(Context context, ViewGroup parentView, PlaybackHost adCallback) {
        this.context = context;
        this.parentView = parentView;

        rootView = LayoutInflater.from(context).inflate(R.layout.layout_full_screen_login, null, false);
        titleView = rootView.findViewById(R.id.tv_invalid_title);
        // The scaled p_15 dimension is added as extra line spacing, with a multiplier of 1.
        int lineSpacing = ScreenAdapter.getInstance().scaleHeight((int) rootView.getResources().getDimension(R.dimen.p_15));
        titleView.setLineSpacing(lineSpacing, 1);
        channelsLayout = rootView.findViewById(R.id.linear_channels);
        channelOneView = rootView.findViewById(R.id.tv_channel_one);
        channelTwoView = rootView.findViewById(R.id.tv_channel_two);
        channelThreeView = rootView.findViewById(R.id.tv_channel_three);
        channelFourView = rootView.findViewById(R.id.tv_channel_four);
        bgImageView = rootView.findViewById(R.id.iv_bg);
        qrContainer = rootView.findViewById(R.id.frame_qr_container);

        // adController drives the login and ad content inside frame_big_login_container, using the
        // two string resources as its failure and invalid messages.
        adController = new LoginQrView(context, rootView.findViewById(R.id.frame_big_login_container),
                2, R.string.login_ad_fail, R.string.qr_ad_invalid);
        adController.listener = new BaseLoginView.SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess() {
            }
        };

        // The dimension is truncated to int before conversion, so a fractional resource value
        // loses its fraction.
        subtitleTextSize = ScreenAdapter.getInstance().toPixels((float) (int) rootView.getResources().getDimension(R.dimen.p_50));
        qrSize = ScreenAdapter.getInstance().scaleWidth((int) rootView.getResources().getDimension(R.dimen.p_420));
        qrImageView = rootView.findViewById(R.id.iv_no_login_qr);
        subtitleView = rootView.findViewById(R.id.tv_no_login_subtitle);

        // Starts the background load at construction, so the image can arrive before the overlay
        // is first attached.
        showBackground();
    }

    public boolean isOfflineMode() {
        return offlineMode;
    }

    /**
     * When BackgroundConfig is already loaded, the unlock background is loaded at once. Otherwise
     * the config is fetched and both callbacks go through showQr with false, so the load is posted
     * to bgImageView's queue. On failure the URL is null.
     */
    public void fetchUnlockBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6706, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BackgroundConfig bgConfigCache = BackgroundConfig.getInstance();
        if (bgConfigCache.isLoaded()) {
            showQr(bgConfigCache.getLoginUnlockBg(), true);
            return;
        }
        bgConfigCache.loadConfig(new BackgroundConfig.BgConfigCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(BgConfigEntity bgConfigEntity) {
                if (PatchProxy.proxy(new Object[]{bgConfigEntity}, this, changeQuickRedirect, false, 6729, new Class[]{BgConfigEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                FullScreenLoginView.showQr(FullScreenLoginView.this, bgConfigEntity.getLogin_unlock_bg(), false);
            }

            @Override
            public void onFailure() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6728, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                FullScreenLoginView.showQr(FullScreenLoginView.this, null, false);
            }
        });
    }

    /**
     * A logged-out user always gets the unlock background. A logged-in user gets the current
     * channel's cached background URL, falling back to the unlock background when that URL is
     * empty.
     */
    public final void showBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6705, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!LoginManager.getInstance().isLoggedIn()) {
            fetchUnlockBackground();
            return;
        }
        String cachedPic = OfflineProgramManager.getInstance().getBgPicUrl(ChannelController.getCurrentChannel());
        if (TextUtils.isEmpty(cachedPic)) {
            fetchUnlockBackground();
        } else {
            showQr(cachedPic, true);
        }
    }

    /**
     * Acts only in ad mode while showing; the static QR path sets needsRefresh to false, so it is
     * skipped there.
     */
    public void refreshAd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6713, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (adController != null && isShowing() && needsRefresh) {
            adController.hasContent();
        }
    }

    /**
     * Removing from parentView first and then from any other parent keeps addView from throwing
     * IllegalStateException, because Android rejects a child that already has a parent. Re-adding
     * also places rootView last, above its siblings.
     */
    public void reattachView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6722, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        parentView.removeView(rootView);
        try {
            // Runs after the removal from parentView, so it only acts when rootView sits in some
            // other container.
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        } catch (Exception e) {
            Logger.error("FullScreenLoginView", "", e);
        }
        parentView.addView(rootView);
    }

    /**
     * Leaves subtitleView unchanged; callers set its visibility themselves after this call, based
     * on displayMode.
     */
    public final void showViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6721, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // In offline mode (displayMode 0) nothing is revealed, so titles set by showOffline stay
        // as that method left them.
        if (displayMode == 0) {
            return;
        }
        titleView.setVisibility(View.VISIBLE);
        if (multiChannel) {
            channelsLayout.setVisibility(View.VISIBLE);
        }
        qrContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike showViews, this also hides the subtitle and ignores displayMode.
     */
    public final void hideViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6720, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        titleView.setVisibility(View.GONE);
        channelsLayout.setVisibility(View.GONE);
        qrContainer.setVisibility(View.GONE);
        subtitleView.setVisibility(View.GONE);
    }

    /**
     * Hides the content and clears adController, but leaves showing and needsRefresh set and
     * rootView attached.
     */
    public void onQrDismissed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6723, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hideViews();
        adController.clear();
    }

    /**
     * If QR generation failed before any bitmap existed, qrBitmap is null and the image is cleared
     * yet still made visible.
     */
    public final void showQrImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6725, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        qrImageView.setImageBitmap(qrBitmap);
        qrImageView.setVisibility(View.VISIBLE);
    }

    public boolean isShowing() {
        return showing;
    }

    public boolean isNeedsRefresh() {
        return needsRefresh;
    }

    /**
     * Leaves offline mode and enters the ad path, tagged with the stream-invalid reason.
     */
    public void onStreamInvalid(ChannelGroupOuterClass.Channel channel, boolean noAdContent) {
        if (PatchProxy.proxy(new Object[]{channel, new Byte(noAdContent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6710, new Class[]{ChannelGroupOuterClass.Channel.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        offlineMode = false;
        switchReason = "streamInvalid";
        showChannel(channel, noAdContent);
    }

    /**
     * Returns true unless a redirect supplies another result.
     */
    public boolean switchChannel(ChannelGroupOuterClass.Channel channel, boolean noAdContent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{channel, new Byte(noAdContent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6709, new Class[]{ChannelGroupOuterClass.Channel.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        offlineMode = false;
        switchReason = "changeChannel";
        showChannel(channel, noAdContent);
        return true;
    }

    /**
     * type 2 uses the close texts and a static QR. Other types with a logged-in user use a static
     * QR chosen by region. Logged-out users get a region-specific title and fall through to the ad
     * path.
     */
    public void showOffline(int type, int region, ChannelGroupOuterClass.Channel channel, boolean noAdContent) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), new Integer(region), channel, new Byte(noAdContent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6711, new Class[]{Integer.TYPE, Integer.TYPE, ChannelGroupOuterClass.Channel.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // showViews returns early while this is 0; the logged-out branch ends in showChannel,
        // which sets it back to 1.
        displayMode = 0;
        showBackground();
        qrContainer.setVisibility(View.GONE);
        titleView.setVisibility(View.INVISIBLE);
        subtitleView.setVisibility(View.GONE);
        offlineMode = true;
        pendingType = type;
        pendingRegion = region;
        multiChannel = false;
        channelsLayout.setVisibility(View.GONE);
        OfflineConfigResponse offlineResponse = OfflineProgramManager.getInstance().getConfig();
        String title = rootView.getResources().getString(R.string.offline_title);
        String subtitle = rootView.getResources().getString(R.string.offline_subtitle);
        String configTitle = "";
        // Each config field overrides the resource default only when it is non-empty.
        if (type == 2) {
            String closeSubtitle;
            if (offlineResponse != null) {
                configTitle = offlineResponse.getCloseTitle();
                closeSubtitle = offlineResponse.getCloseSubtitle();
            } else {
                closeSubtitle = "";
            }
            if (!TextUtils.isEmpty(configTitle)) {
                title = configTitle;
            }
            if (!TextUtils.isEmpty(closeSubtitle)) {
                subtitle = closeSubtitle;
            }
            if (!TextUtils.isEmpty(subtitle)) {
                subtitleView.setText(subtitle);
            }
            setTitle(title);
            adController.clear();
            // With no config, the title text itself becomes the QR content.
            showFallbackQr(offlineResponse != null ? offlineResponse.getCloseOperateRegionQrCode() : title, noAdContent);
            return;
        } else if (LoginManager.getInstance().isLoggedIn()) {
            String configSubtitle;
            String qr;
            if (offlineResponse != null) {
                // configTitle briefly holds the region QR code and is swapped at the next lines:
                // qr takes the code and configTitle takes the config title. Region 0 or any other
                // value leaves qr empty, so generateQr falls back to its built-in content.
                if (region == 1) {
                    configTitle = offlineResponse.getLoginOperateRegionQrCode();
                } else if (region == 2) {
                    configTitle = offlineResponse.getLoginRiskRegionQrCode();
                } else if (region == 3) {
                    configTitle = offlineResponse.getLoginRiskUserQrCode();
                }
                String responseTitle = offlineResponse.getTitle();
                configSubtitle = offlineResponse.getSubtitle();
                qr = configTitle;
                configTitle = responseTitle;
            } else {
                configSubtitle = "";
                qr = "";
            }
            if (!TextUtils.isEmpty(configTitle)) {
                title = configTitle;
            }
            if (!TextUtils.isEmpty(configSubtitle)) {
                subtitle = configSubtitle;
            }
            setTitle(title);
            // Like the title, the subtitle text is replaced only when non-empty; otherwise the
            // view keeps its previous text.
            if (!TextUtils.isEmpty(subtitle)) {
                subtitleView.setText(subtitle);
            }
            adController.clear();
            showFallbackQr(qr, noAdContent);
            return;
        } else {
            // These reason strings reach adController.play through showChannel below.
            if (region == 1) {
                switchReason = "offlineOperationRegion";
            } else if (region == 2) {
                switchReason = "offlineRiskRegion";
            } else if (region == 3) {
                switchReason = "offlineRiskUser";
            } else if (region == 0) {
                switchReason = "offlineOpenRegion";
            }
            if (offlineResponse != null) {
                if (region == 1) {
                    configTitle = offlineResponse.getLoginOperateRegionTitle();
                } else if (region == 2) {
                    configTitle = offlineResponse.getLoginRiskRegionTitle();
                } else if (region == 3) {
                    configTitle = offlineResponse.getLoginRiskUserTitle();
                }
            }
            // Example: region 2 with a non-empty risk-region title shows that title; with no
            // config, offline_title is shown.
            setTitle(!TextUtils.isEmpty(configTitle) ? configTitle : title);
            showChannel(channel, noAdContent);
        }
    }

    /**
     * Formats login_invalid_title with the channel name, so channel must be non-null. It hides the
     * channel row but does not change visibility or attach the overlay.
     */
    public void showLoginInvalid(ChannelGroupOuterClass.Channel channel) {
        if (PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 6716, new Class[]{ChannelGroupOuterClass.Channel.class}, Void.TYPE).isSupported) {
            return;
        }
        String title = rootView.getResources().getString(R.string.login_invalid_title, channel.getName());
        multiChannel = false;
        channelsLayout.setVisibility(View.GONE);
        setTitle(title);
    }

    /**
     * Null or empty titles are ignored, so the previous text stays. Example: "Scan\nto log in" has
     * its newline at index 4, so the span covers index 4 to the end, and the second line is drawn
     * at subtitleTextSize while the first keeps the view's size.
     */
    public void setTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 6717, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(title)) {
            int index = -1;
            if (title.contains("\n")) {
                index = title.indexOf("\n");
            }
            Spannable spannable = new SpannableString(title);
            if (index >= 0) {
                spannable.setSpan(new AbsoluteSizeSpan(subtitleTextSize), index, title.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            titleView.setText(spannable);
        }
    }

    /**
     * Fills up to four channel slots and picks a one-channel or multi-channel title from the login
     * config, falling back to string resources.
     */
    public void setChannels(List<ChannelGroupOuterClass.Channel> channels) {
        if (PatchProxy.proxy(new Object[]{channels}, this, changeQuickRedirect, false, 6718, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        LoginConfigResponse loginConfigResponse = LoginManager.getInstance().getLoginConfig();
        boolean multiChannelTitle = false;
        // Lists of size 0 or 1 skip the slots and go straight to the one-channel title.
        if (channels != null && channels.size() > 1) {
            int index = -1;
            // index counts only non-null entries. Example: five non-null channels fill slots one
            // to three, and the fourth entry fills slot four and breaks, so the fifth is dropped.
            for (ChannelGroupOuterClass.Channel channel : channels) {
                if (channel == null) {
                    continue;
                }
                index++;
                if (index == 0) {
                    channelOneView.setText(channel.getName());
                    channelOneView.setVisibility(View.VISIBLE);
                } else if (index == 1) {
                    channelTwoView.setText(channel.getName());
                    channelTwoView.setVisibility(View.VISIBLE);
                } else {
                    if (index != 2) {
                        channelFourView.setText(channel.getName());
                        channelFourView.setVisibility(View.VISIBLE);
                        break;
                    }
                    channelThreeView.setText(channel.getName());
                    channelThreeView.setVisibility(View.VISIBLE);
                }
            }
            // Hides the slots past the last filled one. Example: three channels give index 2,
            // hiding only slot four. A list of two where one is null gives index 0, hiding slots
            // two to four while still choosing the multi-channel title.
            if (index >= 0) {
                if (index <= 2) {
                    channelFourView.setVisibility(View.GONE);
                }
                if (index <= 1) {
                    channelThreeView.setVisibility(View.GONE);
                }
                if (index <= 0) {
                    channelTwoView.setVisibility(View.GONE);
                }
                channelsLayout.setVisibility(View.VISIBLE);
                multiChannelTitle = true;
            } else {
                channelsLayout.setVisibility(View.GONE);
            }
        }
        String title;
        if (!multiChannelTitle) {
            boolean hasFirstChannel = channels != null && !channels.isEmpty() && channels.get(0) != null;
            if (loginConfigResponse != null && !TextUtils.isEmpty(loginConfigResponse.getOneChannelTitle())) {
                // The HTML is reduced to plain text, and each literal "name" in it is replaced by
                // the first channel's name.
                title = Html.fromHtml(loginConfigResponse.getOneChannelTitle()).toString()
                        .replace("name", hasFirstChannel ? channels.get(0).getName() : "");
            } else {
                title = rootView.getResources().getString(R.string.login_up_down_one_title, hasFirstChannel ? channels.get(0).getName() : "");
            }
            multiChannel = false;
            channelsLayout.setVisibility(View.GONE);
        } else {
            multiChannel = true;
            if (loginConfigResponse != null && !TextUtils.isEmpty(loginConfigResponse.getMoreChannelTitle())) {
                title = Html.fromHtml(loginConfigResponse.getMoreChannelTitle()).toString();
            } else {
                title = rootView.getResources().getString(R.string.login_up_down_more_title);
            }
        }
        setTitle(title);
    }

    /**
     * Does nothing unless showing. In ad mode, a logged-out user gets the ad flow replayed for the
     * new channel with the QR image and subtitle hidden, while a logged-in user has everything
     * hidden. In static mode the views return and any pending offline state is replayed.
     */
    public void onChannelChanged(ChannelGroupOuterClass.Channel channel) {
        if (PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 6719, new Class[]{ChannelGroupOuterClass.Channel.class}, Void.TYPE).isSupported || !showing) {
            return;
        }
        if (needsRefresh) {
            if (!LoginManager.getInstance().isLoggedIn()) {
                showViews();
                adController.play(channel, switchReason);
                adController.hasContent();
                subtitleView.setVisibility(View.GONE);
                qrImageView.setVisibility(View.GONE);
                return;
            }
            hideViews();
            return;
        }
        showViews();
        // Mirrors showFallbackQr: the subtitle is shown only outside offline mode.
        if (displayMode != 0) {
            subtitleView.setVisibility(View.VISIBLE);
        } else {
            subtitleView.setVisibility(View.GONE);
        }
        if (pendingType != -1) {
            showOffline(pendingType, pendingRegion, channel, false);
        }
    }

    /**
     * Encodes content into qrBitmap at qrSize and shows it; empty content is replaced by a
     * built-in default.
     */
    public void generateQr(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 6724, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            content = "http://login.example/r/qrcode";
        }
        if (content.equals(qrContent) && qrBitmap != null) {
            showQrImage();
        }
        // The old bitmap is recycled only after the new one is displayed. If createQrBitmap
        // throws, qrBitmap still equals oldBitmap, so it is kept rather than recycled.
        Bitmap oldBitmap = qrBitmap;
        qrContent = content;
        try {
            qrBitmap = QrCodeGenerator.createQrBitmap(content, this.qrSize, 0);
        } catch (Exception e) {
        }
        showQrImage();
        if (oldBitmap != qrBitmap) {
            recycleBitmap(oldBitmap);
        }
    }

    /**
     * Null is ignored, and exceptions from recycle are swallowed.
     */
    public final void recycleBitmap(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 6726, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bitmap != null) {
            try {
                bitmap.recycle();
            } catch (Exception e) {
            }
        }
    }

    /**
     * The flag picks timing, not content: true loads now, and false posts the load to
     * bgImageView's message queue, so it runs later on the UI thread.
     */
    public final void showQr(String url, boolean noAdContent) {
        if (PatchProxy.proxy(new Object[]{url, new Byte(noAdContent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6707, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (noAdContent) {
            loadQrImage(url);
        } else {
            bgImageView.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6730, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    FullScreenLoginView.loadQrImageAsync(FullScreenLoginView.this, url);
                }
            });
        }
    }

    /**
     * Shows the static QR for content. If the overlay is already showing with the QR image
     * visible, it only resets needsRefresh and leaves the current image. With noAdContent true,
     * everything is hidden but the overlay still counts as showing.
     */
    public final void showFallbackQr(String content, boolean noAdContent) {
        if (PatchProxy.proxy(new Object[]{content, new Byte(noAdContent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6714, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (showing && qrImageView.getVisibility() == View.VISIBLE) {
            showing = true;
            needsRefresh = false;
            return;
        }
        reattachView();
        if (!noAdContent) {
            showViews();
            if (displayMode != 0) {
                subtitleView.setVisibility(View.VISIBLE);
            } else {
                subtitleView.setVisibility(View.GONE);
            }
            generateQr(content);
        } else {
            hideViews();
        }
        showing = true;
        needsRefresh = false;
    }

    /**
     * PREFER_RGB_565 asks Glide to decode at 2 bytes per pixel instead of the 4 used by ARGB_8888,
     * halving bitmap memory for the background.
     */
    public final void loadQrImage(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 6708, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ImageOptions options = ImageOptions.obtain();
        options.overrideWidth(Integer.valueOf(R.drawable.bg_login_unlock));
        options.decodeFormat(DecodeFormat.PREFER_RGB_565);
        ImageLoader.loadImage(context, url, bgImageView, options);
    }

    /**
     * Switches to ad mode and prepares the QR container with the image and subtitle hidden. If
     * already showing, it only marks needsRefresh so onChannelChanged or refreshAd replays the ad.
     * Otherwise it attaches the view and starts adController.play with the current switchReason.
     */
    public final void showChannel(ChannelGroupOuterClass.Channel channel, boolean noAdContent) {
        if (PatchProxy.proxy(new Object[]{channel, new Byte(noAdContent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6712, new Class[]{ChannelGroupOuterClass.Channel.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Must come before showViews, which returns early while displayMode is 0.
        displayMode = 1;
        showBackground();
        qrContainer.setVisibility(View.VISIBLE);
        qrImageView.setVisibility(View.GONE);
        subtitleView.setVisibility(View.GONE);
        if (showing) {
            showing = true;
            needsRefresh = true;
            return;
        }
        reattachView();
        if (!noAdContent) {
            if (adController != null) {
                adController.play(channel, switchReason);
            }
            showViews();
        } else {
            hideViews();
        }
        showing = true;
        needsRefresh = true;
    }

    /**
     * Detaches the overlay and clears adController only when the ad path was active. pendingType
     * and pendingRegion are kept, while offlineMode is cleared.
     */
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6715, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        offlineMode = false;
        parentView.removeView(rootView);
        if (showing && needsRefresh && adController != null) {
            adController.clear();
        }
        showing = false;
    }

    /**
     * Static bridge used by the posted Runnable in showQr to reach the instance loader.
     */
    public static void loadQrImageAsync(FullScreenLoginView fullScreenLoginView, String url) {
        fullScreenLoginView.loadQrImage(url);
    }

    /**
     * Static bridge used by the BackgroundConfig callbacks to call the instance showQr.
     */
    public static void showQr(FullScreenLoginView fullScreenLoginView, String url, boolean noAdContent) {
        fullScreenLoginView.showQr(url, noAdContent);
    }
}
