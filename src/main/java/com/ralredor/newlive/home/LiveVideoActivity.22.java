package com.ralredor.newlive.home;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.ralredor.newlive.push.BasePushActivity;
import com.ralredor.newlive.voice.entity.ParseFailInfo;
import com.ralredor.newlive.voice.entity.VoiceLaunchInfo;
import com.ralredor.tvcore.discovery.album.LiveVideoAlbumViewManager;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.ralredor.tvcore.ui.widget.CountdownView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;

import java.lang.ref.WeakReference;
import java.util.Timer;
import app.core.ActivityCallback;
import app.core.ActivityCallback2;
import core.ActivityInterceptor;
import app.core.ActivityKeyListener;
import app.core.ActivityLifecycleListener;
import app.core.AdFinishListener;
import app.core.AgreementDialogFragment;
import app.core.ChannelEventListener;
import core.ChannelPlayer;
import app.core.CompletionListener;
import core.EventReporter;
import app.core.GsonUtils;
import core.KeyEventHandler;
import core.LiveController;
import core.LoginManager;
import app.core.Logger;
import app.core.OnViewKeyListener;
import core.PayQrManager;
import core.PlayStatReporter;
import app.core.Refreshable;
import app.core.StreamUrlPicker;
import core.StringUtils2;
import app.core.VoteCallback;
import app.core.ViewActionCallback;
import app.core.WeakTask;

