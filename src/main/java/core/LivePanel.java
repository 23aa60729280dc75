package core;

/**
 * A panel of the live screen. LiveVideoActivity only keeps a field of this type; no member is used.
 */
public class LivePanel {
}
