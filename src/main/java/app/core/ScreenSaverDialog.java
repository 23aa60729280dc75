/*
 * Shows screen-saver ads in a full-screen dialog over live TV, then hands the screen back to the
 * channel. onResume mutes music and calls showAd, which passes frameContainer and a callback to
 * ShafaAdController. The callback's end events go through advanceSafely into advanceAd, which
 * shows another ad, schedules the saver for later, or closes. The Back key, a failed ad and the
 * end of the sequence all finish in hideSaver, which sets the shared dismissed flag, restores
 * sound and playback, and dismisses.
 */
package app.core;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ralredor.tvcore.R;
import com.ralredor.tvcore.ad.model.AdScreenSaver;
import com.ralredor.tvcore.config.GlobalSwitchConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import core.ChannelController;
import core.Logger;

public class ScreenSaverDialog extends BaseDialogFragment {
    /**
     * Robust patch hook; when a patch covers a method's index, PatchProxy.proxy reports
     * isSupported and the patched result replaces that method's body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created by the first showAd and reused for later ads; hideSaver calls markShown on it, so
     * showAd must have run before the dialog closes.
     */
    public AdShowTracker adContent;
    /**
     * Live player that onAdDisplay stops while an ad is visible and that hideSaver restarts;
     * hideSaver calls it without a null check, so setAdPlayer must supply it first.
     */
    public ChannelController adPlayer;
    public FrameLayout frameContainer;
    /**
     * Besides showing the exit hint, this view's post queue is used to move advanceAd onto the
     * main thread.
     */
    public LinearLayout exitTipView;
    public AdScreenSaver screenSaver;
    public boolean muteOnResume = false;
    /**
     * Cleared when the view is built and on each resume, set by hideSaver; onFail and
     * advanceSafely check it so ad events that arrive after closing do nothing.
     */
    public boolean dismissed = false;

    /**
     * Static pass-throughs that the anonymous callbacks use to reach a dialog's fields and steps.
     */
    public static boolean isDismissed(ScreenSaverDialog dialog) {
        return dialog.dismissed;
    }

    public static AdScreenSaver getScreenSaver(ScreenSaverDialog dialog) {
        return dialog.screenSaver;
    }

    public static void showNextAd(ScreenSaverDialog dialog) {
        dialog.showAd();
    }

    public static ChannelController getAdPlayer(ScreenSaverDialog dialog) {
        return dialog.adPlayer;
    }

    public static LinearLayout getExitTipView(ScreenSaverDialog dialog) {
        return dialog.exitTipView;
    }

    public static void dismissSaver(ScreenSaverDialog dialog) {
        dialog.hideSaver();
    }

    public static AdShowTracker getAdContent(ScreenSaverDialog dialog) {
        return dialog.adContent;
    }

