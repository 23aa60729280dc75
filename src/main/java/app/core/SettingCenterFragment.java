/*
 * Builds and runs a settings list for the TV screen. buildSettingItems fills the settings list
 * with switch rows, multi-option rows and single-action rows, using ConfigManager, region, decoder
 * and login state, and one ListView shows them through SettingAdapter. Choosing a multi-option row
 * puts a CheckBoxOptionAdapter for that row on the same ListView, and Back or Left puts
 * SettingAdapter back, so the list's current adapter decides how clicks and keys are read. Chosen
 * values go through applySettingValue into ConfigManager, PluginBridge or the channel controller,
 * while action rows open dialogs for update checks, logout, account cancellation, restore and
 * channel management. channelIndex and updateSettingIndex are positions in the settings list and
 * hold only for the order in which buildSettingItems adds rows.
 */
package app.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.ralredor.newlive.entity.Setting;
import com.ralredor.newlive.entity.SwitchSetting;
import com.ralredor.tvcore.discovery.entity.AlbumEntity;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.upgrade.AppUpdateInfo;
import com.ixvonex.run.R;

import java.util.ArrayList;
import region.RegionManager;
import app.ui.PluginBridge;
import core.CancelAccountDialog;
import core.CancelListener;
import core.ChannelController;

/**
 * Relies on context, container and menuFragment inherited from HomeFragment.
 */
public class SettingCenterFragment extends HomeFragment {
    // 退出登录或注销后要移除的设置项位置，-1 表示无
    private int channelIndex = -1;

    /**
     * Created on the first initSettings and reused afterwards; the list switches back to this
     * adapter when an option list closes.
     */
    private SettingAdapter settingAdapter;

    private ConfigManager liveSettings;
    /**
     * May be null; the boot-to-collection and up/down-key switches then show OFF, key settings are
     * not stored, and display changes are not passed to a player.
     */
    private ChannelController channelPlayer;
    /**
     * A new list is built on every initSettings; positions in it are what the ListView,
     * channelIndex and updateSettingIndex refer to.
     */
    private ArrayList<Setting> settings;
    /**
     * True while an update request is outstanding, so repeated clicks start no second request.
     */
    private boolean updateChecking;
    /**
     * Position of the check-update row; both list listeners compare positions with it to hide the
     * row's new marker.
     */
    private int updateSettingIndex;
    private ListView settingList;

    /**
     * Decoder option index read by getDecodeMethodIndex when the rows were last built.
     */
    private int decodeMethod = 0;

    /**
     * Attaches an empty argument Bundle.
     */
    public static SettingCenterFragment newInstance() {
        Bundle bundle = new Bundle();
        SettingCenterFragment fragment = new SettingCenterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated layout is kept in the inherited container field and reused when the view is
        // created again, so listeners are bound once, while the rows are still rebuilt each time
        // from current settings.
        if (this.container == null) {
            this.container = (ViewGroup) inflater.inflate(R.layout.fragment_setting_center, container, false);
            bindListView(this.container);
        }
        initSettings();
        return this.container;
    }

    @Override
    public void onPause() {
        super.onPause();
        menuFragment.updateTipVisibility();
    }

