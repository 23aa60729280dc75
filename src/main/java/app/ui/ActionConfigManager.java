/*
 * Loads a remote configuration document and hands its sections to the app's managers. fetchConfig
 * posts an empty JSON body. A reply whose errcode is 0 is cached as raw text in preferences and
 * then parsed. A non-zero errcode, an unreadable body or a network failure falls back to the last
 * cached text, if there is any. parseConfig takes the actions object and calls one apply method
 * per section, each wrapped in its own try/catch so that a missing or bad section does not stop
 * the rest. It also keeps the exit-VIP and close-account sections for the getters, and a single
 * shared instance is built lazily through getInstance.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;

import com.ralredor.tvcore.config.GlobalSwitchConfig;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class ActionConfigManager {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    public static volatile ActionConfigManager instance;
    /**
     * Both stay null until a parse finds an actions object; the apply methods read actions, so
     * calling one earlier throws a NullPointerException that its own catch swallows.
     */
    public JSONObject actions, exitVipConfig;

    /**
     * Preference file that holds the last response whose errcode was 0, under the key
     * save_documents.
     */
    public SharedPrefs prefs;
    /**
     * Null until the first parse that reaches the tv_close_account lookup; a later parse that
     * throws before that line leaves the previous value in place.
     */
    public JSONObject closeAccountConfig;

    public ActionConfigManager(Context context) {
        this.context = context;
        this.prefs = new SharedPrefs(context, "total_pay_documents");
    }

    public Context context;

    /**
     * Only the first call's context is used; later calls return the same instance and ignore their
     * argument.
     */
    public static ActionConfigManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ActionConfigManager.class) {
                if (instance == null) {
                    instance = new ActionConfigManager(context);
                }
            }
        }
        return instance;
    }

    public JSONObject getCloseAccountConfig() {
        return closeAccountConfig;
    }

    public JSONObject getExitVipConfig() {
        return exitVipConfig;
    }

    public void fetchConfig() {
        // The request carries an empty string as its body, labelled as UTF-8 JSON.
        RequestBody bodyRequest = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "");
        SharedHttpClient.execute(ApiUrlManager.getInstance().totalPayDocumentsRequest(bodyRequest), new SharedHttpClient.HttpCallback() {
            @Override
            public void onResponseSafely(Call call, Response response) {
                try {
                    // Reads the whole body into memory; any exception here, or from malformed
                    // JSON, lands in the catch below.
                    String json = response.body().string();
                    JSONObject jsonObject = new JSONObject(json);
                    // optInt returns 0 when errcode is missing, so such a reply counts as success
                    // and is cached.
                    int errorCode = jsonObject.optInt("errcode");
                    if (errorCode == 0) {
                        // store
                        prefs.putString("save_documents", json);
                        // The raw text is saved before parsing, so the cache holds this reply even
                        // if some sections then fail to apply.
                        parseConfig(json);
                    } else {
                        // The empty default means nothing was ever cached; in that case nothing is
                        // applied and earlier state stays as it was.
                        String cacheJson = prefs.getString("save_documents", "");
                        if (!TextUtils.isEmpty(cacheJson)) {
                            parseConfig(cacheJson);
                        }
                    }
                } catch (Throwable e) {
                    e.getMessage();
                    // An unreadable or malformed response also falls back to the cached response.
                    String cacheJson = prefs.getString("save_documents", "");
                    if (!TextUtils.isEmpty(cacheJson)) {
                        parseConfig(cacheJson);
                    }
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure takes the same cached fallback as a rejected reply.
                String cacheJson = prefs.getString("save_documents", "");
                if (!TextUtils.isEmpty(cacheJson)) {
                    parseConfig(cacheJson);
                }
            }
        });
    }

    public final void applyBgConfig() {
        try {
            // optJSONObject gives null for an absent section, so this handler still runs and
            // receives null; sections read through getJSONObject instead throw and skip their
            // handler.
            JSONObject jsonObject = actions.optJSONObject("tv_bg_config");
            BgConfigManager.getInstance().applyConfig(jsonObject);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public final void applyCommonDoc() {
        try {
            // Stores the section in ConfigManager2 under the same key it has in the response.
            ConfigManager2.getInstance().put("common_document", actions.getJSONObject("common_document"));
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Runs for fresh and cached text alike; errcode is checked again here, and a reply without an
     * actions object returns early, leaving every field unchanged.
     */
    public void parseConfig(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int error_code = jsonObject.optInt("errcode");
            if (error_code == 0) {
                actions = jsonObject.optJSONObject("actions");
                if (actions == null) {
                    return;
                }
                // Each apply call catches its own exceptions, so a failure in one section never
                // stops the following ones from running.
                applyDomainCheck();
                applyBgConfig();
                applyMemberDoc();
                applyReverseWhitelist();
                applyInsertCategory();
                applySwitchConfig();
                applyDeviceSupport();
                applyPlayConfig();
                applyRisk();
                applyExitDoc();
                applyCommonDoc();
                applyTimeshift();
                applyGwRecommend();
                applyEvent();
                applyOfflineConfig();
                applyLoginConfig();
                applyNewSwitch();
                // getJSONObject throws when a key is missing; the outer catch then ends the parse,
                // so a missing exitVipConfig also leaves closeAccountConfig at its previous value.
                exitVipConfig = actions.getJSONObject("exitVipConfig");
                closeAccountConfig = actions.getJSONObject("tv_close_account");
                actions.getJSONObject("newWatchTaskTip");
                actions.getJSONObject("enterTip");
            }
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    public final void applyDomainCheck() {
        try {
            JSONObject jsonObject = actions.optJSONObject("domain_check");
            // A new UrlResolver is built on each parse and given the domain_check section, which
            // may be null.
            UrlResolver urlResolver = new UrlResolver(context);
            urlResolver.checkDomains(jsonObject);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public final void applyEvent() {
        try {
            JSONObject jsonObject = actions.getJSONObject("event");
            // The manager receives the context through init before apply receives the section, on
            // every parse; DomainManager, AppConfig and PlayConfigManager follow the same pairing.
            EventManager.getInstance().init(context);
            EventManager.getInstance().apply(jsonObject);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public final void applySwitchConfig() {
        try {
            JSONObject jsonObject = actions.getJSONObject("switch_config");
            GlobalSwitchConfig.getInstance(context).apply(jsonObject);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public final void applyGwRecommend() {
        try {
            JSONObject jsonObject = actions.getJSONObject("gwRecommend");
            GwRecommendManager.getInstance().apply(jsonObject);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public final void applyInsertCategory() {
        try {
            JSONObject jsonObject = actions.getJSONObject("insert_category");
            DomainManager.getInstance().init(context);
            DomainManager.getInstance().apply(jsonObject);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public final void applyLoginConfig() {
        try {
            JSONObject jsonObject = actions.getJSONObject("loginConfig");
            UserSession.getInstance().applyConfig(jsonObject);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public final void applyMemberDoc() {
        try {
            JSONObject jsonObject = actions.optJSONObject("member_doc_config");
            MemberDocManager.getInstance().apply(jsonObject);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public final void applyExitDoc() {
        try {
            JSONObject jsonObject = actions.getJSONObject("exitDoc");
            AppConfig.getInstance().init(context);
            AppConfig.getInstance().apply(jsonObject);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public final void applyOfflineConfig() {
        try {
            JSONObject jsonObject = actions.getJSONObject("offlineConfig");
            OfflineConfigManager.getInstance().apply(jsonObject);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public final void applyTimeshift() {
        try {
            JSONObject jsonObject = actions.getJSONObject("txt_pay_timeshift");
            TimeshiftManager.getInstance().apply(jsonObject);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public final void applyPlayConfig() {
        try {
            JSONObject jsonObject = actions.getJSONObject("playConfig");
            PlayConfigManager.getInstance().init(context);
            PlayConfigManager.getInstance().apply(jsonObject);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public final void applyRisk() {
        try {
            JSONObject jsonObject = actions.getJSONObject("risk");
            BootSourceStore.getInstance(context).apply(jsonObject);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public final void applyReverseWhitelist() {
        try {
            JSONObject jsonObject = actions.optJSONObject("reverse_whitelist");
            ReverseWhitelistManager.apply(jsonObject);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public final void applyDeviceSupport() {
        try {
            JSONObject jsonObject = actions.getJSONObject("deviceSupport");
            DeviceSupportManager.apply(jsonObject);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public final void applyNewSwitch() {
        try {
            JSONObject jsonObject = actions.getJSONObject("newSwitch");
            // The newSwitch section goes to ConfigManager, a different holder from the
            // ConfigManager2 used for common_document.
            ConfigManager.getInstance(context).apply(jsonObject);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
