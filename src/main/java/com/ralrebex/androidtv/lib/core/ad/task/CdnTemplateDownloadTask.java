/*
 * Fetches one template by code from the CDN and stores it in TemplatePrefs. run skips codes that
 * are already stored. It downloads into the template directory with up to two attempts, then reads
 * the file back. The text is kept only if its TemplateHasher hash equals the code, so the code
 * also serves as a content check.
 */
package com.ralrebex.androidtv.lib.core.ad.task;

import android.text.TextUtils;

import com.ralrebex.androidtv.lib.core.ad.AdTemplateManager;
import com.ralrebex.androidtv.lib.core.ad.api.ILog;
import com.ralrebex.androidtv.lib.core.ad.net.TemplateUrls;
import com.ralrebex.androidtv.lib.core.ad.pref.TemplatePrefs;
import com.ralrebex.androidtv.lib.core.ad.util.FileUtils;
import com.ralrebex.androidtv.lib.core.ad.util.HttpClient2;
import com.ralrebex.androidtv.lib.core.ad.util.TemplateHasher;

import java.io.File;

public class CdnTemplateDownloadTask implements Runnable {

    public static String TAG = "CDNTemplateDownloadTask";

    public static final int MAX_RETRIES = 2;

    public static final long RETRY_DELAY_MS = 3000;

    public long templateCode;

    public CdnTemplateDownloadTask(long templateCode) {
        this.templateCode = templateCode;
    }

    /**
     * 走CDN下载
     */
    private boolean download() {
        getLogger().d(TAG, "download:");
        // Writes into the template directory with the decimal code as the file name, which is
        // where readTemplateFile looks for it.
        return new HttpClient2().downloadFile(
            TemplateUrls.formatCardUrl(templateCode), TemplateFiles.getTemplateDir(),
            TemplateFiles.formatCode(templateCode));
    }

    private ILog getLogger() {
        return AdTemplateManager.getInstance().getLog();
    }

    /**
     * 是否已有模版
     */
    private boolean hasTemplate() {
        return !TextUtils.isEmpty(TemplatePrefs.getTemplate("" + templateCode));
    }

    private String readTemplateFile() {
        File file = new File(TemplateFiles.getTemplateDir(), TemplateFiles.formatCode(templateCode));
        String text = FileUtils.readText(file);
        // Marks the file for removal when the VM exits rather than deleting it now.
        file.deleteOnExit();
        return text;
    }

    private boolean downloadWithRetry() {
        boolean success = false;
        // With MAX_RETRIES at 2, the loop tries twice and sleeps 3000 ms only between attempts,
        // never after the last one. An interrupted sleep is logged and the next attempt still
        // runs.
        for (int i = 1; i <= MAX_RETRIES; i++) {
            success = download();
            if (success) {
                break;
            }

            if (i + 1 <= MAX_RETRIES) {
                try {
                    Thread.sleep(RETRY_DELAY_MS);
                } catch (InterruptedException e) {
                    getLogger().d(TAG, "sleep interrupt", e);
                }
            }
        }
        return success;
    }

    @Override
    public void run() {
        if (hasTemplate()) {
            getLogger().d(TAG, "has template");
            return;
        }

        boolean success = downloadWithRetry();
        if (!success) {
            return;
        }

        String text = readTemplateFile();
        saveTemplate(text);
    }

    private boolean checkTemplateCode(String text, long code) {
        boolean result = false;
        if (text != null) {
            long hash = TemplateHasher.hash(text);
            result = (hash == code);
        }
        getLogger().d(TAG, "checkTemplateCode: cloud code: " + code + ", result: " + result);
        return result;
    }

    private void saveTemplate(String text) {
        // Empty text or a hash mismatch discards the download without any log beyond the check
        // result, leaving the code unstored.
        if (!TextUtils.isEmpty(text) && checkTemplateCode(text, templateCode)) {
            TemplatePrefs.saveTemplate(templateCode, text);
        }
    }
}
