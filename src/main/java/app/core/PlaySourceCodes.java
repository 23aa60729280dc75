/*
 * Keeps the play-source code and label of the current playback in static fields, next to named
 * constants for the known codes and labels. setCurrent first resets to code 0 and the default
 * label, then stores the new pair, and getCurrentCode and getCurrentText read it back. The state
 * is global and shared by every caller.
 */
package app.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PlaySourceCodes {
    public static int currentCode;
    /**
     * TEXT_DEFAULT also serves as the current label: after setCurrent(3, TEXT_3) it holds TEXT_3
     * until reset restores "未知".
     */
    public static String TEXT_DEFAULT = "未知";
    public static int VALUE_1 = 1;
    public static int VALUE_2 = 2;
    public static String TEXT_2 = "广告_";
    public static int VALUE_3 = 3;
    public static String TEXT_3 = "完成自动切换剧集";
    public static int VALUE_4 = 4;
    public static String TEXT_4 = "完成自动切换";
    public static int VALUE_5 = 5;
    public static String TEXT_5 = "上下键切换";
    public static int VALUE_6 = 6;
    public static String TEXT_CLICK = "点击选集播放";
    public static String TEXT_RECENT = "最近观看";
    public static int VALUE_7 = 7;
    public static String TEXT_SERIES = "小剧场合集";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void reset() {
        currentCode = 0;
        TEXT_DEFAULT = "未知";
    }

    public static void setCurrent(int code, String text) {
        // A patch that handles this call leaves the current code and label unchanged.
        if (PatchProxy.proxy(new Object[]{new Integer(code), text}, null, changeQuickRedirect, true, 2959, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        reset();
        currentCode = code;
        TEXT_DEFAULT = text;
    }

    public static String getCurrentText() {
        return TEXT_DEFAULT;
    }

    public static int getCurrentCode() {
        return currentCode;
    }
}
