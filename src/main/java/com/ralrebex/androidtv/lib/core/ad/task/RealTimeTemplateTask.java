/*
 * Resolves an ad template, a list of callback templates and a user-agent string, then reports one
 * TemplateResult or a failure on the main thread. Each template is taken, in turn, from the copy
 * the caller supplied, from the local TemplateStore, or from a single batched network request. A
 * copy is used only if its TemplateHasher hash equals the item's hash. The user agent comes from
 * UaPrefs or from the same request. Templates and the user agent received from the server are
 * saved locally, so later runs can find them there, and run builds the result from a flat array
 * whose last slot is the user agent.
 */
package com.ralrebex.androidtv.lib.core.ad.task;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ralrebex.androidtv.lib.core.ad.AdTemplateManager;
import com.ralrebex.androidtv.lib.core.ad.api.ILog;
import com.ralrebex.androidtv.lib.core.ad.api.ResultListener;
import com.ralrebex.androidtv.lib.core.ad.api.TemplateMagicData;
import com.ralrebex.androidtv.lib.core.ad.api.TemplateResult;
import com.ralrebex.androidtv.lib.core.ad.data.AdTemplateAndUAs;
import com.ralrebex.androidtv.lib.core.ad.data.AdTemplates;
import com.ralrebex.androidtv.lib.core.ad.data.TemplateProto;
import com.ralrebex.androidtv.lib.core.ad.net.ApiUrls;
import com.ralrebex.androidtv.lib.core.ad.pref.TemplateStore;
import com.ralrebex.androidtv.lib.core.ad.pref.UaPrefs;
import com.ralrebex.androidtv.lib.core.ad.util.HttpPoster;
import com.ralrebex.androidtv.lib.core.ad.util.TemplateHasher;
import com.ralrebex.androidtv.lib.core.ad.util.TemplateRenderer;
import com.ralrebex.androidtv.lib.core.ad.util.UaDecoder;

import java.util.ArrayList;
import java.util.List;

public class RealTimeTemplateTask implements Runnable {

    public static final String TAG = "RealTimeTemplateTask";

    /**
     * Optional ad item. When it is non-null it takes slot 0 of the resolved array and its rendered
     * text becomes TemplateResult.ad.
     */
    public TemplateMagicData adData;

    /**
     * Optional callback items, resolved after the ad. Null entries keep their position and come
     * back as empty strings.
     */
    public List<TemplateMagicData> callbackList;

    /**
     * Key for the user-agent lookup in UaPrefs. A null or empty value skips the local lookup and
     * is never sent to the server.
     */
    public String uaId;

    /**
     * Receives the outcome on the main thread. It may be null, in which case nothing is delivered.
     */
    public ResultListener<TemplateResult> listener;

    public RealTimeTemplateTask(TemplateMagicData adData, List<TemplateMagicData> callbackList, String uaId, ResultListener<TemplateResult> listener){
        this.adData = adData;
        this.callbackList = callbackList;
        this.uaId = uaId;
        this.listener = listener;
    }

    /**
     * Static accessor that lets SuccessPoster and FailurePoster log through the same logger as the
     * task.
     */
    public static ILog logOf(RealTimeTemplateTask task) {
        return task.getLog();
    }

    @Override
    public void run() {
        try {

            logRequest(adData, callbackList, uaId);

            // Flattens the inputs into one list, ad first if present and then the callbacks, so
            // the result indices follow this order.
            ArrayList<TemplateMagicData> all = new ArrayList<>();
            if(adData != null) {
                all.add(adData);
            }
            if(callbackList != null && callbackList.size() > 0) {
                all.addAll(callbackList);
            }

            // results has all.size() + 1 entries, and the extra last entry holds the user agent.
            String[] results = resolveTemplates(all, uaId);
            for(String s : results) {
                getLog().d(TAG, "result[]: " + s);
            }

            TemplateResult templateResult = new TemplateResult();
            int index = 0;
            // Slot 0 is read as the ad only when an ad was added to all. Otherwise the callbacks
            // start at index 0.
            if(adData != null) {
                templateResult.ad = results[index++];
            }
            templateResult.callbacks = new ArrayList<>();
            // Copies every remaining slot except the last. Example: an ad plus two callbacks gives
            // results of length 4, so ad = results[0], callbacks = results[1..2] and ua =
            // results[3]. Unresolved callbacks become "", but the ad and ua can stay null.
            for(; index < results.length - 1; index++) {
                templateResult.callbacks.add(results[index] == null ? "" : results[index]);
            }

            templateResult.ua = results[results.length - 1];

            getLog().d(TAG, "requestTemplate success");
            postSuccess(templateResult, listener);
        } catch (Exception e) {
            // Any exception, including one raised while building the result, becomes a single
            // failure callback with a fixed message. The details only go to the log.
            getLog().d(TAG, "requestTemplate fail:", e);
            postFailure("requestTemplate fail", listener);
        }
    }

