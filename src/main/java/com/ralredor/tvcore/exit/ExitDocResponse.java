/*
 * Holds text, image links and flags for exit, login, VIP and payment screens as public fields with
 * getter and setter pairs. Only isShowVipTopBg() does more than return a field. It first offers
 * the call to the Robust PatchProxy and, when no patch handles it, turns the string flag into a
 * boolean. The two list fields keep whatever list reference is set, so changes the caller makes to
 * that list show through the getter.
 */
package com.ralredor.tvcore.exit;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

@Keep
public class ExitDocResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String title;
    public String subtitle;
    public String qrInfo;
    public String btnOk;
    public String btnCancel;
    public String cancelJump;
    public String realExitQr;
    public String bootMusic;
    public String vipSplash;
    public List<String> paySuccPicUrls;
    public String isShowVipTopBg;
    public String vipTopBg;
    public String loginTitle;
    public String loginSubtitle;
    public String loginBtnCancel;
    public String loginCancelJump;
    public String vipExpireQrcode;
    /**
     * vipPopShowDuration is text, so the reader parses any number it holds and decides its unit;
     * an empty or non-numeric value is stored without complaint.
     */
    public String vipPopShowDuration;
    public List<String> vipIntroduceImageUrls;

    public String getNoAdPic() {
        return noAdPic;
    }

    public void setNoAdPic(String noAdPic) {
        this.noAdPic = noAdPic;
    }

    /**
     * noAdPic is declared after its accessors; field order does not affect access in Java, so it
     * behaves like the fields above.
     */
    public String noAdPic;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getQrInfo() {
        return qrInfo;
    }

    public void setQrInfo(String qrInfo) {
        this.qrInfo = qrInfo;
    }

    public String getBtnOk() {
        return btnOk;
    }

    public void setBtnOk(String btnOk) {
        this.btnOk = btnOk;
    }

    public String getBtnCancel() {
        return btnCancel;
    }

    public void setBtnCancel(String btnCancel) {
        this.btnCancel = btnCancel;
    }

    public String getCancelJump() {
        return cancelJump;
    }

    public void setCancelJump(String cancelJump) {
        this.cancelJump = cancelJump;
    }

    public String getRealExitQr() {
        return realExitQr;
    }

    public void setRealExitQr(String realExitQr) {
        this.realExitQr = realExitQr;
    }

    public String getBootMusic() {
        return bootMusic;
    }

    public void setBootMusic(String bootMusic) {
        this.bootMusic = bootMusic;
    }

    public String getVipSplash() {
        return vipSplash;
    }

    public void setVipSplash(String vipSplash) {
        this.vipSplash = vipSplash;
    }

    public List<String> getPaySuccPicUrls() {
        return paySuccPicUrls;
    }

    public void setPaySuccPicUrls(List<String> paySuccPicUrls) {
        this.paySuccPicUrls = paySuccPicUrls;
    }

    /**
     * Returns the raw flag text; isShowVipTopBg() below gives the boolean reading of the same
     * field.
     */
    public String getIsShowVipTopBg() {
        return isShowVipTopBg;
    }

    public void setIsShowVipTopBg(String isShowVipTopBg) {
        this.isShowVipTopBg = isShowVipTopBg;
    }

    public String getVipTopBg() {
        return vipTopBg;
    }

    public void setVipTopBg(String vipTopBg) {
        this.vipTopBg = vipTopBg;
    }

    public boolean isShowVipTopBg() {
        // If a hot patch registered through changeQuickRedirect supports this method, its boxed
        // result is returned and the local rule below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5811, new Class[0], boolean.class);
        if(proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            // True only for the exact text "1". Null and "" fail the emptiness test, while "0",
            // "true" or " 1" pass it but fail the equals check, so all of them give false.
            boolean result = !TextUtils.isEmpty(isShowVipTopBg) && "1".equals(isShowVipTopBg);
            return result;
        }
    }

    public String getLoginTitle() {
        return loginTitle;
    }

    public void setLoginTitle(String loginTitle) {
        this.loginTitle = loginTitle;
    }

    public String getLoginSubtitle() {
        return loginSubtitle;
    }

    public void setLoginSubtitle(String loginSubtitle) {
        this.loginSubtitle = loginSubtitle;
    }

    public String getLoginBtnCancel() {
        return loginBtnCancel;
    }

    public void setLoginBtnCancel(String loginBtnCancel) {
        this.loginBtnCancel = loginBtnCancel;
    }

    public String getLoginCancelJump() {
        return loginCancelJump;
    }

    public void setLoginCancelJump(String loginCancelJump) {
        this.loginCancelJump = loginCancelJump;
    }

    public String getVipExpireQrcode() {
        return vipExpireQrcode;
    }

    public void setVipExpireQrcode(String vipExpireQrcode) {
        this.vipExpireQrcode = vipExpireQrcode;
    }

    public String getVipPopShowDuration() {
        return vipPopShowDuration;
    }

    public void setVipPopShowDuration(String vipPopShowDuration) {
        this.vipPopShowDuration = vipPopShowDuration;
    }

    public List<String> getVipIntroduceImageUrls() {
        return vipIntroduceImageUrls;
    }

    public void setVipIntroduceImageUrls(List<String> vipIntroduceImageUrls) {
        this.vipIntroduceImageUrls = vipIntroduceImageUrls;
    }
}
