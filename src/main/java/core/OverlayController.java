package core;

/**
 * Controls an overlay of the live screen. LiveVideoActivity only keeps a field of this type; no member is used.
 */
public class OverlayController {
}
