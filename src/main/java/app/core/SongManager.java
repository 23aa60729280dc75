/*
 * Holds a process-wide singleton that caches song lists fetched from the server and sends
 * song-related requests. fetchRecommendSongs fills allSongs or recommendSongs from an asynchronous
 * callback. getRandomSongs draws up to three entries from allSongs, and nextSong steps through
 * recommendSongs using recommendIndex. fetchUserStatus, completeSong and addSong send one request
 * each and report the outcome only through the callback they are given. Each public method first
 * calls PatchProxy.proxy and, when the result says isSupported, returns that result instead of
 * running its own body.
 */
package app.core;

import com.ralredor.newlive.song.model.SongAddResponse;
import com.ralredor.newlive.song.model.SongCompleteResponse;
import com.ralredor.newlive.song.model.SongRecommendData;
import com.ralredor.newlive.song.model.SongRecommendResponse;
import com.ralredor.newlive.song.model.SongStatusData;
import com.ralredor.newlive.song.model.SongUserStatusEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import okhttp3.MediaType;

import org.json.JSONObject;

/**
 * 歌曲管理器
 * 管理热门歌曲、随机歌曲、推荐歌曲的获取和缓存
 */
public class SongManager {
    /**
     * Passed to every PatchProxy.proxy call together with a per-method number; when the call
     * reports isSupported, the surrounding method returns early.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile so the double-checked locking in getInstance never hands another thread a reference
     * to a partly constructed instance.
     */
    public static volatile SongManager instance;
    public List<SongRecommendData> randomSongs;    //随机歌曲列表
    public List<SongRecommendData> allSongs;       //热门歌曲
    public List<SongRecommendData> recommendSongs; //精选歌曲
    /**
     * Reset on every getRandomSongs call that gets past the null check, not only when a new pick
     * is made.
     */
    public long lastFetchTime;                      //上次获取随机歌曲时间

