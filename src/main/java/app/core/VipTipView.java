/*
 * Builds a side pop-up that tells a logged-in user their member or family package has expired or
 * is about to, and removes it after a countdown. The constructor inflates the layout and looks up
 * its views once. show() checks login state and config, fills texts, colours and backgrounds for
 * one expiry case, attaches the root to the given FrameLayout and starts the timer. When a package
 * is expiring soon and a QR URL is configured, show() also renders a QR code and polls an order
 * endpoint; that result may trigger a fresh login and app-wide refresh. detach() cancels timer and
 * request and removes the view, and the timer's finish calls it too.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.login.entity.LoginConfigResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ixvonex.run.R;

public class VipTipView {
    /**
     * Shared by the PatchProxy.proxy guard at the top of each method; when the guard's result
     * reports isSupported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public Context context;
    public View rootView;
    public ImageView bgImage;
    public ImageView memberPortrait;
    public ImageView vipIcon;
    public TextView nicknameText;
    public ImageView expiringLogo;
    public TextView vipInfoText;
    public LinearLayout vipInfoLayout;
    public TextView vipLeftText;
    public TextView vipRightText;
    public TextView countDownText;
    public LinearLayout qrcodeLayout;
    public ImageView qrcodeImage;
    public OrderService orderService;

    /**
     * Read once in the constructor as a string; startCountDown parses it on each run, so a later
     * change to the configured duration is not seen by this instance.
     */
    public String countDownSeconds;
    /**
     * Holds the running timer, or null when none runs; cancelCountDown resets it to null so a
     * second cancel does nothing.
     */
    public CountDownTimer countDownTimer;

    public VipTipView(Context context) {
        this.context = context;
        // Inflated with no parent, so the root has no layout params until show() sets FrameLayout
        // params just before adding it.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_vip_tip, null);
        bgImage = (ImageView) rootView.findViewById(R.id.iv_bg);
        memberPortrait = (ImageView) rootView.findViewById(R.id.iv_member_portrait);
        vipIcon = (ImageView) rootView.findViewById(R.id.iv_vip);
        nicknameText = (TextView) rootView.findViewById(R.id.tv_nickname);
        expiringLogo = (ImageView) rootView.findViewById(R.id.im_expiring_logo);
        vipInfoText = (TextView) rootView.findViewById(R.id.tv_vip_info);
        vipInfoLayout = (LinearLayout) rootView.findViewById(R.id.linear_vip_info);
        vipLeftText = (TextView)rootView.findViewById(R.id.tv_vip_left);
        vipRightText = (TextView) rootView.findViewById(R.id.tv_vip_right);
        // Screen-scaled line spacing for the two column texts, which are only shown when both
        // packages are affected.
        vipLeftText.setLineSpacing(ScreenAdapter.getInstance().scaleWidth(10), 1f);
        vipRightText.setLineSpacing(ScreenAdapter.getInstance().scaleWidth(10), 1f);
        countDownText = (TextView)rootView.findViewById(R.id.tv_count_down_time);
        qrcodeLayout = (LinearLayout) rootView.findViewById(R.id.ll_expirng_qrcode);
        qrcodeImage = (ImageView) rootView.findViewById(R.id.im_qrcode);

        // Created eagerly; requestVipInfo creates a new one if this field is null.
        orderService = new OrderService(context);

        countDownSeconds = ExitDocManager.getInstance().getVipPopShowDuration();
    }

    public final void cancelRequest(){
        // Also returns when orderService is null, so calling this with no request pending does
        // nothing.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1604, new Class[0], Void.TYPE).isSupported || orderService == null) {
            return;
        }
        orderService.cancel();
    }

    public final void cancelCountDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1607, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Stops the timer and the pending request before removing views, so neither fires against a
     * detached view. With a non-null parentView every child of it is removed, not only this root;
     * with null the root is taken out of whichever parent holds it. Any exception in these steps
     * is swallowed.
     */
    public void detach(FrameLayout parentView) {
        if (PatchProxy.proxy(new Object[]{parentView}, this, changeQuickRedirect, false, 1605, new Class[]{FrameLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            cancelCountDown();
            cancelRequest();
            if (parentView != null) {
                parentView.removeAllViews();
            } else if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        } catch (Exception unused) {
        }
    }

    public void show(FrameLayout parentView){
        // Returns at once when the root already sits in parentView, so repeated calls do not
        // restart the countdown; with a null parentView and an unattached root this check also
        // returns, because getParent() is null too. A logged-in user is required as well.
        if (PatchProxy.proxy(new Object[]{parentView}, this, changeQuickRedirect, false, 1602, new Class[]{FrameLayout.class}, Void.TYPE).isSupported || rootView.getParent() == parentView || !LoginManager.getInstance().isLoggedIn()) {
            return;
        }
        LoginConfigResponse loginConfig = LoginManager.getInstance().getLoginConfig();
        if (loginConfig == null) {
            return;
        }
        int showType = 0;
        // The config value is a string: "1" lets the tip continue, while "0", a negative number,
        // null or non-numeric text leaves showType at 0 and returns.
        try {
            showType = Integer.parseInt(loginConfig.getShowMenuVipTip());
        } catch (Throwable th) {
        }
        if (showType <= 0) {
            return;
        }
        boolean isVipExpired = LoginManager.getInstance().isVipExpired();
        boolean isFamilyExpired = LoginManager.getInstance().isAdPackageExpired();
        // At least one package must be expired; otherwise nothing is shown and no timer starts.
        if (!isVipExpired && !isFamilyExpired) {
            return;
        }
        // Read before the branches: the login time is formatted as the member date and the ad
        // expire time as the family date.
        long loginTimeLong = LoginManager.getInstance().getLoginTimeLong();
        long adExpireTime = LoginManager.getInstance().getAdExpireTime();
        boolean isVipExpiring = LoginManager.getInstance().isVipExpiringSoon();
        boolean isFamilyExpiring = LoginManager.getInstance().isAdExpiringSoon();
        Context context = this.context;
        String portraitUrl = UserManager.getInstance().getDisplayName();
        ImageView portraitView = memberPortrait;
        ImageOptions portraitOptions = ImageOptions.obtain();
        portraitOptions.overrideWidth(Integer.valueOf(R.drawable.ic_member_portrait_default));
        portraitOptions.transform(new RoundedBorderTransformation(context, ScreenAdapter.getInstance().scaleHeight(0), -2130706433));
        // The portrait URL comes from getDisplayName, with the default portrait drawable passed
        // through the options.
        ImageLoader.loadImage(context, portraitUrl, portraitView, portraitOptions);
        nicknameText.setText(LoginManager.getInstance().getVipName());
        // Member expired splits on expiring soon, then on whether the family package is also
        // expired; family expired alone splits on expiring soon. Expiring cases show the QR block
        // and the expiring logo, the others hide them.
        if (isVipExpired) {
            if (isVipExpiring){
                qrcodeLayout.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(context, R.drawable.ic_vip, vipIcon);
                expiringLogo.setVisibility(View.VISIBLE);
                nicknameText.setTextColor(context.getResources().getColor(R.color.family_progress));
                vipInfoText.setTextColor(context.getResources().getColor(R.color.family_progress));
                vipLeftText.setTextColor(context.getResources().getColor(R.color.family_progress));
                vipRightText.setTextColor(context.getResources().getColor(R.color.family_progress));
                // The remaining-days text is built on its own first so its length is known for the
                // span below.
                String content = String.format(context.getString(R.string.expiring_tip), Integer.valueOf(LoginManager.getInstance().getRemainingDays()));
                String vipInfo = context.getString(R.string.member_ad_equity_info_menu, content);
                SpannableString spanVipInfo = new SpannableString(vipInfo);
                // Colours only the tail of vipInfo, which relies on the format string putting
                // content last: with a 30-character vipInfo and 8-character content the span
                // covers 22 to 30.
                spanVipInfo.setSpan(new ForegroundColorSpan(-65536), vipInfo.length() - content.length(), vipInfo.length(), 18);
                // Both packages affected: the single info line is hidden and the two-column layout
                // shows the member text on the left and the family expiry date on the right.
                if (isFamilyExpired) {
                    vipInfoText.setVisibility(View.GONE);
                    vipInfoLayout.setVisibility(View.VISIBLE);
                    Context context2 = this.context;
                    String allVipBg = loginConfig.getAllVipBg();
                    ImageView bgView = bgImage;
                    ImageOptions bgOptions = ImageOptions.obtain();
                    bgOptions.overrideWidth(Integer.valueOf(R.drawable.vip_expiring_faandvip_bg));
                    ImageLoader.loadImage(context2, allVipBg, bgView, bgOptions);
                    vipLeftText.setText(spanVipInfo);
                    vipRightText.setText(context2.getString(R.string.family_equity_info_menu, DateUtils.formatDate(adExpireTime)));
                } else {
                    Context context3 = this.context;
                    String myselfVipBg = loginConfig.getMyselfVipBg();
                    ImageView bgView = bgImage;
                    ImageOptions bgOptions = ImageOptions.obtain();
                    bgOptions.overrideWidth(Integer.valueOf(R.drawable.vip_expiring_only_vip_bg));
                    ImageLoader.loadImage(context3, myselfVipBg, bgView, bgOptions);
                    vipInfoLayout.setVisibility(View.GONE);
                    vipInfoText.setVisibility(View.VISIBLE);
                    vipInfoText.setText(spanVipInfo);
                }
            }else {
                qrcodeLayout.setVisibility(View.GONE);
                expiringLogo.setVisibility(View.GONE);
                ImageLoader.loadImage(context, R.drawable.ic_vip, vipIcon);
                nicknameText.setTextColor(context.getResources().getColor(R.color.family_progress_vip));
                vipInfoText.setTextColor(context.getResources().getColor(R.color.family_progress_vip));
                vipLeftText.setTextColor(context.getResources().getColor(R.color.family_progress_vip));
                vipRightText.setTextColor(context.getResources().getColor(R.color.family_progress_vip));
                if (isFamilyExpired) {
                    vipInfoText.setVisibility(View.GONE);
                    vipInfoLayout.setVisibility(View.VISIBLE);
                    Context context4 = this.context;
                    String allVipBg = loginConfig.getAllVipBg();
                    ImageView bgView = bgImage;
                    ImageOptions bgOptions = ImageOptions.obtain();
                    bgOptions.overrideWidth(Integer.valueOf(R.drawable.bg_all_vip));
                    ImageLoader.loadImage(context4, allVipBg, bgView, bgOptions);
                    // Here the left column shows the formatted login time instead of a
                    // remaining-days text, and nothing is span-coloured.
                    vipLeftText.setText(context4.getString(R.string.member_ad_equity_info_menu, DateUtils.formatDate(loginTimeLong)));
                    vipRightText.setText(context4.getString(R.string.family_equity_info_menu, DateUtils.formatDate(adExpireTime)));
                } else {
                    Context context5 = this.context;
                    String myselfVipBg = loginConfig.getMyselfVipBg();
                    ImageView bgView = bgImage;
                    ImageOptions bgOptions = ImageOptions.obtain();
                    bgOptions.overrideWidth(Integer.valueOf(R.drawable.bg_myself_vip));
                    ImageLoader.loadImage(context5, myselfVipBg, bgView, bgOptions);
                    vipInfoLayout.setVisibility(View.GONE);
                    vipInfoText.setVisibility(View.VISIBLE);
                    vipInfoText.setText(context5.getString(R.string.member_ad_equity_info, DateUtils.formatDate(loginTimeLong)));
                }
            }
        } else if (isFamilyExpired) {
            nicknameText.setTextColor(context.getResources().getColor(R.color.family_progress));
            vipInfoText.setTextColor(context.getResources().getColor(R.color.family_progress));
            vipLeftText.setTextColor(context.getResources().getColor(R.color.family_progress));
            vipRightText.setTextColor(context.getResources().getColor(R.color.family_progress));
            vipInfoLayout.setVisibility(View.GONE);
            vipInfoText.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(context, R.drawable.ic_member_family, vipIcon);
            if (isFamilyExpiring){
                // Same tail-colouring as the member case, so the family format string must also
                // end with content.
                String content = String.format(context.getString(R.string.expiring_tip), Integer.valueOf(LoginManager.getInstance().getRemainingDays()));
                String vipInfo = context.getString(R.string.family_equity_info, content);
                SpannableString spanVipInfo = new SpannableString(vipInfo);
                spanVipInfo.setSpan(new ForegroundColorSpan(-65536), vipInfo.length() - content.length(), vipInfo.length(), 18);
                qrcodeLayout.setVisibility(View.VISIBLE);
                expiringLogo.setVisibility(View.VISIBLE);
                Context context6 = this.context;
                String familyVipBg = loginConfig.getFamilyVipBg();
                ImageView bgView = bgImage;
                ImageOptions bgOptions = ImageOptions.obtain();
                bgOptions.overrideWidth(Integer.valueOf(R.drawable.vip_expiring_only_famliy_bg));
                ImageLoader.loadImage(context6, familyVipBg, bgView, bgOptions);
                vipInfoText.setText(spanVipInfo);
            }else {
                qrcodeLayout.setVisibility(View.GONE);
                expiringLogo.setVisibility(View.GONE);
                Context context7 = this.context;
                String familyVipBg = loginConfig.getFamilyVipBg();
                ImageView bgView = bgImage;
                ImageOptions bgOptions = ImageOptions.obtain();
                bgOptions.overrideWidth(Integer.valueOf(R.drawable.bg_family_vip));
                ImageLoader.loadImage(context7, familyVipBg, bgView, bgOptions);
                vipInfoText.setText(context7.getString(R.string.family_equity_info, DateUtils.formatDate(adExpireTime)));
            }
        }
        // Repeats the early-return check before re-parenting; the root is first removed from any
        // other parent because a view can have only one parent.
        if (rootView.getParent() != parentView) {
            try {
                if (rootView.getParent() != null) {
                    ((ViewGroup) rootView.getParent()).removeView(rootView);
                }
                // Width is scaled from height units and height from width units; the two-column
                // case (both expired) gets 795 scaled units, any other case 745. The view is then
                // centred vertically on the right edge.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenAdapter.getInstance().scaleHeight(560), ViewGroup.LayoutParams.WRAP_CONTENT);
                if (isVipExpired && isFamilyExpired){
                    params.height = ScreenAdapter.getInstance().scaleWidth(795);
                }else {
                    params.height = ScreenAdapter.getInstance().scaleWidth(745);
                }
                params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                rootView.setLayoutParams(params);
                // Exceptions from attaching are swallowed, and the countdown below starts whether
                // or not the view was added.
                parentView.addView(rootView);
            } catch (Exception e) {
            }
        }
        // Each show that gets this far restarts the countdown, since startCountDown cancels any
        // earlier timer.
        startCountDown();
        // The QR code and the order request run only for an expiring-soon package with a non-empty
        // QR URL; the bitmap is rendered at 280 scaled units.
        if (isVipExpiring || isFamilyExpiring){
            String qrCodeUrl = ExitDocManager.getInstance().getVipExpireQrUrl();
            if (!TextUtils.isEmpty(qrCodeUrl)){
                Bitmap bitmap = QrCodeGenerator.generate(qrCodeUrl, ScreenAdapter.getInstance().scaleWidth(280), 0);
                qrcodeImage.setImageBitmap(bitmap);
                // Started after the QR image is set, so the code is visible while the request is
                // pending.
                requestVipInfo();
            }
        }
    }

    /**
     * Cancels any running timer first so only one exists. The duration defaults to 10 seconds when
     * countDownSeconds is null or not a whole number; "15" gives a 15000 ms timer ticking every
     * 1000 ms.
     */
    public final void startCountDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1606, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        cancelCountDown();
        long countdownSeconds = 10;
        try {
            countdownSeconds = Long.valueOf(countDownSeconds).longValue();
        } catch (Exception unused) {
        }
        countDownTimer = new CountDownTimer(countdownSeconds * 1000, 1000) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTick(long millisUntilFinished) {
                if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 1610, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Integer division truncates: at 14999 ms left the label shows 14, so the first
                // tick can show one less than the configured seconds.
                int seconds = (int) (millisUntilFinished / 1000);
                VipTipView.this.countDownText.setText(VipTipView.this.context.getResources().getString(R.string.vip_tip_count, String.valueOf(seconds)));
            }

            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1611, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Passing null removes only the root from its current parent, leaving other
                // children of the container in place.
                VipTipView.this.detach(null);
            }
        };
        countDownTimer.start();
    }

    /**
     * Posts to the small-payment result URL with the standard API headers and acts on the
     * LongHolder result; onFinished and both error callbacks do nothing, so a failed request
     * leaves login and config state as it was, with no retry.
     */
    public final void requestVipInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1603, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (orderService == null) {
            orderService = new OrderService(context);
        }
        this.orderService.request(ApiConfig.getInstance().wxPaySmallResultUrl(), ApiHttpUtils.getHeaders(context), new GreetingListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(LongHolder holder) {
                if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 1608, new Class[]{LongHolder.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The returned value is compared with the cached login time, the same value show()
                // formats as the member date.
                long loginTimeLong = LoginManager.getInstance().getLoginTimeLong();
                // A newer value than the cached one: log in again and refresh the login state
                if (holder.getValue() > loginTimeLong) {
                    LoginManager.getInstance().loginWithListener(new AcquireListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSuccess(UserInfo2 result) {
                            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 1609, new Class[]{UserInfo2.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // After a successful re-login, a broadcast goes out and the login, ad,
                            // live-channel and config managers refresh their login-dependent data.
                            Intent intent = new Intent("com.ralredor.base.actoin.REFRESH_LOGIN_INFO");
                            BroadcastHelper.getInstance(VipTipView.this.context).send(intent);
                            LoginManager.getInstance().notifyLoginChanged();
                            AdManager.getInstance().fetchAds();
                            LiveChannelManager.getInstance().refreshChannels();
                            // Both branches end by storing the paid state and the ad-expired
                            // state, here after the refresh so the flags reflect the new login.
                            ConfigManager.getInstance().setPreAdEquity(VipAccess.isPaid(VipTipView.this.context));
                            ConfigManager.getInstance().setPreGwEquity(LoginManager.getInstance().isAdExpired());
                        }

                        @Override
                        public void onFailure() {
                        }

                        @Override
                        public void onError(int code) {
                        }
                    });
                } else {
                    ConfigManager.getInstance().setPreAdEquity(VipAccess.isPaid(VipTipView.this.context));
                    ConfigManager.getInstance().setPreGwEquity(LoginManager.getInstance().isAdExpired());
                }
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }
}
