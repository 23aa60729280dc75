/*
 * A full-screen settings dialog whose rows toggle shared app settings or open sub dialogs.
 * initViews binds every focusable row to one click handler and one focus animation, picks the
 * first focused row from source, and calls initSettings, which loads AppSettings and redraws each
 * row from it. onClick either flips a setting and redraws its switch at once, or opens a sub
 * dialog after recording pendingAction, so that onSubDialogClosed knows which row to refresh. When
 * the dialog closes, onDismiss uses isChannelUpdate and source to decide whether to broadcast a
 * return to the exit screen or the menu.
 */
package app.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import com.ralredor.newlive.entity.LoginOutEvent;
import com.ralredor.newlive.home.LiveVideoActivity;
import com.ralredor.newlive.test.TestActivity;
import com.ralredor.tvcore.area.ProRegionEntity;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ixvonex.run.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import app.core.ToastUtils;
import core.ChannelController;
import app.core.LoginManager;
import app.core.UmengEventTracker;
import app.core.VipAccess;

/**
 * The fragment is its own click handler for the rows and the SettingResultListener given to sub
 * dialogs, so their closing comes back through onSubDialogClosed.
 */
public class SettingDialogFragment extends BaseDialogFragment implements View.OnClickListener, SettingResultListener {
    /**
     * Shared settings instance assigned in initSettings; every update and toggle method reads it,
     * so none of them can run before initViews.
     */
    public AppSettings config;
    /**
     * Preference store opened in initSettings; here it only holds the child-mode time.
     */
    public SharedPrefs prefs;
    /**
     * Receives onSubDialogClosed after a successful logout; it may be null, which logout checks.
     */
    public SettingResultListener listener;
    /**
     * Caller tag: "overturn" moves first focus to the up/down-key row, and "exit" or "menu" choose
     * what onDismiss broadcasts.
     */
    public String source;
    public RelativeLayout hdTestView;
    // Which sub dialog is open: 1 child lock, 2 decoder, 3 screen scale, 4 auto start, -1 none
    public int pendingAction = -1;
    /**
     * Set when this dialog closes on the way to another screen, so the next onDismiss skips its
     * return broadcast once and clears the flag.
     */
    public boolean isChannelUpdate = false;

    public final void updateScreenDesc() {
        // The stored screen mode is used directly as an index into the display-mode string array,
        // so that array needs an entry for every mode value.
        String screenModeDesc = rootView.getContext().getResources().getStringArray(R.array.setting_display)[this.config.getScreenMode()];
        ((TextView) rootView.findViewById(R.id.setting_screen_desc)).setText(screenModeDesc);
    }

    public final void updateChildModeTime() {
        String[] strArrStringArray = rootView.getContext().getResources().getStringArray(R.array.child_time_list);
        long childModeTime = this.prefs.getLong("CHILD_MODEL_TIME");
        // A stored zero is rewritten as -1; the label shown is the first entry in either case.
        if (childModeTime == 0) {
            this.prefs.putLong("CHILD_MODEL_TIME", -1L);
        }
        String desc = null;
        if (childModeTime > 0) {
            // Each 900000 of stored time moves one entry along the array: 1800000 gives index 2,
            // and 900000 gives index 1.
            desc = strArrStringArray[(int) (childModeTime / 900000)];
        }
        // Non-positive values and empty array entries fall back to the first entry.
        if (TextUtils.isEmpty(desc)) {
            desc = strArrStringArray[0];
        }
        TextView textView = (TextView) rootView.findViewById(R.id.setting_baby_desc);
        textView.setText(desc);
    }

    public final void updateHySwitch(boolean z) {
        // Members, and callers passing true such as initSettings, get the icon and background
        // redrawn from the eye-care flag; anyone else only sees a toast, and the view keeps its
        // old state.
        if (VipAccess.isMember(this.context) || z) {
            ImageView imageView = (ImageView) rootView.findViewById(R.id.setting_hy_image);
            imageView.setImageResource(this.config.isEyeCareMode() ? R.drawable.ic_setting_switch_open : R.drawable.ic_setting_switch_close);
            updateBackground();
            return;
        }
        ToastUtils.show(this.context, "仅vip支持");
    }

