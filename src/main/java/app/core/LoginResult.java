package app.core;

/**
 * The result of a QR login (the ticket reply read by AuthManager): the session's authorization
 * and user id, the binding status and message, whether this is the account's first login, and
 * the VIP days the login carries.
 */
public class LoginResult {
    public String authorization;
    public String userId;
    public long loginTime;
    public int bandStatus;
    public String bandMsg;
    public boolean firstLogin;
    public int vipDays;

    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /** The user id, which is the session token stored by AuthManager. */
    public String getToken() {
        return userId;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    /** The binding status; 1 means the device's own ad equity moves to the account. */
    public int getStatus() {
        return bandStatus;
    }

    public void setBandStatus(int bandStatus) {
        this.bandStatus = bandStatus;
    }

    public void setBandMsg(String bandMsg) {
        this.bandMsg = bandMsg;
    }

    public boolean isFirstLogin() {
        return firstLogin;
    }

    public void setFirstLogin(boolean firstLogin) {
        this.firstLogin = firstLogin;
    }

    public int getDays() {
        return vipDays;
    }

    public void setVipDays(int vipDays) {
        this.vipDays = vipDays;
    }

    /** Whether the login brought VIP days; the callers then show the VIP tip instead of the plain one. */
    public boolean isVip() {
        return vipDays > 0;
    }

    public boolean isSuccess() {
        return isVip();
    }
}
