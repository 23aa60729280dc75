package app.core;

import android.content.Context;
import android.media.AudioManager;

/**
 * Asks the system for lasting audio focus on the music stream before the player plays.
 */
public class AudioFocusHelper {

    public static void requestAudioFocus(Context context, VideoPlayer player) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }
}