public class LiveVideoActivity extends BasePushActivity implements
        ChannelPlayer.ChannelChangeCallback, ChannelPlayer.PlayerCallback, ActivityCallback2,
        StreamUrlPicker.DataCallback, ViewActionCallback,
        OnViewKeyListener, ActivityCallback, ChannelPlayer.ChannelErrorCallback,
        ChannelPlayer.PlayFlowListener, ActivityKeyListener, KeyEventHandler,
        ActivityInterceptor, Refreshable, ChannelPlayer.AlbumCallback, CompletionListener, AdFinishListener,
        ChannelEventListener.DataCallback, ChannelPlayer.ChannelRefreshCallback, VoteCallback, ActivityLifecycleListener
{

    public LiveController liveController;
    public View loadingView;
    public FrameLayout menuContainer;
    public CountdownView countdownView;
    public TextView channelNameText;
    public View blankView;
    public RelativeLayout rootLayout;
    public FrameLayout animContainer;
    public TextView statusText;
    public TextView hintText;
    public TextView tipText;
    public TextView tipText2;
    public LiveVideoAlbumViewManager albumViewManager;
    public ImageView logoView;

    public volatile boolean isLoading = false;
    public volatile boolean isStopped = false;
    public final Timer timer = new Timer();

    public boolean isPaused = false;
    public boolean channelLocked = false;

    /**
     * Shows the view in the activity's animated container, sliding in from the right.
     */
    public static class ViewSlideTask extends WeakTask<View>
    {
        public static ChangeQuickRedirect changeQuickRedirect;
        public WeakReference<LiveVideoActivity> activityRef;

        public ViewSlideTask(View view, String data, int type, LiveVideoActivity activity) {
            super(view, data, type);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public boolean load() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1360, new Class[0], boolean.class);
            if (result.isSupported)
                return (Boolean) result.result;
            if (activityRef == null || activityRef.get() == null)
                return false;
            final LiveVideoActivity activity = activityRef.get();
            final View view = target == null ? null : this.target.get();
            if (getAnimContainer(activity).getChildCount() <= 0) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getAnimContainer(activity).getLayoutParams();
                if (params == null)
                    params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.RIGHT;
                try {
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                } catch (Exception ignored) {
                }
                getAnimContainer(activity).setLayoutParams(params);
                getAnimContainer(activity).addView(view);
            }
            if (null == getAnimation(activity))
                setExitAnimation(activity, android.view.animation.AnimationUtils.loadAnimation(activity, R.anim.right_in));
            getAnimContainer(activity).startAnimation(getAnimation(activity));
            getAnimContainer(activity).setVisibility(View.VISIBLE);
            return true;
        }

        @Override
        public boolean unload() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1361, new Class[0], boolean.class);
            if (result.isSupported)
                return (Boolean) result.result;
            if (activityRef == null || activityRef.get() == null)
                return false;
            final LiveVideoActivity activity = activityRef.get();
            LiveVideoActivity.filterNames(activity, null);
            if (null == getExitAnimation(activity))
                setEnterAnimation(activity, android.view.animation.AnimationUtils.loadAnimation(activity, R.anim.right_out));
            getAnimContainer(activity).startAnimation(getExitAnimation(activity));
            getAnimContainer(activity).setVisibility(View.GONE);
            return true;
        }
    }

    public class EventStateReceiver extends BroadcastReceiver {

        public static ChangeQuickRedirect changeQuickRedirect;

        public EventStateReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 1359, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported && "com.ralredor.base.action.EVENT_STATE".equals(intent.getAction())) {
                refreshEventState(LiveVideoActivity.this);
            }
        }
    }

    public class PayReceiver extends BroadcastReceiver {

        public static ChangeQuickRedirect changeQuickRedirect;

        public PayReceiver() {
        }

        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 1369, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            Logger.log("LiveVideoActivity", "PayReceiver");
            if ("action_pay_result".equals(intent.getAction())) {
                boolean booleanExtra = intent.getBooleanExtra("param_result", false);

                if (booleanExtra && !LoginManager.getInstance().isLoggedIn()) {

                    LoginManager.showPayLoginDialog(LiveVideoActivity.this, "payLogin", R.drawable.bg_pay_login);

                } else if (booleanExtra) {
                        PayQrManager.getInstance(getApplicationContext()).showPayDialog(getSupportFragmentManager());
                } else {
                    PayQrManager.getInstance(getApplicationContext()).showQrOverlay(getQrContainer(LiveVideoActivity.this), intent.getIntExtra("param_icon", 0), intent.getIntExtra("param_result_info", 0), intent.getStringExtra("param_load_info"));
                }
            }
        }
    }

    public class LocalReceiver extends BroadcastReceiver {

        public static ChangeQuickRedirect changeQuickRedirect;

        public LocalReceiver() {
        }

        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 1368, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported || intent == null || StringUtils2.isEmpty(intent.getAction())) {
                return;
            }
            AgreementDialogFragment.newInstance(1).show(getSupportFragmentManager(), AgreementDialogFragment.TAG);
        }
    }

    public class ChildReceiver extends BroadcastReceiver {

        public static ChangeQuickRedirect changeQuickRedirect;

        public ChildReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 1352, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            if ("com.ralredor.base.action.CHILID_MODEL".equals(intent.getAction())) {
                getChannelPresenter(LiveVideoActivity.this).onChildModeChanged();
            }
        }
    }

    public class ChannelLockReceiver extends BroadcastReceiver {

        public static ChangeQuickRedirect changeQuickRedirect;

        public ChannelLockReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 1351, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }

            if ("com.ralredor.base.action.LOCK_CHANNEL".equals(intent.getAction())) {
                ChannelGroupOuterClass.Channel channel = (ChannelGroupOuterClass.Channel) intent.getSerializableExtra("channel");
                intent.getStringExtra("location");
                if (channel != null) {

                    getHandler(LiveVideoActivity.this).removeMessages(20);
                    getHandler(LiveVideoActivity.this).removeMessages(21);
                    getHandler(LiveVideoActivity.this).removeMessages(6);

                    removeVideoView();

                    LiveVideoActivity.setDialogShown(LiveVideoActivity.this, false);
                    LiveChannelManager.getInstance().setLockedChannel(channel);
                    LiveChannelManager.getInstance().setCurrentLockedChannel(channel);

                    PlayStatReporter.startChannelPlay("投屏解锁成功");

                    if (ChannelPlayer.getCurrentChannel().getId().equals(channel.getId())) {
                        refreshChannel();
                    } else {
                        getChannelPresenter(LiveVideoActivity.this).onChannelLocked(channel);
                        getChannelPresenter(LiveVideoActivity.this).refreshLockedChannel(channel);
                    }

                    if (getContentController(LiveVideoActivity.this) != null) {
                        getContentController(LiveVideoActivity.this).refresh();
                    }
                }
            }
        }
    }

    public class LinkReceiver extends BroadcastReceiver {

        public static ChangeQuickRedirect changeQuickRedirect;

        public LinkReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 1363, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            Logger.log("LiveVideoActivity", "LinkReceiver");
            if ("ACTION_VOICE_BIND".equals(intent.getAction())) {
                String voiceAction = intent.getStringExtra("ACTION_NAME");
                if ("ACTION_NAME_VOICE_BIND".equals(voiceAction)) {
                    Toast.makeText(getApplicationContext(), "绑定成功", Toast.LENGTH_SHORT).show();
                } else if ("ACTION_NAME_VOICE_REMOVE".equals(voiceAction)) {
                    Toast.makeText(getApplicationContext(), "解绑成功", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public class HomeKeyEventReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String SYSTEM_REASON = "reason";
        public String SYSTEM_HOME_KEY = "homekey";

        public HomeKeyEventReceiver() {

        }

        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            if (!PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 1362, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported && Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                String stringExtra = intent.getStringExtra(this.SYSTEM_REASON);
                if (TextUtils.equals(stringExtra, this.SYSTEM_HOME_KEY)) {
                    EventReporter.reportEvent(LiveVideoActivity.this, "home_key_pressed");
                }
            }
        }
    }

    public class VoiceTipReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        public VoiceTipReceiver() {
        }

        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            if (!PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 1377, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported && "ACTION_VOICE_TIP".equals(intent.getAction())) {
                try {
                    String voiceAction = intent.getStringExtra("ACTION_NAME");
                    if ("ACTION_VOICE_LAUNCH".equals(voiceAction)) {
                        String vInfo = intent.getStringExtra("VOICE_LAUNCH_INFO");
                        VoiceLaunchInfo info = GsonUtils.parseJson(vInfo, VoiceLaunchInfo.class);
                        ensureVoiceReady(LiveVideoActivity.this);
                        getVoiceController(LiveVideoActivity.this).onVoiceLaunch(info);
                    }
                    else if ("ACTION_VOICE_PARSE_FAIL".equals(voiceAction)) {
                        String vInfo = intent.getStringExtra("VOICE_FAIL_INFO");
                        ParseFailInfo info = GsonUtils.parseJson(vInfo, ParseFailInfo.class);
                        ensureVoiceReady(LiveVideoActivity.this);
                        getVoiceController(LiveVideoActivity.this).onVoiceParseFail(info);
                    }
                    else if ("ACTION_NAME_VOICE_PARSE_SUCCESS".equals(voiceAction)) {
                        String channelId = intent.getStringExtra("VOICE_FAIL_INFO");
                        ensureVoiceReady(LiveVideoActivity.this);
                        getVoiceController(LiveVideoActivity.this).onVoiceParseSuccess(channelId);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

}
