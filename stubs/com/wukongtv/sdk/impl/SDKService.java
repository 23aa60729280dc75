// Stand-in for the Wukong phone-remote SDK's com.wukongtv.sdk.impl.SDKService (vendor SDK, not served by any
// registry): the service the app starts with its device name. There is no remote-control server here; the service
// starts and offers no binding.
package com.wukongtv.sdk.impl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SDKService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
