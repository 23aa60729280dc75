package app.core;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralredor.newlive.song.model.SongCompleteResponse;
import com.ralredor.newlive.song.model.SongRecommendData;
import com.ralredor.newlive.song.model.SongStatusData;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;
import core.ChannelController;

/**
 * This class represents a dialog for recommending songs.
 * It extends the BaseDialogFragment class and implements the OnSongCompleteListener interface.
 */
public class SongRecommendDialogFragment extends BaseDialogFragment implements OnSongCompleteListener, SongCompleteListener {
    /**
     * When a patch is installed here, every method first offers its call to PatchProxy, and a
     * result marked isSupported replaces the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public Handler handler;

    public SongRecommendData recommend;

    public ImageView leftCircle, rightCircle;

    public TextView dgText, descText;

    public TextView titleText;

    public SongStatusPopFragment dialog;

    /**
     * The live screen, which takes the keys this dialog passes on (the same role as
     * SongRecommendListDialogFragment's key handler).
     */
    public ActivityKeyListener keyHandler;

    public void setKeyHandler(ActivityKeyListener keyHandler) {
        this.keyHandler = keyHandler;
    }

    /**
     * This method creates a new instance of the SongRecommendDialogFragment class and sets its style.
     *
     * @return A new instance of the SongRecommendDialogFragment class.
     */
    public static SongRecommendDialogFragment newInstance() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3100, new Class[0], SongRecommendDialogFragment.class);
            if (proxyResult.isSupported) {
                return (SongRecommendDialogFragment) proxyResult.result;
            }
        }
        // The dialog is built with the full-screen theme, so callers should obtain instances
        // through this factory rather than the constructor.
        SongRecommendDialogFragment dialogFragment = new SongRecommendDialogFragment();
        dialogFragment.setDialogStyle(BaseDialogFragment.STYLE_NORMAL, R.style.FullScreenDialogFragmentTheme);
        return dialogFragment;
    }

    /**
     * Called when the dialog fragment becomes visible.
     */
    @Override
    public void onStart() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3112, new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        super.onStart();
    }

    /**
     * Creates and returns the view hierarchy associated with the fragment.
     *
     * @param inflater           the LayoutInflater object that can be used to inflate
     *                           any views in the fragment,
     * @param container          the parent view that the fragment's UI should be attached to
     * @param savedInstanceState if non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here
     * @return Return the inflated view layout
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 3101, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
        }
        LogcatLogger.debug("SongRecommendDialogFragment", "onCreateView");
        // Inflating with a null parent means the root's layout_* attributes are not applied, and
        // the dialog window sizes the content.
        View view = inflater.inflate(R.layout.dialog_song_hot, null);
        // The handler must exist before bindViews runs, because bindViews queues the 30 s timeout
        // and showRecommend queues the delayed audio through it.
        initHandler();
        bindViews(view);
        return view;
    }

    /**
     * This method is called when the view for the dialog is destroyed.
     * It calls the superclass method to perform any necessary cleanup.
     */
    @Override
    public void onDestroyView() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3109, new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        super.onDestroyView();
    }

    /**
     * This method is called when the dialog is dismissed.
     * It unregisters the dialog, removes any callbacks and messages from the handler,
     * and releases the media player controller.
     *
     * @param dialog The dialog that was dismissed.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 3116, new Class[]{DialogInterface.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Clears both rotations, unregisters "song_hot" and drops every pending message so neither
        // the timeout nor the delayed audio fires after dismissal. Then it releases the shared
        // player.
        super.onDismiss(dialog);
        leftCircle.clearAnimation();
        rightCircle.clearAnimation();
        ModuleRegistry.unregister("song_hot");
        handler.removeCallbacksAndMessages(null);
        MediaPlayerController.getInstance(context).release();
    }

    /**
     * Called when the fragment is visible to the user and actively running.
     */
    @Override
    public void onResume() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3108, new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        super.onResume();
    }

    /**
     * Gives the focus back to the button and restarts the auto-close timeout.
     */
    @Override
    public void onRetry() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3111, new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // The timeout is removed before it is re-sent, so only one close message is ever pending
        // and the 30 s window starts over.
        dgText.requestFocus();
        handler.removeMessages(128);
        handler.sendEmptyMessageDelayed(128, 30000L);
    }

    /**
     * Binds the views for the SongRecommendDialogFragment.
     *
     * @param dialogView The root view of the dialog.
     */
    public void bindViews(View dialogView) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dialogView}, this, changeQuickRedirect, false, 3102, new Class[]{View.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        dgText = (TextView) findView(dialogView, R.id.tv_dg);
        descText = (TextView) findView(dialogView, R.id.tv_des);
        leftCircle = (ImageView) findView(dialogView, R.id.im_left_circle);
        rightCircle = (ImageView) findView(dialogView, R.id.im_right_circle);
        titleText = (TextView) findView(dialogView, R.id.tv_title);
        // Clicking always cancels the auto-close timeout. Only onRetry and the pay-dialog refresh
        // callback queue it again.
        dgText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3118, new Class[]{View.class}, Void.TYPE);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }
                handler.removeMessages(128);
                // Logged-out users get pay dialog tag 0 first. showDialog still does nothing if no
                // recommendation was loaded.
                if (!(LoginManager.getInstance().isLoggedIn())) {
                    showDialog(0, null, recommend);
                    return;
                }
                if (recommend == null) {
                    return;
                }
                // An isMore recommendation requests tag 2 with the loaded recommendation.
                if (recommend.isMore()) {
                    showDialog(2, null, recommend);
                    return;
                }
                String id = "4-me";
                // The result comes back through onComplete on this fragment, which is passed as
                // the listener.
                SongManager.getInstance().completeSong(SongRecommendDialogFragment.this, id);
            }
        });
        // Start order: both circles rotate, the recommendation fills the texts, then the 30 s
        // auto-close is armed.
        startRotation(leftCircle);
        startRotation(rightCircle);
        showRecommend();
        handler.sendEmptyMessageDelayed(128, 30000L);
    }

    /**
     * This method starts the rotation animation of a view.
     *
     * @param view The view to rotate.
     */
    public void startRotation(View view) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3115, new Class[]{View.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // A linear interpolator replaces the default easing, so the repeated rotation keeps a
        // constant speed with no slowdown at each loop boundary.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotate);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        animation.setInterpolator(linearInterpolator);
        view.startAnimation(animation);
    }

    /**
     * Displays the recommendation for a song.
     * This method retrieves the next song to be recommended from the SongManager,
     * and sets the title and description of the song in the UI.
     * After a delay of 1 second, it sends a message to the handler to play the blessing audio.
     */
    public void showRecommend() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3103, new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // When no song is available, the title and description keep their layout text and no audio
        // is scheduled.
        recommend = SongManager.getInstance().nextSong();
        if (recommend == null) {
            return;
        }
        // The song name is wrapped in 《》 after the fixed recommendation prefix.
        titleText.setText("为您推荐一首" + "《" + recommend.getName() + "》");
        descText.setText(recommend.getBlessingText());
        // The blessing audio starts 1000 ms after the texts are set.
        handler.sendEmptyMessageDelayed(144, 1000);
    }

    /**
     * This method plays the blessing audio if it is available and not empty.
     * It uses the MediaPlayerController to play the audio.
     */
    public void playBlessingAudio() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3104, new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // A missing recommendation or an empty audio path leaves the player untouched.
        if (recommend == null || TextUtils.isEmpty(recommend.getBlessingAudio())) {
            return;
        }
        if (!TextUtils.isEmpty(recommend.getBlessingAudio())) {
            MediaPlayerController.getInstance(context).play(recommend.getBlessingAudio(), false);
        } else {
            MediaPlayerController.getInstance(context).release();
        }
    }

    /**
     * This method shows a dialog for song payment.
     *
     * @param tag       Used for determining the type of dialog to show.
     * @param statusObj It includes the status of the song.
     * @param recommend The recommended song data.
     */
    public void showDialog(int tag, SongStatusData statusObj, SongRecommendData recommend) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(tag), statusObj, recommend}, this, changeQuickRedirect, false, 3105, new Class[]{Integer.TYPE, SongStatusData.class, SongRecommendData.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // The check uses the recommend parameter, not the field. A null argument, a pay dialog
        // already on screen, or a channel that is not a song station all leave the call with no
        // effect.
        if (isDialogShowing() || recommend == null)
            return;
        if (!ChannelUtils.isSongSation(ChannelController.getCurrentChannel())) {
            return;
        }
        // One SongPayDialog is created lazily and reused. Each call only replaces its data before
        // presenting it again.
        if (dialog == null) {
            dialog = SongStatusPopFragment.newInstance();
        }
        // Tags seen here: 0 not logged in, 1 QR code present, 2 isMore, 3 leftTimes > 0, 4
        // setMealCode present.
        dialog.setPopData(tag, statusObj, recommend, dialogCallback, this);
        // Presenting through the child fragment manager ties the pay dialog to this fragment's
        // lifecycle.
        dialog.showDialog(getChildFragmentManager(), "SongRecommendDialogFragment");
    }

    /**
     * This method closes the pay dialog.
     */
    public void dismissDialog() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3106, new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        if (dialog == null) {
            return;
        }
        dialog.dismissDialog();
    }

    /**
     * Checks if the dialog is currently showing.
     *
     * @return true if the dialog is currently showing, false otherwise.
     */
    public boolean isDialogShowing() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3107, new Class[0], Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        // Counts as showing only when the pay dialog, its current dialog and that dialog's
        // isShowing are all present and true.
        if(dialog == null || dialog.getDialog() == null || !dialog.getDialog().isShowing()){
            return false;
        }
        return true;
    }


    /**
     * Handles the completion of a song playback.
     * If the SongCompleteResponse is not null and the current recommend is not null,
     * it checks the status of the song and shows the appropriate dialog.
     *
     * @param songCompleteResponse The SongCompleteResponse object.
     */
    @Override
    public void onComplete(SongCompleteResponse songCompleteResponse) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{songCompleteResponse}, this, changeQuickRedirect, false, 3110, new Class[]{SongCompleteResponse.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // The response is dropped when it or its data is null, or when no recommendation is
        // loaded.
        if (songCompleteResponse == null || songCompleteResponse.getData() == null || recommend == null)
            return;
        // The result is moved onto the UI thread. If the context is not an Activity, it is
        // silently dropped.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(() -> {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{songCompleteResponse}, this, changeQuickRedirect, false, 3117, new Class[]{SongCompleteResponse.class}, Void.TYPE);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }
                SongStatusData statusData = songCompleteResponse.getData();
                // Priority: remaining plays (tag 3) win over a set-meal code (tag 4), which wins
                // over a QR code (tag 1). Without any of these, nothing is shown.
                if (statusData.getLeftTimes() > 0)
                    showDialog(3, statusData, recommend);
                else if (!TextUtils.isEmpty(songCompleteResponse.getData().getSetMealCode())) {
                    showDialog(4, statusData, recommend);
                } else {
                    if (TextUtils.isEmpty(songCompleteResponse.getData().getQrcode()))
                        return;
                    showDialog(1, statusData, recommend);
                }
            });
        }


    }

    /**
     * This method is called when an error occurs.
     */
    @Override
    public void onError() {
    }

    /**
     * This method initializes the Handler object.
     */
    public final void initHandler() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3114, new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 3121, new Class[]{Message.class}, Void.TYPE);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }
                // 128: auto-close timeout, 144: play the blessing audio
                switch (msg.what) {
                    case 128:
                        // Reached 30 s after the last arm unless a click removed the message
                        // first.
                        SongRecommendDialogFragment.super.dismissDialog();
                        break;
                    case 144:
                        playBlessingAudio();
                        break;
                }
            }
        };
    }

    /**
     * Does nothing.
     *
     * @param event The ListenerEvent.
     */
    public void onListenerEvent(ListenerEvent event) {
    }

    /**
     * Callback handed to the pay dialog: closes it, shows the login success toast
     * and restarts the auto-close timeout.
     */
    public SongLoginRefreshable dialogCallback = new SongLoginRefreshable() {
        @Override
        public void refresh() {
            if (changeQuickRedirect != null) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3119, new Class[0], Void.TYPE);
                if (proxyResult.isSupported) {
                    return;
                }
            }
            // Closes the pay dialog, shows the login success toast, and gives the user a fresh 30
            // s before auto-close.
            dismissDialog();
            ToastUtils.show(context, R.string.song_login_success, R.drawable.ic_positive);
            handler.removeMessages(128);
            handler.sendEmptyMessageDelayed(128, 30000L);
        }
    };
}
