/*
 * Shows a TV channel's program bill: the channel number and name, the current and next program
 * with their start times, a time-shift badge, a member badge and a rotating VIP tip. The
 * constructor inflates the layout. Then initViews binds the child views, applies the current
 * screen skin's colors and images, and hands the ad container to RightAdController, and only after
 * that are the tip strings loaded. Callers push data through setChannel, setPlayBill,
 * updateTimeShift and setMemberStyle, and toggle the view with show and hide. Payment state is
 * read from VipAccess on every call, not cached. Each method except the constructors first offers
 * its call to the hotfix proxy and skips its own body when a patch handles it.
 */
package com.ralredor.tvcore.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralredor.tvcore.R;
import com.ralredor.tvcore.epg.ProgramContent;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.ralredor.tvcore.skin.ScreenSkinEntity;
import com.ralredor.uicompat.scale.ScaleLinearLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.core.ImageLoader;
import app.core.RightAdController;
import app.core.SkinManager;
import app.core.LogcatLogger;
import app.core.VipAccess;
import app.core.ScreenAdapter;
import app.core.DateUtils;
import app.core.StringUtils;

public class PlayBillView extends ScaleLinearLayout {

    // Robust hotfix hook; each method first offers its call to a loaded patch
    public static ChangeQuickRedirect changeQuickRedirect;

    public final Context context;
    public ArialBlackTextView channelNumView;
    public TextView channelNameView;
    public TextView memberView;
    public TextView timeShiftView;
    public TextView nowTimeView;
    public TextView nowContentView;
    public TextView nextTimeView;
    public TextView nextContentView;
    public FrameLayout vipTipLayout;
    public TextView vipTipText;
    /**
     * Tip strings from a string-array resource. If the array is null or empty, refreshVipTip never
     * sets any tip text.
     */
    public final String[] vipTips;
    /**
     * Index of the tip shown last. It starts at -1 so that the first refreshVipTip lands on index
     * 0.
     */
    public int vipTipIndex = -1;

    public PlayBillView(Context context) {
        this(context, null);
    }

