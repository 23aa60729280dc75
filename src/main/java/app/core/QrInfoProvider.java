/*
 * Lets a class supply QR code text and a QR URL.
 */
package app.core;

/**
 * 二维码信息的提供者
 * */
public interface QrInfoProvider {
    public String getQrInfo();
    public String getQrUrl(); // 获取二维码
}
