/*
 * Keeps a user's favorite channels in step with a server, using two persisted key sets as an
 * offline queue: one for adds that failed and one for deletes that failed. The constructor loads
 * both sets and starts a background replay of each through addChannels and deleteChannels, and
 * each replay releases a shared latch once. syncFavorites waits on that latch, fetches the server
 * list and merges it with whatever is still queued. Single and bulk adds and deletes first drop
 * the key from the opposite queue, then put the key in their own queue if the request fails.
 * loadLegacyFavorites separately turns a Base64 JSON asset into a map of legacy keys.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.ralredor.tvcore.epg.model.BaseJson;
import com.ralredor.tvcore.login.favorite.entity.FavoriteAddInfo;
import com.ralredor.tvcore.login.favorite.entity.FavoriteInfo;
import com.ralredor.tvcore.login.favorite.entity.ResponseGetInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;
import core.Logger;

/**
 * Add paths remove the key from delCache and delete paths remove it from addCache, so a channel
 * the user last touched sits in only the queue that matches that last action.
 */
public class LoginFavoriteHelper {

    /**
     * Preference file "NEW_FAVORITE", which stores the queues under "FAVORITE_ADD" and
     * "FAVORITE_DEL"; clearCache clears the whole store.
     */
    public PreferenceStore cacheStore;
    /**
     * Keys built by FavoriteKeyUtils.favoriteToKey for channels whose add request failed. Every
     * use checks it for null, and the add failure paths create it when it is missing.
     */
    public Set<String> addCache;
    /**
     * Keys for channels whose delete request failed; handled the same way as addCache.
     */
    public Set<String> delCache;

    // Released once by the pending-add sync and once by the pending-delete sync
    public final CountDownLatch latch = new CountDownLatch(2);

    /**
     * Loads and logs both queues, then starts the replay. A caller that wants the merged list
     * should call syncFavorites afterwards, which holds back until both replay callbacks have
     * counted the latch down.
     */
    public LoginFavoriteHelper(Context context) {
        cacheStore = new PreferenceStore(context, "NEW_FAVORITE");
        addCache = cacheStore.getStringSet("FAVORITE_ADD");
        delCache = cacheStore.getStringSet("FAVORITE_DEL");

        Logger.d("LoginFavoriteHelper", "add cache:" + addCache);
        Logger.d("LoginFavoriteHelper", "del cache:" + delCache);

        new SafeParameterlessAsyncTask<Void>() {
            @Override
            public Void doInBackgroundSafely() {
                // A null or empty queue counts the latch down at once, so syncFavorites never
                // waits for a replay that was not started.
                if (addCache != null && !addCache.isEmpty()) {
                    List<FavoriteInfo> favoriteInfoList = new ArrayList<>();

                    // Empty keys, and keys that fromKey cannot turn back into a FavoriteInfo, are
                    // left out of the request. If every key is left out, addChannels receives an
                    // empty list and calls onDone, which still releases the latch.
                    for (String key : addCache) {
                        if (TextUtils.isEmpty(key)) {
                            continue;
                        }

                        FavoriteInfo info = FavoriteKeyUtils.fromKey(key);

                        if (info != null) {
                            favoriteInfoList.add(info);
                        }
                    }

                    // onDone is the failure or empty-list path: the queue stays stored for the
                    // next start. On failure, onFail adds the same keys again, and the set absorbs
                    // the duplicates.
                    addChannels(favoriteInfoList, new Callback() {
                        @Override
                        public void onDone() {
                            latch.countDown();
                        }

                        @Override
                        public void onDoneWith(Object result) {
                            // Only a reply with errCode 0 empties the in-memory set and removes
                            // the stored one.
                            if (result != null && ((BaseJson) result).getErrCode() == 0) {
                                addCache.clear();
                                cacheStore.remove("FAVORITE_ADD");
                            }

                            latch.countDown();
                        }
                    });
                } else {
                    latch.countDown();
                }

                // Mirrors the add replay for queued deletes, built the same way from keys through
                // fromKey.
                if (delCache != null && !delCache.isEmpty()) {
                    List<FavoriteInfo> favoriteInfoList = new ArrayList<>();

                    for (String key : delCache) {
                        if (TextUtils.isEmpty(key)) {
                            continue;
                        }

                        FavoriteInfo info = FavoriteKeyUtils.fromKey(key);

                        if (info != null) {
                            favoriteInfoList.add(info);
                        }
                    }

                    deleteChannels(favoriteInfoList, new Callback() {
                        @Override
                        public void onDone() {
                            latch.countDown();
                        }

                        @Override
                        public void onDoneWith(Object result) {
                            if (result != null && ((BaseJson) result).getErrCode() == 0) {
                                delCache.clear();
                                cacheStore.remove("FAVORITE_DEL");
                            }

                            delCache.clear();
                            latch.countDown();
                        }
                    });
                } else {
                    latch.countDown();
                }

                return null;
            }
        }.execute();
    }