    @Override
    public void onStart() {
        super.onStart();
        menuFragment.hideBackground();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both resume and becoming visible run refreshChannelManager, which acts only when the
        // menu has hidden its focus.
        refreshChannelManager();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshChannelManager();
        }
    }

    /**
     * Called partway through buildSettingItems, so for paid users channelIndex becomes the
     * position of the next item added, the channel-manager row. With the auto-start and region rows both
     * present, eight rows come first, so channelIndex is 8. Without either row it is 6.
     */
    private void updateCheckIndex() {
        if (VipAccess.isPaid(context)) {
            // 记录下一个加入的设置项的位置
            channelIndex = settings.size();
        } else {
            channelIndex = -1;
        }
    }

    /**
     * Re-reads ConfigManager and the channel controller before building, so each rebuild shows the
     * stored values.
     */
    private void initSettings() {
        settings = new ArrayList<>();
        final Handler handler = new Handler(Looper.getMainLooper());
        liveSettings = ConfigManager.getInstance();
        channelPlayer = getChannelController();
        buildSettingItems();
        // The first build attaches a new adapter; later builds hand the fresh list to the same
        // adapter and redraw.
        if (settingAdapter == null) {
            settingAdapter = new SettingAdapter(context, settings);
            settingList.setAdapter(settingAdapter);
        } else {
            settingAdapter.setSettings(settings);
            settingAdapter.notifyDataSetChanged();
        }
    }

    private void refreshChannelManager() {
        // The focus-hidden flag is cleared first, so a later resume does nothing unless the menu
        // sets it again.
        if (!menuFragment.isFocusHidden()) {
            return;
        }
        menuFragment.setFocusHidden(false);
        String[] args = menuFragment.getMenuArgs();
        // Only menu args whose second entry is chaMan jump to the channel-manager row; with other
        // args focus is left alone.
        if (args != null && args.length > 1 && "chaMan".equals(args[1])) {
            // Posted to the list's queue so the search and focus change run after the current
            // lifecycle call has returned.
            settingList.post(new Runnable() {
                @Override
                public void run() {
                    // position starts at -1 so the first row checked is 0; if no row has the
                    // channel-manager id, as for an unpaid user, focus goes back to the menu
                    // instead.
                    int position = -1;
                    for (Setting setting : settings) {
                        position++;
                        if (setting != null && setting.getId() == R.string.setting_channel_manager) {
                            // Selection is applied both before and after the focus requests,
                            // leaving the found row selected once the list holds focus.
                            settingList.setSelection(position);
                            settingList.requestFocusFromTouch();
                            settingList.requestFocus();
                            settingList.setSelection(position);
                            return;
                        }
                    }
                    menuFragment.requestDefaultFocus();
                }
            });
        }
    }

    private void buildSettingItems() {
        // Rows are added in a fixed order, and channelIndex and updateSettingIndex are taken from
        // settings.size() at their points, so a row inserted earlier shifts both. With no channel
        // controller this switch shows OFF whatever is stored, and only a stored 1 shows ON.
        Setting bootMenu = new SwitchSetting(context, channelPlayer == null || liveSettings.getAutoInFavorite() != 1
                ? SwitchSetting.Switch.OFF : SwitchSetting.Switch.ON);
        bootMenu.setName(context, R.string.setting_boot_to_collection);
        settings.add(bootMenu);

        // The auto-start row exists only on non-mobile devices, so on mobile every later position
        // moves up by one.
        if (!SystemInfo.getInstance(context).isMobile()) {
            Setting startSetting = new SwitchSetting(context, liveSettings.isAutoStart() ? SwitchSetting.Switch.ON : SwitchSetting.Switch.OFF);
            startSetting.setName(context, R.string.setting_auto_start);
            startSetting.setExtra(context, R.string.setting_auto_start_extra);
            settings.add(startSetting);
        }

        Setting upDownKey = new SwitchSetting(context, channelPlayer == null || liveSettings.getUpDownKeySetting() != 1 ? SwitchSetting.Switch.OFF : SwitchSetting.Switch.ON);
        upDownKey.setName(context, R.string.setting_up_down_key_function);
        settings.add(upDownKey);

        Setting soundSetting = new SwitchSetting(context, liveSettings.isSoundEnabled() ? SwitchSetting.Switch.ON : SwitchSetting.Switch.OFF);
        soundSetting.setName(context, R.string.setting_sound_tip);
        settings.add(soundSetting);

        Setting simpleModelSetting = new SwitchSetting(context, liveSettings.isSimpleMode() ? SwitchSetting.Switch.ON : SwitchSetting.Switch.OFF);
        simpleModelSetting.setName(context, R.string.setting_simple_model);
        settings.add(simpleModelSetting);

        RegionManager rm = RegionManager.getInstance();
        String[] proNames = rm.getRegionNames();
        // The region row is added only when the region manager returns names; its option index
        // comes from the manager's current province code, or from the code saved in ConfigManager
        // when the current one is empty.
        if (proNames != null && proNames.length > 0) {
            Setting region = new Setting();
            region.setName(context, R.string.setting_local_options);
            region.setOptions(proNames);
            region.setOptionIndex(rm.indexOfCode(TextUtils.isEmpty(rm.getCurrentProvinceCode()) ? liveSettings.getProvinceCode() : rm.getCurrentProvinceCode()));
            settings.add(region);
        }

        Setting screenSize = new Setting();
        screenSize.setName(context, R.string.setting_screen_tension);
        screenSize.setOptions(context, R.array.setting_display);
        screenSize.setOptionIndex(liveSettings.getDisplayMode());
        settings.add(screenSize);

        Setting decodeMethod = new Setting();
        decodeMethod.setName(context, R.string.setting_decoding_method);
        decodeMethod.setOptions(context, R.array.setting_decoder);
        // Kept in the field as well as shown as the row's option index.
        this.decodeMethod = getDecodeMethodIndex();
        decodeMethod.setOptionIndex(this.decodeMethod);
        settings.add(decodeMethod);

        // Must run after the decoder row and before the channel-manager row is added, so the
        // recorded size is that row's position.
        updateCheckIndex();

        // a paid user's row: channelIndex, set just above, is where a cancel or logout takes it out
        if (VipAccess.isPaid(context)) {
            Setting channelManager = new Setting();
            channelManager.setName(context, R.string.setting_channel_manager);
            channelManager.setSingleOption(context, R.string.setting_option_channel_manager);
            channelManager.setIconVisible(true);
            settings.add(channelManager);
        }

        // Clicking this row asks the host activity to close the menu; its id is matched before any
        // option-length test.
        Setting menuSetting = new Setting();
        menuSetting.setName(context, R.string.setting_menu_mode);
        menuSetting.setSingleOption(context, R.string.setting_menu_open);
        menuSetting.setIconVisible(true);
        settings.add(menuSetting);

        Setting childModeSetting = new Setting();
        childModeSetting.setName(context, R.string.setting_child_model);
        childModeSetting.setSingleOption(context, R.string.setting_child_set);
        childModeSetting.setIconVisible(false);
        settings.add(childModeSetting);

        Setting fastSetting = new SwitchSetting(context, liveSettings.isFastLower() ? SwitchSetting.Switch.ON : SwitchSetting.Switch.OFF);
        fastSetting.setName(context, R.string.setting_fast_modu);
        settings.add(fastSetting);

        Setting updateSetting = new Setting();
        updateSetting.setName(context, R.string.setting_check_update);
        // The option text is the check-update string with the current version name formatted into
        // it.
        updateSetting.setSingleOption(context.getString(R.string.setting_option_check_update, AppInfo.getVersionName()));
        updateSetting.setIconVisible(false);
        updateSetting.setNewVisible(false);
        // Recorded before the add, so it is this row's index; with eight leading rows and a paid
        // user, rows 8 to 11 are channel manager, menu, child mode and fast mode, making it 12.
        updateSettingIndex = settings.size();
        settings.add(updateSetting);

        Setting exitSetting = new Setting();
        exitSetting.setName(context, R.string.setting_exit_login);
        exitSetting.setSingleOption(context, R.string.setting_option_exit_login);
        exitSetting.setIconVisible(false);
        settings.add(exitSetting);
        Setting drawSetting = new Setting();
        drawSetting.setName(context, R.string.setting_restore_defaults);
        drawSetting.setSingleOption(context, R.string.setting_option_restore_defaults);
        drawSetting.setIconVisible(false);
        settings.add(drawSetting);


        // The account-cancellation row appears only for a logged-in user and is then the last row.
        if (LoginManager.getInstance().isLoggedIn()) {
            Setting channSetting = new Setting();
            channSetting.setName(context, R.string.setting_option_cancel_manager);
            channSetting.setSingleOption(context, R.string.setting_option_cancel_manager_tip);
            channSetting.setIconVisible(false);
            settings.add(channSetting);
        }
    }

    private void onSettingClicked(int position) {
        // Out-of-range positions, such as the -1 that getSelectedItemPosition gives when nothing
        // is selected, are dropped.
        if (settings == null) {
            return;
        }
        if (position >= settings.size() || position < 0) {
            return;
        }
        Setting setting = settings.get(position);
        if (setting == null) {
            return;
        }

        // Analytics go out before the row's own handling, for the ids that reportSettingClick
        // lists.
        reportSettingClick(setting);

        // The region row is matched first, so although it has many options it opens the province
        // dialog and never an option list.
        if (setting.getId() == R.string.setting_local_options) {
            ProvinceCityDialogFragment fragment = ProvinceCityDialogFragment.getInstance();
            fragment.show(getChildFragmentManager(), "SettingProvinceFragment");
            fragment.setRegionListener(new RegionSelectedListener() {
                @Override
                public void onRegionSelected(int provinceId, int cityId) {
                    settingAdapter.getItem(cityId).setOptionIndex(provinceId);
                    settingAdapter.notifyDataSetChanged();
                }
            }, position);
        } else if (setting.getId() == R.string.setting_menu_mode) {
            FragmentActivity activity = getActivity();
            if (activity instanceof SettingActivityCallback) {
                ((SettingActivityCallback) activity).setMenuOpen(false);
            }
        } else if (setting.getId() == R.string.setting_child_model) {
            ChildDialogFragment dialog = ChildDialogFragment.getInstance();
            dialog.setSource("setting");
            dialog.show(getFragmentManager(), "ChildDialogFragment");
        } else if (setting.getOptionLength() >= 2 && setting.getId() != R.string.setting_auto_start
                && setting.getId() != R.string.setting_up_down_key_function
                && setting.getId() != R.string.setting_boot_to_collection && setting.getId() != R.string.setting_sound_tip
                && setting.getId() != R.string.setting_fast_modu
                && setting.getId() != R.string.setting_simple_model) {
            CheckBoxOptionAdapter adapter = new CheckBoxOptionAdapter(context, setting);
            settingList.setAdapter(adapter);
            settingList.setSelection(setting.getOptionIndex());
            settingList.requestFocusFromTouch();
        } else if (setting.getOptionLength() == 2) {
            setting.setOptionIndex(setting.getOptionIndex() + 1);
            applySettingValue(setting, setting.getOptionIndex());
            settingAdapter.setSettings(settings);
            settingAdapter.notifyDataSetChanged();
        } else {
            // Single-option action rows are handled by id in handleSpecialSetting.
            handleSpecialSetting(setting);
        }
    }

    @Override
    public void scrollToTop() {
        // Focus is taken before selecting row 0 so the selection shows even in touch mode.
        if (settingList != null) {
            settingList.requestFocusFromTouch();
            settingList.setSelection(0);
        }
    }

    private void bindListView(View container) {
        // All three listeners are attached once here; each checks the list's current adapter to
        // tell the settings view from an option list.
        settingList = (ListView) findView(container, R.id.lv_setting);
        settingList.setOnItemClickListener(itemClickListener);
        settingList.setOnKeyListener(keyListener);
        settingList.setOnItemSelectedListener(itemSelectedListener);
    }

    private void applySettingValue(Setting setting, int value) {
        // A negative value is ignored, which covers an index of -1.
        if (setting == null || value < 0) {
            return;
        }

        // A blank code from the region manager leaves the saved province unchanged, but the live
        // channel cache is cleared and the event reported in every case.
        if (setting.getId() == R.string.setting_local_options) {
            String provinceCode = RegionManager.getInstance().getCodeAt(value);
            if (!TextUtils.isEmpty(provinceCode)) {
                liveSettings.setProvinceCode(provinceCode);
            }
            LiveChannelManager.getInstance().clearChannelCache();
            UmengEventTracker.reportEventWithValue(context, "setting_province", setting.getOptionStr());
        } else if (setting.getId() == R.string.setting_auto_start) {
            // Switch rows ignore value and read the state that the toggle just set on the
            // SwitchSetting.
            boolean isChecked = ((SwitchSetting) setting).getSwitch().getSwitch() == SwitchSetting.Switch.ON.getSwitch();
            liveSettings.setAutoStart(isChecked);
        } else if (setting.getId() == R.string.setting_boot_to_collection) {
            boolean isChecked = ((SwitchSetting) setting).getSwitch().getSwitch() == SwitchSetting.Switch.ON.getSwitch();
            liveSettings.setAutoInFavorite(isChecked ? 1 : 0);
        } else if (setting.getId() == R.string.setting_screen_tension) {
            // Display and decoder changes are dropped while the channel controller reports busy.
            if (channelPlayer != null && channelPlayer.isBusy()) {
                return;
            }
            // When DisplaySettingPrompt asks for confirmation, the dialog decides; otherwise the
            // mode is saved and passed to the player at once.
            if (DisplaySettingPrompt.getInstance(context).shouldConfirm()) {
                showDisplayDialog(value);
            } else {
                liveSettings.setDisplayMode(value);
                if(channelPlayer!=null){
                    channelPlayer.selectPosition(value);
                }
            }
        } else if (setting.getId() == R.string.setting_decoding_method) {
            if (channelPlayer != null && channelPlayer.isBusy()) {
                return;
            }
            // While something plays, a dialog lets the user choose how far the change goes;
            // otherwise the saved default and the running player switch together and focus returns
            // to the list.
            if (PluginBridge.isPlaying()) {
                showDecodeDialog(value);
            } else {
                applyDecodeMethod(value);
                applyDecodeMethodToTv(value);
                settingList.requestFocus();
                settingList.requestFocusFromTouch();
            }
        } else if (setting.getId() == R.string.setting_left_and_right_key_function) {
            // Key-function values are stored only when a channel controller exists.
            if (channelPlayer != null) {
                liveSettings.setLrSetting(value);
            }
            UmengEventTracker.reportEventWithValue(context, "setting_left_right_key", setting.getOptionStr());
        } else if (setting.getId() == R.string.setting_up_down_key_function) {
            if (channelPlayer != null) {
                liveSettings.setUpDownKeySetting(value);
            }
        } else if (setting.getId() == R.string.setting_sound_tip) {
            boolean isChecked = ((SwitchSetting) setting).getSwitch().getSwitch() == SwitchSetting.Switch.ON.getSwitch();
            // Turning sound on plays the key sound once, before the setting is saved.
            if (isChecked) {
                SoundHelper.getInstance(context).playSound(SoundHelper.SOUND_KEY, SoundHelper.SOUND_ENABLED);
            }
            liveSettings.setSoundEnabled(isChecked);
        } else if (setting.getId() == R.string.setting_simple_model) {
            boolean isChecked = ((SwitchSetting) setting).getSwitch().getSwitch() == SwitchSetting.Switch.ON.getSwitch();
            EventTracker.trackSwitchSimpleModel(isChecked);
            liveSettings.setSimpleMode(isChecked);
        }else if(setting.getId()==R.string.setting_fast_modu){
            boolean isChecked = ((SwitchSetting) setting).getSwitch().getSwitch() == SwitchSetting.Switch.ON.getSwitch();
            liveSettings.setFastLower(isChecked);;
        }
    }

    private void reportSettingClick(Setting setting) {
        if (setting == null) {
            return;
        }
        // Only seven ids send a click event; other rows report nothing here.
        switch (setting.getId()) {
            case R.string.setting_local_options:
                UmengEventTracker.reportEvent(context, "settingcenter_province");
                break;
            case R.string.setting_auto_start:
                UmengEventTracker.reportEvent(context, "settingcenter_open_automatically");
                break;
            case R.string.setting_screen_tension:
                UmengEventTracker.reportEvent(context, "settingcenter_display_mode");
                break;
            case R.string.setting_decoding_method:
                UmengEventTracker.reportEvent(context, "settingcenter_decoder");
                break;
            case R.string.setting_left_and_right_key_function:
                UmengEventTracker.reportEvent(context, "settingcenter_left_right_key");
                break;
            case R.string.setting_up_down_key_function:
                UmengEventTracker.reportEvent(context, "settingcenter_up_down_key");
                break;
            case R.string.setting_check_update:
                UmengEventTracker.reportEvent(context, "settingcenter_check_update");
                break;

        }
    }

    /**
     * Handles rows with a single option by id; a row with any other id does nothing here.
     */
    private void handleSpecialSetting(Setting setting) {
        if (setting.getId() == R.string.setting_channel_manager) {
            showChannelManagerDialog();
        } else if (setting.getId() == R.string.setting_restore_defaults) {
            UmengEventTracker.reportEvent(context, "click_restore_factory_settings");
            showRestoreDialog();
        } else if (setting.getId() == R.string.setting_check_update) {
            // clickCount starts at 1 and nothing here resets it, so the second click makes it 3
            // and, in safe mode, clears the crash_config preferences and sets the whitelist flag
            // false; from the tenth click on it exceeds 10 and the patcher is enabled. Every click
            // still runs the update check.
            if (++clickCount == 3 && CrashGuard.getInstance().isSafeMode()) {
                Toast.makeText(getContext(), "退出安全模式", Toast.LENGTH_LONG).show();
                AppDataCleaner.getInstance(context).clearPreferences("crash_config");
                CrashGuard.getInstance().setInWhitelist(false);
            }

            if (clickCount > 10) {
                Toast.makeText(getContext(), "check ok", Toast.LENGTH_LONG).show();
                ConfigManager.getInstance().setPatcherEnabled(true);
            }
            checkForUpdate();
        } else if (setting.getId() == R.string.setting_exit_login) {
            // Logout and cancellation both need a logged-in user and show a toast otherwise.
            if (!LoginManager.getInstance().isLoggedIn()) {
                ToastUtils.showIconToast(context, "请先登录", R.drawable.ic_positive, 0.0F);
            } else {
                showExitLoginDialog();
            }
        } else if (setting.getId() == R.string.setting_option_cancel_manager) {
            if (!LoginManager.getInstance().isLoggedIn()) {
                ToastUtils.showIconToast(context, "请先登录", R.drawable.ic_positive, 0.0F);
            } else {
                CancelAccountDialog fragment = CancelAccountDialog.getInstance();
                fragment.show(getChildFragmentManager(), "CancelAccountFragment");
                // onShown shows the failure toast; onDismissed runs the success path: it removes
                // the channel-manager row if the user is no longer paid, clears a playing album
                // and reports the push token.
                fragment.setListener(new CancelListener() {
                    @Override
                    public void onShown() {
                        ToastUtils.showIconToast(context, "注销失败,请稍后再试", R.drawable.ic_negative, 0.0F);
                    }

                    @Override
                    public void onDismissed() {
                        ToastUtils.showIconToast(context, "注销成功", R.drawable.ic_positive, 0.0F);
                        // 非付费用户移除对应的设置项
                        int position = settingList.getSelectedItemPosition();
                        // channelIndex is non-negative only when the row was added for a paid
                        // user, and it is reset to -1 so the removal cannot happen twice.
                        if (!VipAccess.isPaid(context) && channelIndex >= 0 && channelIndex < settings.size()) {
                            settings.remove(channelIndex);
                            channelIndex = -1;
                            settingAdapter.notifyDataSetChanged();
                            if (--position >= 0 && position < settingAdapter.getCount()) {
                                settingList.setSelection(position);
                            } else {
                                settingList.setSelection(0);
                            }
                        }
                        // 清除播放专辑
                        if (ChannelUtils.isAlbum(ChannelController.getCurrentChannel())) {
                            DiscoveryManager.setCurrentAlbum((AlbumEntity) null);
                        }
                        PushHelper.reportEvent(new PrefsHelper(context).getString("push_device_token"), "2");
                    }
                });
            }
        }
    }

    /**
     * Counts clicks on the check-update row for handleSpecialSetting and lasts as long as this
     * fragment instance.
     */
    private int clickCount = 1;

    private void refreshOptionList() {
        // The cast holds only while an option list is showing, which both key-listener callers
        // check first. indexOf gives -1 if the row is gone, and that maps to row 0.
        int index = settings.indexOf(((CheckBoxOptionAdapter) settingList.getAdapter()).getSetting());
        settingAdapter.setSettings(settings);
        settingList.setAdapter(settingAdapter);
        settingList.setSelection(index > 0 ? index : 0);
    }

    private void checkForUpdate() {
        if (updateChecking) {
            return;
        }
        updateChecking = true;
        UpdateAgent.checkUpgrade(context, new FlowLoadCallback() {
            @Override
            public void onError(Throwable me) {
                updateChecking = false;
                ToastUtils.showToastWithDuration(context, R.string.check_update_failed, R.drawable.ic_negative);
            }

            @Override
            public void onSuccess(UpdateInfo updateInfo) {
                updateChecking = false;
                // Only an AppUpdateInfo with a network URL opens the update dialog; one without
                // shows its message as a toast, and any other result counts as a failure.
                if (updateInfo instanceof AppUpdateInfo) {
                    AppUpdateInfo info = (AppUpdateInfo) updateInfo;
                    if (URLUtil.isNetworkUrl(info.getUrl())) {
                        onUpdateAvailable(info);
                    } else {
                        ToastUtils.showIconToast(context, info.getMsg(), R.drawable.ic_positive, 0.0F);
                    }
                } else {
                    ToastUtils.showToastWithDuration(context, R.string.check_update_failed, R.drawable.ic_negative);
                }
            }
        });
    }

    /**
     * Logout starts only after confirmation; on success, coin, new-album and splash-ad data are
     * cleared and the menu item refreshed before the row is removed.
     */
    private void showExitLoginDialog() {
        final ConfirmDialog dialog = new ConfirmDialog();
        dialog.setContent("退出后，将无法观看会员专属频道、高清源", getString(R.string.ok), getString(R.string.cancel));
        dialog.setButtonListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                LoginManager.getInstance().logout(new AsyncCallback() {
                    @Override
                    public void onSuccess() {
                        EventTracker.trackLoginOut("主动退出");
                        //清除本地签到信息
                        CoinManager.getInstance().clearCoinInfo();
                        // 清除保存最新的电影列表
                        DiscoveryManager.getInstance().clearNewAlbums();
                        //清除启动广告
                        SplashAdManager.getInstance().clearAds();
                        menuFragment.refreshCurrentItem();
                        ToastUtils.showIconToast(context, "退出成功", R.drawable.ic_positive, 0.0F);
                        // 非付费用户移除对应的设置项
                        int position = settingList.getSelectedItemPosition();
                        // Same removal and selection step as after account cancellation.
                        if (!VipAccess.isPaid(context) && channelIndex >= 0 && channelIndex < settings.size()) {
                            settings.remove(channelIndex);
                            channelIndex = -1;
                            settingAdapter.notifyDataSetChanged();
                            if (--position >= 0 && position < settingAdapter.getCount()) {
                                settingList.setSelection(position);
                            } else {
                                settingList.setSelection(0);
                            }
                        }
                        // 清除播放专辑
                        if (ChannelUtils.isAlbum(ChannelController.getCurrentChannel())) {
                            DiscoveryManager.setCurrentAlbum((AlbumEntity) null);
                        }
                    }

                    @Override
                    public void onFailure() {
                        ToastUtils.showIconToast(context, "退出失败", R.drawable.ic_negative, 0.0F);
                    }
                });
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengEventTracker.reportEventWithValue(context, "restore_confirm_first", "0");
                dialog.dismiss();
            }
        });
        // Not cancelable, so only the two buttons close it.
        dialog.setCancelable(false);
        dialog.show(getFragmentManager(), "pre");
    }

    private void showRestoreDialog() {
        final ConfirmDialog dialog = new ConfirmDialog();
        dialog.setContent(getString(R.string.recovery_factory_settings_content), getString(R.string.ok), getString(R.string.cancel));
        // Restoring needs two confirmations: this first dialog only opens the second, and the
        // second runs restoreFactorySettings.
        dialog.setButtonListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengEventTracker.reportEventWithValue(context, "restore_confirm_first", "1");
                dialog.dismiss();
                showRestoreConfirmDialog();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengEventTracker.reportEventWithValue(context, "restore_confirm_first", "0");
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show(getFragmentManager(), "pre");
    }


    private void showRestoreConfirmDialog() {
        final ConfirmDialog dialog = new ConfirmDialog();
        dialog.setContent(getString(R.string.recovery_factory_settings_confirm_content), getString(R.string.ok), getString(R.string.cancel));
        dialog.setButtonListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengEventTracker.reportEventWithValue(context, "restore_confirm_second", "1");
                dialog.dismiss();
                restoreFactorySettings();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengEventTracker.reportEventWithValue(context, "restore_confirm_second", "0");
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show(getFragmentManager(), "confirm");
    }

    private void restoreFactorySettings() {
        // 恢复出厂设置
        int times = UserStats.getInstance().getRestoreTimes() + 1;
        UserStats.getInstance().setRestoreTimes(times);
        AppRestarter.restartApp(context, getActivity());
    }

    private void showChannelManagerDialog() {
        // The menu module is unregistered before the dialog is shown.
        ModuleRegistry.unregister("menu");
        // A dialog already present under this tag is reused instead of creating a second one.
        ChannelManagerDialog dialog = (ChannelManagerDialog) getFragmentManager().findFragmentByTag("ChannelManagerDialog");
        if (dialog == null) {
            dialog = new ChannelManagerDialog();
        }
        ChannelManagerDialog finalDialog = dialog;
        finalDialog.setStyle(0, R.style.FullScreenDialogFragmentTheme);
        finalDialog.setSourceType(1);
        WeakTask activeTask = ModuleRegistry.find("del_channel");
        // A new task wrapping the dialog is registered under del_channel unless the registered one
        // already targets this dialog instance.
        if (activeTask == null || activeTask.target == null || activeTask.target.get() != finalDialog) {
            activeTask = new AlbumLikeFragment("ChannelManagerDialog", getActivity(), finalDialog, "del_channel", 1);
            ModuleRegistry.register(activeTask);
        }

        // The show event is tracked only when activation reports success.
        if (ModuleRegistry.activate(activeTask)) {
            EventTracker.trackShowChannelManager();
        }
    }

    private int getDecodeMethodIndex() {
        // Maps the saved default decoder to the row's option index: system 1, DSJ hardware 2, DSJ
        // software 3, anything else 0. applyDecodeMethod uses the reverse mapping, with 0 and any
        // out-of-range value saving the intelligent decoder.
        DecoderType decoderType = PluginBridge.getDefaultDecoder();
        int index = 0;
        if (decoderType == DecoderType.SYSTEM_DECODER) {
            index = 1;
        } else if (decoderType == DecoderType.DSJ_HARDWARE) {
            index = 2;
        } else if (decoderType == DecoderType.DSJ_SOFTWARE) {
            index = 3;
        }
        return index;
    }

    private void applyDecodeMethod(int decodeMethod) {
        if (decodeMethod == 1) {
            PluginBridge.saveDefaultDecoder(DecoderType.SYSTEM_DECODER);
        } else if (decodeMethod == 2) {
            PluginBridge.saveDefaultDecoder(DecoderType.DSJ_HARDWARE);
        } else if (decodeMethod == 3) {
            PluginBridge.saveDefaultDecoder(DecoderType.DSJ_SOFTWARE);
        } else {
            PluginBridge.saveDefaultDecoder(DecoderType.INTELLIGENT_DECODER);
        }
    }

    private void showDecodeDialog(final int decodeMethod) {
        final ConfirmDialog dialog = new ConfirmDialog();
        dialog.setContent(getString(R.string.setting_dialog_content), getString(R.string.setting_dialog_all_changes), getString(R.string.setting_dialog_keep_setting));
        dialog.setButtonListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The first button clears per-channel decoder choices, then switches the running
                // player and saves the new default.
                PluginBridge.clearChannelDecode();
                applyDecodeMethodToTv(decodeMethod);
                applyDecodeMethod(decodeMethod);
                settingList.requestFocus();
                settingList.requestFocusFromTouch();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Compared before applyDecodeMethod below overwrites the default, so the player
                // switches only if it was still on the old default; the new default is saved
                // either way.
                if (PluginBridge.getDecoderMode() == PluginBridge.getDefaultDecoder()) {
                    applyDecodeMethodToTv(decodeMethod);
                    settingList.requestFocus();
                    settingList.requestFocusFromTouch();
                }
                applyDecodeMethod(decodeMethod);
            }
        });
        dialog.show(getFragmentManager(), "DecodeSettingDialog");
    }

    private void showDisplayDialog(final int value) {
        final ConfirmDialog dialog = new ConfirmDialog();
        dialog.setContent(getString(R.string.setting_dialog_content), getString(R.string.setting_dialog_all_changes), getString(R.string.setting_dialog_keep_setting));
        // Both buttons save the mode; only the first marks the prompt confirmed and passes the
        // mode to the player, so after the second the prompt can appear again.
        dialog.setButtonListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                liveSettings.setDisplayMode(value);
                DisplaySettingPrompt.getInstance(context).markConfirmed();
                if (channelPlayer != null) {
                    channelPlayer.selectPosition(value);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                liveSettings.setDisplayMode(value);
            }
        });
        dialog.show(getFragmentManager(), "DisplaySettingDialog");
    }

    /**
     * Switches the running player for the same indexes: 1 calls toggleHardPlayer, 2
     * toggleSoftPlayer, 3 toggleDsjSoftPlayer, and any other value the intelligent player.
     */
    private void applyDecodeMethodToTv(int decodeMethod) {
        if (decodeMethod == 1) {
            PluginBridge.toggleHardPlayer();
        } else if (decodeMethod == 2) {
            PluginBridge.toggleSoftPlayer();
        } else if (decodeMethod == 3) {
            PluginBridge.toggleDsjSoftPlayer();
        } else {
            PluginBridge.toggleIntelligentPlayer();
        }
    }

    public void onUpdateAvailable(AppUpdateInfo updateInfo) {
        // If the host activity does not implement SettingActivityCallback, only the unregister
        // happens.
        ModuleRegistry.unregister("menu");
        FragmentActivity activity = getActivity();
        if (activity instanceof SettingActivityCallback) {
            ((SettingActivityCallback) activity).showUpdateDialog(updateInfo);
        }
    }

    private AdapterView.OnKeyListener keyListener = new AdapterView.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only key-down events are handled; key-up is passed on.
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            // Back from an option list restores the settings view and is consumed; from the
            // settings view it is left to the host.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                final ListView list = settingList;
                if (list.getAdapter() instanceof CheckBoxOptionAdapter) {
                    refreshOptionList();
                    return true;
                } else {
                    return false;
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                final ListView list = settingList;
                if (list.getAdapter() instanceof SettingAdapter) {
                    onSettingClicked(list.getSelectedItemPosition());
                    return true;
                }
                return false;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                final ListView list = settingList;
                if (!(list.getAdapter() instanceof CheckBoxOptionAdapter)) {
                    menuFragment.requestDefaultFocus();
                } else {
                    refreshOptionList();
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && settingList.getSelectedItemPosition() == 0) {
                return true;
            } else {
                final ListView list = settingList;
                return keyCode == KeyEvent.KEYCODE_DPAD_DOWN && list.getAdapter().getCount() - 1 == settingList.getSelectedItemPosition();
            }
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Adapter adapter = parent.getAdapter();
            if (adapter instanceof SettingAdapter) {
                onSettingClicked(position);
                // Clicking the check-update row hides its new marker; positions match because the
                // settings adapter shows the settings list in order.
                if (position == updateSettingIndex) {
                    settingAdapter.getItem(position).setNewVisible(false);
                    settingAdapter.notifyDataSetChanged();
                }
            } else if (adapter instanceof CheckBoxOptionAdapter) {
                CheckBoxOptionAdapter optionAdapter = (CheckBoxOptionAdapter) adapter;
                Setting setting = optionAdapter.getSetting();
                // In an option list the clicked position is the option index: it is applied first,
                // then stored on the row, and the option list is redrawn.
                applySettingValue(setting, position);
                optionAdapter.getSetting().setOptionIndex(position);
                optionAdapter.notifyDataSetChanged();
            }
        }
    };

    private AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Moving the selection onto the check-update row also hides the marker, so no click is
            // needed.
            if (position == updateSettingIndex) {
                settingAdapter.getItem(position).setNewVisible(false);
                settingAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
}
