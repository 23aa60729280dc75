package app.core;

import android.graphics.Bitmap;

import java.util.Map;

/**
 * Receives table clearing, expiry cleanup, channel selection and poster delivery events.
 */
public interface PosterCallback {
    void clearAll();

    void clearChannelWatching();

    void clearSports();

    int deleteExpiredSports();

    void deleteExpiredPrograms();

    void notifyChannelSelected(int channelId, String channelName);

    void notifyPoster(Bitmap poster, Map<String, String> params);
}
