package app.core;

/**
 * An event handed to SongRecommendDialogFragment.onListenerEvent, which ignores it.
 */
public class ListenerEvent {
}
