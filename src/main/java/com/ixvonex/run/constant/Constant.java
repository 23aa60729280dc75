package com.ixvonex.run.constant;

import com.ixvonex.run.R;
import com.ralredor.newlive.main.LiveApplication;

public class Constant {
    public interface MSG {
        int PICTURE_OK = 0;
        int APP_OK = 1;

    }

    public static final String FREE_SERVER = "192.168.43.1";

    /**
     * This is read from resources when Constant first loads, so the application must exist by then.
     */
    public static final String WIFI_HOT_SPOT_SSID_PREFIX = LiveApplication.getAppContext().getString(R.string.app_name);

}
