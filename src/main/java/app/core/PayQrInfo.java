/*
 * Read-only view of a payment QR code: URL, size, getPCode and boolean account flags.
 */
package app.core;

public interface PayQrInfo {

    String getQrUrl();

    int getQrSize();

    boolean isAlbumQrcode();

    String getPCode();

    boolean isLogin();

    boolean isPay();

    boolean isFamilyAccount();

    boolean isNoLoginPay();
}