    /**
     * Reports onDoneWith with a Set<String> of favorite keys when it succeeds, and onDone on a
     * network failure, a non-zero errCode or any parse error. An interrupted wait is only printed,
     * and the request goes ahead anyway.
     */
    public void syncFavorites(final Callback callback) {
        new SafeParameterlessAsyncTask<Void>() {
            @Override
            public Void doInBackgroundSafely() {
                try {
                    // The latch starts at 2 and is never reset, so only calls made before the
                    // replays finish are blocked; later calls pass straight through.
                    latch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                HttpHelper.requestWithCallback(ApiConfig.getInstance().getFavoriteGetRequest(), new HttpHelper.ResponseCallback() {
                    @Override
                    public void onFailure(HttpRequest request, IOException e) {
                        if (callback != null) {
                            callback.onDone();
                        }
                    }

                    @Override
                    public void onResponseSafely(HttpRequest request, HttpResponse response) {
                        try {
                            ResponseGetInfo info = GsonUtils.parseJson(response.body().string(), ResponseGetInfo.class);

                            if (info == null || info.getErrCode() != 0) {

                                if (callback != null) {
                                    callback.onDone();
                                }

                                return;
                            }

                            // Merge rule: queued adds that the server lacks, plus server favorites
                            // minus queued deletes. For example, server A,B,C with addCache {D}
                            // and delCache {B} gives {A,C,D}.
                            Set<String> favoriteSet = new HashSet<>();

                            if (addCache != null && !addCache.isEmpty()) {
                                favoriteSet.addAll(addCache);
                            }

                            List<FavoriteAddInfo> favoriteInfoList = info.getData();

                            if (favoriteInfoList != null && !favoriteInfoList.isEmpty()) {
                                // The list is declared with FavoriteAddInfo elements but is walked
                                // as FavoriteInfo, which is the only type favoriteToKey is given
                                // here.
                                for (FavoriteInfo favorite : favoriteInfoList) {
                                    String key = FavoriteKeyUtils.favoriteToKey(favorite);

                                    if (TextUtils.isEmpty(key)) {
                                        continue;
                                    }

                                    if (delCache == null || !delCache.contains(key)) {
                                        favoriteSet.add(key);
                                    }
                                }
                            }

                            if (callback != null) {
                                callback.onDoneWith(favoriteSet);
                            }

                        } catch (Throwable throwable) {
                            Logger.d("LoginFavoriteHelper", "", throwable);

                            if (callback != null) {
                                callback.onDone();
                            }
                        }
                    }
                });

                return null;
            }
        }.execute();
    }

    /**
     * A null info returns without calling the callback. Removing the key from delCache first keeps
     * a queued delete from removing the channel again on the next replay. The body is empty, and
     * the id and name go to requestFavoriteAdd.
     */
    public void addChannel(final FavoriteInfo info,final Callback callback) {
        if (info == null) {
            return;
        }

        if (delCache != null && !delCache.isEmpty()) {
            String key = FavoriteKeyUtils.favoriteToKey(info);
            delCache.remove(key);
            cacheStore.putStringSet("FAVORITE_DEL", delCache);
        }

        JsonRequest requestJson = JsonRequest.create(JsonMediaType.JSON_MEDIA_TYPE, "");
        HttpHelper.requestWithType(ApiConfig.getInstance().requestFavoriteAdd(info.getChannelId(), info.getChannelName(), requestJson), new RequestCallback() {

            // Queues and persists the key so the helper built on the next start replays it, then
            // reports onDone.
            private void onFail() {
                Logger.d("LoginFavoriteHelper", "add channel fail");

                if (addCache == null) {
                    addCache = new HashSet<>();
                }

                addCache.add(FavoriteKeyUtils.favoriteToKey(info));
                cacheStore.putStringSet("FAVORITE_ADD", addCache);

                if (callback != null) {
                    callback.onDone();
                }
            }

            @Override
            public void onError(Exception e) {
                onFail();
            }

            @Override
            public void onSuccess(Object response) {
                // A null response also covers BaseJsonProducer parse failures, which return null.
                if (null == response) {
                    onFail();
                    return;
                }

                BaseJson baseJson = (BaseJson) response;
                if (baseJson.getErrCode() != 0) {
                    onFail();
                    return;
                }

                Logger.d("LoginFavoriteHelper", "add channel success");

                if (callback != null) {
                    callback.onDoneWith(response);
                }
            }
        }, new BaseJsonProducer());
    }

    /**
     * A bulk add that posts the whole list as JSON through getFavoriteSync. A null or empty list
     * calls onDone right away and sends no request.
     */
    public void addChannels(List<FavoriteInfo> favorites, final Callback callback) {
        if (favorites == null || favorites.isEmpty()) {
            if (callback != null) {
                callback.onDone();
            }
            return;
        }

        if (delCache != null && !delCache.isEmpty()) {
            for (FavoriteInfo favorite : favorites) {
                if (favorite == null) {
                    continue;
                }
                String key = FavoriteKeyUtils.favoriteToKey(favorite);
                delCache.remove(key);
            }

            // The delete queue is written back once after the loop rather than once per key.
            cacheStore.putStringSet("FAVORITE_DEL", delCache);
        }

        JsonRequest requestJson = JsonRequest.create(JsonMediaType.JSON_MEDIA_TYPE, GsonUtils.toJson((Object) favorites));
        HttpHelper.requestWithType(ApiConfig.getInstance().getFavoriteSync(requestJson), new RequestCallback() {

            // On failure every channel in the batch is queued as an add, including channels that
            // may have been queued before this call.
            private void onFail() {
                Logger.d("LoginFavoriteHelper", "add channels fail");

                if (addCache == null) {
                    addCache = new HashSet<>();
                }

                for (FavoriteInfo info : favorites) {
                    if (info == null) {
                        return;
                    }
                    addCache.add(FavoriteKeyUtils.favoriteToKey(info));
                }

                cacheStore.putStringSet("FAVORITE_ADD", addCache);

                if (callback != null) {
                    callback.onDone();
                }
            }

            @Override
            public void onError(Exception e) {
                onFail();
            }

            @Override
            public void onSuccess(Object response) {
                if (null == response) {
                    onFail();
                    return;
                }

                BaseJson baseJson = (BaseJson) response;
                if (baseJson.getErrCode() != 0) {
                    onFail();
                    return;
                }

                Logger.d("LoginFavoriteHelper", "add channels success");

                if (callback != null) {
                    callback.onDoneWith(response);
                }
            }
        }, new BaseJsonProducer());
    }

    /**
     * Builds a comma-terminated id list, so ids 5 and 9 give "5,9,", and passes it to
     * requestFavoriteDel. Null elements are skipped. The same loop drops each key from addCache so
     * a queued add is not replayed after the delete.
     */
    public void deleteChannels(List<FavoriteInfo> favorites,
                               final Callback callback) {
        if (favorites == null || favorites.isEmpty()) {
            if (callback != null) {
                callback.onDone();
            }
            return;
        }

        StringBuilder builder = new StringBuilder();

        for (FavoriteInfo favorite : favorites) {
            if (favorite == null) {
                continue;
            }

            builder.append(favorite.getChannelId() + ",");

            if (addCache != null && !addCache.isEmpty()) {
                String key = FavoriteKeyUtils.favoriteToKey(favorite);
                addCache.remove(key);
            }
        }

        // Persisted whenever the set exists, even if nothing was removed.
        if (addCache != null) {
            cacheStore.putStringSet("FAVORITE_ADD", addCache);
        }

        JsonRequest requestJson = JsonRequest.create(JsonMediaType.JSON_MEDIA_TYPE, "");
        HttpHelper.requestWithType(ApiConfig.getInstance().requestFavoriteDel(requestJson, builder.toString()), new RequestCallback() {

            // Queues every channel in the batch as a pending delete and persists the set so the
            // next start replays it.
            private void onFail() {
                Logger.d("LoginFavoriteHelper", "del channels fail");

                if (delCache == null) {
                    delCache = new HashSet<>();
                }

                for (FavoriteInfo info : favorites) {
                    if (info == null) {
                        return;
                    }
                    delCache.add(FavoriteKeyUtils.favoriteToKey(info));
                }

                cacheStore.putStringSet("FAVORITE_DEL", delCache);

                if (callback != null) {
                    callback.onDone();
                }
            }

            @Override
            public void onError(Exception e) {
                onFail();
            }

            @Override
            public void onSuccess(Object response) {
                if (null == response) {
                    onFail();
                    return;
                }

                BaseJson baseJson = (BaseJson) response;

                if (baseJson.getErrCode() != 0) {
                    onFail();
                    return;
                }

                Logger.d("LoginFavoriteHelper", "del channels success");

                if (callback != null) {
                    callback.onDoneWith(response);
                }
            }
        }, new BaseJsonProducer());
    }

    /**
     * Empties the set objects instead of replacing them, so later add and delete calls keep using
     * the same instances, then clears the preference store.
     */
    public void clearCache() {
        if (addCache != null) {
            addCache.clear();
        }

        if (delCache != null) {
            delCache.clear();
        }

        cacheStore.clear();
    }

    /**
     * Reads the "oldFavorite" asset, decodes it from Base64 and parses it as a JSON array of
     * objects with id, name and num fields. The result is a map from legacy key to "id:name". The
     * listener is called after the task ends: onLoaded for a non-empty map, and onEmpty for a null
     * or empty result or any exception.
     */
    public void loadLegacyFavorites(final Context context, final LegacyLoadListener listener) {
        new SafeParameterlessAsyncTask<Map<String, String>>() {
            @Override
            public Map<String, String> doInBackgroundSafely() {
                try {
                    // Any failure in reading, decoding or parsing lands in the catch below and
                    // ends as a null result, which means onEmpty.
                    String json = new String(Base64.decode(readAssetFile(context,"oldFavorite"), Base64.NO_WRAP));

                        Log.e("LoginFavoriteHelper", "json:" + json);

                    if (TextUtils.isEmpty(json)) {
                        return null;
                    }

                    JSONArray array = new JSONArray(json);
                    if (array.length() <= 0) {
                        return null;
                    }

                    Map<String, String> channelMap = new HashMap<>();

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject channelJson = array.getJSONObject(i);

                        if (channelJson != null) {
                            String channelId = channelJson.getString("id");
                            String channelName = channelJson.getString("name");
                            // The org.json getters throw when a field is missing or of the wrong
                            // type, so one bad entry makes the whole load return null.
                            int channelNum = channelJson.getInt("num");

                            // Legacy key: sum of the hash codes of id, name and number
                            String key = String.valueOf(("" + channelId).hashCode() + ("" + channelName).hashCode()
                                    + ("" + channelNum).hashCode());

                            // For example, id "1", name "a" and num 2 give hash codes 49, 97 and
                            // 50, so the key is "196". Entries with the same key overwrite each
                            // other, and the last one wins.
                            if (!TextUtils.isEmpty(key)) {
                                channelMap.put(key, channelId + ":" + channelName);
                            }
                        }
                    }

                    return channelMap;
                } catch (Exception e) {
                    Log.e("LoginFavoriteHelper", "", e);
                }

                return null;
            }

            @Override
            public void onPostExecuteSafely(Map<String, String> result) {
                if (result != null && result.size() > 0) {

                    if (listener != null) {
                        listener.onLoaded(result);
                    }
                } else {
                    if (listener != null) {
                        listener.onEmpty();
                    }
                }

                super.onPostExecuteSafely(result);
            }
        }.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Joins the lines without separators, because readLine strips the line breaks, so a Base64
     * text wrapped across lines comes back as one string. Returns null on IOException, and both
     * streams are closed in finally.
     */
    public final String readAssetFile(Context context, String file) {
        BufferedReader reader = null;
        InputStream is = null;

        try {
            is = context.getAssets().open(file);
            reader = new BufferedReader(new InputStreamReader(is));
            String line;
            StringBuffer buffer = new StringBuffer();
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }

            return buffer.toString();
        } catch (IOException e) {
            Logger.d("LoginFavoriteHelper", "", e);
        } finally {
            IoUtils.closeSafely(is);
            IoUtils.closeSafely(reader);
        }

        return null;
    }

    /**
     * Each legacy load calls exactly one of these two methods, as long as a listener is given.
     */
    public interface LegacyLoadListener {
        void onEmpty();

        void onLoaded(Map<String, String> favoriteKeys);
    }

    /**
     * Turns a response body into BaseJson. It returns null on any exception, and the request
     * callbacks above treat null as a failed request.
     */
    public class BaseJsonProducer implements Producer<BaseJson> {

        @Override
        public BaseJson produce(HttpResponse httpResponse) {
            try {
                return GsonUtils.parseJson(httpResponse.body().string(), BaseJson.class);
            } catch (Exception e) {
                return null;
            }
        }
    }
}
