// Stand-in for ByteDance AppLog's com.bytedance.applog.collector.Collector (analytics SDK, not served by any
// registry): the receiver to which a side process broadcasts its events ("K_DATA"). Nothing is collected or sent
// here, so received events are dropped.
package com.bytedance.applog.collector;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Collector extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
