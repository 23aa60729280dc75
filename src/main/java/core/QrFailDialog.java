package core;

/**
 * The dialog shown when a QR code request fails. LiveVideoActivity only keeps a field of this type; no member is used.
 */
public class QrFailDialog {
}