    public PlayBillView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_channel_playbill, this, true);
        initViews();
        // Loaded after initViews, so nothing in initViews may read the tips. The first tip is
        // shown only once show calls refreshVipTip.
        vipTips = context.getResources().getStringArray(R.array.playbill_vip);
    }

    public final void refreshVipTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8487, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The tip is hidden in two cases: while the right-side ad shows its content in the bill's
        // ad slot, or when the user has not paid.
        if (RightAdController.getInstance(this.context).isContentExpanded()) {
            this.vipTipLayout.setVisibility(View.GONE);
            return;
        }
        if (!VipAccess.isPaid(this.context)) {
            this.vipTipLayout.setVisibility(View.GONE);
            return;
        }
        // With no tips the layout is still made visible below, keeping whatever text the tip view
        // already holds.
        if (this.vipTips != null) {
            int length = this.vipTips.length;
            if (length > 0) {
                // Show the next tip each time, wrapping around to the first
                this.vipTipIndex++;
                // Wraps past the end, e.g. with 3 tips and index 2 the increment gives 3, which
                // exceeds 2, so it resets to 0.
                if (this.vipTipIndex < 0 || this.vipTipIndex > length - 1) {
                    this.vipTipIndex = 0;
                }
                String msg = this.vipTips[this.vipTipIndex];
                // An empty entry leaves the previous tip's text in place, but the index has still
                // advanced past it.
                if (!StringUtils.isEmpty(msg)) {
                    this.vipTipText.setText(msg);
                }
            }
        }
        this.vipTipLayout.setVisibility(View.VISIBLE);
    }

    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8482, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Refreshing before becoming visible rotates the tip and re-checks the ad and payment
        // state every time the bill appears.
        refreshVipTip();
        setVisibility(VISIBLE);
    }

    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8483, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // INVISIBLE keeps the bill's layout space, unlike GONE. Hiding also makes
        // RightAdController remove its slot, which ties the ad's lifetime to the bill's
        // visibility.
        setVisibility(INVISIBLE);
        RightAdController.getInstance(this.context).removeSlot();
    }

    public final void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8484, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.channelNameView = (TextView) findViewAs(R.id.tv_playbill_channel_name);
        bringChildToFront(this.channelNameView);
        ScreenSkinEntity skin = SkinManager.getInstance(this.context).getCurrentScreen();
        // The dimension is snapped to the screen width and passed to both style methods, where it
        // serves as the corner radius.
        int border = (int) getResources().getDimension(R.dimen.p_50);
        int borderWidth = ScreenAdapter.getInstance().snapWidth(border);
        // Without a skin only the default background color is applied. The border and the skin
        // images keep their layout defaults.
        if (skin == null) {
            setBackgroundStyle(borderWidth, getResources().getColor(R.color.playbill_bg));
        } else {
            // Color.parseColor throws IllegalArgumentException on an unparsable string. The catch
            // swallows it, so a bad background value also skips the line color and both skin
            // images.
            try {
                String bg = skin.getBg();
                if (!StringUtils.isEmpty(bg)) {
                    int color = Color.parseColor(bg);
                    setBackgroundStyle(borderWidth, color);
                }
                String line = skin.getLine();
                if (!StringUtils.isEmpty(line)) {
                    int lineColor = Color.parseColor(line);
                    setBorderStyle(borderWidth, lineColor);
                }
                ImageView skinLeftView = (ImageView) findViewAs(R.id.iv_playbill_skin_left);
                ImageView skinRightView = (ImageView) findViewAs(R.id.iv_playbill_skin_right);
                ImageLoader.loadImageDefault(this.context, skin.getSrc1(), skinLeftView);
                ImageLoader.loadImageDefault(this.context, skin.getSrc2(), skinRightView);
            } catch (Throwable th) {
            }
        }
        this.memberView = (TextView) findViewAs(R.id.tv_member);
        this.timeShiftView = (TextView) findViewAs(R.id.tv_time_shift);
        this.channelNumView = (ArialBlackTextView) findViewAs(R.id.tv_playbill_channel_num);
        this.nowContentView = (TextView) findViewAs(R.id.tv_playbill_now_content);
        this.nowTimeView = (TextView) findViewAs(R.id.tv_playbill_now_time);
        this.nextContentView = (TextView) findViewAs(R.id.tv_playbill_next_content);
        this.nextTimeView = (TextView) findViewAs(R.id.tv_playbill_next_time);
        RelativeLayout adLayout = (RelativeLayout) findViewAs(R.id.relative_playbill_ad);
        this.vipTipLayout = (FrameLayout) findViewAs(R.id.playbill_vip_tip);
        this.vipTipText = (TextView) findViewAs(R.id.playbill_vip_tip_text);
        String pkgName = this.context.getPackageName();
        // For one specific application package, the left/right hint logo and text are hidden.
        if ("com.elinkway.tvlive2".equals(pkgName)) {
            ImageView leftRightLogo = (ImageView) findViewAs(R.id.iv_left_right);
            TextView leftRightText = (TextView) findViewAs(R.id.tv_left_right);
            leftRightLogo.setVisibility(GONE);
            leftRightText.setVisibility(GONE);
        }
        // Registers the ad container with RightAdController. refreshVipTip asks the controller
        // whether ad content is expanded, and hide removes the controller's slot.
        RightAdController.getInstance(this.context).setContainer(adLayout);
    }

    public final void setBorderStyle(int borderWidth, int lineColor) {
        Object[] params = {Integer.valueOf(borderWidth), Integer.valueOf(lineColor)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class<?>[] parameterTypes = new Class[2];
        parameterTypes[0] = Integer.TYPE;
        parameterTypes[1] = Integer.TYPE;
        if (PatchProxy.proxy(params, this, changeQuickRedirect2, false, 8486, parameterTypes, Void.TYPE).isSupported) {
            return;
        }
        try {
            View borderView = findViewAs(R.id.v_playbill_border);
            // The stroke is 3 units scaled to the screen height, independent of the corner radius
            // passed in.
            int border = ScreenAdapter.getInstance().scaleHeight(3);
            // A fresh drawable is built on every call, so repeated calls replace the border
            // instead of modifying the old one.
            GradientDrawable gdBorder = new GradientDrawable();
            gdBorder.setCornerRadius(borderWidth);
            gdBorder.setStroke(border, lineColor);
            borderView.setBackgroundDrawable(gdBorder);
        } catch (Throwable th) {
        }
    }

    public final void setBackgroundStyle(int borderWidth, int backgroundColor) {
        Object[] params = {Integer.valueOf(borderWidth), Integer.valueOf(backgroundColor)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class<?>[] parameterTypes = new Class[2];
        parameterTypes[0] = Integer.TYPE;
        parameterTypes[1] = Integer.TYPE;
        if (PatchProxy.proxy(params, this, changeQuickRedirect2, false, 8485, parameterTypes, Void.TYPE).isSupported) {
            return;
        }
        try {
            View backgroundView = findViewAs(R.id.v_playbill_bg);
            // Reuses the drawable declared in the layout. If it is not a GradientDrawable, the
            // ClassCastException is swallowed and the background stays unchanged.
            GradientDrawable gdBg = (GradientDrawable) backgroundView.getBackground();
            gdBg.setCornerRadius(borderWidth);
            gdBg.setColor(backgroundColor);
            backgroundView.setBackgroundDrawable(gdBg);
        } catch (Throwable th) {
        }
    }

    public void setChannel(String channelName, int channelNum) {
        if (PatchProxy.proxy(new Object[]{channelName, Integer.valueOf(channelNum)}, this, changeQuickRedirect, false, 8492, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.channelNumView.setText(String.valueOf(channelNum));
        // Measures the rendered text, so a minus sign counts toward the length.
        int textLength = this.channelNumView.getText().toString().length();
        // Narrows wide numbers, e.g. 8 stays at 1.0, 100 (three characters) scales to 0.6, and
        // 1024 scales to 0.5.
        if (textLength == 3) {
            this.channelNumView.setTextScaleX(0.6f);
        } else if (textLength > 3) {
            this.channelNumView.setTextScaleX(0.5f);
        } else {
            this.channelNumView.setTextScaleX(1.0f);
        }
        TextView textView = this.channelNameView;
        // A null or empty name is shown as an empty string.
        if (TextUtils.isEmpty(channelName)) {
            channelName = "";
        }
        textView.setText(channelName);
    }

    public void setPlayBill(ProgramContent[] programContents) {
        if (PatchProxy.proxy(new Object[]{programContents}, this, changeQuickRedirect, false, 8488, new Class[]{ProgramContent[].class}, Void.TYPE).isSupported) {
            return;
        }
        String nowContent = "";
        String nextContent = "";
        String nowTime = "";
        String nextTime = "";
        // Entry 0 is the current program and entry 1 the next; a null or empty array leaves both
        // rows empty.
        if (programContents != null && programContents.length > 0) {
            nowContent = programContents[0].getTitle(this.context);
            nowTime = DateUtils.formatTime(programContents[0].getStartTime());
            // Only an array of exactly two entries fills the next row. With one entry, or with
            // three or more, the next row gets the placeholder and an empty time.
            if (programContents.length == 2) {
                nextContent = programContents[1].getTitle(this.context);
                nextTime = DateUtils.formatTime(programContents[1].getStartTime());
            }
        }
        // A missing title shows the placeholder string, while the matching time view is still set,
        // possibly to an empty string.
        if (TextUtils.isEmpty(nowContent)) {
            this.nowContentView.setText(this.context.getString(R.string.playbill_content_null));
        } else {
            this.nowContentView.setText(nowContent);
        }
        this.nowTimeView.setText(nowTime);
        if (TextUtils.isEmpty(nextContent)) {
            this.nextContentView.setText(this.context.getString(R.string.playbill_content_null));
        } else {
            this.nextContentView.setText(nextContent);
        }
        this.nextTimeView.setText(nextTime);
    }

    public void updateTimeShift(ChannelGroupOuterClass.Channel channel) {
        if (PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 8490, new Class[]{ChannelGroupOuterClass.Channel.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null channel, or one without time shift, hides the badge entirely.
        if (channel == null || !channel.getIsTimeShift()) {
            this.timeShiftView.setVisibility(GONE);
            return;
        }
        // The VIP label needs both the channel's ad-free flag and a paid user; otherwise the plain
        // time-shift label is used.
        if (channel.getHasTsAdFree() && VipAccess.isPaid(this.context)) {
            this.timeShiftView.setText(R.string.vip_time_shift);
        } else {
            this.timeShiftView.setText(R.string.time_shift);
        }
        this.timeShiftView.setVisibility(VISIBLE);
    }

    public void setMemberStyle(boolean isFull, boolean isTimeShift) {
        // The booleans travel to the proxy boxed as Byte values, while the declared parameter
        // types stay boolean.
        Object[] params = {Byte.valueOf(isFull ? (byte) 1 : (byte) 0), Byte.valueOf(isTimeShift ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class<?>[] parameterTypes = new Class[2];
        parameterTypes[0] = Boolean.TYPE;
        parameterTypes[1] = Boolean.TYPE;
        if (PatchProxy.proxy(params, this, changeQuickRedirect2, false, 8491, parameterTypes, Void.TYPE).isSupported) {
            return;
        }
        // A full member gets member colors on the name, number, member badge and time-shift badge,
        // and the member badge is shown. isTimeShift is not consulted in this branch.
        if (isFull) {
            this.channelNameView.setTextColor(this.context.getResources().getColor(R.color.playbill_num_member));
            this.channelNumView.setTextColor(this.context.getResources().getColor(R.color.playbill_num_member));
            this.memberView.setTextColor(this.context.getResources().getColor(R.color.playbill_num_member));
            this.timeShiftView.setBackgroundResource(R.drawable.bg_playbill_shift_member);
            this.timeShiftView.setTextColor(this.context.getResources().getColor(R.color.playbill_num_member));
            this.memberView.setVisibility(VISIBLE);
            return;
        }
        this.channelNameView.setTextColor(this.context.getResources().getColor(R.color.playbill_num_normal));
        this.channelNumView.setTextColor(this.context.getResources().getColor(R.color.playbill_num_normal));
        this.memberView.setTextColor(this.context.getResources().getColor(R.color.playbill_shift_normal));
        // For non-members the time-shift badge takes the member look only when the channel is
        // time-shifted and the user has paid.
        if (isTimeShift && VipAccess.isPaid(this.context)) {
            this.timeShiftView.setBackgroundResource(R.drawable.bg_playbill_shift_member);
            this.timeShiftView.setTextColor(this.context.getResources().getColor(R.color.playbill_num_member));
        } else {
            this.timeShiftView.setTextColor(this.context.getResources().getColor(R.color.playbill_shift_normal));
            this.timeShiftView.setBackgroundResource(R.drawable.bg_playbill_shift_normal);
        }
        this.memberView.setVisibility(GONE);
    }

    public final <E extends View> E findViewAs(int id) {
        // When a patch handles the lookup, its result is returned in place of findViewById.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(id)}, this, changeQuickRedirect, false, 8493, new Class[]{Integer.TYPE}, View.class);
        if (proxyResult.isSupported) {
            return (E) ((View) proxyResult.result);
        }
        try {
            // The cast to the caller's type is unchecked, and the result is null when no view has
            // this id.
            return (E) findViewById(id);
        } catch (ClassCastException e) {
            // Logs a ClassCastException and rethrows it, so the caller still sees the failure.
            LogcatLogger.error("TAG", "Could not cast View to concrete class", e);
            throw e;
        }
    }
}
