package com.ralredor.tvcore.event.entity;

/**
 * Reply of the login-out info request: an error code and the name and background that
 * app.ui.UserProfileStore keeps.
 */
public class LoginoutInfoResponse {
    public Integer errCode;
    public DataBean data;

    public Integer getErrCode() {
        return errCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String name;
        public String background;

        public String getName() {
            return name;
        }

        public String getBackground() {
            return background;
        }
    }
}
