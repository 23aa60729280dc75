package core;

/**
 * The dialog shown for a locked channel. LiveVideoActivity only keeps a field of this type; no member is used.
 */
public class LockChannelDialog {
}
