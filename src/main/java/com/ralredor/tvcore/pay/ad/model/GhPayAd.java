/*
 * A mutable bean holding a pay ad's QR settings, filled through setters and read largely through
 * the PayQrInfo interface. qrType drives the derived answers: getPCode exposes code only for type
 * 1, while isSpecialPay and isAlbumQrcode also check LoginManager's login state at call time, so
 * their results can change without any setter running. Many other getters return fixed values.
 */
package com.ralredor.tvcore.pay.ad.model;

import app.core.LoginManager;
import app.core.PayQrInfo;

public class GhPayAd implements PayQrInfo {

	private int qrType;
	private String payUrl;
	private int endJump;
	private String code;
	private String tryTxt;
	private String popUrl;
	private String rightsUrl;

	public String getCode() {
		return code;
	}

	public int getEndJump() {
		return endJump;
	}

	public int getAdId() {
		return 0;
	}

	@Override
	public String getPCode() {
		// With qrType 2 and code "X" this returns ""; with type 1 and a null code it returns null.
		return (qrType == 1 ? code : "");
	}

	@Override
	public String getQrUrl() {
		return payUrl;
	}

	@Override
	public boolean isPay() {
		return false;
	}

	@Override
	public boolean isFamilyAccount() {
		return false;
	}

	public boolean isSpecialPay() {
		return (!LoginManager.getInstance().isLoggedIn()) || (qrType == 1);
	}

	@Override
	public boolean isAlbumQrcode() {
		// Logged out always gives true; logged in, only types 1 and 2 do, so type 3 gives false.
		return !LoginManager.getInstance().isLoggedIn() || (qrType == 1 || qrType == 2);
	}

	public boolean isSVideo() {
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
	public int getQrSize() {
		return 420;
	}

	public int getQrX() {
		return 0;
	}

	public int getQrY() {
		return 392;
	}

	public String getPayUrl() {
		return payUrl;
	}

	public String getTryTxt() {
		return tryTxt;
	}

	public String getPopUrl() {
		return popUrl;
	}

	public String getRightsUrl() {
		return rightsUrl;
	}

	public void setQrType(int qrType) {
		this.qrType = qrType;
	}

	public int getQrType() {
		return qrType;
	}

	public void setEndJump(int endJump) {
		this.endJump = endJump;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setPayUrl(String payUrl) {
		this.payUrl = payUrl;
	}

	public void setTryTxt(String tryTxt) {
		this.tryTxt = tryTxt;
	}

	public void setPopUrl(String popUrl) {
		this.popUrl = popUrl;
	}

	public void setRightsUrl(String rightsUrl) {
		this.rightsUrl = rightsUrl;
	}

	/**
	 * Separate from payUrl; getQrUrl reads payUrl, never this field.
	 */
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
