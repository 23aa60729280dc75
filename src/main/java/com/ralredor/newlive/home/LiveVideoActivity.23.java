package com.ralredor.newlive.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.ralredor.newlive.home.menu.MainMenuFragment;
import com.ralredor.newlive.push.BasePushActivity;
import com.ralredor.newlive.voice.VoiceView;
import com.ralredor.newlive.voice.entity.SwitchVoiceInfo;
import com.ralredor.tvcore.discovery.album.LiveVideoAlbumViewManager;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.ralredor.tvcore.ugc.UsbReceiver;
import com.ralredor.tvcore.ui.widget.CountdownView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import java.util.List;
import java.util.Timer;
import app.core.BindDevicesDialog;
import app.core.ChannelChangeListener;
import app.core.ChannelPlayListener2;
import app.core.ChannelPlayManager;
import app.core.ChannelSelectListener;
import app.core.ChannelStateListener;
import app.core.CouponFormatter;
import app.core.ExclusivePresenter;
import app.core.JsonUtil;
import app.core.LiveStateListener;
import app.core.LoginManager;
import app.core.LoginPresenter;
import app.core.MenuEntry;
import app.core.MenuListener;
import app.core.MiniTheaterConfig;
import app.core.MiniTheaterLauncher;
import app.core.NetworkStateListener;
import app.core.OverlayDialog;
import app.core.PlayErrorListener;
import app.core.PlayProgressListener;
import app.core.PlayStatReporter;
import app.core.PlayerEventListener;
import app.core.PlayerStateListener;
import app.core.ProgramListener;
import app.core.PromptDialog;
import app.core.QrCodeDialog;
import app.core.StreamUrlPicker;
import app.core.StringUtils2;
import app.core.VoiceQrDialog;
import app.core.VolumeListener;

/**
 * Live playback screen. It receives playback, channel, network, menu and volume callbacks through
 * the implemented interfaces and reacts to the broadcasts handled by the inner receivers.
 */
public class LiveVideoActivity extends BasePushActivity implements ChannelPlayManager.ChannelChangeCallback, ChannelPlayManager.ChannelStartCallback, PlayerStateListener, StreamUrlPicker.DataCallback, ChannelPlayListener2, NetworkStateListener, LiveStateListener, ChannelPlayManager.ChannelErrorCallback, ChannelPlayManager.ChannelBufferCallback, ChannelStateListener, PlayProgressListener, PlayErrorListener, MenuListener, ChannelPlayManager.ChannelSourceCallback, ChannelChangeListener, ProgramListener, ChannelSelectListener.DataCallback, ChannelPlayManager.ChannelRefreshCallback, PlayerEventListener, VolumeListener {
    public UsbReceiver usbReceiver;

    public EventStateReceiver eventStateReceiver;
    public RelativeLayout rootLayout;
    public FrameLayout overlayContainer;
    public ViewGroup contentContainer;
    public FrameLayout playerContainer2;
    public View blankView;
    public RelativeLayout adLayout;
    public MainMenuFragment mainMenuFragment;
    public ImageView logoImage;
    public ImageView backgroundImage;
    public ImageView placeholderImage;
    public TextView channelInfoNumText;
    public FrameLayout tipContainer;
    public TextView channelNameText;
    public CountdownView countdownView;
    public TextView statusText;
    public View loadingView;
    /**
     * Starts true, so playback begins without user action unless cleared.
     */
    public boolean autoPlay = true;
    public DefinedChannelShowModeSelectReceiver definedChannelShowModeSelectReceiver;
    public QrCodeDialog qrDialog;
    public ChannelNumberHideTask channelNumberTask;
    public volatile boolean isLoading = false;
    public volatile boolean switchPending = false;
    public long lastClickTime = 0;
    public final Timer timer = new Timer();
    public boolean isPaused = false;
    public LiveVideoAlbumViewManager albumViewManager;

