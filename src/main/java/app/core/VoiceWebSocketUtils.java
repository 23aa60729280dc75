/*
 * Decides whether to start the WebSocket service from the wb switch value read from
 * GlobalSwitchConfig. With value 1 it starts without further checks. With value 2 it starts only
 * when a voice device was found, which initVoice asks VoiceDeviceLoader for once and caches in
 * requestDone and hasDevice. Any other value never starts it here. The static webSocketStarted
 * flag stops startWebSocketIfAllowed from calling DsjWebSocketService.startIfEnabled again once it
 * has called it.
 */
package app.core;

import android.content.Context;

import com.ralredor.newlive.voice.entity.VoiceDeviceInfo;
import com.ralredor.newlive.websocket.DsjWebSocketService;
import com.ralredor.tvcore.config.GlobalSwitchConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import core.Logger;

public class VoiceWebSocketUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "WebSocketUtils";
    /**
     * Set once the device lookup has reported, whether it succeeded or failed; after that
     * initVoice reuses hasDevice instead of loading again.
     */
    public static boolean requestDone;
    public static boolean hasDevice;
    // 防止重复启动WebSocket服务
    public static boolean webSocketStarted;
    public static boolean setRequestDone(boolean requestDone) {
        VoiceWebSocketUtils.requestDone = requestDone;
        return VoiceWebSocketUtils.requestDone;
    }
    public static boolean setHasDevice(boolean hasDevice) {
        VoiceWebSocketUtils.hasDevice = hasDevice;
        return VoiceWebSocketUtils.hasDevice;
    }
    public static boolean isHasDevice() {
        return hasDevice;
    }


    public static boolean isWebSocketStarted(){
        return  webSocketStarted;
    }
    /**
     * rel is the device-found result and only matters when the switch is 2. For example, switch 2
     * with rel false returns without starting and leaves webSocketStarted false, so a later call
     * with true can still start it.
     */
    public static void startWebSocketIfAllowed(Context context,boolean rel) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(rel ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 3824, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String wbSwitch = GlobalSwitchConfig.getInstance(context).getWbSwitch();
        if("1".equals(wbSwitch)){
            if (!webSocketStarted) {
                // The flag is set whether or not startIfEnabled actually starts the service, so
                // later calls here never retry.
                webSocketStarted = true;
                DsjWebSocketService.startIfEnabled(context);
            }
        }else if("2".equals(wbSwitch)){
            if (rel) {
                if (!webSocketStarted) {
                    webSocketStarted = true;
                    DsjWebSocketService.startIfEnabled(context);
                }
            }
        }
    }
    public static void initVoice(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3825, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        String wbSwitch = GlobalSwitchConfig.getInstance(context).getWbSwitch();
        if("2".equals(wbSwitch)){
            // Uses the cached result of an earlier lookup, so no new request is made.
            if (requestDone) {
                startWebSocketIfAllowed(context,hasDevice);
                return;
            }
            // The lookup is asynchronous. Both callbacks record requestDone and hasDevice before
            // calling startWebSocketIfAllowed, so initVoice calls made after a callback has run
            // take the cached branch above.
            new VoiceDeviceLoader(context).load(new RequestCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onError(Exception e) {
                    if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 3826, new Class[]{Exception.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Logger.error(TAG, "voice error");
                    setRequestDone(true);
                    setHasDevice(false);
                    startWebSocketIfAllowed(context,isHasDevice());
                }

                @Override
                public void onSuccess(Object response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 3827, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    setRequestDone(true);
                    // Any response that is not a VoiceDeviceInfo counts as no device.
                    if (response == null || !(response instanceof VoiceDeviceInfo)) {
                        setHasDevice(false);
                        startWebSocketIfAllowed(context,isHasDevice());
                    } else {
                        VoiceDeviceInfo voiceDeviceInfo = (VoiceDeviceInfo) response;
                        // A device counts as present only when getRel() is non-null and non-empty;
                        // for example, an empty rel gives hasDevice false, and under switch 2
                        // nothing starts.
                        if (voiceDeviceInfo != null && voiceDeviceInfo.getRel() != null && !voiceDeviceInfo.getRel().isEmpty()) {
                            setHasDevice(true);
                        } else {
                            setHasDevice(false);
                        }
                        startWebSocketIfAllowed(context,isHasDevice());
                    }
                }
            });
        }else{
            // Switch 1 needs no device lookup, and hasDevice is passed as it stands; outside
            // switch 2 its value has no effect.
            startWebSocketIfAllowed(context,hasDevice);
        }
    }
}
