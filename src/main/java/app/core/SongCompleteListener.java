/*
 * Callback interface with four void methods; only onComplete receives data, a
 * SongCompleteResponse.
 */
package app.core;

import com.ralredor.newlive.song.model.SongCompleteResponse;

public interface SongCompleteListener {

    void onStart();

    void onComplete(SongCompleteResponse response);

    void onError();

    void onRetry();
}
