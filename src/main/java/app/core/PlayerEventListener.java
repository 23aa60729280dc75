package app.core;

public interface PlayerEventListener extends VideoPlayer.PreparedListener, VideoPlayer.InfoListener, VideoPlayer.ErrorListener, VideoPlayer.CompletionListener {
}
