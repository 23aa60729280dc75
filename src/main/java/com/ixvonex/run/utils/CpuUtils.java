package com.ixvonex.run.utils;

import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * CPU facts read from /proc/cpuinfo and /sys/devices/system/cpu.
 */
public class CpuUtils {
    private static final String CPU_DIR = "/sys/devices/system/cpu/";

    /**
     * The "Hardware" line of /proc/cpuinfo, else its "model name" or "Processor" line, else the board name.
     */
    public static String getCpuName() {
        String name = null;
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String key = line.substring(0, colon).trim();
                String value = line.substring(colon + 1).trim();
                if (key.equals("Hardware")) {
                    return value;
                }
                if (name == null && (key.equals("model name") || key.equals("Processor"))) {
                    name = value;
                }
            }
        } catch (IOException ignored) {
        }
        return name != null ? name : Build.HARDWARE;
    }

    public static int getCPUCoreNum() {
        File[] cores = new File(CPU_DIR).listFiles((dir, file) -> file.matches("cpu[0-9]+"));
        return cores != null && cores.length > 0 ? cores.length : Runtime.getRuntime().availableProcessors();
    }

    public static boolean isCpu64() {
        return Build.SUPPORTED_64_BIT_ABIS.length > 0;
    }

    /** In kHz, 0 when unknown. */
    public static long getCpuMinFreq() {
        return readLong(CPU_DIR + "cpu0/cpufreq/cpuinfo_min_freq");
    }

    /** In kHz, 0 when unknown. */
    public static long getCpuMaxFreq() {
        return readLong(CPU_DIR + "cpu0/cpufreq/cpuinfo_max_freq");
    }

    private static long readLong(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            return Long.parseLong(reader.readLine().trim());
        } catch (IOException | RuntimeException e) {
            return 0L;
        }
    }
}
