/*
 * Keeps custom-channel settings in a preference store named CUSTOM_CONFIG and shares them through
 * one lazily created instance. The settings are whether a custom channel exists, whether its file
 * should be imported, a channel type bit mask, two MD5 values, two share codes and a clear-import
 * marker. Each setter writes one key, and each getter reads it back, most with a default for an
 * absent key. Three flag checks test bits 1, 2 and 4 of the type mask. Every method first calls
 * PatchProxy.proxy and returns that call's result instead of running its own body when the result
 * reports isSupported.
 */
package app.core;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 获取自定义渠道：使用SharedPreferences保存是否有自定义渠道、自定义渠道类型，默认为无；
 */
public class CustomChannelConfig {
    /**
     * Passed to each PatchProxy.proxy call below; a method's body runs only when that call does
     * not report isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PreferenceStore preferences ;
    /**
     * Filled on the first getInstance call and returned by every later one.
     */
    public static CustomChannelConfig instance;

    public static CustomChannelConfig getInstance(Context context) {
        // No target instance is passed here because this method is static.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8225,
                new Class[]{Context.class}, CustomChannelConfig.class);
        if (result.isSupported) {
            return (CustomChannelConfig) result.result;
        }
        // Double-checked creation: the outer test skips locking once the instance exists, and the
        // inner test stops two threads that both saw null from each building one. Only the first
        // caller's context is used; contexts passed later are ignored.
        if (instance == null) {
            synchronized (CustomChannelConfig.class) {
                if (instance == null) {
                    instance = new CustomChannelConfig(context);
                }
            }
        }
        return instance;
    }

    public CustomChannelConfig(Context context) {
        // The application context is passed rather than the caller's, which may be short-lived.
        preferences = new PreferenceStore(context.getApplicationContext(),"CUSTOM_CONFIG"); //保存自定义渠道的SharedPreferences
        // Drops the set_input_null key each time an instance is built.
        preferences.remove("set_input_null");
    }

    /**
     * 获取注入包文件的MD5
     */
    public String getInjectFileMd5() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8227, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Unlike the other getters, this reads with getString and passes no default.
        return preferences.getString("inject_file_md5");
    }

    /**
     * 设置注入包文件的MD5
     */
    public void setInjectFileMd5(String injectFileMd5) {
        if (PatchProxy.proxy(new Object[]{injectFileMd5}, this, changeQuickRedirect, false, 8226,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        preferences.put("inject_file_md5",injectFileMd5);
    }

    /**
     * 设置是否导入自定义渠道文件
     */
    public void setImportCustomChannel(boolean state) {
        // The boolean is packed into the argument array as a Byte of 1 or 0, while the declared
        // parameter type stays boolean.class.
        if (PatchProxy.proxy(new Object[]{new Byte(state ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                8228, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        preferences.put("import_custom_channel",state);
    }

    /**
     * 获取是否导入自定义渠道文件
     */
    public boolean isImportCustomChannel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8229, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Defaults to true, so importing stays on until false is stored.
        return preferences.get("import_custom_channel",true);
    }

    /**
     * 设置分享码
     */
    public void setShareCode(String shareCode) {
        if (PatchProxy.proxy(new Object[]{shareCode}, this, changeQuickRedirect, false, 8232,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        preferences.put("set_share_code",shareCode);
    }

    /**
     * 获取分享码
     */
    public String getShareCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8233, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Empty string when no share code has been saved.
        return preferences.get("set_share_code","");
    }

    /**
     * 设置我的分享码
     */
    public void setMyShareCode(String shareCode) {
        if (PatchProxy.proxy(new Object[]{shareCode}, this, changeQuickRedirect, false, 8230,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        preferences.put("my_share_code",shareCode);
    }

    /**
     * 获取我的分享码
     */
    public String getMyShareCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8231, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
       return preferences.get("my_share_code","");
    }

    /**
     * 获取是否有自定义渠道
     */
    public boolean hasCustomChannel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8235, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Defaults to false until setHaveCustomChannel(true) is stored.
        return preferences.get("have_custom_channel",false);
    }

    /**
     * 设置是否有自定义渠道
     */
    public void setHaveCustomChannel(boolean haveCustomChannel) {
        if (PatchProxy.proxy(new Object[]{new Byte(haveCustomChannel ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 8234, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        preferences.put("have_custom_channel",haveCustomChannel);
    }

    /**
     * 设置自定义渠道类型
     */
    public void setCustomChannelType(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 8236,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Stored as given and read back by the flag checks as a bit mask; for example, 6 means
        // flags 2 and 4.
        preferences.put("custom_channel_type",type);
    }

    /**
     * 获取自定义渠道类型：按标志位（1/2/4）判断是否含有对应的自定义频道
     */
    public final int getCustomChannelType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8237, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // 0 when the type was never set, which makes all three flag checks return false.
        return preferences.get("custom_channel_type",0);
    }

    /**
     * 是否包含标志位1
     */
    public boolean hasChannelFlag1() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8241, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Masks bit 1 of the stored type. For example, type 5 (binary 101) gives true here and in
        // hasChannelFlag4, but false in hasChannelFlag2.
        return (getCustomChannelType() & 1) == 1;
    }

    /**
     * 是否包含标志位2
     */
    public boolean hasChannelFlag2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8244, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Each flag check goes through getCustomChannelType, which reads the stored value again.
        return (getCustomChannelType() & 2) == 2;
    }

    /**
     * 是否包含标志位4
     */
    public boolean hasChannelFlag4() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8240, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return (getCustomChannelType() & 4) == 4;
    }

    public void setSdcardFileMd5(String md5) {
        if (PatchProxy.proxy(new Object[]{md5}, this, changeQuickRedirect, false, 8239, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        preferences.put("sdcard_custom_file_md5",md5);
    }

    public String getSdcardFileMd5() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8238, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return preferences.get("sdcard_custom_file_md5","");
    }

    public void clearImportState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8245, new Class[0], void.class).isSupported) {
            return;
        }
        // Always writes 1, the same key that getClearChannelState reads.
        preferences.put("clear_import_state",1);
    }

    /**
     * 获取本地渠道清除状态，默认为-1
     */
    public int getClearChannelState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8246, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Returns -1 until clearImportState has run, then 1, since 1 is the only value this class
        // writes to the key.
        return preferences.get("clear_import_state",-1);
    }
}
