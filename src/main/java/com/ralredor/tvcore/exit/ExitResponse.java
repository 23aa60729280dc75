/*
 * Holds the title, contact text, exit QR value, cancel and confirm button texts and the cancel
 * jump target for an exit prompt, as public fields with plain accessors.
 */
package com.ralredor.tvcore.exit;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class ExitResponse implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Changing serialVersionUID makes instances serialized earlier fail to deserialize with
     * InvalidClassException; static fields such as changeQuickRedirect are not written to the
     * stream.
     */
    public static final long serialVersionUID = 1L;
    public String      title;
    public String      contact;
    public String      realExitQr;
    // 取消按钮的文案
    public String      cancelBtnText;
    // 取消跳转
    public String      cancelBtnJump;
    // 确认按钮文案
    public String      btnokText;

    public String getBtnokText() {
        return btnokText;
    }

    public void setBtnokText(String btnokText) {
        this.btnokText = btnokText;
    }

    public String getCancelBtnText() {
        return cancelBtnText;
    }

    public void setCancelBtnText(String cancelBtnText) {
        this.cancelBtnText = cancelBtnText;
    }

    public String getCancelBtnJump() {
        return cancelBtnJump;
    }

    public void setCancelBtnJump(String cancelBtnJump) {
        this.cancelBtnJump = cancelBtnJump;
    }

    public String getRealExitQr() {
        return realExitQr;
    }

    public void setRealExitQr(String realExitQr) {
        this.realExitQr = realExitQr;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }
}
