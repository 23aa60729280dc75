package app.core;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * Where the plugin modules (plugin, epg, promote, tvcore, patch ...) are kept, which version of each
 * is in use, and how a new version is asked for and applied. A module's built-in copy is the asset
 * folder named after it (version.json and the module file).
 */
public class PluginFiles {
    public static final PluginFiles INSTANCE = new PluginFiles();

    public PluginPreferences preferences;
    /** Built-in patch version and last applied patch version (patch module only). */
    public String versionKey = "patch_built_in_version";
    public String savedKey = "patch_saved_version";
    /** API_PLUGIN_UPDATE template: String.format(urlFormat, module, version). */
    public String urlFormat = ApiConfig.getInstance().getPluginUpdateUrl();
    public String appKey;
    public boolean debug;
    /** Extra request headers of the update check. */
    public Map<String, String> params;

    public File getPluginFile(Context context, String moduleName) {
        return new File(context.getDir("plugins", Context.MODE_PRIVATE), moduleName);
    }

    public int getNowUsingVersion(Context context, String moduleName) {
        if (preferences == null) {
            preferences = new PluginPreferences(context, "LIVE_CONFIG");
        }
        if (!getPluginFile(context, moduleName).exists()) {
            return 0;
        }
        return preferences.sharedPreferences.getInt("plugin_version_" + moduleName, 0);
    }

    public HttpURLConnection openConnection(String url, String appKey) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(3000);
        connection.setReadTimeout(5000);
        connection.setRequestProperty("Accept-Encoding", "gzip");
        if (appKey != null) {
            connection.setRequestProperty("appKey", appKey);
        }
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
        return connection;
    }

    public InputStream wrapStream(InputStream in, boolean gzip) throws IOException {
        return gzip ? new GZIPInputStream(in) : in;
    }

    /** Null when the server offers no version. */
    public UpgradeInfo parseUpgradeInfo(InputStream in) throws IOException, JSONException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            PluginUtils.copy(in, out);
        } finally {
            PluginUtils.close(in);
        }
        JSONObject root = new JSONObject(out.toString());
        JSONObject data = root.has("data") ? root.optJSONObject("data") : root;
        if (data == null || PluginUtils.isEmpty(data.optString("url"))) {
            return null;
        }
        UpgradeInfo info = new UpgradeInfo();
        info.versionCode = data.optInt("versionCode");
        info.targetVersionCode = data.optInt("targetVersionCode");
        info.url = data.optString("url");
        info.encoding = data.optString("encoding");
        info.md5 = data.optString("md5");
        return info;
    }

    /** Copies the module's built-in file from the assets; false when there is none. */
    public boolean extractPlugin(Context context, File target, String moduleName) {
        InputStream in = null;
        FileOutputStream out = null;
        try {
            String[] names = context.getAssets().list(moduleName);
            if (names == null) {
                return false;
            }
            for (String name : names) {
                if (!"version.json".equals(name)) {
                    in = context.getAssets().open(moduleName + "/" + name);
                    out = new FileOutputStream(target);
                    PluginUtils.copy(in, out);
                    return true;
                }
            }
        } catch (Throwable e) {
            Log.e("Plugin", "extractPlugin: " + moduleName, e);
        } finally {
            PluginUtils.close(in);
            PluginUtils.close(out);
        }
        return false;
    }

    /** Records the version now in the module file. */
    public void applyUpgrade(Context context, String moduleName, UpgradeResult result, UpgradeInfo info, int versionCode) {
        if (preferences == null) {
            preferences = new PluginPreferences(context, "LIVE_CONFIG");
        }
        preferences.editor.putInt("plugin_version_" + moduleName, versionCode);
        if ("patch".equals(moduleName)) {
            preferences.editor.putInt(savedKey, versionCode);
        }
        preferences.editor.apply();
        result.setStatus(UpgradeResult.Status.Success);
    }
}
