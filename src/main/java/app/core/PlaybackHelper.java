package app.core;

/**
 * Helper of the live screen's playback. LiveVideoActivity only keeps a field of this type; no member is used.
 */
public class PlaybackHelper {
}
