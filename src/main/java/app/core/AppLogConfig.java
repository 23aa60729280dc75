/*
 * Holds the settings of the logging component as public mutable fields, most of them read back
 * through plain getters. The constructor sets locale and secret, sets mode to 0 and creates a
 * DefaultConfigStore, so a fallback store exists from the start. getConfigStore returns
 * configStore once it is assigned and otherwise falls back to that default. setLevel, setEncrypt
 * and setMode return this, so they can be chained after construction.
 */
package app.core;

import android.accounts.Account;

import java.util.Map;

public class AppLogConfig {
    public String locale;
    public String secret;
    public int mode;
    public boolean encrypt;
    /**
     * Fallback that getConfigStore returns while configStore is null; the constructor assigns it,
     * so it is set unless code later overwrites this public field.
     */
    public ConfigStore defaultConfigStore;
    public Account account;
    public AppInfo2 appInfo;
    public ConfigStore configStore;
    public String appId;
    public String token;
    public String channel;
    public ByteTransformer profile;
    public String deviceId;
    public String osVersion;
    public String os;
    public String manufacturer;
    public String model;
    public String sessionId;
    public int screenHeight;
    public int screenWidth;
    public int dpi;
    public boolean initialized = true;
    public String appName;
    public String serverUrl;
    public Map<String, Object> extras;
    /**
     * Starts false, and no method in this class changes it; only direct writes to the field do.
     */
    public boolean flushing = false;
    public boolean logEnabled;
    public boolean sendNow;
    public boolean compress = false;
    public boolean reportNow = true;
    public boolean autoTrack;
    public boolean enabled;
    public boolean debug;
    public boolean ssl = true;
    public boolean sandbox = false;
    public boolean cacheEnabled = true;
    public boolean verbose = true;
    /**
     * Default database and table names; callers may overwrite these fields before the values are
     * read.
     */
    public String dbName = "bd_tea_agent.db";
    public String statsTable = "applog_stats";

    public AppLogConfig(String locale, String secret) {
        // 0 is a value setMode never assigns, so a mode of 0 shows that setMode has not been
        // called yet.
        this.mode = 0;
        this.defaultConfigStore = new DefaultConfigStore();
        this.locale = locale;
        this.secret = secret;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public String getAppName() {
        return this.appName;
    }

    public String getSecret() {
        return this.secret;
    }

    public String getServerUrl() {
        return this.serverUrl;
    }

    public Map<String, Object> getExtras() {
        return this.extras;
    }

    public String getDbName() {
        return this.dbName;
    }

    public ByteTransformer getProfile() {
        return this.profile;
    }

    public String getChannel() {
        return this.channel;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public boolean isFlushing() {
        return this.flushing;
    }

    public ConfigStore getConfigStore() {
        // A null configStore is not an error: for example, a fresh config with no store assigned
        // returns the DefaultConfigStore created in the constructor.
        ConfigStore configStore = this.configStore;
        return configStore != null ? configStore : this.defaultConfigStore;
    }

    public int getDpi() {
        return this.dpi;
    }

    public boolean isLogEnabled() {
        return this.logEnabled;
    }

    public AppInfo2 getAppInfo() {
        return this.appInfo;
    }

    public int getMode() {
        return this.mode;
    }

    public String getToken() {
        return this.token;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public String getStatsTable() {
        return this.statsTable;
    }

    public String getOs() {
        return this.os;
    }

    public int getScreenHeight() {
        return this.screenHeight;
    }

    public String getOsVersion() {
        return this.osVersion;
    }

    public int getScreenWidth() {
        return this.screenWidth;
    }

    public String getManufacturer() {
        return this.manufacturer;
    }

    public boolean isSsl() {
        return this.ssl;
    }

    public String getModel() {
        return this.model;
    }

    public boolean isSandbox() {
        return this.sandbox;
    }

    public boolean isReportNow() {
        return this.reportNow;
    }

    public boolean isAutoTrack() {
        return this.autoTrack;
    }

    public boolean isVerbose() {
        return this.verbose;
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    public boolean isCompress() {
        return this.compress;
    }

    public boolean isSendNow() {
        return this.sendNow;
    }

    public boolean isDebug() {
        return this.debug;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getLocale() {
        return this.locale;
    }

    public AppLogConfig setLevel(int level) {
        // The level is passed straight to ConfigHelper and no field of this instance records it,
        // so getters here cannot report it.
        ConfigHelper.setLevel(level);
        return this;
    }

    /**
     * Only sets the flag that isEncrypt returns; nothing in this class acts on it.
     */
    public AppLogConfig setEncrypt(boolean z) {
        this.encrypt = z;
        return this;
    }

    public boolean isEncrypt() {
        return this.encrypt;
    }

    public Account getAccount() {
        return this.account;
    }

    // true selects mode 1, false mode 2
    public AppLogConfig setMode(boolean to) {
        if (to) {
            this.mode = 1;
            return this;
        }
        this.mode = 2;
        return this;
    }
}
