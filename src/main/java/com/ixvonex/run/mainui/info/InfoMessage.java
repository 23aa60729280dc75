/*
 * Singleton that collects device facts and turns each group into a list of InfoEntity rows,
 * pairing labels from five string arrays with values read at call time. init must run first: it
 * stores the application context and the current activity, loads the label arrays and registers a
 * battery receiver. Each getter builds its values in a fixed order and then walks the label array,
 * taking value i for label i. In every getter except getBaseOther, a label array longer than the
 * value list throws IndexOutOfBoundsException, while getBaseOther fills missing values with empty
 * text. Battery values come only from the receiver, which keeps the latest reading in a map.
 */
package com.ixvonex.run.mainui.info;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.view.Display;

import com.ixvonex.run.R;
import com.ixvonex.run.entity.InfoEntity;
import com.ixvonex.run.utils.CpuUtils;
import com.ixvonex.run.utils.MemInfoUtil;
import com.ixvonex.run.utils.RendererUtil;
import com.ixvonex.run.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class InfoMessage {

    /**
     * Created eagerly when the class loads, so getsInstance needs no lock and never returns null.
     */
    private static InfoMessage sInstance = new InfoMessage();

    private Context mContext;
    private Display mDisplay;
    private Activity mCurrentActivity;

    private String[] mInfoBase;
    private String[] mInfoCpu;
    private String[] mInfoGpu;
    private String[] mInfoStorage;
    private String[] mInfoOther;
    private ArrayList<InfoEntity> mBaseArray;

    private ArrayList<InfoEntity> mCpuArray;
    private WifiManager wifiManager;
    /**
     * Null until the first battery broadcast arrives. Each broadcast replaces it with a new map
     * keyed level, scale, voltage, temperature, status, plugged and health.
     */
    private Map mbatteryInfo;

    public static InfoMessage getsInstance() {
        return sInstance;
    }

    /**
     * Keeps both references for the life of the singleton. The battery receiver is registered
     * once per application context, so calling init again does not register it again. Battery
     * changes are a sticky broadcast, so the last state is delivered soon after registering.
     */
    public void init(Context context, Activity activity) {
        // True only when init already ran with the same application context. On the first call
        // mContext is null, so this is false and the receiver is registered below.
        boolean registered = mContext == context.getApplicationContext();
        mContext = context.getApplicationContext();
        mCurrentActivity = activity;
        mInfoBase = mContext.getResources().getStringArray(R.array.info_base);
        mInfoCpu = mContext.getResources().getStringArray(R.array.info_cpu);
        mInfoGpu = mContext.getResources().getStringArray(R.array.info_gpu);
        mInfoStorage = mContext.getResources().getStringArray(R.array.info_storage);
        mInfoOther = mContext.getResources().getStringArray(R.array.info_other);
        if (!registered) {
            mContext.registerReceiver(mBatInfoReceiver,
                    new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }
    }

    /**
     * 基础信息
     *
     * @return
     */
    public ArrayList<InfoEntity> getBaseInfo() {

        ArrayList<String> mInfoBaseContent = new ArrayList<>();

        //获取设备信息
        String deviceBrand = Build.BRAND;
        String deviceName = Build.MODEL;
        String systemVersion = Build.VERSION.RELEASE;
        // Needs init to have supplied a non-null activity. Display.getSize reports the area usable
        // by the app, which can be smaller than the physical panel when system decorations are
        // excluded.
        mDisplay = mCurrentActivity.getWindowManager().getDefaultDisplay();
        Point realSize = new Point();
        mDisplay.getSize(realSize);
        //获取网络信息
        wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager != null ? wifiManager.getConnectionInfo() : null;
        // With no Wi-Fi service or no connection info this stays null, and the concatenation below
        // turns it into the text "null".
        String mSSID = wifiInfo != null ? wifiInfo.getSSID() : null;//无线名称

        // Values go in label order: brand, model, release, size as width*height such as 1920*1080,
        // then the Wi-Fi name. info_base must list no more than these five labels.
        mInfoBaseContent.add(deviceBrand);
        mInfoBaseContent.add(deviceName);
        mInfoBaseContent.add(systemVersion);
        mInfoBaseContent.add(realSize.x + "*" + realSize.y);
        mInfoBaseContent.add(mSSID + "");

        mBaseArray = new ArrayList<>();
        for (int i = 0; i < mInfoBase.length; i++) {
            InfoEntity entity = new InfoEntity();
            entity.setName(mInfoBase[i]);
            entity.setContent(mInfoBaseContent.get(i));

            mBaseArray.add(entity);
        }
        return mBaseArray;
    }

    /**
     * gpu信息
     *
     * @return
     */
    public ArrayList<InfoEntity> getBaseGpu(RendererUtil rendererUtil) {
        ArrayList<String> mInfoGpuContent = new ArrayList<>();

        // Density in dots per inch, added as text such as "320".
        int densityDpi = mContext.getResources().getDisplayMetrics().densityDpi; //获取dpi

        mInfoGpuContent.add(densityDpi + "");
        // Vendor, renderer and version are read from the renderer's fields as they stand at call
        // time. info_gpu must list at most four labels: density, vendor, renderer and version.
        mInfoGpuContent.add(rendererUtil.gl_vendor);
        mInfoGpuContent.add(rendererUtil.gl_renderer);
        mInfoGpuContent.add(rendererUtil.gl_version);

        ArrayList<InfoEntity> infoGpuArray = new ArrayList<>();
        for (int i = 0; i < mInfoGpu.length; i++) {
            InfoEntity entity = new InfoEntity();
            entity.setName(mInfoGpu[i]);
            entity.setContent(mInfoGpuContent.get(i));
            infoGpuArray.add(entity);
        }
        return infoGpuArray;
    }


    /**
     * cpu信息
     */
    public ArrayList<InfoEntity> getBaseCpu() {
        ArrayList<String> mInfoCpuContent = new ArrayList<>();
        String mCpuName = CpuUtils.getCpuName();
        int mCoreNum = CpuUtils.getCPUCoreNum();
        String mIs64bit = CpuUtils.isCpu64() ? "64-bit" : "32-bit";
        double min = CpuUtils.getCpuMinFreq();
        // Both readings are divided by one million before being labeled GHz, so a reading of
        // 1800000 shows as 1.8.
        min = min / 1E06;
        double max = CpuUtils.getCpuMaxFreq();
        max = max / 1E06;
        // Four values in label order: the name (null becomes "null"), the core count with a suffix
        // such as "4核", the bitness, and a range such as 0.3~1.8GHz.
        mInfoCpuContent.add(mCpuName + "");
        mInfoCpuContent.add(mCoreNum + "核");
        mInfoCpuContent.add(mIs64bit);
        mInfoCpuContent.add(min + "~" + max + "GHz");

        mCpuArray = new ArrayList<>();
        for (int i = 0; i < mInfoCpu.length; i++) {
            InfoEntity entity = new InfoEntity();
            entity.setName(mInfoCpu[i]);
            entity.setContent(mInfoCpuContent.get(i));

            mCpuArray.add(entity);
        }
        return mCpuArray;
    }

    /**
     * 存储信息
     *
     * @return
     */
    public ArrayList<InfoEntity> getBaseStorage() {
        long resultA = MemInfoUtil.getAvailableInternalMemorySize();
        long resultB = MemInfoUtil.getTotalInternalMemorySize();
        String memTotal = MemInfoUtil.getMemTotal();
        // Drops the last three characters of the total memory text, parses the rest and multiplies
        // by 1024, so text like "2048000 kB" gives 2097152000. Text shorter than three characters,
        // or with a non-numeric remainder, throws.
        long resultC = Long.parseLong(memTotal.substring(0, memTotal.length() - 3)) * 1024;
        long resultD = MemInfoUtil.getAvailableMemory(mContext);
        ArrayList<String> mInfoStorageContent = new ArrayList<>();

        // Added in label order: total internal, available internal, memory total, available
        // memory. This is not the order in which the four readings were taken.
        mInfoStorageContent.add(StringUtil.formatFileSize(resultB, false)+"");
        mInfoStorageContent.add(StringUtil.formatFileSize(resultA, false)+"");
        mInfoStorageContent.add(StringUtil.formatFileSize(resultC, false)+"");
        mInfoStorageContent.add(StringUtil.formatFileSize(resultD, false)+"");

        ArrayList<InfoEntity> storageArray = new ArrayList<>();
        for (int i = 0; i < mInfoStorage.length; i++) {
            InfoEntity entity = new InfoEntity();
            entity.setName(mInfoStorage[i]);
            entity.setContent(mInfoStorageContent.get(i));
            storageArray.add(entity);
        }
        return storageArray;
    }


    /**
     * 其它信息
     *
     * @return
     */
    public ArrayList<InfoEntity> getBaseOther() {
        ArrayList<String> mInfoOtherContent = new ArrayList<>();
        // Before the first battery broadcast, every row keeps its label with empty content.
        if (mbatteryInfo != null) {
            // A key missing from the map appends the text "null". Temperature appears as text like
            // 31.5°C.
            mInfoOtherContent.add(mbatteryInfo.get("health") + "");
            mInfoOtherContent.add(mbatteryInfo.get("level") + "%");
            mInfoOtherContent.add(mbatteryInfo.get("plugged") + "");
            mInfoOtherContent.add(mbatteryInfo.get("status") + "");
            mInfoOtherContent.add(mbatteryInfo.get("temperature") + "°C");
        }
        ArrayList<InfoEntity> otherArray = new ArrayList<>();
        for (int i = 0; i < mInfoOther.length; i++) {
            InfoEntity entity = new InfoEntity();
            entity.setName(mInfoOther[i]);
            // Labels beyond the collected values get empty content instead of throwing.
            if (mInfoOtherContent.size() > i) {
                entity.setContent(mInfoOtherContent.get(i));
            } else {
                entity.setContent("");
            }
            otherArray.add(entity);
        }
        return otherArray;
    }

    private void setOtherInfo() {

    }

    /**
     * 电池信息广播接收器
     */
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        // Each battery broadcast builds a new map, assigns it to mbatteryInfo and then fills it,
        // so getBaseOther reads the newest reading.
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                // A missing extra reads as 0.
                int level = intent.getIntExtra("level", 0);
                int scale = intent.getIntExtra("scale", 0);
                int voltage = intent.getIntExtra("voltage", 0);
                int temperature = intent.getIntExtra("temperature", 0);
                StringBuffer sb = new StringBuffer();

                mbatteryInfo = new HashMap<String, Object>();

                if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                    sb.append("\n当前电量:").append(level)
                            .append("\n电池电量:").append(scale)
                            .append("\n当前电压：").append(voltage)
                            .append("\n当前温度：").append(temperature);

                    mbatteryInfo.put("level", level);
                    mbatteryInfo.put("scale", scale);
                    mbatteryInfo.put("voltage", voltage);
                    // The extra is in tenths of a degree, so 315 is stored as 31.5.
                    mbatteryInfo.put("temperature", temperature * 1.0 / 10);

                    String status = "";
                    int statusCode = intent.getIntExtra("status",
                            BatteryManager.BATTERY_STATUS_UNKNOWN);
                    // Codes outside these five cases leave status as empty text.
                    switch (statusCode) {
                        case BatteryManager.BATTERY_STATUS_UNKNOWN:
                            status = "未知道状态";
                            break;
                        case BatteryManager.BATTERY_STATUS_CHARGING:
                            status = "充电状态";
                            break;
                        case BatteryManager.BATTERY_STATUS_DISCHARGING:
                            status = "放电状态";
                            break;
                        case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                            status = "未充电";
                            break;
                        case BatteryManager.BATTERY_STATUS_FULL:
                            status = "充满电";
                            break;
                    }
                    sb.append("\n当前状态：").append(status);
                    mbatteryInfo.put("status", status);

                    String acStatus = "";
                    // A missing extra counts as AC. A value of 0 (running on battery) or any other
                    // code, such as wireless, leaves empty text.
                    int acCode = intent.getIntExtra("plugged",
                            BatteryManager.BATTERY_PLUGGED_AC);
                    switch (acCode) {
                        case BatteryManager.BATTERY_PLUGGED_AC:
                            acStatus = "AC充电";
                            break;
                        case BatteryManager.BATTERY_PLUGGED_USB:
                            acStatus = "USB充电";
                            break;
                    }

                    mbatteryInfo.put("plugged", acStatus);
                    sb.append("\n充电方式：").append(acStatus);

                    String healthStatus = "";
                    int healthCode = intent.getIntExtra("health",
                            BatteryManager.BATTERY_HEALTH_UNKNOWN);
                    // Codes not listed here, such as BATTERY_HEALTH_COLD or
                    // BATTERY_HEALTH_UNSPECIFIED_FAILURE, leave empty text.
                    switch (healthCode) {
                        case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                            healthStatus = "未知错误";
                            break;
                        case BatteryManager.BATTERY_HEALTH_GOOD:
                            healthStatus = "状态良好";
                            break;
                        case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                            healthStatus = "电池过热";
                            break;
                        case BatteryManager.BATTERY_HEALTH_DEAD:
                            healthStatus = "电池没有电";
                            break;
                        case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                            healthStatus = "电池电压过高";
                            break;
                    }
                    sb.append("\n电池状态：").append(healthStatus);
                    mbatteryInfo.put("health", healthStatus);

                }
                //更新
                setOtherInfo();
            }
        }
    };

}