    public final void updateSimpleSwitch() {
        boolean zIsSimpleMode = this.config.isSimpleMode();
        ImageView imageView = (ImageView) rootView.findViewById(R.id.setting_simple_image);
        imageView.setImageResource(zIsSimpleMode ? R.drawable.ic_setting_switch_open : R.drawable.ic_setting_switch_close);
    }

    public void updateBackground() {
        NestedScrollView nestedScrollView = (NestedScrollView) findView(R.id.setting_scroll);
        // The scroll background follows the theme manager's state, not the eye-care flag in
        // config.
        if (ThemeManager.getInstance().isHyTheme()) {
            nestedScrollView.setBackground(getResources().getDrawable(R.drawable.bg_setting_hy));
        } else {
            nestedScrollView.setBackground(getResources().getDrawable(R.drawable.bg_setting_new));
        }
    }

    public final void updateCollectSwitch() {
        // The switch shows on only when a player controller is reachable and collect mode is 1, so
        // it shows off whenever getPlayerController returns null.
        boolean collectEnabled = getPlayerController() != null && this.config.getCollectMode() == 1;
        ((ImageView) rootView.findViewById(R.id.setting_collect_image)).setImageResource(collectEnabled ? R.drawable.ic_setting_switch_open : R.drawable.ic_setting_switch_close);
    }

    public final void updateTurnSwitch() {
        // Same rule as the collect switch: on only when there is a player controller and the flag
        // is 1.
        boolean turnEnabled = getPlayerController() != null && this.config.getTurnUpDown() == 1;
        ((ImageView) rootView.findViewById(R.id.setting_turn_image)).setImageResource(turnEnabled ? R.drawable.ic_setting_switch_open : R.drawable.ic_setting_switch_close);
    }

    public final void updateFastSwitch() {
        boolean zIsFastMode = this.config.isFastMode();
        ((ImageView) rootView.findViewById(R.id.setting_fast_image)).setImageResource(zIsFastMode ? R.drawable.ic_setting_switch_open : R.drawable.ic_setting_switch_close);
    }

    public final void updateStartSwitch() {
        // The auto-start state is read through the application context.
        boolean zIsAutoStart = this.config.isAutoStart(this.context.getApplicationContext());
        ImageView imageView = (ImageView) rootView.findViewById(R.id.setting_start_image);
        imageView.setImageResource(zIsAutoStart ? R.drawable.ic_setting_switch_open : R.drawable.ic_setting_switch_close);
    }

    public final void updateDecodeDesc() {
        TextView textView = (TextView) rootView.findViewById(R.id.setting_decode_desc);
        int decoderIndex = 0;
        // Maps the plugin's default decoder to a row of the decoder string array: system 1,
        // hardware 2, software 3, and any other value, null included, 0.
        DecoderType defaultDecoder = PluginBridge.getDefaultDecoder();
        if (defaultDecoder == DecoderType.SYSTEM_DECODER) {
            decoderIndex = 1;
        } else if (defaultDecoder == DecoderType.DSJ_HARDWARE) {
            decoderIndex = 2;
        } else if (defaultDecoder == DecoderType.DSJ_SOFTWARE) {
            decoderIndex = 3;
        }
        String decoderDesc = rootView.getContext().getResources().getStringArray(R.array.setting_decoder)[decoderIndex];
        textView.setText(decoderDesc);
    }

    public final String getSiteDescription() {
        // Stays an empty string when no province names are loaded; the text view then shows a
        // fixed country label instead.
        String strValueOf = String.valueOf("");
        RegionManager regionManager = RegionManager.getInstance();
        String[] provinceNames = regionManager.getProvinceNames();
        TextView textView = (TextView) rootView.findViewById(R.id.setting_site_desc);
        if (provinceNames != null && provinceNames.length > 0) {
            // The current region code is used unless it is empty, in which case the config's
            // fallback province code is used; the resulting index picks both the province name and
            // the suffix from getRegionLabel.
            int index = regionManager.indexOfCode(TextUtils.isEmpty(regionManager.getCurrentCode()) ? this.config.getFallbackProvinceCode() : regionManager.getCurrentCode());
            strValueOf = provinceNames[index] + getRegionLabel(index);
            textView.setText(strValueOf);
        } else {
            textView.setText("中国");
        }
        return strValueOf;
    }

