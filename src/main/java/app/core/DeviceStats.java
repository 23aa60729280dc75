package app.core;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.ixvonex.run.utils.CpuUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device figures the console's /api/info/device shows: CPU, memory and internal storage.
 */
public class DeviceStats {

    public JSONObject cpuInfo() throws JSONException {
        JSONObject cpu = new JSONObject();
        cpu.put("name", CpuUtils.getCpuName());
        cpu.put("cores", CpuUtils.getCPUCoreNum());
        cpu.put("maxFreq", CpuUtils.getCpuMaxFreq());
        return cpu;
    }

    public JSONObject memoryInfo(Context context) throws JSONException {
        JSONObject memory = new JSONObject();
        memory.put("total", SystemInfo.getTotalMemory(context));
        memory.put("appMax", Runtime.getRuntime().maxMemory());
        memory.put("appTotal", Runtime.getRuntime().totalMemory());
        memory.put("appFree", Runtime.getRuntime().freeMemory());
        return memory;
    }

    public JSONObject storageInfo() throws JSONException {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        JSONObject storage = new JSONObject();
        storage.put("total", stat.getBlockCountLong() * stat.getBlockSizeLong());
        storage.put("free", stat.getAvailableBlocksLong() * stat.getBlockSizeLong());
        return storage;
    }
}
