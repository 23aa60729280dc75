/*
 * Chooses a preferred request host, keeps it in preferences and swaps it into request URLs.
 * fetchDomainConfig pulls a remote config, stores a comma-separated backup host list and three
 * switches, then calls pingHostsIfEnabled. selectHost and the ping path each probe hosts on a new
 * background thread, using a DNS lookup and a reachability check, and store and track the first
 * host that answers. resolveHost changes nothing until a probe has saved a host and the
 * host-select switch is on.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.ralredor.tvcore.net.entity.DsjDomainConfig;
import com.ralredor.tvcore.tea.TeaTracker;

import java.net.InetAddress;
import java.net.URL;

import org.json.JSONObject;

/**
 * 域名检测服务
 * 探测候选域名或IP的可用性，保存可用的域名并用于替换请求地址中的host
 */
public class DomainChecker {

    private static String TAG = "MajorHostChecker:";
    private Context context = null;
    /**
     * Preference key for the chosen host; both probe paths write it and resolveHost reads it.
     */
    private static final String KEY_DOMAIN = "KEY_DOMAIN_V2";
    private PrefsStore prefs = null;

    /**
     * Keys written by fetchDomainConfig; each switch reads as false until a config has been saved.
     */
    private static final String KEY_SWITCH_HOST_SELECT = "KEY_SWITCH_HOST_SELECT_V2";
    private static final String KEY_SWITCH_PING = "KEY_SWITCH_PING";
    private static final String KEY_SWITCH_REPLACE_DEFAULT = "KEY_SWITCH_REPLACE_DEFAULT";
    private static final String KEY_BAK_DSJ_LIST = "KEY_BAK_DSJ_LIST";

    /**
     * Default probe list. It is static, so every instance shares it.
     */
    public static String[] domainHosts = new String[]{
            "main.tvservice.example",
            "backend.tvservice.example",
            "203.0.113.10",
            "203.0.113.11"
    };

    public DomainChecker(Context context){
        super();
        this.context = context;
        this.prefs = new PrefsStore(context);
    }

    /**
     * 在后台线程中依次探测候选域名，保存并上报第一个可用的域名
     */
    public void selectHost() {
        // Returns at once, starting no thread, when the host-select switch is off.
        if (!isHostSelectEnabled()) {
            return;
        }
        (new Thread(new Runnable() {
            public void run() {
                // A saved backup list also replaces the defaults for later calls, because
                // domainHosts is static.
                if (getBackupDomains() != null) {
                    domainHosts = getBackupDomains();
                }
                // Hosts are tried in order and the loop stops at the first reachable one. An
                // exception on one host is logged and the next host is tried. If no host answers,
                // the previously saved host stays.
                for (String host : domainHosts) {
                    try {
                        if (isHostAvailable(host)) {
                            prefs.put(KEY_DOMAIN, host);
                            reportDomainAvailable(host);
                            return;
                        }
                    } catch (Throwable ex) {
                        Log.v(TAG, "fail dect" + Log.getStackTraceString(ex));
                    }
                }
            }
        })).start();
    }

    /**
     * ping 开关开启时，探测备用域名列表并上报第一个可用的域名
     */
    private void pingHostsIfEnabled() {
        // Unlike selectHost, this path probes only the backup list and never the defaults.
        if (prefs == null || !prefs.get(KEY_SWITCH_PING, false)) {
            return;
        }
        (new Thread(new Runnable() {
            public void run() {
                final String[] KArray = getBackupDomains();
                if (KArray == null) {
                    return;
                }
                for (String host : KArray) {
                    try {
                        if (isHostAvailable(host)) {
                            reportDomainAvailable(host);
                            // The found host becomes the saved host only when the replace-default
                            // switch is on; otherwise it is only tracked.
                            if (prefs.get(KEY_SWITCH_REPLACE_DEFAULT, false)) {
                                prefs.put(KEY_DOMAIN, host);
                            }
                            return;
                        }
                    } catch (Throwable ex) { /* Dont */}
                }
            }
        })).start();
    }

