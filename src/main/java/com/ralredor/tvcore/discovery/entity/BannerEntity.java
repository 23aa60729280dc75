/*
 * Describes one banner with its image, link, title, position and interval, plus nested QR-code and
 * QR-background settings. It implements PayQrInfo by answering the QR queries from the nested
 * QrcodeBean and returning fixed values for the account and payment checks. The two PayQrInfo QR
 * methods, along with getQrX and getQrY, first let a Robust patch supply the result and otherwise
 * fall back to reading the QR fields.
 */
package com.ralredor.tvcore.discovery.entity;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.core.PayQrInfo;

@Keep
public class BannerEntity implements PayQrInfo {

    /**
     * Robust redirect slot that the four PatchProxy.proxy calls in this class read.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String create_at;
    public String fkey;
    public String image;
    /**
     * interval and position are boxed Integers, so they hold null when absent rather than 0.
     */
    public Integer interval;
    public Integer position;
    public String title;
    public String url;
    public QrcodeBackgroundBean qrcode_background;
    /**
     * Must be set before any getQr method runs, because each one dereferences it.
     */
    public QrcodeBean qrcode;

    public String getCreate_at() {
        return create_at;
    }

    public String getFkey() {
        return fkey;
    }

    public String getImage() {
        return image;
    }

    public Integer getInterval() {
        return interval;
    }

    public Integer getPosition() {
        return position;
    }

    /**
     * Unboxes qrcode.size to an int, so both qrcode and its size must be non-null.
     */
    @Override
    public int getQrSize() {
        // When a patch reports isSupported, its result is returned as is and the field read below
        // is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5536, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return qrcode.getSize();
    }

    @Override
    public String getQrUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5537, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return qrcode.getUrl();
    }

    /**
     * Takes the value from qrcode.left_offset; it unboxes like getQrSize, so the offset must be
     * non-null.
     */
    public int getQrX() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5534, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            return qrcode.getLeft_offset();
        }
    }

    /**
     * Reads right_offset, so the X and Y pair comes from left_offset and right_offset.
     */
    public int getQrY() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5535, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            return qrcode.getRight_offset();
        }
    }

    public QrcodeBean getQrcode() {
        return qrcode;
    }

    public QrcodeBackgroundBean getQrcode_background() {
        return qrcode_background;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The PayQrInfo answers are fixed and ignore every field: null code, flagged as an album QR
     * code, and false for family account, login, no-login pay and pay.
     */
    @Override
    public String getPCode() {
        return null;
    }

    @Override
    public boolean isAlbumQrcode() {
        return true;
    }

    @Override
    public boolean isFamilyAccount() {
        return false;
    }

    @Override
    public boolean isLogin() {
        return false;
    }

    @Override
    public boolean isNoLoginPay() {
        return false;
    }

    @Override
    public boolean isPay() {
        return false;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public void setFkey(String fkey) {
        this.fkey = fkey;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setInterval(Integer interval) {
        this.interval = interval;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public void setQrcode(QrcodeBean qrcode) {
        this.qrcode = qrcode;
    }

    public void setQrcode_background(QrcodeBackgroundBean qrcode_background) {
        this.qrcode_background = qrcode_background;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Background settings with width, height, two offsets and an image url, all nullable; none of
     * BannerEntity's getQr methods read them.
     */
    public static class QrcodeBackgroundBean {

        public static ChangeQuickRedirect changeQuickRedirect;
        public Integer height;
        public Integer left_offset;
        public Integer right_offset;
        public String url;
        public Integer width;

        public Integer getHeight() {
            return height;
        }

        public Integer getLeft_offset() {
            return left_offset;
        }

        public Integer getRight_offset() {
            return right_offset;
        }

        public String getUrl() {
            return url;
        }

        public Integer getWidth() {
            return width;
        }

        public void setHeight(Integer height) {
            this.height = height;
        }

        public void setLeft_offset(Integer left_offset) {
            this.left_offset = left_offset;
        }

        public void setRight_offset(Integer right_offset) {
            this.right_offset = right_offset;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWidth(Integer width) {
            this.width = width;
        }
    }

    /**
     * Source for getQrSize, getQrUrl, getQrX and getQrY; name is its only field that none of them
     * reads.
     */
    public static class QrcodeBean {

        public static ChangeQuickRedirect changeQuickRedirect;
        public Integer left_offset;
        public String name;
        public Integer right_offset;
        public Integer size;
        public String url;

        public Integer getLeft_offset() {
            return left_offset;
        }

        public String getName() {
            return name;
        }

        public Integer getRight_offset() {
            return right_offset;
        }

        public Integer getSize() {
            return size;
        }

        public String getUrl() {
            return url;
        }

        public void setLeft_offset(Integer left_offset) {
            this.left_offset = left_offset;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRight_offset(Integer right_offset) {
            this.right_offset = right_offset;
        }

        public void setSize(Integer size) {
            this.size = size;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
