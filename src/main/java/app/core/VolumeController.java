/*
 * Wraps a VideoPlayer together with the device's music-stream volume and screen brightness behind
 * one abstract controller that also implements PlayerEventListener. Player calls go to the
 * videoPlayer set through setListener; until it is set they return false, 0 or null or do nothing,
 * and any Throwable from the player is swallowed the same way. Volume methods read and write
 * AudioManager.STREAM_MUSIC, and a failing key adjustment hands the key code to VolumeWriteTask in
 * the background. Brightness is written to the system setting and the current window, and the
 * value read back is kept in the static brightness field. Most methods first ask PatchProxy and
 * return its result instead of running their body when it reports the call as supported.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.ralredor.tvcore.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.Map;
import core.Logger;

public abstract class VolumeController implements PlayerEventListener {
    /**
     * Passed to every PatchProxy.proxy call of the outer class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static, so every instance shares one value; the constructor resets it to 0 and setBrightness
     * stores the system value it reads back, in the range 0 to 255 when valid.
     */
    public static int brightness;
    public final Context context;
    public VideoPlayer videoPlayer;
    /**
     * Passed to setVideoPath by the two-argument openVideoPath; this class sets it only to 0, 1 or
     * 2.
     */
    public int playerType;
    public final AudioManager audioManager;
    public int aspectRatio;

    public VolumeController(Context context) {
        this.context = context;
        // Only when the build code lies within the SYSTEM_DECODER to DSJ_SOFTWARE value range is
        // the matching decoder saved as default, and the ConfigManager flag makes that happen once
        // rather than on every construction.
        if (AppInfo.getBuildCode() >= DecoderType.SYSTEM_DECODER.getValue()
                && AppInfo.getBuildCode() <= DecoderType.DSJ_SOFTWARE.getValue()) {
            if (!ConfigManager.getInstance().isDecoderInitialized()) {
                app.ui.PluginBridge.saveDefaultDecoder(DecoderType.fromValue(AppInfo.getBuildCode()));
                ConfigManager.getInstance().markDecoderInitialized();
            }
        }
        resetPlayerType();
        resetAspectRatio();
        // Construction discards any brightness recorded by an earlier instance.
        brightness = 0;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * A missing player or a player that throws both count as not playing.
     */
    public boolean isVideoPlaying() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7531, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (videoPlayer == null) {
            return false;
        } else {
            try {
                return videoPlayer.isPlaying();
            } catch (Throwable e) {
                return false;
            }
        }
    }

    /**
     * Starts the player exactly as notifyPlayStart does; errors are ignored.
     */
    public void notifyShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7534, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (videoPlayer != null) {
            try {
                videoPlayer.start();
            } catch (Throwable e) {

            }
        }
    }

    public void resetPlayer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7536, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (videoPlayer != null) {
            try {
                videoPlayer.reset();
            } catch (Throwable e) {

            }
        }
    }

    /**
     * Writes the same 0 as useHardPlayerType.
     */
    public void resetPlayerType() {
        this.playerType = 0;
    }

    public void resetAspectRatio() {
        this.aspectRatio = 0;
    }

    public void useHardPlayerType() {
        this.playerType = 0;
    }

    public void useSoftPlayerType() {
        this.playerType = 1;
    }

    public int getCurrentPlayerType() {
        return this.playerType;
    }

    public int getCurrentAspectRatio() {
        return this.aspectRatio;
    }

    public void notifyPlayStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7535, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (videoPlayer != null) {
            try {
                videoPlayer.start();
            } catch (Throwable e) {

            }
        }
    }

    /**
     * Returns 0 both without a player and when the player throws, so callers cannot tell those
     * from a real position of 0.
     */
    public int getPlayerPosition() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7539, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (videoPlayer == null) {
            return 0;
        } else {
            try {
                return videoPlayer.getCurrentPosition();
            } catch (Throwable e) {
                return 0;
            }
        }
    }

    /**
     * Does nothing without a player; exceptions from the player are dropped.
     */
    public void seekTo(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 7537, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (videoPlayer != null) {
            try {
                videoPlayer.seekTo(position);
            } catch (Throwable e) {

            }
        }
    }

    /**
     * Type 0 maps to 2 and every other value maps to 1, so for example 5 also gives 1.
     */
    public void setMediaCodecType(int type) {
        this.playerType = type == 0 ? 2 : 1;
    }


    /**
     * aspectRatio changes only when the player call returns normally, so a throwing player keeps
     * the previous value.
     */
    public void applyAspectRatio(int aspectRatio) {
        if (PatchProxy.proxy(new Object[]{new Integer(aspectRatio)}, this, changeQuickRedirect, false, 7540, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Without a player the stored aspectRatio is left unchanged as well.
        if (videoPlayer != null) {
            try {
                videoPlayer.setAspectRatio(aspectRatio);
                this.aspectRatio = aspectRatio;
            } catch (Throwable e) {

            }
        }
    }

    /**
     * Integer division truncates, so brightness 128 gives 50 and 254 gives 99.
     */
    public int getBrightnessPercent() {
        return (brightness * 100) / 255;
    }


    /**
     * Uses whatever playerType the use/reset/setMediaCodecType methods last stored.
     */
    public void openVideoPath(String path, Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{path, map}, this, changeQuickRedirect, false, 7532, new Class[]{String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // The current playerType is passed as the third argument.
        openVideoPath(path, map, this.playerType);
    }

    public void openVideoPath(String path, Map<String, String> map, int playerType) {
        if (PatchProxy.proxy(new Object[]{path, map, new Integer(playerType)}, this, changeQuickRedirect, false, 7533, new Class[]{String.class, Map.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // An empty path or missing player ignores the request.
        if (videoPlayer != null && !StringUtils.isEmpty(path)) {
            try {
                videoPlayer.setVideoPath(path, map, playerType);
            } catch (Throwable e) {

            }
        }
    }

    /**
     * Key codes other than volume up and down do nothing.
     */
    public final void adjustVolumeKey(Activity activity, int keyCode) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(keyCode)}, this, changeQuickRedirect, false, 7546, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // FLAG_SHOW_UI lets the system show its volume panel; the step size is chosen by
            // AudioManager.
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                this.audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                this.audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
            }
        } catch (Throwable th) {
            // Fall back to sending the key event through adb
            new VolumeWriteTask(activity).execute(new Integer[]{Integer.valueOf(keyCode)});
        }
    }

    /**
     * Adds step to the current volume and clamps to the stream's range: with current 10 and
     * maximum 15, step 3 sets 13, step 8 sets 15 and step -12 sets 0. Returns false only when
     * AudioManager throws.
     */
    public boolean changeVolumeBy(int step) {
        boolean success = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(step)}, this, changeQuickRedirect, false, 7547, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        try {
            int streamVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + step;
            int streamMaxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Above the maximum neither branch runs, so streamMaxVolume keeps the maximum.
            if (streamVolume >= 0 && streamVolume <= streamMaxVolume) {
                streamMaxVolume = streamVolume;
            } else if (streamVolume < 0) {
                streamMaxVolume = 0;
            }
            this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamMaxVolume, AudioManager.FLAG_SHOW_UI);
            success = true;
        } catch (Throwable th) {
            Logger.logError("PlayController", "", th);
        }
        return success;
    }

    /**
     * Treats i as a relative change of i % 100 percent of the maximum, added to the current volume
     * and clamped to 0..max.
     */
    public boolean setVolumePercent(int i) {
        boolean success = true;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 7548, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        try {
            int streamVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int streamMaxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // With maximum 15, current 5 and i = 40: 15 * 0.4 = 6.0, truncated to 6, plus 5 gives
            // 11; i = 140 gives the same, and i = -40 gives 5 - 6 = -1, clamped to 0.
            i = ((int) (((double) streamMaxVolume) * (((double) (i % 100)) / 100.0d))) + streamVolume;
            if (i < 0) {
                i = 0;
            } else if (i > streamMaxVolume) {
                i = streamMaxVolume;
            }
            this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, i, AudioManager.FLAG_SHOW_UI);
        } catch (Exception e) {
            Logger.logError("PlayController", "", e);
            success = false;
        }
        return success;
    }

    /**
     * Sets an absolute level from a percentage: zero or negative means mute, any positive percent
     * gives at least level 1.
     */
    public boolean setVolumeByPercent(int percent) {
        boolean success = true;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(percent)}, this, changeQuickRedirect, false, 7550, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        try {
            int streamMaxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            if (percent <= 0) {
                streamMaxVolume = 0;
            } else {
                // Multiples of 100 map to the full maximum, other values use percent % 100;
                // rounding mode 4 is ROUND_HALF_UP. With maximum 15, 50 gives 7.5 rounded to 8, 3
                // gives 0.45 rounded to 0 which becomes 1, and 250 gives 15 * 0.5 = 8.
                int intValue = new BigDecimal(((double) streamMaxVolume) * (percent % 100 == 0 ? 1.0d : ((double) (percent % 100)) / 100.0d)).setScale(0, 4).intValue();
                if (intValue == 0) {
                    streamMaxVolume = 1;
                } else if (intValue <= streamMaxVolume) {
                    streamMaxVolume = intValue;
                }
            }
            this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamMaxVolume, AudioManager.FLAG_SHOW_UI);
        } catch (Exception e) {
            Logger.logError("PlayController", "", e);
            success = false;
        }
        return success;
    }

    /**
     * Takes an absolute level: values of 0 or below mute, values above the maximum are capped to
     * it.
     */
    public boolean setVolume(int level) {
        boolean success = true;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(level)}, this, changeQuickRedirect, false, 7549, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        try {
            int volume = level > 0 ? Math.min(level, this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) : 0;
            this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
        } catch (Exception e) {
            Logger.logError("PlayController", "", e);
            success = false;
        }
        return success;
    }

    /**
     * Integer percentage of the maximum, truncated: current 7 of 15 gives 46.
     */
    public int getVolumePercent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7545, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return (this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100) / this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Goes through adjustVolumeKey so the shell fallback also applies here.
     */
    public void volumeUp(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 7542, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        adjustVolumeKey(activity, KeyEvent.KEYCODE_VOLUME_UP);
    }

    public void volumeDown(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 7541, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        adjustVolumeKey(activity, KeyEvent.KEYCODE_VOLUME_DOWN);
    }

    /**
     * Same path as applyBrightnessStepAlt; both pass step straight to setBrightness as a relative
     * change.
     */
    public void applyBrightnessStep(Activity activity, int step) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(step)}, this, changeQuickRedirect, false, 7543, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setBrightness(activity, step);
    }

    public void applyBrightnessStepAlt(Activity activity, int step) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(step)}, this, changeQuickRedirect, false, 7544, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setBrightness(activity, step);
    }

    /**
     * Null until a player is set.
     */
    public View getView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7551, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        } else if (videoPlayer != null) {
            return videoPlayer.getView();
        } else {
            return null;
        }
    }

    /**
     * Adds i to the system screen_brightness setting, clamps to 0..255, writes it back and mirrors
     * the value onto this activity's window. Needs write-settings permission on API 23 and above.
     */
    public final void setBrightness(Activity activity, int i) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(i)}, this, changeQuickRedirect, false, 7552, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Context applicationContext = activity.getApplicationContext();
        int newBrightness;
        if (Build.VERSION.SDK_INT < 23 || Settings.System.canWrite(activity.getApplicationContext())) {
            // A missing setting reads as -1, so the sum is one below i; current 200 with i = 80
            // gives 280, clamped to 255, and a sum of 0 or less gives 0.
            newBrightness = Settings.System.getInt(applicationContext.getContentResolver(), "screen_brightness", -1) + i;
            if (newBrightness > 0) {
                i = newBrightness >= 255 ? 255 : newBrightness;
            } else {
                i = 0;
            }
            Settings.System.putInt(applicationContext.getContentResolver(), "screen_brightness", i);
            // Reads the value back, so brightness and the window reflect what the system actually
            // stored rather than the requested value.
            newBrightness = Settings.System.getInt(applicationContext.getContentResolver(), "screen_brightness", -1);
            brightness = newBrightness;
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            // Window brightness takes a 0..1 fraction, e.g. 255 becomes 1.0 and 51 becomes 0.2.
            if (newBrightness >= 0 && newBrightness <= 255) {
                attributes.screenBrightness = ((float) newBrightness) / 255.0f;
                activity.getWindow().setAttributes(attributes);
                return;
            }
            return;
        }
        // Writing system settings is not permitted yet: ask the user to grant it
        try {
            // The brightness change is not applied on this path; the user must call again after
            // granting access.
            Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
            intent.setData(Uri.parse("package:" + applicationContext.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Throwable e) {
            Logger.w("PlayController", "", e);
        }
    }

    /**
     * Every player call in this class is a no-op until this supplies a player.
     */
    public void setListener(VideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    /**
     * Requests audio focus for the current player; failures are ignored.
     */
    public void registerObserver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7553, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            AudioFocusHelper.requestAudioFocus(this.context, this.videoPlayer);
        } catch (Throwable e) {

        }
    }

    /**
     * Runs the key code as a shell input event off the main thread and shows a toast if that
     * reports errors.
     */
    public static class VolumeWriteTask extends SafeAsyncTask<Integer, Void, Boolean> {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Held weakly so a pending task does not keep the activity alive.
         */
        public final WeakReference<Context> contextRef;

        public VolumeWriteTask(Context context) {
            this.contextRef = new WeakReference<>(context);
        }

        /**
         * Any non-empty error output from the two shell commands counts as failure; only numArr[0]
         * is used.
         */
        @Override
        public Boolean doInBackgroundSafely(Integer... numArr) {
            boolean success = true;
            PatchProxyResult result = PatchProxy.proxy(new Object[]{numArr}, this, changeQuickRedirect, false, 7554, new Class[]{Integer[].class}, Boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            String changeVolume = ShellUtils.execCommand(new String[]{"adb connect 127.0.0.1",
                    "adb -s 127.0.0.1:5555 shell input keyevent " + numArr[0]}, false).errorOutput;
            if (!StringUtils.isEmpty(changeVolume)) {
                success = false;
            }
            return Boolean.valueOf(success);
        }

        /**
         * A null result shows no toast, and neither does a context that has already been
         * collected.
         */
        @Override
        public void onPostExecuteSafely(Boolean bool) {
            if (PatchProxy.proxy(new Object[]{bool}, this, changeQuickRedirect, false, 7555, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                return;
            }
            // The toast shows only on an explicit false result and while the context still exists.
            if (bool != null && !bool.booleanValue() && this.contextRef.get() != null) {
                Toast.makeText(this.contextRef.get(), R.string.toast_use_telecontroller, Toast.LENGTH_LONG).show();
            }
        }
    }
}
