/*
 * Reports facts about the running device and keeps a few device flags (mobile or TV, touch,
 * keyboard, factory mode, mobile ad) in a PrefsHelper store named "SYSTEM_INFO". Most methods
 * first pass their arguments to PatchProxy.proxy and, when the result reports isSupported, return
 * that result or stop instead of running their own body. detectDeviceType combines stored flags
 * with live SIM, Ethernet and sensor checks and writes IS_MOBILE, which isMobile and isBoxDevice
 * later read back. The static helpers query Android system services, Build fields, /proc/meminfo
 * and the server time kept by ConfigManager.
 */
package app.core;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import core.Logger;

/**
 * 当前设备的一些基本信息
 */
public class SystemInfo
{
    private static final String TAG = "SystemInfoUtil";

    /**
     * This class only reads this field, handing it to each PatchProxy.proxy call; it is never
     * assigned here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Lazily created by getInstance; the constructor is public, so other instances can exist
     * beside this one.
     */
    public static SystemInfo instance;

    /**
     * The constructor's context, used by hasRequiredSensors; detectDeviceType and the static
     * helpers take their own context argument instead.
     */
    public Context context;
    /**
     * Backing store for every flag this class reads or writes: IS_MOBILE, IS_FACTORY_MODE,
     * IS_SUPPORT_TOUCH, IS_SUPPORT_KEYBOARD, IS_MOBILE_AD and USER_SELECTED_NOT_MOBILE_AD.
     */
    public final PrefsHelper prefs;

    public SystemInfo(Context context)
    {
        this.context = context;
        prefs = new PrefsHelper(context, "SYSTEM_INFO");
    }

    public static SystemInfo getInstance(Context context)
    {
        final Object[] params = new Object[]{context};
        PatchProxyResult proxyResult = PatchProxy.proxy(params, null, changeQuickRedirect, true, 8910, new Class[]{Context.class}, SystemInfo.class);

        // A supported proxy result replaces the method body; the same guard opens the guarded
        // methods below.
        if (proxyResult.isSupported)
        {
            return (SystemInfo) proxyResult.result;
        }

        // Double-checked locking: the outer null test skips the lock once the instance exists, and
        // the inner test stops two racing first callers from each building one. Only the first
        // caller's context is kept; contexts passed later are ignored.
        if (instance == null)
        {
            synchronized (SystemInfo.class)
            {
                if (instance == null)
                {
                    instance = new SystemInfo(context);
                }
            }
        }

        return instance;
    }

    /**
     * 判断当前设备是移动设备还是电视
     * 工厂模式下按工厂模式设置；有SimCard、支持触摸或有所需传感器认为是移动设备；
     * 有有线网卡MAC或以上都不满足时认为是电视
     */
    public void detectDeviceType(Context context)
    {
        final Object[] params = new Object[]{context};
        if (PatchProxy.proxy(params, this, changeQuickRedirect, false, 8934, new Class[]{Context.class}, Void.TYPE).isSupported)
        {
            return;
        }

        // The checks run in a fixed order and the first match decides: factory setting, SIM,
        // Ethernet MAC, stored touch flag, sensors, and otherwise TV. For example, a box with an
        // Ethernet MAC and a stored touch flag of true is still recorded as not mobile, because
        // the Ethernet check comes first.
        if (isFactoryModeFlag())
        {
            // When isFactoryModeFlag is true, the type comes straight from isFactoryMode and no
            // hardware check runs, so a false factory mode gives a TV result even on a device with
            // a SIM.
            setMobile(isFactoryMode());
            return;
        }

        // hasSimCard uses the context argument, while the sensor check below uses the context
        // field set by the constructor.
        if (hasSimCard(context))
        {
            Logger.d(TAG, "The device has sim card");
            setMobile(true);
            return;
        }

        if (!TextUtils.isEmpty(NetworkUtils.getEthernetMac()))
        {
            Logger.d(TAG, "The device has eth mac");
            setMobile(false);
            return;
        }

        // This reads the stored IS_SUPPORT_TOUCH flag rather than probing hardware, so it passes
        // only if setSupportTouch(true) ran earlier; otherwise it defaults to false.
        if (isSupportTouch())
        {
            setMobile(true);
            return;
        }

        if (hasRequiredSensors())
        {
            Logger.d(TAG, "The device has some sensors");
            setMobile(true);
            return;
        }

        Logger.d(TAG, "The device may be a TV");
        setMobile(false);
    }