    /**
     * 拉取域名检测配置，包括是否开启优选策略、各开关以及候选域名，
     * 保存后触发 ping 探测
     */
    public void fetchDomainConfig() {
        // Posts a JSON body naming the domain_check document. The reply is handled asynchronously
        // as a DsjDomainConfig, and a failed request changes nothing.
        RequestParams params = RequestParams.create(
                JsonMediaType.JSON_MEDIA_TYPE,
                "{\"document\":" + "\"domain_check\"" + "}");
        HttpHelper.requestClassAsync(ApiConfig.getInstance().getDomainCheck(params),
                DsjDomainConfig.class, new ResponseCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        try {
                            DsjDomainConfig config = (DsjDomainConfig) response;
                            // The list arrives Base64-encoded. Quotes are stripped and the ends
                            // trimmed so getBackupDomains can split it on commas.
                            String bakdsjList = new String(Base64.decode(config.getDomain_list(), Base64.NO_WRAP))
                                    .replaceAll("\"", "")
                                    .trim();
                            prefs.put(KEY_BAK_DSJ_LIST, bakdsjList);
                            prefs.put(KEY_SWITCH_PING, config.isOpenPing());
                            prefs.put(KEY_SWITCH_HOST_SELECT, config.isEnable());
                            prefs.put(KEY_SWITCH_REPLACE_DEFAULT, config.isReplaceDefault());
                            ConfigManager.getInstance().setPatcherEnabled(config.isHotpatch_open());
                            // Runs last so the ping check reads the switches just written. An
                            // exception above skips it but keeps the earlier writes.
                            pingHostsIfEnabled();
                        } catch (Throwable ex) { /* Dont */}
                    }

                    @Override
                    public void onFailure(Exception e) {
                    }
                });
    }

    private boolean isHostSelectEnabled() {
        if (prefs == null) {
            return true;
        }
        if (isPreEnvironment()) {
            Log.v(TAG, "pre环境，不做替换!");
            return false;
        }
        return prefs.get(KEY_SWITCH_HOST_SELECT, false);
    }

    /**
     * 域名是否可用
     */
    public boolean isHostAvailable(String host) {
        try {
            if (TextUtils.isEmpty(host)) {
                return false;
            }
            // getByName resolves names through DNS and parses IP literals directly.
            InetAddress address = InetAddress.getByName(host.replaceAll("\"", ""));
            // A failed lookup, or an address starting with 127, counts as unavailable, so an IPv4
            // loopback answer is not chosen.
            if (address == null || TextUtils.isEmpty(address.getHostAddress()) || address.getHostAddress().startsWith("127")) {
                return false;
            }
            return isIpReachable(address.getHostAddress());
        } catch (Throwable ex) {
            Log.v(TAG, "fail dect" + Log.getStackTraceString(ex));
        }
        return false;
    }

    public void reportDomainAvailable(String host) {
        try {
            if (TextUtils.isEmpty(host)) {
                return;
            }
            JSONObject object = new JSONObject();
            object.put("domain", host);
            TeaTracker.track("action_domain_avaiable_v2", object);
        } catch (Throwable ex) {
        }
    }

    /**
     * 仅仅 ping 就行了
     */
    private boolean isIpReachable(String address) {
        boolean reachable = false;
        try {
            InetAddress inetAddress = InetAddress.getByName(address);
            // Waits up to 6000 ms, so each silent host can hold the probe thread for about six
            // seconds. Any exception reads as unreachable.
            reachable = inetAddress.isReachable(6000);
        } catch (Exception ex) { /* Dont */}
        return reachable;
    }

    /**
     * 用当前选中的域名替换url中的host
     *
     * @param url 原始请求地址
     * @return 替换host后的地址，未开启优选或出错时返回原地址
     */
    public String resolveHost(String url) {
        try {
            // Any exception, such as a malformed URL, falls through and the input URL is returned
            // unchanged.
            if (isHostSelectEnabled() && !TextUtils.isEmpty(getCurrentDomain())) {
                URL localUrl = new URL(url);
                final String host = localUrl.getHost();
                String currentDomain = getCurrentDomain();
                // A saved host with the same suffix as the built-in names needs no rewrite.
                if (currentDomain.contains("tvservice.example")) {
                    return url;
                }
                // This path applies to cdn URLs when the saved host does not start with a digit.
                // After the host swap, the text before the first dot (the scheme plus the new
                // host's first label) is replaced with the cdn prefix.
                if (url.startsWith("http://cdn.") && !TextUtils.isDigitsOnly(currentDomain.substring(0, 1))) {
                    url = url.replace(host, currentDomain);
                    return url.replace((url.split("[.]"))[0],"http://cdn");
                } else {
                    // String.replace swaps every copy of the host text, including any copy later
                    // in the URL.
                    url = url.replace(host, currentDomain);
                }
            }
        } catch (Throwable ex) { /* Dont */ }
        return url;
    }

    private String getCurrentDomain() {
        return prefs.get(KEY_DOMAIN, "");
    }

    /**
     * 是否为 pre 环境，当前构建固定为否
     */
    public static boolean isPreEnvironment() {
        return false;
    }

    /**
     * 读取以逗号分隔的备用域名列表
     */
    public String[] getBackupDomains() {
        // Returns null for missing preferences, an empty value, or a value without a comma. For
        // example, a.com gives null and a.com,b.com gives two entries.
        if (prefs == null) {
            return null;
        }
        String domains  = prefs.get(KEY_BAK_DSJ_LIST, "");
        if(!TextUtils.isEmpty(domains) && domains.contains(",")){
            String[] array = domains.split(",");
            if(array.length > 0){
                return array;
            }
        }

        return null;
    }



}
