/*
 * Keeps download resume offsets for each file ID in a private SharedPreferences store, with each
 * value written as the position and an expiry time joined by "_". saveBreakPoint writes the pair,
 * getPosition reads back the position part and removeBreakPoint drops the entry. The static
 * getValidKeys sweeps the whole store, removes entries that have expired or cannot be parsed, and
 * returns the keys that remain.
 */
package com.ralrebex.sdk.ad.controller.dl.dl;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralrebex.sdk.SdkApi;
import com.ralrebex.sdk.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BreakPointInfo {

    /**
     * 用来定义断点的sharepreference名字
     */
    public static final String PREF_NAME = "material_break_point_info";

    public static final String SEPARATOR = "_";

    /**
     * 查询下载文件的position值，第一次查询的时候position返回值为0
     */
    public long getPosition(String fileID) {
        SharedPreferences pref = SdkApi.getApplicationContext().getSharedPreferences(PREF_NAME, android.content.Context.MODE_PRIVATE);
        String infoStr = pref.getString(fileID, null);
        if (!TextUtils.isEmpty(infoStr)) {
            try {
                String[] strings = infoStr.split(SEPARATOR);
                // The position is the part before the separator, so a stored "2048_99999" yields
                // 2048.
                return Long.parseLong(strings[0]);
            } catch (Exception e) {
                LogUtils.printStackTrace(e);
            }
        }
        // Returns 0 when there is no entry, the entry is empty or it fails to parse, so the caller
        // restarts from the beginning.
        return 0;
    }

    public void removeBreakPoint(String fileID) {
        SharedPreferences pref = SdkApi.getApplicationContext().getSharedPreferences(PREF_NAME, android.content.Context.MODE_PRIVATE);
        // commit writes synchronously, while saveBreakPoint uses apply, which queues the disk
        // write.
        pref.edit().remove(fileID).commit();
    }

    /**
     * 保存下载文件的position值
     */
    public void saveBreakPoint(String fileID, long position, long expireTime) {
        SharedPreferences pref = SdkApi.getApplicationContext().getSharedPreferences(PREF_NAME, android.content.Context.MODE_PRIVATE);
        pref.edit().putString(fileID, position + SEPARATOR + expireTime).apply();
    }

    /**
     * 获取所有未过期的断点
     */
    public static List<String> getValidKeys() {
        Map<String, ?> map = SdkApi.getApplicationContext().getSharedPreferences(PREF_NAME, android.content.Context.MODE_PRIVATE).getAll();
        LogUtils.d("BreakPointInfo", "info map: " + map);
        SharedPreferences.Editor editor = SdkApi.getApplicationContext().getSharedPreferences(PREF_NAME, android.content.Context.MODE_PRIVATE).edit();
        List<String> list = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            try {
                LogUtils.d("BreakPointInfo", "entry.getValue: " + (String) entry.getValue());
                String value = (String) entry.getValue();
                // Index 1 is the expiry, compared against epoch milliseconds. A value with no
                // separator, or a value that is not a String, throws and is handled by the catch
                // below.
                long expireTime = Long.parseLong(value.split(SEPARATOR)[1]);
                if (expireTime < now) {
                    // 素材过期，清除数据
                    editor.remove(entry.getKey());
                } else {
                    list.add(entry.getKey());
                }
            } catch (Exception e) {
                LogUtils.printStackTrace(e);
                // Entries that cannot be parsed are purged the same way as expired ones.
                editor.remove(entry.getKey());
            }
        }
        // All staged removals are written in one synchronous commit after the loop.
        editor.commit();

        return list;
    }
}