    /**
     * @return 本机是否有SIM卡
     */
    public static boolean hasSimCard(Context context)
    {
        final Object[] params = new Object[]{context};
        PatchProxyResult proxyResult = PatchProxy.proxy(params, null, changeQuickRedirect, true, 8936, new Class[]{Context.class}, Boolean.TYPE);

        if (proxyResult.isSupported)
        {
            return (boolean) proxyResult.result;
        }

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service counts as having no SIM.
        if (telephonyManager == null)
        {
            return false;
        }

        int simState = telephonyManager.getSimState();

        // A card counts as present when it is ready or inserted but locked by network, PUK or PIN;
        // absent, unknown and any other state give false.
        switch (simState)
        {
        case TelephonyManager.SIM_STATE_READY:
        case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
        case TelephonyManager.SIM_STATE_PUK_REQUIRED:
        case TelephonyManager.SIM_STATE_PIN_REQUIRED:
            return true;
        default:
            return false;
        }
    }

    /**
     * 是否是移动设备。
     */
    public boolean isMobile()
    {
        final Object[] params = new Object[]{};
        PatchProxyResult proxyResult = PatchProxy.proxy(params, this, changeQuickRedirect, false, 8916, new Class[]{}, Boolean.TYPE);

        if (proxyResult.isSupported)
        {
            return (boolean) proxyResult.result;
        }

        // Defaults to false, so until detectDeviceType or setMobile stores a value, the device
        // counts as a box and isBoxDevice returns true.
        return prefs.getBoolean("IS_MOBILE", false);
    }