    /**
     * POSTs the encoded request to the template endpoint and returns the raw body. It returns null
     * when the body is null or empty or the call throws, and the caller treats null as having no
     * network result.
     */
    private byte[] fetchTemplates(List<Long> codes, String uaKey) {
        try {
            HttpPoster poster = new HttpPoster();
            byte[] content = poster.post(ApiUrls.getTemplateUrl(), null, encodeRequest(codes, uaKey));
            if(content != null && content.length > 0) {
                getLog().d(TAG, "result length: " + content.length);
                return content;
            }
        } catch (Exception e) {
            getLog().d(TAG, "request failed：", e);
        }
        return null;
    }

    /**
     * Fills one slot per item from local sources and collects the hashes it could not resolve,
     * plus the UA key if it is not cached. It then makes at most one network request for all of
     * them. Slots still unresolved afterwards stay null.
     */
    private String[] resolveTemplates(List<TemplateMagicData> all, String uaId) {

        int count = (all == null) ? 0 : all.size();
        String[] results = new String[count + 1];
        int index = 0;

        ArrayList<Long> pendingList = new ArrayList<>();
        ArrayList<String> uaIds = new ArrayList<>();

        for(index = 0; index < count; index++) {
            results[index] = resolveTemplate(all.get(index), pendingList);
        }

        int uaResultIndex = count;
        results[uaResultIndex] = resolveUaId(uaId, uaIds);

        // The request is skipped when every template and the user agent were found locally.
        if(hasPending(pendingList, uaIds)) {
            // The UA key is sent only when the local lookup missed. If the user agent was cached,
            // the request asks for templates alone.
            String key = uaIds.contains(uaId) ? uaId : null;
            byte[] content = fetchTemplates(pendingList, key);
            // On a network failure the locally resolved values are returned as they are, and the
            // pending slots stay null.
            if(content == null) {
                return results;
            }
            AdTemplateAndUAs templateAndUas = AdTemplateAndUAs.parse(uaId, content);
            getLog().d(TAG, "AdTemplateAndUAs: " + (templateAndUas == null ? "null" : templateAndUas._toString()));
            // A response that cannot be parsed or is not valid leaves results unchanged and saves
            // nothing.
            if(templateAndUas == null || !templateAndUas.isValid()) {
                getLog().d(TAG, "AdTemplateAndUAs is not valid: " + templateAndUas);
            } else {

                ArrayList<AdTemplates.AdTemplate> validatedTemplates = new ArrayList<>();
                List<AdTemplates.AdTemplate> cloudTemplates = templateAndUas.templates;
                if(cloudTemplates != null && cloudTemplates.size() > 0) {
                    for(AdTemplates.AdTemplate t : templateAndUas.templates) {
                        // A server template is kept only if its hash matches its declared code. A
                        // mismatched payload is neither cached nor rendered.
                        if(checkTemplateCode(t.template, t.code)) {
                            validatedTemplates.add(t);
                        }
                    }
                }
                // Persisting the validated templates lets later runs resolve these hashes from
                // TemplateStore without a request.
                saveTemplates(validatedTemplates);
                UaPrefs.put(templateAndUas.uaKey, templateAndUas.uaValue);

                if(validatedTemplates.size() > 0 && all != null) {
                    for(AdTemplates.AdTemplate t : validatedTemplates) {
                        // Each validated template fills every slot whose item hash equals its
                        // code.
                        fillTemplate(results, t, all);
                    }
                }

                // An empty user agent from the server keeps whatever resolveUaId put in the last
                // slot.
                if(!TextUtils.isEmpty(templateAndUas.uaValue)) {
                    results[uaResultIndex--] = decodeUA(templateAndUas.uaValue);
                }
            }
        }

        return results;
    }

    /**
     * Null or empty input is returned unchanged without decoding.
     */
    private String decodeUA(String input) {
        if(TextUtils.isEmpty(input)) {
            return input;
        }
        String uaValue = UaDecoder.decode(input);
        getLog().d(TAG, "decodeUA: " + uaValue);
        return uaValue;
    }

    /**
     * Builds a LoadRequest message from the pending codes. A code that fails to be added is logged
     * and skipped, so the rest of the request still goes out.
     */
    private byte[] encodeRequest(final List<Long> codeList, final String uaKey) {
        TemplateProto.LoadRequest.Builder requestBuilder = TemplateProto.LoadRequest.newBuilder();
        for(Long code : codeList) {
            long value = code;
            try {
                requestBuilder.addCode(value);
            } catch (Exception e) {
                getLog().d(TAG, "", e);
            }
        }

        try {
            // The UA key field is left unset for null or empty input.
            if(!TextUtils.isEmpty(uaKey)) {
                requestBuilder.setUaKey(uaKey);
            }
        } catch (Exception e) {
            getLog().d(TAG, "", e);
        }
        return requestBuilder.build().toByteArray();
    }



