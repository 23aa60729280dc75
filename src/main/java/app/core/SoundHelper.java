package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;

/**
 * Plays the short sound prompts, raw resources named after the prompt (for example
 * "sound_mobile_tip"), and counts per key how often each was played.
 */
public class SoundHelper {
    public static final String SOUND_KEY = "sound_key";
    public static final String SOUND_ENABLED = "sound_enabled";

    private static volatile SoundHelper instance;

    private final Context context;
    private final SharedPreferences prefs;

    private SoundHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.prefs = this.context.getSharedPreferences("sound_helper", Context.MODE_PRIVATE);
    }

    public static SoundHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (SoundHelper.class) {
                if (instance == null) {
                    instance = new SoundHelper(context);
                }
            }
        }
        return instance;
    }

    /** Plays the prompt and counts it under its own name. */
    public void play(String name) {
        playSound(name, name);
    }

    /** Plays the prompt name and counts it under key. A prompt with no raw resource is skipped. */
    public void playSound(String key, String name) {
        int resId = context.getResources().getIdentifier(name, "raw", context.getPackageName());
        if (resId == 0) {
            return;
        }
        MediaPlayer player = MediaPlayer.create(context, resId);
        if (player == null) {
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
        prefs.edit().putInt(key, getInt(key) + 1).apply();
    }

    /** How often the prompts counted under key were played. */
    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }
}