    /**
     * Returns the suffix for the region selected under the province at provinceIndex, prefixed with "·", or an empty
     * string when none matches.
     */
    public final String getRegionLabel(int provinceIndex) {
        ArrayList<ProRegionEntity> regions = RegionManager.getInstance().getRegions();
        // Looks up the sub-regions stored under the province's code; the loop keeps the name of
        // the last entry whose code equals the preferred code.
        ArrayList arrayList = (ArrayList) RegionManager.getInstance().getRegionMap().get(regions.get(provinceIndex).getCode());
        String defaultProvinceCode = this.config.getDefaultProvinceCode();
        // A non-empty saved province code takes precedence over the default one.
        if (!this.config.getSavedProvinceCode().isEmpty()) {
            defaultProvinceCode = this.config.getSavedProvinceCode();
        }
        String regionLabel = "";
        for (Object item : arrayList) {
            if (item instanceof ProRegionEntity) {
                ProRegionEntity proRegionEntity = (ProRegionEntity) item;
                if (TextUtils.equals(proRegionEntity.getCode(), defaultProvinceCode)) {
                    regionLabel = "·" + proRegionEntity.getName();
                }
            }
        }
        return regionLabel;
    }

    public final void logout() {
        // Sends the logout request. On success it clears VIP, payment, coin, channel and cache
        // state, notifies the listener and closes this dialog with isChannelUpdate set. On failure
        // it only clears the VIP flag and shows a toast.
        LoginManager.getInstance().logout(this.context, new LogoutCallback() {
            @Override
            public void onSuccess() {
                LiveVipManager.getInstance().setVipFlag(false);
                EventBusHolder.get().post(new LoginOutEvent());
                PayManager.getInstance().reset();
                PayManager.getInstance().setCallback(null);
                AnalyticsEvents.trackLogout("主动退出");
                CoinRepo.getInstance().clearCache();
                ChannelManager.getInstance().reset();
                new AppCacheCleaner(SettingDialogFragment.this.context).clean();
                if (SettingDialogFragment.this.listener != null) {
                    SettingDialogFragment.this.listener.onSubDialogClosed();
                }
                AppStateReset.reset(null);
                ToastUtils.showWithIcon(SettingDialogFragment.this.context, "退出成功", R.drawable.ic_positive, 0.0f);
                // The album cache is cleared only when the channel now playing is an album.
                if (ChannelUtils.isAlbum(ChannelController.getCurrentChannel())) {
                    ChannelManager.clearAlbumCache(null);
                }
                // Set before dismissDialog so that onDismiss, which runs during the dismissal,
                // skips the return broadcast.
                SettingDialogFragment.this.isChannelUpdate = true;
                SettingDialogFragment.this.dismissDialog();
            }

            @Override
            public void onFailure() {
                LiveVipManager.getInstance().setVipFlag(false);
                ToastUtils.showWithIcon(SettingDialogFragment.this.context, "退出失败", R.drawable.ic_negative, 0.0f);
            }
        });
    }