    /**
     * Returns the first index whose hash equals code, or -1. Null items are skipped.
     */
    private int indexOfCode(final List<TemplateMagicData> sourceList, final long code) {
        for(int i = 0; i < sourceList.size(); i++) {
            if(sourceList.get(i) != null && sourceList.get(i).hash == code){
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the rendered text for one item, or null. When the item needs a server template it
     * also returns null, and its hash is added to pendingList.
     */
    private String resolveTemplate(TemplateMagicData item, ArrayList<Long> pendingList) {

        try {
            // Null items, and items with hash 0, no data and no template, count as empty. They get
            // a null slot and are never requested.
            if(item == null || (item.hash == 0 && (item.data == null || item.data.length == 0) && TextUtils.isEmpty(item.template))) {
                return null;
            }

            // A template supplied by the caller is used only if its hash matches item.hash. A
            // mismatched one falls through to the local store.
            if(!TextUtils.isEmpty(item.template) && checkTemplateCode(item.template, item.hash)) {
                getLog().d(TAG, "cloud template: " + item.template);
                return TemplateRenderer.render(item.template, item.data);
            }
            // The store is keyed by the hash written in decimal, so hash 42 looks up "42".
            String template = TemplateStore.get(item.hash + "");
            getLog().d(TAG, "localTemplate: " + template);
            if (!TextUtils.isEmpty(template) && checkTemplateCode(template, item.hash)) {
                return TemplateRenderer.render(template, item.data);
            }
            // An item that resolves nowhere locally is queued for the network request.
            pendingList.add(item.hash);
        } catch (Exception e) {
            getLog().d(TAG, "requestTemplates: " + item, e);
            // A failure while reading or rendering also queues the hash, and on this path the same
            // hash is not added twice.
            if(!pendingList.contains(item.hash)) {
                pendingList.add(item.hash);
            }
        }
        return null;
    }

    /**
     * Returns the decoded cached user agent, or null. On a cache miss with a non-empty uaId, the
     * id is added to uaKeys so that the request asks for it.
     */
    private String resolveUaId(final String uaId, ArrayList<String> uaKeys) {
        if(!TextUtils.isEmpty(uaId)) {
            String localUa = UaPrefs.get(uaId);
            if(!TextUtils.isEmpty(localUa)) {
                return decodeUA(localUa);
            }
            uaKeys.add(uaId);
        }
        return null;
    }

    private void fillTemplate(String[] result, final AdTemplates.AdTemplate cloudTemplate, List<TemplateMagicData> all) {
        try {
            // Starts at the first matching item and renders into that slot and every later slot
            // with the same hash. The bound result.length - 1 keeps the user-agent slot from being
            // written.
            int index = indexOfCode(all, cloudTemplate.code);
            getLog().d(TAG, "index: " + index);
            if(index >= 0) {
                for(int i = index; i < all.size() && i < result.length - 1; i++) {
                    TemplateMagicData item = all.get(i);
                    if(item != null && item.hash == cloudTemplate.code) {
                        getLog().d(TAG, "template.template:     " + cloudTemplate.template);
                        result[i] = TemplateRenderer.render(cloudTemplate.template, item.data);
                    }
                }
            }
        } catch (Exception e) {
            getLog().d(TAG, "requestTemplates: ", e);
        }
    }

    /**
     * Logs the running thread's name and every input, printing null entries as "null".
     */
    private void logRequest(TemplateMagicData adData, List<TemplateMagicData> callbackList, String uaId) {
        getLog().d(TAG, "requestTemplates: Thread: " + Thread.currentThread().getName());
        getLog().d(TAG, "requestTemplates:   ad: " + (adData == null ? "null" : adData._toString()));
        if(callbackList == null) {
            getLog().d(TAG, "requestTemplates:   callbackList: null");
        } else {
            getLog().d(TAG, "requestTemplates:   callbackList: {");
            for(TemplateMagicData item : callbackList) {
                getLog().d(TAG, "requestTemplates:       " + (item == null ? "null" : item._toString()));
            }
            getLog().d(TAG, "requestTemplates:   }");
        }
        getLog().d(TAG, "requestTemplates:   uaID: " + uaId);
    }

    /**
     * True only when the template is non-null and its TemplateHasher hash equals the expected
     * code. Templates from every source pass this check before they are rendered or saved.
     */
    private boolean checkTemplateCode(final String template, final long cloudCode) {
        boolean result = template != null && (TemplateHasher.hash(template) == cloudCode);
        getLog().d(TAG, "checkTemplateCode: cloud code: " + cloudCode + ", result: " + result);
        return result;
    }

    /**
     * True while any template hash or the UA key still needs the server.
     */
    private boolean hasPending(ArrayList<Long> pendingList, ArrayList<String> uaIds) {
        return pendingList.size() > 0 || uaIds.size() > 0;
    }

    /**
     * Posts to the main looper, so the listener runs on the main thread whatever thread ran this
     * task.
     */
    private void postSuccess(final TemplateResult result, final ResultListener<TemplateResult> listener){
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new SuccessPoster(this, listener, result));
    }

    /**
     * A failure is delivered the same way as a success, on the main thread.
     */
    private void postFailure(final String message, final ResultListener<TemplateResult> listener){
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new FailurePoster(this, listener, message));
    }

    private void saveTemplates(final List<AdTemplates.AdTemplate> templates) {
        TemplateStore.save(templates);
    }

    /**
     * All logging goes to the logger held by the AdTemplateManager singleton.
     */
    private ILog getLog() {
        return AdTemplateManager.getInstance().getLog();
    }
}
