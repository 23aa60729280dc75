package app.core;

/**
 * The view that guides the user to scan a QR code. LiveVideoActivity only keeps a field of this type; no member is used.
 */
public class QrGuideView {
}
