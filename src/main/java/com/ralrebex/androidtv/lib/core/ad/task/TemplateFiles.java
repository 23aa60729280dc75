/*
 * Builds the CDN download location, adlib/template/cdn_ plus the app ID under the app's files
 * directory. It also builds the file name for a code, which is the code's decimal string.
 */
package com.ralrebex.androidtv.lib.core.ad.task;

import com.ralrebex.androidtv.lib.core.ad.AdTemplateManager;

import java.io.File;

public class TemplateFiles {

    public static String getTemplateDir() {
        return new File(AdTemplateManager.getInstance().getContext().getFilesDir(),
            "adlib/template/" + "cdn" + "_" + AdTemplateManager.getInstance().getAppID()).getAbsolutePath();
    }

    public static String formatCode(long code) {
        return "" + code;
    }
}
