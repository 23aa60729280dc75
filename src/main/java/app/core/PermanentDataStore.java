/*
 * Keeps device identifiers (a uuid, a risk flag, a device id and a hashed client id) by writing
 * each both to a private preference store and to a file through DataFileStore. Reads try the
 * preferences first and fall back to the file. A lazily created singleton holds in-memory copies,
 * which the getters return once filled. writeUuidAsync writes on a new thread, so a value set now
 * may not be on disk yet. Device id and uuid updates are also reported as analytics events, and
 * each method first lets the patch proxy take over the call.
 */
package app.core;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ta.utdid2.device.UTDevice;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.util.Random;
import java.util.UUID;

import com.ralredor.tvcore.tea.TeaTracker;

public class PermanentDataStore {

    /**
     * Created once in getInstance; the context from the first caller is the one kept, and contexts
     * passed later are ignored.
     */
    public static PermanentDataStore instance;
    public Context context;

    public PreferenceStore prefs;

    public static PermanentDataStore getInstance(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7511,
                new Class[]{Context.class}, PermanentDataStore.class);
        if (result.isSupported) {
            return (PermanentDataStore) result.result;
        }
        if (instance == null) {
            synchronized (PermanentDataStore.class) {
                // The second null check under the class lock stops two threads that both saw null
                // from creating two stores.
                if (instance == null) {
                    instance = new PermanentDataStore(context);
                }
            }
        }
        return instance;
    }

    public interface OnFinishListener {
        public void onFinish();
    }

    /**
     * An empty string means the value is not loaded yet; the getters treat empty as missing and
     * reload it from storage.
     */
    public String uuid = "";
    public String flag = "";
    public String deviceId = "";

    private static final String PERMANENT_DATA = "risk_user_info";
    private static final String PERMANENT_OPENID = "risk_user_id";
    private static final String PERMANENT_FLAG = "risk_user_flag";

    private static final String PERMANENT_UUID = "risk_uuid";
    private static final String PERMANENT_DEVICE_ID = "dsj_device_id";
    private static final String PERMANENT_SAVE_QR_DEVICE_ID = "save_qr_device_id";

    private static final String deviceFile = "ddev.data";
    private static final String uuidFile = "uuid.data";
    private static final String flagFile = "flag.data";
    private static final String cuuidFile = "cuuid_new.txt";
    private static final String openidFile = "id.data";

    public PermanentDataStore(Context context) {
        // With a null context no preferences are created and no device id setup runs.
        if (context == null) {
            return;
        }
        this.context = context;
        this.prefs = new PreferenceStore(context, PERMANENT_DATA, Context.MODE_PRIVATE);

        // 一次性清除旧的 id 数据
        try {
            // The boolean marker makes this cleanup run once per preference store. The stored open
            // id is removed from both the preferences and the file before the marker is set, and
            // any exception is ignored so construction continues.
            boolean deleted_data = prefs.getBoolean("deleted_invalid_data", false);
            if (!deleted_data) {
                prefs.remove(PERMANENT_OPENID);
                FileUtils.delete(DataFileStore.getFile(openidFile));
                prefs.putBoolean("deleted_invalid_data", true);
            }
        } catch (Throwable ignored) {
        }

        initDeviceId();
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public void initDeviceId() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7506, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        try {
            // An import happens only when no device id is stored yet, DeviceIdStore returns a
            // non-empty id, and no import has been done before. The id is then kept in memory,
            // written in the background and reported.
            boolean containsDeviceId = prefs.contains(PERMANENT_DEVICE_ID);
            if (!containsDeviceId) {
                String qrUrl = new DeviceIdStore(context).getDeviceId();

                if (!TextUtils.isEmpty(qrUrl)) {
                    boolean qrDeviceId = prefs.getBoolean(PERMANENT_SAVE_QR_DEVICE_ID, false);
                    if (!qrDeviceId) {
                        deviceId = new DeviceIdStore(context).getDeviceId();
                        File file = DataFileStore.getFile(deviceFile);
                        writeUuidAsync(deviceId, PERMANENT_DEVICE_ID, file);

                        saveDeviceId();
                    }
                }
            }
        } catch (Throwable e) {
        }
        // Set even when nothing was imported or an exception occurred, so after the first run the
        // import is never attempted again.
        prefs.putBoolean(PERMANENT_SAVE_QR_DEVICE_ID, true);
    }

    public final void saveDeviceId() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7507, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        UmengEventTracker.reportEventWithValue(context, "deviceId", deviceId);
    }

    public final void saveUuid() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7508, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        UmengEventTracker.reportEventWithValue(context, "uuid", uuid);
    }

    public String getUuid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7518,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }
        // Falls back from preferences to the file, as done in loadUuid.
        uuid = loadUuid(PERMANENT_UUID, uuidFile);

        // 新设备报空需生成新 uuid
        if (TextUtils.isEmpty(uuid)) {
            LogUtils.log("PermanentData", "uuid create");
            // A new device gets a generated id, which is persisted in the background. An id that
            // was found instead goes to backupUuid, so the file copy exists too.
            uuid = buildUuid();
            File file = DataFileStore.getFile(uuidFile);
            writeUuidAsync(uuid, PERMANENT_UUID, file);
        } else {
            backupUuid();
        }
        return uuid;
    }

    public String getRiskFlag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7519,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!TextUtils.isEmpty(flag)) {
            return flag;
        }
        // Unlike the uuid, no flag is generated, so this can still be empty.
        flag = loadUuid(PERMANENT_FLAG, flagFile);
        return flag;
    }

    public void setRiskFlag(String riskFlag) {
        if (PatchProxy.proxy(new Object[]{riskFlag}, this, changeQuickRedirect, false, 7510,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.flag = riskFlag;
        File file = DataFileStore.getFile(flagFile);
        writeUuidAsync(riskFlag, PERMANENT_FLAG, file);
    }

    public void setDeviceId(String deviceIdStr) {
        if (PatchProxy.proxy(new Object[]{deviceIdStr}, this, changeQuickRedirect, false, 7509,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Ids that fail validation are dropped silently and the in-memory value stays unchanged.
        if (DeviceInfoManager.isValidDeviceId(deviceIdStr)) {
            // valid device id.
            this.deviceId = deviceIdStr;
            File file = DataFileStore.getFile(deviceFile);
            writeUuidAsync(this.deviceId, PERMANENT_DEVICE_ID, file);
            saveDeviceId();
        }
    }

    public String getCuuid(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7517,
                new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        File cuuidFile1 = DataFileStore.getFile(cuuidFile);
        // The file holds the raw id while callers always get its MD5, so each call returns the
        // same hash. The first call reads nothing, takes getUmid's value, writes it raw and
        // returns md5(raw); later calls read raw and return md5(raw) again.
        String umid = DataFileStore.read(cuuidFile1);
        if (!TextUtils.isEmpty(umid)) {
            umid = FileMd5Utils.md5(umid);
            return umid;
        }

        umid = getUmid(context);

        DataFileStore.write(umid, cuuidFile1);
        return FileMd5Utils.md5(umid);
    }

    public String getDeviceId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7515,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        // Nothing is generated here, so this stays empty until some value is stored.
        deviceId = loadUuid(PERMANENT_DEVICE_ID, deviceFile);
        return deviceId;
    }

    public void loadUuidAsync(final OnFinishListener callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 7513,
                new Class[]{OnFinishListener.class}, Void.TYPE).isSupported) {
            return;
        }
        new SafeParameterlessAsyncTask<Void>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Void doInBackgroundSafely() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7524,
                        new Class[0], Void.class);
                if (result.isSupported) {
                    return (Void) result.result;
                }
                File file = DataFileStore.getFile(uuidFile);
                String pfuuid = DataFileStore.read(file);
                // The file copy wins over memory: if the file has a value, it is adopted and
                // pushed into the preferences. Otherwise a uuid already held in memory is written
                // out to the file.
                if (!StringUtils.isEmpty(pfuuid)) {
                    uuid = pfuuid;
                    savePref(PERMANENT_UUID, uuid);
                    saveUuid();
                } else if (!TextUtils.isEmpty(uuid)) {
                    // DO WRITE A UUID FILE;
                    DataFileStore.write(uuid, file);
                    saveUuid();
                }
                return null;
            }

            @Override
            public void onPostExecuteSafely(Void param) {
                if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 7525,
                        new Class[]{Void.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Runs after the background work even when neither branch wrote anything; a null
                // callback is allowed.
                if (callback != null) {
                    callback.onFinish();
                }
                super.onPostExecuteSafely(param);
            }
        }.execute();
    }

    public void backupUuid() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7514, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        if (TextUtils.isEmpty(uuid))
            return;

        final File file = DataFileStore.getFile(uuidFile);

        // A file that is null or missing counts as absent. Only then is the in-memory uuid
        // written, on a background task.
        boolean fileExist = file != null && file.exists();
        if (fileExist) {
            return;
        }

        new SafeParameterlessAsyncTask<Void>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Void doInBackgroundSafely() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7526,
                        new Class[0], Void.class);
                if (result.isSupported) {
                    return (Void) result.result;
                }
                DataFileStore.write(uuid, file);
                return null;
            }
        }.execute();
    }

    public final void savePref(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 7522,
                new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        prefs.putString(key, value);
    }

    public final String buildUuid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7523,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Prefers the UTDevice id. Otherwise it joins the Android id and two MAC strings, where a
        // null part becomes the text "null": "a1", null and "m2" give "a1nullm2". The result is
        // then passed to md5Id.
        String uuid0 = UTDevice.getUtdid(context);
        if (TextUtils.isEmpty(uuid0)) {
            try {
                String android_id = Settings.System.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                String myMac = NetworkUtils.getEthernetMac();
                String myMac2 = NetworkUtils.getMacAddress2(context);

                if (!StringUtils.isEmpty(android_id) || !StringUtils.isEmpty(myMac)
                        || !StringUtils.isEmpty(myMac2)) {
                    uuid0 = android_id + myMac + myMac2;
                }
                LogUtils.log("PermanentData", "Build.ID");
            } catch (Throwable e) {
            }
        } else {
            LogUtils.log("PermanentData", "UTDevice");
        }
        return FileMd5Utils.md5Id(uuid0);
    }

    public final String getUmid(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7516,
                new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Tries the Umeng id first, then TeaTracker.sDeviceId, then the uuid from the singleton
        // store, which may generate and persist one, and finally a random string.
        String umpid = UMConfigure.getUMIDString(context);

        if (TextUtils.isEmpty(umpid)) {
            umpid = TeaTracker.sDeviceId;
            if (TextUtils.isEmpty(umpid)) {
                umpid = TeaTracker.sDeviceId;
            }
        }

        if (TextUtils.isEmpty(umpid)) {
            umpid = PermanentDataStore.getInstance(context).getUuid();
        }

        // 随机生成
        if (TextUtils.isEmpty(umpid)) {
            StringBuilder umidBuilder = new StringBuilder();
            // Joins a random UUID, a number from 0 to 999, the current time in milliseconds, a
            // number from 0 to 99 and "abc". The result cannot be reproduced, which is why
            // getCuuid stores it.
            umidBuilder.append(UUID.randomUUID().toString())
                    .append(new Random().nextInt(1000))
                    .append(System.currentTimeMillis())
                    .append(new Random().nextInt(100))
                    .append("abc");
            umpid = umidBuilder.toString();
        }
        return umpid;
    }

    public final String loadUuid(String key, String filename) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, filename}, this, changeQuickRedirect, false,
                7520, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String uuid = "";
        uuid = prefs.getString(key, "");
        // After a value comes from the file it is copied into the preferences, so the next read
        // finds it there.
        if (StringUtils.isEmpty(uuid)) {
            uuid = DataFileStore.read(DataFileStore.getFile(filename));
            if (!StringUtils.isEmpty(uuid)) {
                LogUtils.log("PermanentData", "uuid file");
                savePref(key, uuid);
            }
        } else {
            LogUtils.log("PermanentData", "uuid sharePreference");
        }
        return uuid;
    }

    public final void writeUuidAsync(String str, final String key, final File file) {
        if (PatchProxy.proxy(new Object[]{str, key, file}, this, changeQuickRedirect, false, 7521,
                new Class[]{String.class, String.class, File.class}, Void.TYPE).isSupported) {
            return;
        }

        final String codeStrings;
        // Null or empty input is stored as "".
        if (TextUtils.isEmpty(str)) {
            codeStrings = "";
        } else {
            codeStrings = str;
        }

        // Each call starts its own thread, which writes the preference and then the file. Two
        // calls for the same key may finish in either order.
        new Thread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7527,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                savePref(key, codeStrings);
                DataFileStore.write(codeStrings, file);
            }
        }).start();

    }
}
