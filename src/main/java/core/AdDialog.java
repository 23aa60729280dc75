package core;

/**
 * A dialog that shows an ad over the live screen. LiveVideoActivity only keeps a field of this type; no member is used.
 */
public class AdDialog {
}