    /**
     * First of two confirmations for a factory reset; confirming here opens
     * showFactoryResetConfirm2, and each button reports which choice was made.
     */
    public final void showFactoryResetConfirm() {
        final ConfirmDialogFragment confirmDialogFragmentNewInstance = new ConfirmDialogFragment();
        confirmDialogFragmentNewInstance.setContent(getString(R.string.recovery_factory_settings_content), getString(R.string.ok), getString(R.string.cancel));
        confirmDialogFragmentNewInstance.setButtons(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewClickHelper.recordClick(view);
                UmengEventTracker.reportEventWithValue(SettingDialogFragment.this.context, "restore_confirm_first", "1");
                confirmDialogFragmentNewInstance.dismiss();
                // Confirming only moves on to the second dialog; no settings change at this step.
                SettingDialogFragment.this.showFactoryResetConfirm2();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewClickHelper.recordClick(view);
                UmengEventTracker.reportEventWithValue(SettingDialogFragment.this.context, "restore_confirm_first", "0");
                confirmDialogFragmentNewInstance.dismiss();
            }
        });
        // Not cancelable, so the dialog can only close through one of its two buttons, and each of
        // them reports its choice.
        confirmDialogFragmentNewInstance.setCancelable(false);
        confirmDialogFragmentNewInstance.showDialog(getFragmentManager(), "pre");
    }

    /**
     * Asks before logging out. Confirming schedules logout, and cancelling only closes the prompt.
     */
    public final void showExitConfirm() {
        final ConfirmDialogFragment confirmDialogFragmentNewInstance = new ConfirmDialogFragment();
        confirmDialogFragmentNewInstance.setContent("退出后，将无法观看会员专属频道、超清画质", getString(R.string.ok), getString(R.string.cancel));
        confirmDialogFragmentNewInstance.setButtons(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewClickHelper.recordClick(view);
                confirmDialogFragmentNewInstance.dismiss();
                // Logout starts 500 ms after the prompt closes, with the VIP flag set to true
                // first; both logout callbacks set it back to false.
                AppHandlerHolder.get().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LiveVipManager.getInstance().setVipFlag(true);
                        SettingDialogFragment.this.logout();
                    }
                }, 500L);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewClickHelper.recordClick(view);
                UmengEventTracker.reportEventWithValue(SettingDialogFragment.this.context, "restore_confirm_first", "0");
                confirmDialogFragmentNewInstance.dismiss();
            }
        });
        confirmDialogFragmentNewInstance.setCancelable(false);
        confirmDialogFragmentNewInstance.showDialog(getFragmentManager(), "pre");
    }

    /**
     * Second confirmation, shown under its own "confirm" tag. Only its confirm button performs the
     * reset and then calls bumpRefreshCounter.
     */
    public final void showFactoryResetConfirm2() {
        final ConfirmDialogFragment confirmDialogFragmentNewInstance = new ConfirmDialogFragment();
        confirmDialogFragmentNewInstance.setContent(getString(R.string.recovery_factory_settings_confirm_content), getString(R.string.ok), getString(R.string.cancel));
        confirmDialogFragmentNewInstance.setButtons(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewClickHelper.recordClick(view);
                FactoryResetHelper.getInstance().reset();
                UmengEventTracker.reportEventWithValue(SettingDialogFragment.this.context, "restore_confirm_second", "1");
                confirmDialogFragmentNewInstance.dismiss();
                // Runs after the reset and the dismissal, so navigation starts from the restored
                // state.
                SettingDialogFragment.this.bumpRefreshCounter();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewClickHelper.recordClick(view);
                UmengEventTracker.reportEventWithValue(SettingDialogFragment.this.context, "restore_confirm_second", "0");
                confirmDialogFragmentNewInstance.dismiss();
            }
        });
        confirmDialogFragmentNewInstance.setCancelable(false);
        confirmDialogFragmentNewInstance.showDialog(getFragmentManager(), "confirm");
    }

    public final void bumpRefreshCounter() {
        // Increments the stored child-time index by one (3 becomes 4), then navigates using both
        // the context and the host activity.
        int childTimeIndex = ChildTimeStore.getInstance().getChildTimeIndex() + 1;
        ChildTimeStore.getInstance().setChildTimeIndex(childTimeIndex);
        LoginNavigator.navigate(this.context, getActivity());
    }

    /**
     * Style 1 is DialogFragment.STYLE_NO_TITLE, used with a full-screen theme; listener and source
     * must be set here because initViews and onDismiss read them.
     */
    public static SettingDialogFragment newInstance(SettingResultListener settingResultListener, String source) {
        SettingDialogFragment settingDialogFragment = new SettingDialogFragment();
        settingDialogFragment.setListener(settingResultListener);
        settingDialogFragment.setSource(source);
        settingDialogFragment.setStyle(1, R.style.FullScreenDialogFragmentTheme);
        return settingDialogFragment;
    }

    public void setListener(SettingResultListener settingResultListener) {
        this.listener = settingResultListener;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_fragment_menu_setting;
    }

    @Override
    public String getTitle() {
        return "新版的设置页面";
    }

    @Override
    public void onInitData() {
    }

    @Override
    public void initViews() {
        AnalyticsEvents.trackAppSetShow();
        bindChildClickListeners();
        // Focus goes to the up/down-key row only when source is "overturn" and that row exists; in
        // every other case it goes to the province row.
        View viewFindViewById = TextUtils.equals(this.source, "overturn") ? rootView.findViewById(R.id.setting_turn) : null;
        if (viewFindViewById == null) {
            viewFindViewById = findView(R.id.setting_site);
        }
        if (viewFindViewById != null) {
            viewFindViewById.requestFocus();
        }
        initSettings();
        RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(R.id.setting_hd_test);
        this.hdTestView = relativeLayout;
        relativeLayout.setOnClickListener(this);
        // The HD test row is VISIBLE only on API 19 and 20, and GONE on every other version.
        int i = Build.VERSION.SDK_INT;
        if (i == 19 || i == 20) {
            this.hdTestView.setVisibility(0);
        } else {
            this.hdTestView.setVisibility(8);
        }
        // The key listener returns false for every key, so all key events still reach the row's
        // default handling, including the click.
        findView(R.id.setting_clear).setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                return false;
            }
        });
    }

    /**
     * Only direct children of the root layout that are focusable, or contain a focusable view, get
     * the shared focus listener and this fragment as click handler; deeper views are not bound
     * here.
     */
    public final void bindChildClickListeners() {
        RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(R.id.setting_root);
        int childCount = relativeLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = relativeLayout.getChildAt(i);
            if (childAt != null && childAt.hasFocusable()) {
                childAt.setOnFocusChangeListener(getFocusListener());
                childAt.setOnClickListener(this);
            }
        }
    }

    public final void initSettings() {
        this.config = AppSettings.getInstance();
        // Opened before the update methods below because updateChildModeTime reads from it.
        this.prefs = new SharedPrefs(this.context, "CONFIG", 4);
        getSiteDescription();
        updateChildModeTime();
        updateDecodeDesc();
        updateScreenDesc();
        updateStartSwitch();
        // Passing true draws the eye-care switch for non-members as well, so the page opens
        // without a VIP toast.
        updateHySwitch(true);
        updateCollectSwitch();
        updateSimpleSwitch();
        updateTurnSwitch();
        updateFastSwitch();
    }

    public View.OnFocusChangeListener focusListener = null;
    /**
     * Holds the focus-gain scale animations started by animateFocus; every focus loss cancels and
     * removes all of them.
     */
    public final List<AnimatorSet> animators = new ArrayList<>();

    /**
     * Focus gain raises the view and plays a scale animation; focus loss lowers it, stops every
     * earlier gain animation and shrinks it back to 1.0.
     */
    public synchronized void animateFocus(View view, boolean hasFocus) {
        if (view == null) {
            return;
        }
        if (hasFocus) {
            if (Build.VERSION.SDK_INT >= 21) {
                view.setTranslationZ(18.0f);
            }
            // X and Y scale together from 1.0 up to 1.08 and settle at 1.05 over 500 ms.
            ObjectAnimator objectAnimatorOfFloat = ObjectAnimator.ofFloat(view, "ScaleX", 1.0f, 1.08f, 1.05f);
            ObjectAnimator objectAnimatorOfFloat2 = ObjectAnimator.ofFloat(view, "ScaleY", 1.0f, 1.08f, 1.05f);
            objectAnimatorOfFloat.setDuration(500L);
            objectAnimatorOfFloat2.setDuration(500L);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(objectAnimatorOfFloat).with(objectAnimatorOfFloat2);
            animatorSet.start();
            this.animators.add(animatorSet);
        } else {
            if (Build.VERSION.SDK_INT >= 21) {
                view.setTranslationZ(0.0f);
            }
            // Works backwards from the newest entry, cancelling any set still running and removing
            // each one, whichever row it was started for.
            if (!this.animators.isEmpty()) {
                for (int size = this.animators.size() - 1; size >= 0; size--) {
                    AnimatorSet animatorSet2 = this.animators.get(size);
                    if (animatorSet2.isRunning()) {
                        animatorSet2.cancel();
                    }
                    this.animators.remove(size);
                }
            }
            // Returns the view to normal size over 100 ms from whatever scale it had reached.
            ObjectAnimator objectAnimatorOfFloat3 = ObjectAnimator.ofFloat(view, "ScaleX", 1.0f);
            ObjectAnimator objectAnimatorOfFloat4 = ObjectAnimator.ofFloat(view, "ScaleY", 1.0f);
            AnimatorSet animatorSet3 = new AnimatorSet();
            animatorSet3.play(objectAnimatorOfFloat3).with(objectAnimatorOfFloat4);
            animatorSet3.setDuration(100L);
            animatorSet3.start();
        }
    }

    public final View.OnFocusChangeListener getFocusListener() {
        // Created once on first use and shared by every row.
        if (this.focusListener == null) {
            this.focusListener = new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    ViewClickHelper.recordFocus(view, hasFocus);
                    SettingDialogFragment.this.animateFocus(view, hasFocus);
                }
            };
        }
        return this.focusListener;
    }

    @Override
    public void onClick(View view) {
        ViewClickHelper.recordClick(view);
        switch (view.getId()) {
            case R.id.setting_baby:
                // Recorded before the child-lock dialog opens, so onSubDialogClosed refreshes the
                // child-time label when it closes.
                this.pendingAction = 1;
                AnalyticsEvents.trackSetClick("儿童锁");
                ChildLockDialog childLockDialogNewInstance = ChildLockDialog.newInstance();
                childLockDialogNewInstance.setSource("setting");
                childLockDialogNewInstance.showDialog(getFragmentManager(), "ChildDialogFragment");
                childLockDialogNewInstance.setListener(this);
                break;
            case R.id.setting_channel:
                AnalyticsEvents.trackSetClick("频道设置");
                // Flag set before dismissDialog so onDismiss skips its return broadcast; the
                // activity is then told to hide its page if it implements ChannelPageListener.
                this.isChannelUpdate = true;
                dismissDialog();
                FragmentActivity activity = getActivity();
                if (activity instanceof ChannelPageListener) {
                    ((ChannelPageListener) activity).setPageVisible(false);
                }
                break;
            case R.id.setting_clear:
                AnalyticsEvents.trackSetClick("恢复默认");
                UmengEventTracker.reportEvent(view.getContext(), "click_restore_factory_settings");
                showFactoryResetConfirm();
                break;
            case R.id.setting_collect:
                AnalyticsEvents.trackSetClick("启动进入收藏");
                // The switch's displayed value, 1 or 0, is XORed with 1: mode 1 with a controller
                // stores 0, and with no controller it counts as 0 and stores 1.
                int collectMode = getPlayerController() != null && this.config.getCollectMode() == 1 ? 1 : 0;
                this.config.setCollectMode(collectMode ^ 1);
                updateCollectSwitch();
                break;
            case R.id.setting_decode:
                // Lets onSubDialogClosed refresh the decoder label when the decoder dialog closes.
                this.pendingAction = 2;
                AnalyticsEvents.trackSetClick("解码方式");
                UmengEventTracker.reportEvent(this.context, "settingcenter_decoder");
                DecodeSettingDialog decodeSettingDialogNewInstance = DecodeSettingDialog.newInstance();
                decodeSettingDialogNewInstance.show(getChildFragmentManager(), "decode");
                decodeSettingDialogNewInstance.setDismissListener(this);
                break;
            case R.id.setting_exit:
                AnalyticsEvents.trackSetClick("退出登录");
                if (LoginManager.getInstance().isLoggedIn()) {
                    showExitConfirm();
                } else {
                    ToastUtils.showWithIcon(view.getContext(), "请先登录", R.drawable.ic_positive, 0.0f);
                }
                break;
            case R.id.setting_fast:
                AnalyticsEvents.trackSetClick("极速模式");
                boolean fastMode = !this.config.isFastMode();
                this.config.setFastMode(fastMode);
                updateFastSwitch();
                break;
            case R.id.setting_hd_test:
                AnalyticsEvents.trackSetClick("超清测试");
                Context context = this.context;
                // Acts only when the host is a LiveVideoActivity: it sets the scale flag, then
                // starts TestActivity.
                if (context instanceof LiveVideoActivity) {
                    LiveVideoActivity liveVideoActivity = (LiveVideoActivity) context;
                    if (liveVideoActivity != null) {
                        liveVideoActivity.setScaleFlag(true);
                    }
                    TestActivity.start(this.context);
                }
                break;
            case R.id.setting_hy:
                AnalyticsEvents.trackSetClick("护眼模式");
                UmengEventTracker.reportEvent(this.context, "settingcenter_open_hy");
                boolean zIsEyeCareMode = this.config.isEyeCareMode();
                // The flag is written before updateHySwitch(false), which then redraws the switch
                // only for members.
                this.config.setEyeCareMode(!zIsEyeCareMode);
                updateHySwitch(false);
                break;
            case R.id.setting_screen:
                // Lets onSubDialogClosed refresh the screen label and pass the new mode to the
                // player.
                this.pendingAction = 3;
                AnalyticsEvents.trackSetClick("屏幕拉伸");
                UmengEventTracker.reportEvent(this.context, "settingcenter_display_mode");
                ScaleDialog scaleDialogNewInstance = ScaleDialog.newInstance();
                scaleDialogNewInstance.show(getChildFragmentManager(), "scale");
                scaleDialogNewInstance.setResultListener(this);
                break;
            case R.id.setting_simple:
                AnalyticsEvents.trackSetClick("简单模式");
                boolean zIsSimpleMode = this.config.isSimpleMode();
                this.config.setSimpleMode(!zIsSimpleMode);
                updateSimpleSwitch();
                break;
            case R.id.setting_site:
                AnalyticsEvents.trackSetClick("省份设置");
                UmengEventTracker.reportEvent(this.context, "settingcenter_province");
                ProvinceDialog provinceDialogNewInstance = ProvinceDialog.newInstance();
                provinceDialogNewInstance.showDialog(getChildFragmentManager(), "SettingProvinceFragment");
                provinceDialogNewInstance.setProvinceSelectListener(new ProvinceSelectListener() {
                    @Override
                    public void onProvinceSelected(int i, int i2) {
                        // After a province is chosen, the label is rebuilt and its text is sent as
                        // the event value.
                        String siteDescription = SettingDialogFragment.this.getSiteDescription();
                        UmengEventTracker.reportEventWithValue(SettingDialogFragment.this.context, "setting_province", siteDescription);
                    }
                });
                break;
            case R.id.setting_start:
                // No sub dialog opens here, so the value stays 4 until the next onSubDialogClosed
                // call, which then redraws the start switch.
                this.pendingAction = 4;
                AnalyticsEvents.trackSetClick("开机自启动");
                UmengEventTracker.reportEvent(this.context, "settingcenter_open_automatically");
                boolean zIsAutoStart = this.config.isAutoStart(view.getContext());
                // The event reports the new state: "是" when auto start is being turned on, "否"
                // when it is being turned off.
                AnalyticsEvents.trackSetSelfSuccess("设置页面", !zIsAutoStart ? "是" : "否");
                this.config.setAutoStart(zIsAutoStart ? false : true);
                updateStartSwitch();
                break;
            case R.id.setting_turn:
                AnalyticsEvents.trackSetClick("反转上下键");
                // Same XOR toggle as collect mode; with no player controller it always stores 1.
                int turnUpDown = getPlayerController() != null && this.config.getTurnUpDown() == 1 ? 1 : 0;
                this.config.setTurnUpDown(turnUpDown ^ 1);
                UmengEventTracker.reportEvent(this.context, "settingcenter_up_down_key");
                updateTurnSwitch();
                break;
            case R.id.setting_update:
                AnalyticsEvents.trackSetClick("频道管理");
                this.isChannelUpdate = true;
                // Sets "menu" as the dialog queue source before either branch runs.
                DialogQueue.pushSource("menu");
                // A user who is not logged in gets a broadcast that opens menu "1-001" instead of
                // the channel manager.
                if (!LoginManager.getInstance().isLoggedIn()) {
                    Intent intent = new Intent("com.ralredor.base.action.SHOW_MENU");
                    intent.putExtra("com.ralredor.base.param.MENU_ID", "1-001");
                    LocalBroadcastHelper.from(view.getContext()).send(intent);
                } else {
                    // Reuses a channel manager already attached under this tag; otherwise it
                    // creates a new one.
                    ChannelManagerDialog channelManagerDialogNewInstance = (ChannelManagerDialog) getChildFragmentManager().findFragmentByTag("ChannelManagerDialog");
                    if (channelManagerDialogNewInstance == null) {
                        channelManagerDialogNewInstance = new ChannelManagerDialog();
                    }
                    channelManagerDialogNewInstance.setStyle(0, R.style.FullScreenDialogFragmentTheme);
                    channelManagerDialogNewInstance.setMode(2);
                    channelManagerDialogNewInstance.setClosable(true);
                    TypedStore typedStoreFind = DialogQueue.find("del_channel");
                    WeakReference weakReference;
                    // A queued "del_channel" task is reused only while its weak reference still
                    // points at this exact dialog instance; otherwise a new task wrapping the
                    // dialog is queued.
                    if (typedStoreFind == null || (weakReference = typedStoreFind.ref) == null || weakReference.get() != channelManagerDialogNewInstance) {
                        typedStoreFind = new AppointTask("ChannelManagerDialog", getActivity(), channelManagerDialogNewInstance, "del_channel", 1);
                        DialogQueue.add(typedStoreFind);
                    }
                    // The show is tracked only when the queue actually starts the task.
                    if (DialogQueue.tryStart(typedStoreFind)) {
                        AnalyticsEvents.trackShowChannelManager();
                    }
                }
                // Both branches close this dialog, and isChannelUpdate, set above, keeps onDismiss
                // from broadcasting a return.
                dismissDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // A dismissal caused by leaving for another screen consumes the flag and does nothing
        // else.
        if (this.isChannelUpdate) {
            this.isChannelUpdate = false;
            return;
        }
        // Otherwise source decides the next step: "exit" reopens the exit screen, "menu" reopens
        // the menu at the settings entry, and any other value clears the dialog queue source.
        if (TextUtils.equals(this.source, "exit")) {
            Intent intent = new Intent("com.ralredor.base.ACTION_SIMPLE_OPENEXIT");
            LocalBroadcastHelper.from(this.context).send(intent);
        } else if (TextUtils.equals(this.source, "menu")) {
            Intent intent2 = new Intent("com.ralredor.base.action.SHOW_MENU");
            intent2.putExtra("com.ralredor.base.param.MENU_ID", "5-设置");
            intent2.putExtra("com.ralredor.base.param.MENU_ID.Setting", true);
            LocalBroadcastHelper.from(this.context).send(intent2);
        } else {
            DialogQueue.clearSource();
        }
    }

    @Override
    public void onSubDialogClosed() {
        // Each known pendingAction is reset to -1 before its row is refreshed, so a second call
        // does not refresh the same row again.
        int screenMode = this.pendingAction;
        if (screenMode == 1) {
            this.pendingAction = -1;
            updateChildModeTime();
            return;
        }
        if (screenMode == 2) {
            this.pendingAction = -1;
            updateDecodeDesc();
            return;
        }
        if (screenMode == 3) {
            this.pendingAction = -1;
            updateScreenDesc();
            // The stored screen mode is passed to the controller's setVolumeIndex, and only when a
            // controller is reachable.
            int screenMode2 = this.config.getScreenMode();
            LiveController playerController = getPlayerController();
            if (playerController != null) {
                playerController.setVolumeIndex(screenMode2);
                return;
            }
            return;
        }
        if (screenMode == 4) {
            this.pendingAction = -1;
            updateStartSwitch();
        } else {
            super.dismissDialog();
            DialogQueue.pushSource("exit");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public PlayerController getPlayerController() {
        // Any exception from the cast or the call, such as a host that is not a LiveVideoActivity
        // or no activity at all, yields null.
        try {
            return ((LiveVideoActivity) getActivity()).getPlayer();
        } catch (Exception unused) {
            return null;
        }
    }
}
