package app.core;

import android.content.Context;

import com.ralredor.newlive.voice.entity.VoiceDeviceInfo;

/**
 * Loads the voice devices bound to this TV (API_VOICE_LIST); the listener gets a VoiceDeviceInfo.
 */
public class VoiceDeviceLoader {
    public final Context context;

    public VoiceDeviceLoader(Context context) {
        this.context = context;
    }

    public void load(RequestCallback callback) {
        HttpHelper.requestClassAsync(ApiConfig.getInstance().voiceListRequest(), VoiceDeviceInfo.class, callback);
    }
}