    /**
     * Plays a channel when the PLAY_CHANNEL broadcast arrives, typically after a login. It then
     * may show coupons or open a menu, depending on where the login came from.
     */
    public class PlayChannelReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        public PlayChannelReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            ChannelGroupOuterClass.ChannelGroup originChannel;
            Object channelObj2;
            ChannelGroupOuterClass.Channel nextChannel;
            boolean changeChannel = false;
            // When a hot patch supports this method, the patch handles the broadcast and this body
            // is skipped. The same guard opens every receiver below.
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 1370, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            if (intent != null && "com.ralredor.base.action.PLAY_CHANNEL".equals(intent.getAction())) {
                LiveVideoActivity.dismissPlayerTips(LiveVideoActivity.this);
                LiveVideoActivity.closeEventOrModeMenu(LiveVideoActivity.this);
                if (LiveVideoActivity.isChooseEventOrMode(LiveVideoActivity.this)) {
                    LiveVideoActivity.getMainMenuFragment(LiveVideoActivity.this).refreshMenu(2);
                    LiveVideoActivity.getMainMenuFragment(LiveVideoActivity.this).selectCurrentChannel();
                }
                // The channel to play is picked in fixed order. After a login change, the current
                // channel is looked up again by its HD id. Otherwise the channel handed over by
                // the presenter is used. Failing both, a login change falls back to the default
                // channel.
                if (LoginManager.isLoginChanged() && ChannelPlayManager.getCurrentChannel() != null) {
                    nextChannel = LiveVideoActivity.getChannelManager(LiveVideoActivity.this).findChannel(ChannelPlayManager.getCurrentChannel().getChannelHd());
                } else {
                    nextChannel = null;
                }
                String lastWatch_channelKey = "couponsLogin";
                // A missing extra defaults to 1, which reads from LoginPresenter. Every other
                // value reads from ExclusivePresenter.
                int playChannelType = intent.getIntExtra("com.ralredor.base.param.PLAY_CHANNEL", 1);
                if (playChannelType == 1) {
                    channelObj2 = LoginPresenter.getPlayChannel();
                } else {
                    channelObj2 = ExclusivePresenter.getPlayChannel();
                }
                ChannelGroupOuterClass.Channel lastWatchChannel = null;
                // Only a Channel object counts. It is looked up again by id in the channel
                // manager, so an id the manager does not know leaves lastWatchChannel null.
                if (channelObj2 != null && (channelObj2 instanceof ChannelGroupOuterClass.Channel)) {
                    lastWatchChannel = LiveVideoActivity.getChannelManager(LiveVideoActivity.this).findChannel(((ChannelGroupOuterClass.Channel) channelObj2).getId());
                }
                if (nextChannel == null) {
                    nextChannel = lastWatchChannel;
                }
                if (nextChannel == null && LoginManager.isLoginChanged()) {
                    nextChannel = LiveVideoActivity.getChannelManager(LiveVideoActivity.this).getDefaultChannel();
                }
                PlayStatReporter.startChannelPlay("频道刷新");
                // A switch happens only when a channel was found and it differs from the one
                // already playing; otherwise the player is reset below.
                if (nextChannel != null && !nextChannel.equals(ChannelPlayManager.getCurrentChannel())) {
                    LiveVideoActivity.switchToChannel(LiveVideoActivity.this, nextChannel);
                    LiveVideoActivity.getChannelPresenter(LiveVideoActivity.this).play(nextChannel);
                    changeChannel = true;
                }
                // Nothing new to switch to: restart the current playback instead
                if (!changeChannel) {
                    LiveVideoActivity.getPlayerController(LiveVideoActivity.this).resetPlayer();
                    LiveVideoActivity.getChannelPresenter(LiveVideoActivity.this).refreshPlay();
                }
                // The flag is cleared only after channel selection, because the lookup above reads
                // it twice.
                LoginManager.setLoginChanged(false);
                // A "couponsLogin" origin shows coupons and skips the menu logic below. So do the
                // "song", "album" and "vipProduct" origins, which do nothing here.
                if (lastWatch_channelKey.equals(LoginManager.getInstance().getLoginFrom())) {
                    CouponFormatter.showCoupons(context);
                } else if (!LoginManager.firstLogin || LoginManager.showLoginTip) {
                    if ("song".equals(LoginManager.getInstance().getLoginFrom())) {
                    } else if ("album".equals(LoginManager.getInstance().getLoginFrom())) {
                    } else if ("vipProduct".equals(LoginManager.getInstance().getLoginFrom())) {
                    } else {
                        List<ChannelGroupOuterClass.Channel> channels;
                        // The menu opened follows this priority. Menu 5 opens for the last watched
                        // channel. Menu 2 opens if the "gqty" group has channels. Menu 4 opens if
                        // a default group exists. None opens while isChooseEventOrMode is true.
                        if (!LiveVideoActivity.isChooseEventOrMode(LiveVideoActivity.this) && lastWatchChannel != null) {
                            MenuEntry.setCurrentChannel(lastWatchChannel);
                            MenuEntry.setMenuType(5);
                            LiveVideoActivity.showMenu(LiveVideoActivity.this, 5);
                        } else if (!LiveVideoActivity.isChooseEventOrMode(LiveVideoActivity.this)
                                && (channels = LiveVideoActivity.getChannelManager(LiveVideoActivity.this).getChannels(LiveVideoActivity.getChannelManager(LiveVideoActivity.this).findGroup("gqty"))) != null
                                && !channels.isEmpty()) {
                            MenuEntry.setMenuType(2);
                            LiveVideoActivity.showMenu(LiveVideoActivity.this, 2);
                        } else if (!LiveVideoActivity.isChooseEventOrMode(LiveVideoActivity.this) && (originChannel = LiveVideoActivity.getChannelManager(LiveVideoActivity.this).getDefaultGroup()) != null) {
                            MenuEntry.setMenuType(4);
                            LiveVideoActivity.showMenu(LiveVideoActivity.this, 4);
                        }
                    }
                }
            } else {
                // The login-changed flag is cleared even for a null intent or any other action, so
                // a stale flag never steers a later broadcast.
                LoginManager.setLoginChanged(false);
            }
        }
    }

    /**
     * Refreshes the menu contents when the REFRESH_MENU broadcast arrives.
     */
    public class RefreshMenuReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        public RefreshMenuReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Both menus 1 and 2 are refreshed, and only while isChooseEventOrMode is true;
            // otherwise the broadcast has no effect.
            if (!PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 1373, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported && intent != null && "com.ralredor.base.action.REFRESH_MENU".equals(intent.getAction()) && LiveVideoActivity.isChooseEventOrMode(LiveVideoActivity.this)) {
                LiveVideoActivity.getMainMenuFragment(LiveVideoActivity.this).refreshMenu(1);
                LiveVideoActivity.getMainMenuFragment(LiveVideoActivity.this).refreshMenu(2);
            }
        }
    }

    /**
     * Opens a menu, or the mini theater, from ids carried in the broadcast.
     */
    public class ShowMenuReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ShowMenuReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 1375, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported && intent != null && "com.ralredor.base.actoin.SHOW_MENU".equals(intent.getAction())) {
                String menuId = intent.getStringExtra("com.ralredor.base.param.MENU_ID");
                String columnId = intent.getStringExtra("com.ralredor.base.param.COLUMN_ID");
                String columnName = intent.getStringExtra("com.ralredor.base.param.COLUMN_NAME");
                String adPosition = intent.getStringExtra("com.ralredor.base.param.AD_POSITION");
                if (!StringUtils2.isEmpty(menuId)) {
                    // A menu id like "3-12" is split on "-". Only the first part, 3, is parsed as
                    // the menu type, but showMenuByIds receives every part, here {"3", "12"}.
                    String[] menuIds = menuId.split("-");
                    if (menuIds != null && menuIds.length > 0) {
                        // The type stays -1 when the first part is not a number, and the broadcast
                        // is then ignored.
                        int menuIType = -1;
                        try {
                            menuIType = Integer.parseInt(menuIds[0]);
                        } catch (Exception e) {
                        }
                        if (menuIType >= 0) {
                            // Menu type 100 opens the mini theater column instead of the menu
                            if (menuIType == 100) {
                                MiniTheaterLauncher.start(context, MiniTheaterConfig.MINI_THEATER_FROM, MiniTheaterConfig.AD_POSITION_PREFIX + adPosition, columnId, columnName, 0);
                                return;
                            }
                            LiveVideoActivity.showMenuByIds(LiveVideoActivity.this, menuIds);
                        }
                    }
                }
            }
        }
    }

    /**
     * Carries out player commands such as channel changes and volume changes, sent with the
     * ACTION_PLAYER action.
     */
    public class CommandReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CommandReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 1353, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported && "ACTION_PLAYER".equals(intent.getAction())) {
                // Tips, the voice view and every global dialog are closed before any command runs,
                // so the channel or volume change stays visible.
                LiveVideoActivity.hidePlayerTipAndPause(LiveVideoActivity.this);
                LiveVideoActivity.chooseEventOrModeMenu(LiveVideoActivity.this);
                if (VoiceView.getInstance() != null) {
                    VoiceView.getInstance().dismiss();
                }
                if (VoiceQrDialog.getInstance() != null) {
                    VoiceQrDialog.getInstance().dismiss();
                }
                if (BindDevicesDialog.getInstance() != null) {
                    BindDevicesDialog.getInstance().dismiss();
                }
                if (OverlayDialog.getInstance() != null) {
                    OverlayDialog.getInstance().dismiss();
                }
                if (PromptDialog.getInstance() != null) {
                    PromptDialog.getInstance().dismiss();
                }
                String action = intent.getStringExtra("ACTION_NAME");
                if ("ACTION_CHANGE_CHANNEL".equals(action)) {
                    String numberStr = intent.getStringExtra("CHANGE_CHANNEL_NUM");
                    LiveVideoActivity.playChannelByNumber(LiveVideoActivity.this, Integer.parseInt(numberStr), "语音数字");
                } else if ("ACTION_NEXT_CHANNEL".equals(action)) {
                    LiveVideoActivity.switchChannelByOffset(LiveVideoActivity.this, 1, 19, "语音上下键");
                } else if ("ACTION_PRE_CHANNEL".equals(action)) {
                    LiveVideoActivity.switchChannelByOffset(LiveVideoActivity.this, -1, 20, "语音上下键");
                } else if ("ACTION_PLAY_CHANNEL_ID".equals(action)) {
                    String sourceFrom = intent.getStringExtra("operate_from");
                    String id = intent.getStringExtra("PLAYER_ACTIVITY_CHANNEL_ID_INTENT_KEY");
                    // A missing channel id drops the command. A missing source label falls back to
                    // the default voice-id label.
                    if (TextUtils.isEmpty(id)) {
                        return;
                    }
                    if (TextUtils.isEmpty(sourceFrom)) {
                        sourceFrom = "语音id";
                    }
                    LiveVideoActivity.playChannelById(LiveVideoActivity.this, id, sourceFrom);
                } else if ("ACTION_PLAY_CHANNEL_NAME".equals(action)) {
                    String channelName = intent.getStringExtra("CHANGE_CHANNEL_NAME");
                    // An empty channel name drops the command before any lookup.
                    if (TextUtils.isEmpty(channelName)) {
                        return;
                    }
                    LiveVideoActivity.playChannelByName(LiveVideoActivity.this, channelName, "语音名称");
                } else if ("ACTION_SWITCH_VOICE".equals(action)) {
                    String switchStr = intent.getStringExtra("SWITCH_VOICE_IFFO");
                    SwitchVoiceInfo switchVoiceInfo = (SwitchVoiceInfo) JsonUtil.fromJson(switchStr, SwitchVoiceInfo.class);
                    // Unparseable or missing JSON yields null and the command is dropped.
                    if (switchVoiceInfo == null) {
                        return;
                    }
                    // The volume modes are checked in order: absolute, relative, absolute percent,
                    // relative percent. The first match wins. A false return from the presenter
                    // shows a long toast asking for the remote control.
                    if (switchVoiceInfo.isAbsolute()) {
                        if (!LiveVideoActivity.getChannelPresenter(LiveVideoActivity.this).setVolume(switchVoiceInfo.getVnum())) {
                            Toast.makeText(LiveVideoActivity.this, com.ixvonex.run.R.string.toast_use_telecontroller, 1).show();
                        }
                    } else if (switchVoiceInfo.isRelative()) {
                        if (!LiveVideoActivity.getChannelPresenter(LiveVideoActivity.this).adjustVolume(switchVoiceInfo.getVnum())) {
                            Toast.makeText(LiveVideoActivity.this, com.ixvonex.run.R.string.toast_use_telecontroller, 1).show();
                        }
                    } else if (switchVoiceInfo.isAbsolutePercent()) {
                        if (!LiveVideoActivity.getChannelPresenter(LiveVideoActivity.this).setVolumePercent(switchVoiceInfo.getVnum())) {
                            Toast.makeText(LiveVideoActivity.this, com.ixvonex.run.R.string.toast_use_telecontroller, 1).show();
                        }
                    } else if (switchVoiceInfo.isRelativePercent() && !LiveVideoActivity.getChannelPresenter(LiveVideoActivity.this).adjustVolumePercent(switchVoiceInfo.getVnum())) {
                        Toast.makeText(LiveVideoActivity.this, com.ixvonex.run.R.string.toast_use_telecontroller, 1).show();
                    }
                }
            }
        }
    }

}
