/*
 * Stores downloaded template texts in a private SharedPreferences file named ad_templates_ plus
 * the app ID, keyed by the template code as a decimal string. CdnTemplateDownloadTask writes
 * entries, PreviewTemplateTask reads the key set and deletes codes the server drops, and
 * getTemplate serves lookups. Every write uses commit, so it completes synchronously on the
 * calling thread.
 */
package com.ralrebex.androidtv.lib.core.ad.pref;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralrebex.androidtv.lib.core.ad.AdTemplateManager;
import com.ralrebex.androidtv.lib.core.ad.data.AdTemplates;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class TemplatePrefs {

    public static final String TAG = "TemplatePreference";

    public static final String PREFIX = "ad_templates_";

    public static Set<String> getAllTemplateKeys() {
        // The returned keys are the stored codes; PreviewTemplateTask parses each one as a long.
        Map<String, ?> map = getContext2().getSharedPreferences(TemplatePrefs.PREFIX + AdTemplateManager.getInstance().getAppID(), Context.MODE_PRIVATE)
            .getAll();
        return map.keySet();
    }

    /**
     * Logs the whole list first, then writes only entries with non-empty text; a null list writes
     * nothing.
     */
    public static void saveTemplates(List<AdTemplates.AdTemplate> list) {
        if (list == null) {
            log("saveTemplates:   templates: null");
        } else {
            log("saveTemplates:   templates: {");
            for (AdTemplates.AdTemplate temp : list) {
                log("saveTemplates:       " + (temp == null ? "null" : temp._toString()));
            }
            log("saveTemplates:   }");
        }

        if (list != null) {
            // Mode 0 equals Context.MODE_PRIVATE, so this opens the same file as the other
            // methods.
            SharedPreferences sp = getContext2().getSharedPreferences(TemplatePrefs.PREFIX + AdTemplateManager.getInstance().getAppID(), 0);
            SharedPreferences.Editor editor = sp.edit();
            for (AdTemplates.AdTemplate temp : list) {
                log("save: " + temp.code + temp.template);
                if (!TextUtils.isEmpty(temp.template)) {
                    editor.putString("" + temp.code, temp.template);
                }
            }
            editor.commit();
        }
    }

    public static void deleteTemplates(List<Long> list) {
        SharedPreferences sp = getContext2().getSharedPreferences(TemplatePrefs.PREFIX + AdTemplateManager.getInstance().getAppID(), 0);
        SharedPreferences.Editor editor = sp.edit();
        // A null list still commits an empty edit, which leaves the file unchanged.
        if (list != null) {
            for (Long code : list) {
                editor.remove("" + code);
            }
        }
        editor.commit();
    }

    public static void saveTemplate(long code, String template) {
        // Empty or null text is ignored, so a stored template is never overwritten with nothing.
        if (!TextUtils.isEmpty(template)) {
            SharedPreferences sp = getContext2().getSharedPreferences(TemplatePrefs.PREFIX + AdTemplateManager.getInstance().getAppID(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            log("save: " + code + template);
            editor.putString("" + code, template);
            editor.commit();
        }
    }

    public static Context getContext2() {
        return AdTemplateManager.getInstance().getContext();
    }

    public static void log(String msg) {
        AdTemplateManager.getInstance().getLog().d(TemplatePrefs.TAG, msg);
    }

    /**
     * 获取模版
     *
     * @param code 模板代码
     * @return 模板内容
     */
    public static String getTemplate(String code) {
        try {
            SharedPreferences sp = getContext2().getSharedPreferences(TemplatePrefs.PREFIX + AdTemplateManager.getInstance().getAppID(), Context.MODE_PRIVATE);
            // A missing key and an empty value both come back as null, as does any exception,
            // which is only logged.
            String spJSON = sp.getString(code, "");
            if (!TextUtils.isEmpty(spJSON)) {
                return spJSON;
            }
        } catch (Exception e) {
            log(e.getMessage());
        }
        return null;
    }
}
