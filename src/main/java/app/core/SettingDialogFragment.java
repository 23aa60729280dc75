/*
 * A full-screen settings dialog for the live player with a wheel of five menus in fixed order:
 * favorite/child lock/barrage, live source, display ratio, decoder and user feedback. onCreateView
 * inflates the layout, wires the views and builds the menus from the current channel, the player
 * controller and stored settings. A selection acts right away through handleItemClick. On touch
 * devices a scroll is held for two seconds and then applied through the Handler. A Handler timer
 * hides the dialog after twenty seconds without input. A static instance lets newInstance reuse
 * the same fragment until onDestroy clears it.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ralredor.newlive.core.ui.widget.setview.SetView;
import com.ralredor.newlive.home.LiveVideoActivity;
import com.ralredor.newlive.home.menu.MainMenuFragment;
import com.ralredor.newlive.song.SongManger;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;

import java.util.ArrayList;
import java.util.List;
import app.ui.PluginBridge;
import core.ChannelController;
import core.FavoriteManager;

/**
 * 设置菜单弹框：收藏、直播源、显示比例、解码方式和用户反馈。
 */
public class SettingDialogFragment extends BaseDialogFragment implements SetViewItemSelectListener,
        SetViewItemPreviewListener {

    /**
     * Checked by every PatchProxy.proxy call in this class; when a call reports isSupported, its
     * result replaces the method body and the rest of the method is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public SongManger songManager;
    public SetView setView;
    public View blankArea;
    /**
     * Shared instance returned by newInstance and getInstance. It is cleared in onDestroy, so the
     * next newInstance builds a new fragment.
     */
    public static SettingDialogFragment instance;

    /**
     * Holds the five menus in the order built by buildMenuItems. handleItemClick and the Handler
     * pick a menu by its position, so that order must not change.
     */
    public MenuAdapter adapter;
    /**
     * Created only in initHandler, which setupView calls. resetHideTimer and the selection
     * callbacks use it without a null check, so setupView must run before them.
     */
    public Handler handler;
    public ChannelController presenter;
    public PreferenceStore configStore;
    public ConfigManager settingsStore;
    /**
     * Picks the wheel's first selection in setupView: menu 0 when true, menu 1 when false.
     */
    public boolean childLockEnabled = false;

    /**
     * Finds the wheel and the blank area, makes a tap on the blank area close the dialog, plays
     * the entry animation and reports a menu-shown event. It runs from onCreateView before
     * setupView, so the adapter and Handler do not exist yet here.
     */
    public void initViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1440, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        setView = (SetView) findView(view, R.id.set_view);
        blankArea = findView(view, R.id.blankarea);
        // 点击空白处关闭对话框
        blankArea.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1456, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Goes through the static instance rather than this fragment, so nothing happens
                // once onDestroy has cleared it.
                if (getInstance() != null) {
                    getInstance().dismissDialog();
                }
            }
        });
        // Touches only setView, which is why it can run before setupView creates the Handler.
        showMenuAnimation();
        UmengEventTracker.reportEvent(context, "setting_menu_show");
    }

    /**
     * Message codes: 0 applies a delayed scroll, 1 shows the feedback-success toast, 2 shows the
     * feedback-fail toast, 3 hides the dialog (the timer message set by resetHideTimer).
     */
    public final void initHandler() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1444, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        handler = new Handler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleMessage(Message msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1458, new Class[]{Message.class}, Void.TYPE).isSupported) {
                    return;
                }
                switch (msg.what) {
                    case 0:
                        int itemIndex = msg.arg2; //当前选中的菜单类项

                        // Replays the current value of every menu with more than one entry, not
                        // only the scrolled one. Single-entry menus are left out.
                        if (adapter != null && adapter.getItemsCount() > 0) {
                            for (int i = 0; i < adapter.getItemsCount(); i++) {
                                BaseWheelAdapter itemAdapter = adapter.getItem(i);
                                if (itemAdapter != null && itemAdapter.getItemsCount() > 1) {
                                    // Skips the live-source menu when its value already equals the
                                    // active stream index, so an unchanged source is not selected
                                    // again.
                                    if ((i == 1)
                                            && (itemAdapter.getValue() == PluginBridge.getStreamIndex())) {
                                        continue;
                                    }
                                    // 用户反馈菜单仅在选中第 4 项时处理
                                    if (i == 4 && itemIndex != 4) {
                                        continue;
                                    }

                                    // getValue is passed as the item index. For example, a display
                                    // menu resting on entry 2 calls handleItemClick(2, 2).
                                    handleItemClick(itemAdapter.getValue(), i);

                                }
                            }
                        }

                        break;
                    case 1:
                        // Sent by menu 4 in handleItemClick. The static accessor reaches the
                        // fragment's context field from inside the anonymous class.
                        ToastUtils.showToastWithDuration(contextOfDialog(SettingDialogFragment.this), R.string.feedback_success,
                                R.drawable.ic_positive);
                        break;

                    case 2:
                        ToastUtils.showToastWithDuration(getContext(SettingDialogFragment.this), R.string.feedback_fail,
                                R.drawable.ic_negative);
                        break;

                    // Posted twenty seconds ahead by resetHideTimer; each new posting pushes it
                    // back.
                    case 3:
                        hideDialog();
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Returns null before the first newInstance and after onDestroy.
     */
    public static SettingDialogFragment getInstance() {
        return instance;
    }

    /**
     * 当收藏的状态发生变更的时候，需要刷新UI改变对应显示
     */
    public final void refreshFavoriteItem() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1449, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Assumes setupView has built the adapter and that menu 0 is the SettingWheelAdapter that
        // buildMenuItems puts there. Only the favorite flag is refreshed; setView.invalidate
        // redraws the wheel with it.
        SettingWheelAdapter favorite = (SettingWheelAdapter) adapter.getItem(0);
        favorite.setFavorite(FavoriteManager.getInstance().isFavorite(ChannelController.getCurrentChannel()));
        setView.invalidate();
    }

    public void setSongManager(SongManger songManager) {
        this.songManager = songManager;
    }


    /**
     * settingsStore is read later by the display-ratio branch of handleItemClick.
     */
    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1436, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(activity);
        settingsStore = ConfigManager.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 1442, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Starts the twenty-second hide countdown each time the dialog comes back to the front. It
     * relies on the Handler that onCreateView created through setupView.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1438, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        resetHideTimer();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1437, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 1439, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflated with a null parent. The wheel and its menus are set up before the view is
        // returned, in the order initViews, then setupView.
        View view = inflater.inflate(R.layout.dialog_setting, null);
        initViews(view);
        setupView();
        return view;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1455, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without this reset, newInstance would keep handing out a destroyed fragment.
        instance = null;
        super.onDestroy();
    }

    public static SetView getSetView(SettingDialogFragment settingDialogFragment) {
        return settingDialogFragment.setView;
    }

    /**
     * Reuses the shared fragment when one exists and always replaces its presenter. The dialog
     * style is set only when a new fragment is created.
     */
    public static SettingDialogFragment newInstance(ChannelController presenter) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{presenter}, null, changeQuickRedirect, true, 1435, new Class[]{ChannelController.class}, SettingDialogFragment.class);
        if (result.isSupported) {
            return (SettingDialogFragment) result.result;
        }
        if (instance == null) {
            instance = new SettingDialogFragment();
            instance.setDialogStyle(0, R.style.FullScreenDialogFragmentTheme);
        }
        instance.setPresenter(presenter);
        return instance;
    }

    public void setPresenter(ChannelController presenter) {
        this.presenter = presenter;
    }

    public void setupView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1443, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Falls back to the activity's player controller when no presenter was supplied.
        // buildMenuItems calls presenter.getProgramList() without a null check, so a presenter is
        // needed either way.
        if (presenter == null && (getActivity() != null) && (getActivity() instanceof LiveVideoActivity)) {
            presenter = ((LiveVideoActivity) getActivity()).getPlayerController();
        }
        adapter = new MenuAdapter(context, buildMenuItems());
        setView.setViewAdapter(adapter);
        // Posted so the initial selection is applied after the wheel has been laid out. The value
        // of childLockEnabled at that moment decides between menu 0 and menu 1.
        setView.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1457, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                int index = 0;
                boolean launched = isChildLockEnabled(SettingDialogFragment.this);
                if (!launched) {
                    index = 1;
                }
                setView.setSelection(index);
            }
        });
        setView.setFocusable(true);
        setView.requestFocusFromTouch();
        // The fragment listens for both selections (onItemSelected) and scroll changes
        // (onValueChanged and onPositionChanged).
        setView.addSelectionListener(this);
        setView.addScrollListener(this);
        // Creating the Handler last still comes before onResume, which is the first caller of
        // resetHideTimer.
        initHandler();
    }


    /**
     * 构建设置菜单各项
     *
     * @return 菜单项列表
     */
    public final List<BaseWheelAdapter> buildMenuItems() {
        // Builds the five menus in the order favorite, live source, display ratio, decoder and
        // feedback. The menu-index cases in handleItemClick and in the Handler depend on this
        // order.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1452, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<BaseWheelAdapter> items = new ArrayList<>();
        // A channel whose tag code contains ",et" gets the favorite-plus-child-lock menu, with the
        // lock state read from the CONFIG preference store. A song station gets the
        // favorite-plus-barrage menu, but only when greetings have been opened. All other channels
        // get the plain favorite menu.
        if (ChannelController.getCurrentChannel() != null && ChannelController.getCurrentChannel().getTagCode().contains(",et")) {
            //儿童锁状态
            configStore = new PreferenceStore(context, "CONFIG");
            boolean childLockState = configStore.getBoolean("CHILD_LOCK_FLAG");
            items.add(
                    0,
                    new SettingWheelAdapter(
                            context,
                            context.getResources().getStringArray(R.array.setting_favorite_have_clock),
                            "",
                            0,
                            FavoriteManager.getInstance().isFavorite(ChannelController.getCurrentChannel()),
                            childLockState));
        } else if (ChannelController.getCurrentChannel() != null && ChannelUtils.isSongSation(ChannelController.getCurrentChannel()) && UserStats.getInstance().hasOpenedGreetings()) {
            items.add(
                    0,
                    new SettingWheelAdapter(
                            context,
                            context.getResources().getStringArray(R.array.setting_favorite_barage),
                            "",
                            0,
                            FavoriteManager.getInstance().isFavorite(ChannelController.getCurrentChannel()),
                            false));
        } else {
            items.add(
                    0,
                    new SettingWheelAdapter(
                            context,
                            context.getResources().getStringArray(R.array.setting_favorite),
                            "",
                            0,
                            FavoriteManager.getInstance().isFavorite(ChannelController.getCurrentChannel()),
                            false));
        }
        // The live-source menu lists the presenter's program list and starts at the active stream
        // index.
        items.add(
                1,
                new StreamWheelAdapter(
                        context,
                        presenter.getProgramList(),
                        context.getResources().getString(R.string.setting_live_resource_header),
                        PluginBridge.getStreamIndex(),
                        false));
        // The display-ratio menu starts at the index held in the display cache.
        items.add(
                2,
                new WheelTextAdapter(
                        context,
                        context.getResources().getStringArray(R.array.setting_display),
                        context.getResources().getString(R.string.setting_display_header),
                        ChannelDisplayCache.getInstance(context).getIndex()));

        // The decoder menu starts at the position that matches the saved default decoder.
        int decoderIndex = getDecoderIndex();
        items.add(
                3,
                new WheelTextAdapter(
                        context,
                        context.getResources().getStringArray(R.array.setting_decoder),
                        context.getResources().getString(R.string.setting_decode_header),
                        decoderIndex));
        // The feedback menu always starts at entry 0.
        items.add(
                4,
                new WheelTextAdapter(
                        context,
                        context.getResources().getStringArray(R.array.setting_user_feedback),
                        context.getResources().getString(R.string.setting_user_feedback_header),
                        0));
        return items;
    }


    /**
     * 获取当前解码方式对应的菜单下标
     *
     * @return 解码菜单下标
     */
    public final int getDecoderIndex() {
        // Maps the saved decoder to a menu position: system 1, DSJ hardware 2, DSJ software 3,
        // anything else 0. For example, after applyDecoder(3) has saved DSJ_SOFTWARE, this returns
        // 3 and the menu reopens on the same entry.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1453, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int decoderIndex = 0;
        DecoderType type = PluginBridge.getDefaultDecoder();
        if (type == DecoderType.SYSTEM_DECODER) {
            decoderIndex = 1;
        } else if (type == DecoderType.DSJ_HARDWARE) {
            decoderIndex = 2;
        } else if (type == DecoderType.DSJ_SOFTWARE) {
            decoderIndex = 3;
        }
        return decoderIndex;
    }

    /**
     * Carries out one menu action, with itemIndex as the entry within the menu and menuIndex as
     * the menu's position in the adapter. Menus with no entries are ignored.
     */
    public final void handleItemClick(int itemIndex, int menuIndex) {
        if (PatchProxy.proxy(new Object[]{itemIndex, menuIndex}, this, changeQuickRedirect, false, 1447, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        BaseWheelAdapter itemAdapter = adapter.getItem(menuIndex);
        if (itemAdapter != null && itemAdapter.getItemsCount() > 0) {
            switch (menuIndex) {
                case 0:
                    SettingWheelAdapter favorite = (SettingWheelAdapter)
                            itemAdapter;
                    String text = favorite.getItemText(itemIndex);
                    // Menu 0 chooses its action by the entry's displayed text, not its position,
                    // because its three variants lay out their entries differently.
                    if ("收藏".equals(text)) {
                        //收藏/取消收藏
                        ChannelGroupOuterClass.Channel channel = ChannelController.getCurrentChannel();
                        // When the channel is already a favorite it is removed; otherwise it is
                        // added.
                        if (FavoriteManager.getInstance().isFavorite(channel)) {
                            //先取消收藏
                            FavoriteManager.getInstance().removeFavorite(channel);
                            ToastUtils.showToastWithDuration(getActivity().getApplicationContext(), R.string.is_canceled_favorite, R.drawable.ic_for_favorite_focused);
                            //如果当前频道的分组是收藏分组那么需要做频道和分组的更换
                            if (ChannelController.isCurrentGroupFavorite()) {
                                // Read after the removal, so this list no longer contains the
                                // channel just dropped.
                                List<ChannelGroupOuterClass.Channel> favChannels = FavoriteManager.getInstance().getChannelList();

                                //当前没有播放频道或播放的是刚取消收藏的频道时，需要切换分组
                                if (ChannelController.getCurrentChannel() == null || ChannelController.getCurrentChannel().equals(channel)) {
                                    //找到当前频道所在的组
                                    ChannelGroupOuterClass.ChannelGroup group = LiveChannelManager.getInstance().findGroup(ChannelController.getCurrentChannel());
                                    // When the channel still belongs to a regular group, the
                                    // player switches to that group and its channel list.
                                    // Otherwise the default channel is loaded and played, with the
                                    // play reported under the un-favorite reason.
                                    if (group != null) {
                                        //如果有组并获取该组频道列表
                                        presenter.setChannelGroup(group);
                                        presenter.setChannelList(LiveChannelManager.getInstance().getGroupChannels(group));
                                    } else {
                                        //找不到直接进入默认频道
                                        ChannelGroupOuterClass.Channel first = LiveChannelManager.getInstance().getDefaultChannel();
                                        presenter.loadChannelGroup(first);
                                        PlayStatReporter.startChannelPlay("取消收藏");
                                        presenter.playChannel(first);
                                    }
                                } else {
                                    // When a different channel is playing, the favorites list
                                    // shown is only trimmed to the remaining favorites.
                                    presenter.setChannelList(favChannels);
                                }
                            }
                        } else {
                            FavoriteManager.getInstance().addFavorite(channel);
                            ToastUtils.showToastWithDuration(getActivity().getApplicationContext(),
                                    R.string.is_favorite,
                                    R.drawable.ic_is_favorite_focused);
                        }
                        // Tells the main menu's current page about the favorite change (state 2),
                        // but only when the menu is showing and that page implements
                        // MenuCallbacks.
                        if (getActivity() instanceof LiveVideoActivity) {
                            LiveVideoActivity activity = (LiveVideoActivity) getActivity();
                            if (activity.getMenuFragment() != null && !activity.getMenuFragment().isHidden()
                                    && MainMenuFragment.getCurrentPageOf(activity.getMenuFragment()) instanceof MenuCallbacks) {
                                ((MenuCallbacks) MainMenuFragment.getCurrentPageOf(activity.getMenuFragment())).onMenuStateChanged(2);
                            }
                        }
                        // Redraws the favorite entry so it shows the state that was just toggled.
                        refreshFavoriteItem();
                    } else if ("儿童锁".equals(text)) {
                        //儿童锁
                        ChildDialogFragment inst =
                                ChildDialogFragment.getInstance();
                        // The "setting" scene tells the child-lock dialog where it was opened
                        // from. This dialog then hides so the other one can take over.
                        inst.setScene("setting");
                        inst.
                                showDialog(getFragmentManager(), "ChildDialogFragment");
                        hideDialog();
                    } else if ("弹幕".equals(text)) {
                        //切换弹幕开关
                        if (ConfigManager.getInstance().isBarrageEnabled()) {
                            ConfigManager.getInstance().setBarrageEnabled(false);
                        } else {
                            ConfigManager.getInstance().setBarrageEnabled(true);
                        }
                        // Once the barrage setting has flipped, the song manager checks playback
                        // again, if one was supplied through setSongManager.
                        if (songManager != null) {
                            songManager.checkPlayback();
                        }
                    }
                    break;
                case 1:
                    // The source change is ignored while the presenter reports busy. Only a
                    // non-negative index is stored as the new stream index.
                    if (presenter.isBusy()) {
                        return;
                    }
                    if (itemIndex >= 0) {
                        LiveStartInfo.setStreamIndex(itemIndex);
                    }
                    break;
                case 2:
                    if (!presenter.isBusy()) {
                        // For DSJ live channels a ratio is stored per channel. Picking the same
                        // ratio as the global display mode removes the per-channel entry, so that
                        // channel follows the global setting again.
                        if (ChannelUtils.isDsjLive(ChannelController.getCurrentChannel())) {
                            if (itemIndex != settingsStore.getDisplayMode()) {
                                ChannelDisplayCache.getInstance(context).saveIndex(ChannelController.getCurrentChannel(), itemIndex);
                            } else {
                                ChannelDisplayCache.getInstance(context).removeChannel(ChannelController.getCurrentChannel());
                            }
                        }
                        // Applied for every channel type. The event is reported only when the
                        // index falls inside the display labels array.
                        presenter.selectPosition(itemIndex);
                        String[] display = context.getResources().getStringArray(R.array.setting_display);
                        if (itemIndex < display.length && itemIndex >= 0) {
                            UmengEventTracker.reportEventWithValue(context, "setting_display_mode", display[itemIndex]);
                        }
                    } else {
                        return;
                    }
                    break;
                case 3:
                    // The decoder change is ignored while the presenter reports busy.
                    if (presenter.isBusy()) {
                        return;
                    }
                    // Switches the player and saves the choice before the event is reported under
                    // the entry's label.
                    applyDecoder(itemIndex);
                    String[] decoder = context.getResources().getStringArray(R.array.setting_decoder);
                    if (itemIndex < decoder.length && itemIndex >= 0) {
                        UmengEventTracker.reportEventWithValue(context, "setting_decoder", decoder[itemIndex]);
                    }
                    break;
                case 4:
                    // Only message 1 (success) is posted here, so the feedback entry always leads
                    // to the success toast.
                    handler.sendEmptyMessage(1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 执行解码器设置
     */
    public final void applyDecoder(int index) {
        if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 1448, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The inverse of getDecoderIndex: 1 system, 2 DSJ hardware, 3 DSJ software, any other
        // value intelligent. Each branch switches the player first and then saves the matching
        // default decoder.
        if (index == 1) {
            PluginBridge.toggleHardPlayer();
            PluginBridge.saveDefaultDecoder(DecoderType.SYSTEM_DECODER);
        } else if (index == 2) {
            PluginBridge.toggleSoftPlayer();
            PluginBridge.saveDefaultDecoder(DecoderType.DSJ_HARDWARE);
        } else if (index == 3) {
            PluginBridge.toggleDsjSoftPlayer();
            PluginBridge.saveDefaultDecoder(DecoderType.DSJ_SOFTWARE);
        } else {
            PluginBridge.toggleIntelligentPlayer();
            PluginBridge.saveDefaultDecoder(DecoderType.INTELLIGENT_DECODER);
        }
    }

    /**
     * Applies the selected entry at once and pushes back the hide timer.
     */
    @Override
    public void onItemSelected(SetView wheel, int itemIndex, int menuIndex) {
        if (PatchProxy.proxy(new Object[]{wheel, new Integer(itemIndex), new Integer(menuIndex)}, this, changeQuickRedirect, false, 1446, new Class[]{SetView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A delayed scroll (message 0) still pending is dropped, so a scroll replay cannot run on
        // top of an explicit selection.
        resetHideTimer();
        //有点击事件的时候就不需要处理滑动事件
        handler.removeMessages(0);
        handleItemClick(itemIndex, menuIndex);
    }

    /**
     * On touch devices, scrolling only schedules message 0 two seconds out and cancels any earlier
     * one. Only the last scroll in a burst is applied. For example, scrolls at 0 s and 1.5 s apply
     * once, at 3.5 s. On other devices the scroll only pushes back the hide timer.
     */
    @Override
    public void onValueChanged(SetView wheel, int index, int currentMenuIndex, int currentItemIndex) {
        if (PatchProxy.proxy(new Object[]{wheel, new Integer(index), new Integer(currentMenuIndex), new Integer(currentItemIndex)}, this, changeQuickRedirect, false, 1451, new Class[]{SetView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        resetHideTimer();
        if (SystemInfo.getInstance(context).isSupportTouch()) {
            //滑动Item的时候不应该立即执行相应的操作，收集滑动信息等等待2秒无动作执行之
            handler.removeMessages(0);
            Message message = handler.obtainMessage();
            message.what = 0;
            // arg1 carries the menu index and arg2 the item index. The Handler reads only arg2,
            // for its feedback-menu check.
            message.arg1 = currentMenuIndex;
            message.arg2 = currentItemIndex;
            handler.sendMessageDelayed(message, 2 * 1000);
        }
    }

    /**
     * Movement across the wheel only keeps the dialog open; it does not apply anything.
     */
    @Override
    public void onPositionChanged(SetView wheel, int menuIndex, int itemIndex) {
        if (PatchProxy.proxy(new Object[]{wheel, new Integer(menuIndex), new Integer(itemIndex)}, this, changeQuickRedirect, false, 1450, new Class[]{SetView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        resetHideTimer();
    }

    /**
     * 方法描述：重置设置界面的隐藏计时器
     */
    public final void resetHideTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1445, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removing the pending message before posting leaves only one hide timer. Any input
        // therefore restarts the full twenty seconds.
        handler.removeMessages(3);
        handler.sendEmptyMessageDelayed(3, 20 * 1000);
    }

    /**
     * 方法描述：显示动画
     */
    public final void showMenuAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1441, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The view is made invisible, the bottom-in animation starts and the view is shown again,
        // so the wheel appears through the animation.
        setView.setVisibility(View.INVISIBLE);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.bottom_in);
        setView.startAnimation(animation);
        setView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 1454, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDismiss(dialog);
        // Stops the hide timer so it cannot fire after the dialog has closed. The activity then
        // drops its link to this module and refreshes for the new settings.
        handler.removeMessages(3);
        if (getActivity() != null) {
            ((LiveVideoActivity) getActivity()).unregisterSetModule();
            ((LiveVideoActivity) getActivity()).refreshAfterSettings();
        }
    }

    /**
     * Read by the initial-selection Runnable in setupView. Setting it after that Runnable has run
     * has no effect on the open dialog.
     */
    public void setChildLockEnabled(boolean childLockEnabled) {
        this.childLockEnabled = childLockEnabled;
    }

    /**
     * Both this and contextOfDialog return the same context field. The Handler's feedback toasts
     * use one each.
     */
    public static Context getContext(SettingDialogFragment settingDialogFragment) {
        return settingDialogFragment.context;
    }

    public static Context contextOfDialog(SettingDialogFragment settingDialogFragment) {
        return settingDialogFragment.context;
    }

    /**
     * Static accessors for the fragment's adapter, item actions and child-lock flag, callable from
     * outside an instance.
     */
    public static MenuAdapter getAdapter(SettingDialogFragment settingDialogFragment) {
        return settingDialogFragment.adapter;
    }

    public static void dispatchItemClick(SettingDialogFragment settingDialogFragment, int itemIndex, int menuIndex) {
        settingDialogFragment.handleItemClick(itemIndex, menuIndex);
    }

    /**
     * Called by the setupView Runnable to choose the initial menu.
     */
    public static boolean isChildLockEnabled(SettingDialogFragment settingDialogFragment) {
        return settingDialogFragment.childLockEnabled;
    }
}