    /**
     * 设置是否是移动设备。
     */
    public void setMobile(boolean mobile)
    {
        // The boolean is packed as a Byte of 1 or 0 for the proxy's argument array; the other
        // boolean setters use the same encoding.
        final Object[] params = new Object[]{new Byte(mobile ? (byte) 1 : (byte) 0)};
        if (PatchProxy.proxy(params, this, changeQuickRedirect, false, 8915, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported)
        {
            return;
        }

        // Written by detectDeviceType and read back by isMobile, and through it by isBoxDevice.
        prefs.putBoolean("IS_MOBILE", mobile);
    }

    /**
     * True only when the default accelerometer, light, magnetic-field and proximity sensors all
     * exist; lacking any one of them sends detectDeviceType on to its TV result.
     */
    public final boolean hasRequiredSensors()
    {
        final Object[] params = new Object[]{};
        PatchProxyResult proxyResult = PatchProxy.proxy(params, this, changeQuickRedirect, false, 8935, new Class[]{}, Boolean.TYPE);

        if (proxyResult.isSupported)
        {
            return (boolean) proxyResult.result;
        }

        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        Sensor frontAcc = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor fontLight = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        Sensor magneticField = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

        return frontAcc == null || fontLight == null || magneticField == null || sensor == null ? false : true;
    }

    /** A TV box or set, as opposed to a phone or tablet (see detectDeviceType). */
    public static boolean isBoxDevice(Context context) {
        return !getInstance(context).isMobile();
    }

    public static int getVersionCode(Context context) {
        return AppUtils.getVersionCode(context);
    }

    /**
     * 获得设备编译信息（拼成查询串格式）
     */
    public static String getBuildInfo()
    {
        final Object[] params = new Object[]{};
        PatchProxyResult proxyResult = PatchProxy.proxy(params, null, changeQuickRedirect, true, 8938, new Class[]{}, String.class);

        if (proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }

        // Produces a query-string fragment with fixed keys, shaped like
        // b1=<brand>&m1=<model>&r1=<release>&a1=<sdk>&b2=<board>&s=<device key>; each value is
        // appended as it is, without URL encoding.
        StringBuffer buffer = new StringBuffer();
        buffer.append("b1=" + Build.BRAND)
            .append("&m1=" + Build.MODEL)
            .append("&r1=" + Build.VERSION.RELEASE)
            .append("&a1=" + Build.VERSION.SDK_INT)
            .append("&b2=" + Build.BOARD)
            .append("&s=" + app.ui.PluginBridge.getDeviceKey());
        return buffer.toString();
    }

    /**
     * 获取系统总内存,单位B
     */
    public static long getTotalMemory(Context context)
    {
        final Object[] params = new Object[]{context};
        PatchProxyResult proxyResult = PatchProxy.proxy(params, null, changeQuickRedirect, true, 8926, new Class[]{Context.class}, Long.TYPE);

        if (proxyResult.isSupported)
        {
            return (long) proxyResult.result;
        }

        // A null context fails at once with IllegalArgumentException instead of reaching
        // getSystemService.
        if (context == null)
        {
            throw new IllegalArgumentException("context is null!");
        }

        long totalSize = 0;

        if (Build.VERSION.SDK_INT >= 16)
        {
            // Android 4.1 (API 16) 起 MemoryInfo 才有 totalMem
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            // totalMem is already in bytes, matching the unit of the /proc/meminfo fallback after
            // its kB-to-byte conversion.
            totalSize = info.totalMem;
        }
        else
        {
            // read /proc/meminfo for total memory
            totalSize = readProcMemTotal();
        }

        // On the pre-API-16 path this can be -1, passed through from readProcMemTotal when the
        // read fails.
        return totalSize;
    }

    /**
     * 读取系统总内存,单位B,读取失败时返回-1
     */
    public static long readProcMemTotal()
    {
        final Object[] params = new Object[]{};
        PatchProxyResult proxyResult = PatchProxy.proxy(params, null, changeQuickRedirect, true, 8927, new Class[]{}, Long.TYPE);

        if (proxyResult.isSupported)
        {
            return (long) proxyResult.result;
        }

        String path = "/proc/meminfo";
        long result = -1;
        try
        {
            RandomAccessFile reader = new RandomAccessFile(path, "r");
            // Only the first line is read; in the Linux /proc/meminfo format that line is
            // MemTotal, such as "MemTotal: 2048000 kB".
            String line = reader.readLine();
            String memoryLine = "";
            Pattern pattern = Pattern.compile("(\\d+)");
            Matcher matcher = pattern.matcher(line);
            // The loop keeps the last run of digits on the line; for "MemTotal: 2048000 kB" that
            // is 2048000, which times 1024 gives 2097152000 bytes.
            while (matcher.find())
            {
                memoryLine = matcher.group(1);
            }
            reader.close();
            result = Long.parseLong(memoryLine) * 1024;
        }
        catch (IOException e)
        {
            // On an IOException the failure is only logged and result keeps its initial -1.
            Logger.i(TAG, "Read /proc/meminfofor total memory failed");
        }

        return result;
    }

    public static String getAndroidId(Context context)
    {
        final Object[] params = new Object[]{context};
        PatchProxyResult proxyResult = PatchProxy.proxy(params, null, changeQuickRedirect, true, 8928, new Class[]{Context.class}, String.class);

        if (proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }

        // A null context, or any exception from the settings lookup below, yields an empty string
        // rather than an exception.
        if (context == null)
        {
            return "";
        }

        try
        {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return androidId;
        }
        catch (Exception e)
        {
            return "";
        }
    }

    public static String getImei(Context context)
    {
        final Object[] params = new Object[]{context};
        PatchProxyResult proxyResult = PatchProxy.proxy(params, null, changeQuickRedirect, true, 8929, new Class[]{Context.class}, String.class);

        if (proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = "";
        if (telephonyManager != null)
        {
            try
            {
                // First tries a method named getLEUIDeviceId through reflection; if the method is
                // absent or throws, it falls back to the standard getDeviceId, whose own failure,
                // such as a SecurityException without phone-state permission, is only logged.
                imei = (String) telephonyManager.getClass().getDeclaredMethod("getLEUIDeviceId").invoke(telephonyManager);
            }
            catch (Exception e)
            {
                Logger.i(TAG, "getIMEI can't getLEUIDeviceId");
                try
                {
                    imei = telephonyManager.getDeviceId();
                }
                catch (Exception ex)
                {
                    Logger.i(TAG, "getIMEI err getDeviceId");
                }
            }
            Logger.i(TAG, "imei:" + imei);
        }
        imei = StringUtils.nullToEmpty(imei);
        return imei;
    }

    public boolean isFactoryMode()
    {
        final Object[] params = new Object[]{};
        PatchProxyResult proxyResult = PatchProxy.proxy(params, this, changeQuickRedirect, false, 8922, new Class[]{}, Boolean.TYPE);

        if (proxyResult.isSupported)
        {
            return (boolean) proxyResult.result;
        }

        return prefs.getBoolean("IS_FACTORY_MODE", false);
    }

    /**
     * Reads the same IS_FACTORY_MODE key as isFactoryMode but through the one-argument getBoolean
     * overload; detectDeviceType asks this method whether the factory setting applies at all.
     */
    public boolean isFactoryModeFlag()
    {
        final Object[] params = new Object[]{};
        PatchProxyResult proxyResult = PatchProxy.proxy(params, this, changeQuickRedirect, false, 8923, new Class[]{}, Boolean.TYPE);

        if (proxyResult.isSupported)
        {
            return (boolean) proxyResult.result;
        }

        return prefs.getBoolean("IS_FACTORY_MODE");
    }

    public void setSupportTouch(boolean support)
    {
        final Object[] params = new Object[]{new Byte(support ? (byte) 1 : (byte) 0)};
        if (PatchProxy.proxy(params, this, changeQuickRedirect, false, 8913, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported)
        {
            return;
        }

        prefs.putBoolean("IS_SUPPORT_TOUCH", support);
    }

    public boolean isSupportTouch()
    {
        final Object[] params = new Object[]{};
        PatchProxyResult proxyResult = PatchProxy.proxy(params, this, changeQuickRedirect, false, 8914, new Class[]{}, Boolean.TYPE);

        if (proxyResult.isSupported)
        {
            return (boolean) proxyResult.result;
        }

        // Defaults to false until setSupportTouch stores a value; getTouchFlag reads the same key.
        return prefs.getBoolean("IS_SUPPORT_TOUCH", false);
    }

    /**
     * @return 是否启用移动广告（用户选择关闭时为false）
     */
    public boolean isMobileAdEnabled()
    {
        final Object[] params = new Object[]{};
        PatchProxyResult proxyResult = PatchProxy.proxy(params, this, changeQuickRedirect, false, 8919, new Class[]{}, Boolean.TYPE);

        if (proxyResult.isSupported)
        {
            return (boolean) proxyResult.result;
        }

        // The user's opt-out outranks IS_MOBILE_AD: once markUserSelectedNotMobileAd has run, this
        // returns false even after setMobileAd(true), while isMobileAd ignores the opt-out.
        if (prefs.getBoolean("USER_SELECTED_NOT_MOBILE_AD", false))
        {
            return false;
        }
        return prefs.getBoolean("IS_MOBILE_AD", false);
    }

    public boolean isMobileAd()
    {
        final Object[] params = new Object[]{};
        PatchProxyResult proxyResult = PatchProxy.proxy(params, this, changeQuickRedirect, false, 8920, new Class[]{}, Boolean.TYPE);

        if (proxyResult.isSupported)
        {
            return (boolean) proxyResult.result;
        }

        return prefs.getBoolean("IS_MOBILE_AD", false);
    }

    public static boolean isSilentMode(Context context)
    {
        final Object[] params = new Object[]{context};
        PatchProxyResult proxyResult = PatchProxy.proxy(params, null, changeQuickRedirect, true, 8937, new Class[]{Context.class}, Boolean.TYPE);

        if (proxyResult.isSupported)
        {
            return (boolean) proxyResult.result;
        }

        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        boolean isMute = false;

        // API23以上版本通过isStreamMute方法获得是否静音
        if (Build.VERSION.SDK_INT >= 23)
        {
            // From API 23 only the music stream's mute state counts; the ringer mode is not
            // consulted.
            isMute = am.isStreamMute(AudioManager.STREAM_MUSIC);
        }
        else
        {
            // Before API 23 silence is inferred: a music volume of 0, or any ringer mode other
            // than normal (silent or vibrate), counts as muted even when music volume is up.
            if (am.getStreamVolume(AudioManager.STREAM_MUSIC) == 0
                    || am.getRingerMode() != AudioManager.RINGER_MODE_NORMAL)
            {
                isMute = true;
            }
        }

        return isMute;
    }

    public void setSupportKeyboard(boolean isSupportKeyboard)
    {
        final Object[] params = new Object[]{new Byte(isSupportKeyboard ? (byte) 1 : (byte) 0)};
        if (PatchProxy.proxy(params, this, changeQuickRedirect, false, 8925, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported)
        {
            return;
        }

        // Read back only by isSupportKeyboard, with a default of false.
        prefs.putBoolean("IS_SUPPORT_KEYBOARD", isSupportKeyboard);
    }

    public boolean isSupportKeyboard()
    {
        final Object[] params = new Object[]{};
        PatchProxyResult proxyResult = PatchProxy.proxy(params, this, changeQuickRedirect, false, 8924, new Class[]{}, Boolean.TYPE);

        if (proxyResult.isSupported)
        {
            return (boolean) proxyResult.result;
        }

        return prefs.getBoolean("IS_SUPPORT_KEYBOARD", false);
    }

    public int getTouchFlag()
    {
        final Object[] params = new Object[]{};
        PatchProxyResult proxyResult = PatchProxy.proxy(params, this, changeQuickRedirect, false, 8912, new Class[]{}, Integer.TYPE);

        if (proxyResult.isSupported)
        {
            return (int) proxyResult.result;
        }

        // Same stored touch flag as isSupportTouch, encoded as 1 for true and 0 for false.
        return prefs.getBoolean("IS_SUPPORT_TOUCH", false) ? 1 : 0;
    }

    public void markUserSelectedNotMobileAd()
    {
        final Object[] params = new Object[]{};
        if (PatchProxy.proxy(params, this, changeQuickRedirect, false, 8917, new Class[]{}, Void.TYPE).isSupported)
        {
            return;
        }

        // Nothing in this class clears this key, so the opt-out stays in force for
        // isMobileAdEnabled once set.
        prefs.putBoolean("USER_SELECTED_NOT_MOBILE_AD", true);
    }

    public void setMobileAd(boolean value)
    {
        final Object[] params = new Object[]{new Byte(value ? (byte) 1 : (byte) 0)};
        if (PatchProxy.proxy(params, this, changeQuickRedirect, false, 8918, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported)
        {
            return;
        }

        prefs.putBoolean("IS_MOBILE_AD", value);
    }

    /**
     * 获取Apk第一次安装的服务器时间
     */
    public static long getFirstInstallTime(Context context)
    {
        final Object[] params = new Object[]{context};
        PatchProxyResult proxyResult = PatchProxy.proxy(params, null, changeQuickRedirect, true, 8911, new Class[]{Context.class}, Long.TYPE);

        if (proxyResult.isSupported)
        {
            return (long) proxyResult.result;
        }

        PackageManager pm = context.getPackageManager();
        try
        {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            // The install time is used only when it is not later than the server time;
            // getServerTimeDiff is then added to it, so an install time of 1000 with a diff of 50
            // returns 1050.
            if (packageInfo != null && packageInfo.firstInstallTime <= ConfigManager.getInstance().getServerTime())
            {
                return packageInfo.firstInstallTime + ConfigManager.getInstance().getServerTimeDiff();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Reached when packageInfo is null, the install time is later than the server time, or the
        // package lookup throws; the current server time is returned instead.
        return ConfigManager.getInstance().getServerTime();
    }
}