    public static void delaySaver(ScreenSaverDialog dialog, int seconds) {
        dialog.scheduleSaver(seconds);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, viewGroup, bundle}, this, changeQuickRedirect, false, 7985, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // attachToRoot is false because the fragment adds the returned view itself.
        View view = inflater.inflate(R.layout.dialog_screen_saver, viewGroup, false);
        this.frameContainer = (FrameLayout) view.findViewById(R.id.frame_container);
        this.exitTipView = (LinearLayout) view.findViewById(R.id.linear_exit_tip);
        this.dismissed = false;
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.content.DialogInterface.OnKeyListener
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{dialogInterface, new Integer(keyCode), keyEvent}, this, changeQuickRedirect, false, 7990, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (patchProxyResult.isSupported) {
                    return ((Boolean) patchProxyResult.result).booleanValue();
                }
                // Only the Back key closes the saver. Other keys return false, so the
                // dialog's default handling still runs.
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                dismissSaver(ScreenSaverDialog.this);
                return true;
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7986, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // showAd needs the activity and its application, so without one the dialog closes at once
        // instead.
        if (getActivity() == null) {
            dismissDialog();
            return;
        }
        this.dismissed = false;
        try {
            AudioManager audioManager = (AudioManager) this.context.getSystemService("audio");
            // The music stream is muted only when the device is not already silent.
            // muteOnResume records this so hideSaver unmutes only what this dialog muted.
            if (!SystemInfo.isSilentMode(this.context)) {
                this.muteOnResume = true;
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
            }
        } catch (Throwable th) {
            Logger.error("ScreenSaverDialog", "", th);
        }
        showAd();
        super.onResume();
    }


    public final void showAd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7987, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // One tracker serves every ad of this run; each ad replaces the previous one through
        // setAd.
        if (this.adContent == null) {
            this.adContent = new AdShowTracker("ad_screen_saver_content");
        }
        this.adContent.setAd(this.screenSaver);
        // The count rises for every ad request, including ones that later fail.
        AdManager.getInstance().incrementShowCount();
        ShafaAdController.showAd(getActivity().getApplication(), getActivity(), this.frameContainer, new SplashAdCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override

            public void onFetch() {
            }

            @Override

            public void onFail(String reason) {
                // A failed ad records its reason on the tracker and closes the saver, unless it
                // has already closed.
                if (PatchProxy.proxy(new Object[]{reason}, this, changeQuickRedirect, false, 7991, new Class[]{String.class}, Void.TYPE).isSupported || ScreenSaverDialog.this.isDismissed(ScreenSaverDialog.this)) {
                    return;
                }
                ScreenSaverDialog.this.getAdContent(ScreenSaverDialog.this).setFailReason(reason);
                ScreenSaverDialog.this.dismissSaver(ScreenSaverDialog.this);
            }

            @Override

            public void onAdDisplay() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7993, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The live channel is stopped while the ad shows; hideSaver starts it again with
                // playCurrentChannel.
                ScreenSaverDialog.this.getAdContent(ScreenSaverDialog.this).markRequest();
                GlobalSwitchConfig.setBrandCheckEnabled(true);
                ScreenSaverDialog.this.getExitTipView(ScreenSaverDialog.this).setVisibility(View.VISIBLE);
                if (ScreenSaverDialog.this.getAdPlayer(ScreenSaverDialog.this) != null) {
                    ScreenSaverDialog.this.getAdPlayer(ScreenSaverDialog.this).stopLivePlayback();
                }
            }

            // Close, finish, terminate, skip and trigger all lead to the same step: deciding what
            // follows the current ad.
            @Override
            public void onClose() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7995, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                advanceSafely();
            }

            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7994, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                advanceSafely();
            }

            @Override
            public void onAdTerminate() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7996, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                advanceSafely();
            }

            @Override
            public void onAdSkip() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7997, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                advanceSafely();
            }

            @Override
            public void onAdTrigger() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7998, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                advanceSafely();
            }

            // Runs advanceAd on the main thread unless the saver was already dismissed.
            public final void advanceSafely() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7999, new Class[0], Void.TYPE).isSupported || ScreenSaverDialog.this.isDismissed(ScreenSaverDialog.this)) {
                    return;
                }
                // advanceAd touches views and the dialog, so calls from other threads are posted
                // to the main thread.
                if (ThreadIoUtils.isMainThread()) {
                    advanceAd();
                } else {
                    ScreenSaverDialog.this.getExitTipView(ScreenSaverDialog.this).post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8001, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            advanceAd();
                        }
                    });
                }
            }

            public final void advanceAd() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8000, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // With no screen-saver config the saver simply closes. With a play interval of
                // zero or less, ads chain back to back while the show count stays below getViews:
                // for views 3, a count of 2 shows another ad and a count of 3 closes.
                if (ScreenSaverDialog.this.getScreenSaver(ScreenSaverDialog.this) == null) {
                    ScreenSaverDialog.this.dismissSaver(ScreenSaverDialog.this);
                } else if (ScreenSaverDialog.this.getScreenSaver(ScreenSaverDialog.this).getPlayInterval() <= 0) {
                    if (AdManager.getInstance().getScreenSaverShowCount() < ScreenSaverDialog.this.getScreenSaver(ScreenSaverDialog.this).getViews()) {
                        ScreenSaverDialog.this.showNextAd(ScreenSaverDialog.this);
                    } else {
                        ScreenSaverDialog.this.dismissSaver(ScreenSaverDialog.this);
                    }
                } else {
                    // A positive interval closes the saver now and asks for it to return after
                    // that many seconds.
                    ScreenSaverDialog.this.scheduleSaver(ScreenSaverDialog.this.getScreenSaver(ScreenSaverDialog.this).getPlayInterval());
                }
            }
        });
    }

    public final void scheduleSaver(int delaySeconds) {
        if (PatchProxy.proxy(new Object[]{new Integer(delaySeconds)}, this, changeQuickRedirect, false, 7988, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent("com.ralredor.tvcore.SCREEN_DELAY");
        // The delay travels in milliseconds: 30 seconds becomes 30000.
        intent.putExtra("com.ralredor.tvcore.PARAM_SCREEN_DELAY", delaySeconds * 1000);
        BroadcastHelper.getInstance(this.context).send(intent);
        // Sending first, then hiding, lets the delay request go out even though this dialog is
        // closing.
        hideSaver();
    }


    public final void hideSaver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7989, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flag is set before the ad is stopped, so callbacks that arrive from then on return
        // early.
        this.dismissed = true;
        ShafaAdController.stopAd();
        this.adContent.markShown(this.context);
        try {
            // Only a mute that onResume applied is undone, so a device that was already silent
            // stays as it was.
            if (this.muteOnResume) {
                ((AudioManager) this.context.getSystemService("audio")).setStreamMute(AudioManager.STREAM_MUSIC, false);
            }
        } catch (Throwable th) {
            Logger.error("ScreenSaverDialog", "", th);
        }
        // Resumes the live channel that onAdDisplay stopped.
        this.adPlayer.playCurrentChannel();
        this.exitTipView.setVisibility(View.GONE);
        super.dismissDialog();
    }

    /**
     * Holds the ad settings that advanceAd reads for the play interval and view limit; null makes
     * the saver close after the first ad.
     */
    public void setScreenSaver(AdScreenSaver adScreenSaver) {
        this.screenSaver = adScreenSaver;
    }

    public void setAdPlayer(ChannelController livePlayer) {
        this.adPlayer = livePlayer;
    }
}
