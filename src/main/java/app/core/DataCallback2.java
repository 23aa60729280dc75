package app.core;

public interface DataCallback2 extends VideoPlayer.PreparedListener, VideoPlayer.InfoListener, VideoPlayer.ErrorListener, VideoPlayer.CompletionListener {
}
