/*
 * Fetches a list of events over HTTP, keeps only the entries whose code is carveUp, sleep, walk,
 * cashA or cashB, and stores them in eventList. The body must be a JSON object with errCode 0 and
 * a "data" array. Every outcome goes through the inner onSuccess, which calls the listener's
 * onEmpty or onSuccess. The listener receives no list and must read it through getEventList after
 * the callback.
 */
package app.core;

import android.text.TextUtils;

import com.ralredor.newlive.task.entity.PcEventInfo;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import core.Logger;

public class PcEventManager {

    public List<PcEventInfo> eventList;

    /**
     * callback may be null, in which case the result is only stored.
     */
    public void loadEvents(final OnLoadListener callback) {
        ApiRequest request = ApiConfig.getInstance().getPcCustomRequest();
        HttpHelper.requestWithCallback(request, new HttpHelper.ResponseCallback() {
            @Override
            public void onResponseSafely(HttpRequest request, HttpResponse response) throws Exception {
                String responseJson = response.body().string();
                if (TextUtils.isEmpty(responseJson)) {
                    onSuccess(null);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(responseJson);
                    // getString throws if "data" is missing, and the catch below then sets the
                    // list to null, whatever errCode says.
                    String listJson = jsonObject.getString("data");
                    if (jsonObject.getInt("errCode") == 0 && !TextUtils.isEmpty(listJson)) {
                        eventList = GsonUtils.parseList(listJson, PcEventInfo.class);
                        if (eventList != null && !eventList.isEmpty()) {
                            // The iterator removes entries in place during the loop. For example,
                            // codes [walk, other, null] become [walk]. If every entry is filtered
                            // out, the list is empty, not null, and onEmpty fires.
                            Iterator<PcEventInfo> it = eventList.iterator();
                            while (it.hasNext()) {
                                PcEventInfo eventInfo = it.next();
                                if (eventInfo == null) {
                                    it.remove();
                                    continue;
                                }
                                if (!"carveUp".equals(eventInfo.getCode()) && !"sleep".equals(eventInfo.getCode())
                                        && !"walk".equals(eventInfo.getCode()) && !"cashA".equals(eventInfo.getCode()) && !"cashB".equals(eventInfo.getCode())) {
                                    it.remove();
                                }
                            }
                        }
                    } else {
                        eventList = null;
                    }
                } catch (Exception e) {
                    eventList = null;
                    Logger.log("EventManager", "", e);
                } finally {
                    // Runs after a parse error too, so the listener hears back once per response.
                    onSuccess(eventList);
                }
            }

            @Override
            public void onFailure(HttpRequest request, IOException e) {
                Logger.log("EventManager", "", e);
                onSuccess(null);
            }

            // A null or empty list goes to onEmpty and anything else to onSuccess.
            public final void onSuccess(List<PcEventInfo> list) {
                if (list == null || list.isEmpty()) {
                    if (callback != null) {
                        callback.onEmpty();
                    }
                    return;
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public List<PcEventInfo> getEventList() {
        return eventList;
    }
}
