/*
 * Checks a server for a newer version of one plugin module, then installs either the copy bundled
 * in the app or a downloaded file. call() first finds the bundled version: from the module's
 * version.json asset, or from stored preferences for the patch module. It compares that with the
 * version in use, requests the higher of the two with a timestamped MD5 signature, and retries
 * against a fixed fallback address after unknown-host errors. The parsed reply decides between no
 * change, extracting the bundled plugin, or downloading and checksumming a temp file that is then
 * renamed into place before applyUpgrade is called. The outcome is reported in the returned
 * UpgradeResult, and the preferences object on the shared PluginFiles is created on demand and
 * used throughout.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.util.concurrent.Callable;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Callable, so the network and file work can be submitted to an executor; each instance
 * checks only the module named in its constructor.
 */
public class UpgradeCheckTask implements Callable<UpgradeResult> {
    public final PluginFiles pluginManager;
    public final Context context;
    public final String moduleName;

    public UpgradeCheckTask(PluginFiles pluginManager, Context context, String moduleName) {
        this.pluginManager = pluginManager;
        this.context = context;
        this.moduleName = moduleName;
    }

    @Override
    public UpgradeResult call() {
        PluginFiles pluginManager = this.pluginManager;
        Context context = this.context;
        String moduleName = this.moduleName;
        // Starts as UnKnownError, so a path that never sets a status reports that instead of a
        // success.
        UpgradeResult result = new UpgradeResult(UpgradeResult.Status.UnKnownError);
        result.setModuleName(moduleName);
        // Creates the LIVE_CONFIG preferences on the shared PluginFiles if absent; later steps
        // dereference it without checking.
        if (pluginManager.preferences == null) {
            pluginManager.preferences = new PluginPreferences(context, "LIVE_CONFIG");
        }
        int attempt = 0;
        boolean hostReplaced = false;
        int builtInVersion;
        // Any module other than patch reads versionCode from the module's version.json asset; a
        // missing or malformed file is logged and leaves the bundled version at 0.
        if (TextUtils.isEmpty(moduleName) || !"patch".equals(moduleName)) {
            int assetVersion = 0;
            InputStream inputStream = null;
            ByteArrayOutputStream byteArrayOutputStream = null;
            try {
                inputStream = context.getAssets().open(moduleName + "/version.json");
                byteArrayOutputStream = new ByteArrayOutputStream();
                PluginUtils.copy(inputStream, byteArrayOutputStream);
                assetVersion = new JSONObject(byteArrayOutputStream.toString()).getInt("versionCode");
            } catch (Throwable e) {
                Log.e("Plugin", "getBuiltInVersionCode: ", e);
            } finally {
                PluginUtils.close(inputStream);
                PluginUtils.close(byteArrayOutputStream);
            }
            builtInVersion = assetVersion;
        } else {
            if (context != null && pluginManager.preferences != null) {
                // The patch module has no asset, so its baseline is the larger of the ints stored
                // under versionKey and savedKey; for example 4 and 6 give 6, and both default to
                // 0.
                builtInVersion = pluginManager.preferences.sharedPreferences.getInt(pluginManager.versionKey, 0);
                if (builtInVersion <= pluginManager.preferences.sharedPreferences.getInt(pluginManager.savedKey, 0)) {
                    builtInVersion = pluginManager.preferences.sharedPreferences.getInt(pluginManager.savedKey, 0);
                }
            } else {
                builtInVersion = 0;
            }
        }
        int nowUsingVersion = pluginManager.getNowUsingVersion(context, moduleName);
        // The request carries the higher of the bundled and in-use versions, e.g. bundled 5 and in
        // use 3 sends 5; the branches after the loop compare the reply with both values.
        int max = Math.max(builtInVersion, nowUsingVersion);
        Log.i("Plugin", "module: " + moduleName + ", builtInVer: " + builtInVersion + ", nowUsingVer: " + nowUsingVersion + ", requestVer: " + max);
        // Seconds since the epoch; the one value feeds both the tm parameter and the signed
        // string, so the two always agree.
        long timestamp = System.currentTimeMillis() / 1000;
        String signSource = timestamp + moduleName + "1.0";
        // urlFormat takes the module name and then the version as its two arguments; aver, tm and
        // finally sign are appended after it.
        StringBuilder urlBuilder = new StringBuilder().append(String.format(pluginManager.urlFormat, moduleName, Integer.valueOf(max))).append("&aver=").append("1.0").append("&tm=").append(timestamp).append("&sign=");
        String sign = "";
        // sign is the hex MD5 of timestamp, module name and the same literal sent as aver; if
        // hashing throws, the request goes out with an empty sign.
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(signSource.getBytes());
            byte[] digest = messageDigest.digest();
            sign = PluginUtils.bytesToHex(digest);
        } catch (Throwable ignored) {
        }
        String requestUrl = urlBuilder.append(sign).toString();
        // Drop the cached patch once per installed app version.
        try {
            File pluginFile = pluginManager.getPluginFile(context, "patch");
            // The flag key includes the installed versionCode, so the delete runs once after each
            // new app version, and the flag is written even when no file existed; any failure here
            // is swallowed and the check continues.
            String checkDelKey = "patch_check_del_" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            if (!pluginManager.preferences.sharedPreferences.getBoolean(checkDelKey, false)) {
                if (pluginFile.exists()) {
                    pluginFile.delete();
                    Log.v("PluginUpgradeAgent:", "delCacheWhileInstall OK!");
                } else {
                    Log.v("PluginUpgradeAgent:", "delCacheWhileInstall fail!");
                }
                pluginManager.preferences.editor.putBoolean(checkDelKey, true).apply();
            }
        } catch (Throwable ignored) {
        }
        UpgradeInfo upgradeInfo = null;
        // Retries only after the host was swapped for the fallback address, at most three attempts.
        while (true) {
            attempt++;
            HttpURLConnection httpURLConnection = null;
            try {
                // Only a 200 response is parsed; any other code falls out of the try to the
                // check-failed exit below.
                httpURLConnection = pluginManager.openConnection(requestUrl, pluginManager.appKey);
                if (httpURLConnection.getResponseCode() == 200) {
                    String headerField = httpURLConnection.getHeaderField("Content-Encoding");
                    // The body is read through gzip only when Content-Encoding contains gzip in
                    // any case; a JSONException from parsing is caught below without a retry of
                    // its own.
                    upgradeInfo = pluginManager.parseUpgradeInfo(pluginManager.wrapStream(httpURLConnection.getInputStream(), !PluginUtils.isEmpty(headerField) && headerField.toLowerCase().contains("gzip")));
                    break;
                }
            } catch (UnknownHostException e) {
                Log.e("Plugin", "module: " + moduleName + ", UnknownHostException: " + e.getMessage());
                // The third unknown-host error stores its message as the reason and ends the loop
                // as CheckFailed; earlier ones swap the URL authority for the fallback address.
                if (attempt >= 3) {
                    result.setReason(e.getMessage());
                } else {
                    String authority = Uri.parse(requestUrl).getAuthority();
                    if (!PluginUtils.isEmpty(authority)) {
                        requestUrl = requestUrl.replace(authority, "203.0.113.10");
                        hostReplaced = true;
                    }
                }
            } catch (JSONException e) {
                Log.e("Plugin", "module: " + moduleName + ", JSONException: " + e.getMessage());
                result.setReason(e.getMessage());
            } catch (Exception e) {
                Log.e("Plugin", "module: " + moduleName + ", Exception: " + e.getMessage());
                result.setReason(e.getMessage());
            } finally {
                if (httpURLConnection != null) {
                    try {
                        httpURLConnection.disconnect();
                    } catch (Throwable e) {
                        Log.e("Plugin", "checkUpgrade: ", e);
                    }
                }
            }
            // hostReplaced never resets, so after one swap any failure is retried until attempt 3;
            // e.g. unknown host on attempt 1, a 500 on attempt 2, then a third try.
            if (hostReplaced && attempt < 3) {
                continue;
            }
            Log.i("Plugin", "module: " + moduleName + ", check failed");
            // Every exit except the parsed 200 lands here, so after the loop any status other than
            // CheckFailed means a reply was received.
            result.setStatus(UpgradeResult.Status.CheckFailed);
            upgradeInfo = null;
            break;
        }
        if (result.getStatus() != UpgradeResult.Status.CheckFailed) {
            // A reply that parsed to null is treated as no server update; the bundled plugin is
            // extracted only when it is newer than the one in use.
            if (upgradeInfo == null) {
                if (builtInVersion > nowUsingVersion) {
                    File pluginFile = pluginManager.getPluginFile(context, moduleName);
                    if (pluginManager.extractPlugin(context, pluginFile, moduleName)) {
                        pluginManager.applyUpgrade(context, moduleName, result, null, builtInVersion);
                    } else {
                        result.setStatus(UpgradeResult.Status.ExtractFailed);
                    }
                } else {
                    result.setStatus(UpgradeResult.Status.None);
                }
            } else {
                int versionCode = upgradeInfo.getVersionCode();
                // With bundled 5 and in use 3, a reply of 3 means nothing to do, 5 means extract
                // the bundled copy, and any other number, such as 7, is downloaded.
                if (versionCode == nowUsingVersion) {
                    result.setStatus(UpgradeResult.Status.None);
                } else if (versionCode == builtInVersion) {
                    File pluginFile = pluginManager.getPluginFile(context, moduleName);
                    if (pluginManager.extractPlugin(context, pluginFile, moduleName)) {
                        pluginManager.applyUpgrade(context, moduleName, result, upgradeInfo, versionCode);
                    } else {
                        result.setStatus(UpgradeResult.Status.ExtractFailed);
                    }
                } else {
                    File pluginFile = pluginManager.getPluginFile(context, moduleName);
                    boolean downloaded = false;
                    boolean versionMatches = true;
                    // A patch is only usable for the app version it targets.
                    if (TextUtils.equals("patch", moduleName)) {
                        boolean targetMatches = false;
                        try {
                            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                            Log.i("Plugin", "info.versionCode=" + packageInfo.versionCode + " tar=" + upgradeInfo.getTargetVersionCode());
                            targetMatches = packageInfo.versionCode == upgradeInfo.getTargetVersionCode();
                        } catch (Exception e) {
                        }
                        versionMatches = targetMatches;
                        // An unreadable or different target deletes the stored patch file and
                        // skips the download, so the result becomes DownloadFailed.
                        if (!versionMatches) {
                            if (pluginFile.exists()) {
                                pluginFile.delete();
                            }
                        }
                    }
                    if (versionMatches) {
                        // Downloads go to a temp file in the cache directory, cleared first, so a
                        // partial file never sits at the plugin path.
                        File tempFile = new File(context.getCacheDir(), moduleName + ".tmp");
                        if (tempFile.exists()) {
                            tempFile.delete();
                        }
                        String url = upgradeInfo.getUrl();
                        // Only the encoding value gz wraps the stream in a GZIPInputStream; any
                        // other value is written as received.
                        boolean gzipped = "gz".equals(upgradeInfo.getEncoding());
                        InputStream downloadStream = null;
                        FileOutputStream fileOutputStream = null;
                        HttpURLConnection downloadConnection = null;
                        try {
                            downloadConnection = (HttpURLConnection) new URL(url).openConnection();
                            // Timeouts are 3 s to connect and 5 s per read; hitting either throws
                            // and is handled like any other download error.
                            downloadConnection.setConnectTimeout(3000);
                            downloadConnection.setReadTimeout(5000);
                            downloadStream = downloadConnection.getInputStream();
                            if (gzipped) {
                                downloadStream = new GZIPInputStream(downloadStream);
                            }
                            fileOutputStream = new FileOutputStream(tempFile);
                            PluginUtils.copy(downloadStream, fileOutputStream);
                            // Both streams are closed before downloaded is set, so the temp file
                            // is complete when it is hashed.
                            PluginUtils.close(downloadStream);
                            PluginUtils.close(fileOutputStream);
                            downloaded = true;
                        } catch (Throwable e) {
                            try {
                                Log.e("Plugin", "downLoadFile, url: " + url, e);
                            } finally {
                                PluginUtils.close(downloadStream);
                                PluginUtils.close(fileOutputStream);
                            }
                        } finally {
                            if (downloadConnection != null) {
                                downloadConnection.disconnect();
                            }
                        }
                        if (downloaded) {
                            String md5 = upgradeInfo.getMd5();
                            boolean md5Matches;
                            // A missing temp file or an empty md5 in the reply counts as a
                            // mismatch, so a download is used only with a checksum.
                            if (tempFile.exists() && !PluginUtils.isEmpty(md5)) {
                                String fileMd5;
                                if (tempFile.exists()) {
                                    try {
                                        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                                        // Hashes the file in 8192-byte chunks; a read error gives
                                        // an empty fileMd5, which cannot equal the non-empty md5.
                                        FileInputStream fileInputStream = new FileInputStream(tempFile);
                                        byte[] buffer = new byte[8192];
                                        while (true) {
                                            int read = fileInputStream.read(buffer);
                                            if (read <= 0) {
                                                break;
                                            }
                                            messageDigest.update(buffer, 0, read);
                                        }
                                        PluginUtils.close(fileInputStream);
                                        fileMd5 = PluginUtils.bytesToHex(messageDigest.digest());
                                    } catch (Throwable e) {
                                        fileMd5 = "";
                                    }
                                } else {
                                    fileMd5 = "";
                                }
                                // Compared ignoring case, so upper- or lowercase hex from the
                                // server both match.
                                md5Matches = md5.equalsIgnoreCase(fileMd5);
                            } else {
                                md5Matches = false;
                            }
                            if (md5Matches) {
                                // A failed rename sets downloaded to false and leaves the temp
                                // file behind.
                                downloaded = tempFile.renameTo(pluginFile);
                            } else {
                                downloaded = false;
                            }
                        }
                    }
                    // Only a checksummed and renamed file reaches applyUpgrade; a target mismatch,
                    // network error, checksum mismatch or failed rename all give DownloadFailed.
                    if (downloaded) {
                        pluginManager.applyUpgrade(context, moduleName, result, upgradeInfo, versionCode);
                    } else {
                        result.setStatus(UpgradeResult.Status.DownloadFailed);
                    }
                }
            }
        }
        Log.i("Plugin", "module: " + moduleName + ", status: " + result.getStatus() + ", reason: " + result.getReason());
        return result;
    }
}