    public static SongManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3142, new Class[0], SongManager.class);
        if (result.isSupported) {
            return (SongManager) result.result;
        }
        // The first check skips locking once the instance exists; the second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (SongManager.class) {
                if (instance == null) {
                    instance = new SongManager();
                }
            }
        }
        return instance;
    }

    /**
     * 从热门歌曲中随机选取3首歌曲
     */
    public final void pickRandomSongs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3150, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Before the hot list has been fetched nothing changes, so randomSongs keeps its previous
        // value, which may still be null.
        if (this.allSongs == null) {
            return;
        }
        this.randomSongs = new ArrayList();
        // With three songs or fewer, randomSongs becomes the same list object as allSongs rather
        // than a copy, so a list of 2 yields both songs.
        if (this.allSongs.size() <= 3) {
            this.randomSongs = this.allSongs;
            return;
        }
        Random random = new Random();
        // Makes exactly allSongs.size() random draws and drops repeats via contains. It does not
        // loop until three distinct songs are found, so with 10 songs and many repeated draws the
        // result can hold only one or two entries.
        for (int i = 0; i < this.allSongs.size(); i++) {
            int nextInt = random.nextInt(this.allSongs.size());
            if (!this.randomSongs.contains(this.allSongs.get(nextInt))) {
                this.randomSongs.add(this.allSongs.get(nextInt));
            }
            // Stops as soon as three distinct songs have been collected.
            if (this.randomSongs.size() == 3) {
                return;
            }
        }
    }

    /**
     * 判断精选歌曲列表是否为空
     */
    public boolean isRecommendEmpty() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3147, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // A null list, meaning never fetched, and an empty list both count as empty.
        return this.recommendSongs == null || this.recommendSongs.size() == 0;
    }

    /**
     * 判断热门歌曲列表是否为空
     */
    public boolean isRandomEmpty() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3148, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Checks allSongs, the list that random picks are drawn from, not randomSongs itself.
        return this.allSongs == null || this.allSongs.size() == 0;
    }

    /**
     * 按类型获取歌曲列表（"2" 为热门，"2-recommend" 为精选）
     */
    public void fetchRecommendSongs(final String type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 3143, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The request is asynchronous, so a caller that checks isRandomEmpty or isRecommendEmpty
        // right after this call may still see the old value.
        NetworkClient.requestWithCallback(ApiConfig.getInstance().getSongRecommend(type), new NetworkClient.ResponseCallback() {
            @Override
            public void onResponseSafely(HttpRequest httpRequest, HttpResponse httpResponse) {
                if (PatchProxy.proxy(new Object[]{httpRequest, httpResponse}, this, changeQuickRedirect, false, 3152, new Class[]{HttpRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    String responseBody = httpResponse.body().string();
                    SongRecommendResponse recommendResponse = JsonUtil.getInstance().fromJson2(responseBody, SongRecommendResponse.class);
                    // A non-zero error code or a missing data list leaves the cached list
                    // untouched.
                    if (recommendResponse == null || recommendResponse.getErrCode() != 0 || recommendResponse.getData() == null) {
                        return;
                    }
                    // Any type other than these two values is parsed but stored nowhere.
                    if ("2".equals(type)) {
                        SongManager.this.allSongs = recommendResponse.getData();
                    } else if ("2-recommend".equals(type)) {
                        SongManager.this.recommendSongs = recommendResponse.getData();
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFailure(HttpRequest httpRequest, IOException e) {
                // 忽略失败
            }
        });
    }

    /**
     * 获取下一首精选歌曲（超出列表后返回第一首）
     */
    public SongRecommendData nextSong() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3145, new Class[0], SongRecommendData.class);
        if (result.isSupported) {
            return (SongRecommendData) result.result;
        }
        if (this.recommendSongs != null && this.recommendSongs.size() != 0) {
            // Pre-increments and then compares with the size. With 3 songs the calls return
            // indexes 0, 1 and 2. The next call raises recommendIndex to 3 and returns element 0,
            // but the counter is not reset, so every later call also returns element 0.
            int index = ++this.recommendIndex < this.recommendSongs.size() ? this.recommendIndex : 0;
            return this.recommendSongs.get(index);
        }
        return null;
    }
    /**
     * Starting at -1 makes the first pre-increment in nextSong land on index 0.
     */
    public int recommendIndex = -1; // 首次调用nextSong时不跳过第一首

    /**
     * 查询用户状态
     */
    public void fetchUserStatus(final UserStatusCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 3144, new Class[]{UserStatusCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The callback is only invoked when errCode is 0; on a parse error, a non-zero code or a
        // network failure it is never called.
        NetworkClient.requestWithCallback(ApiConfig.getInstance().getSongUserStatusRequest(), new NetworkClient.ResponseCallback() {
            @Override
            public void onResponseSafely(HttpRequest httpRequest, HttpResponse httpResponse) {
                if (PatchProxy.proxy(new Object[]{httpRequest, httpResponse}, this, changeQuickRedirect, false, 3153, new Class[]{HttpRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    String responseBody = httpResponse.body().string();
                    SongUserStatusEntity statusEntity = JsonUtil.getInstance().fromJson2(responseBody, SongUserStatusEntity.class);
                    // A null callback is allowed; the response is then parsed and discarded.
                    if (statusEntity == null || statusEntity.getErrCode() != 0 || callback == null) {
                        return;
                    }
                    callback.onResult(statusEntity.isData());
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFailure(HttpRequest httpRequest, IOException e) {
                // 忽略失败状态
            }
        });
    }

    /**
     * 歌曲完成请求
     */
    public void completeSong(final OnSongCompleteListener listener, String songRecordId) {
        if (PatchProxy.proxy(new Object[]{listener, songRecordId}, this, changeQuickRedirect, false, 3146, new Class[]{OnSongCompleteListener.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // listener is called on every outcome without a null check, so callers must pass a
        // non-null listener.
        NetworkClient.requestWithCallback(ApiConfig.getInstance().getSongCompleteFrame(songRecordId), new NetworkClient.ResponseCallback() {
            @Override
            public void onResponseSafely(HttpRequest httpRequest, HttpResponse httpResponse) {
                if (PatchProxy.proxy(new Object[]{httpRequest, httpResponse}, this, changeQuickRedirect, false, 3154, new Class[]{HttpRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    String responseBody = httpResponse.body().string();
                    SongCompleteResponse songCompleteResponse = JsonUtil.getInstance().fromJson2(responseBody, SongCompleteResponse.class);
                    // Both a non-zero error code and missing data count as errors, even when the
                    // other part looks valid.
                    if (songCompleteResponse == null || songCompleteResponse.getErrCode() != 0 || songCompleteResponse.getData() == null) {
                        listener.onError();
                    } else {
                        listener.onComplete(songCompleteResponse);
                    }
                } catch (Exception e) {
                    listener.onError();
                }
            }

            @Override
            public void onFailure(HttpRequest httpRequest, IOException e) {
                if (PatchProxy.proxy(new Object[]{httpRequest, e}, this, changeQuickRedirect, false, 3155, new Class[]{HttpRequest.class, IOException.class}, Void.TYPE).isSupported) {
                    return;
                }
                listener.onError();
            }
        });
    }

    /**
     * 获取随机歌曲列表（30秒刷新一次）
     */
    public List<SongRecommendData> getRandomSongs() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3149, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Returns null until fetchRecommendSongs("2") has stored the hot list.
        if (this.allSongs == null) {
            return null;
        }
        // Because lastFetchTime is updated on every call, a new pick happens only after a gap of
        // more than 30,000 ms between consecutive calls. For calls at 0 s, 20 s and 45 s, only the
        // first one re-picks: the third call is just 25 s after the second.
        if (System.currentTimeMillis() - this.lastFetchTime > 30000) {
            pickRandomSongs();
        }
        this.lastFetchTime = System.currentTimeMillis();
        return this.randomSongs;
    }

    /**
     * 加歌请求
     */
    public void addSong(SongRecommendData songRecommendData, SongStatusData songStatusData, final AddSongCallback callback) {
        // A null song or status ends the call silently, and the callback is not invoked.
        if (PatchProxy.proxy(new Object[]{songRecommendData, songStatusData, callback}, this, changeQuickRedirect, false, 3151, new Class[]{SongRecommendData.class, SongStatusData.class, AddSongCallback.class}, Void.TYPE).isSupported || songRecommendData == null || songStatusData == null) {
            return;
        }
        String jsonBody;
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("id", songRecommendData.getId());
            // Divides the server time by 1000 using integer division and adds 10; for example,
            // 5,000,500 becomes 5000 + 10 = 5010.
            jSONObject.put("preBeginTime", (ConfigManager.getInstance().getServerTime() / 1000) + 10);
            jSONObject.put("desc", songStatusData.getDesc());
            jSONObject.put("descType", 1);
            jSONObject.put("aimTag", "4-me");
            jSONObject.put("songType", songStatusData.getTimesType());
            jSONObject.put("code", songStatusData.getSetMealCode());
            jsonBody = jSONObject.toString();
        } catch (Throwable e) {
            jsonBody = null;
        }
        // The body is declared as UTF-8 JSON for the add request.
        RequestParams params = RequestParams.create(MediaType.parse("application/json; charset=utf-8"), jsonBody);
        NetworkClient.requestWithCallback(ApiConfig.getInstance().songAdd(params), new NetworkClient.ResponseCallback() {
            @Override
            public void onResponseSafely(HttpRequest httpRequest, HttpResponse httpResponse) {
                if (PatchProxy.proxy(new Object[]{httpRequest, httpResponse}, this, changeQuickRedirect, false, 3156, new Class[]{HttpRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    String responseBody = httpResponse.body().string();
                    SongAddResponse songAddResponse = JsonUtil.getInstance().fromJson2(responseBody, SongAddResponse.class);
                    // A response without data counts as a failure whatever its error code is; only
                    // errCode 0 together with non-null data leads to onSuccess.
                    if (songAddResponse == null || songAddResponse.getData() == null) {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    } else {
                        int errCode = songAddResponse.getErrCode();
                        if (errCode == 0 && callback != null) {
                            callback.onSuccess();
                        } else if (callback != null) {
                            callback.onFailure();
                        }
                    }
                } catch (Exception e) {
                    // Every path checks callback for null, so passing no callback is allowed.
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            }

            @Override
            public void onFailure(HttpRequest httpRequest, IOException e) {
                if (PatchProxy.proxy(new Object[]{httpRequest, e}, this, changeQuickRedirect, false, 3157, new Class[]{HttpRequest.class, IOException.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }
}
