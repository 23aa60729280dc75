/*
 * Collects up to three candidate tips from network requests, picks one, and drives its display
 * through a main-thread Handler. refreshTips starts the function, song and album requests; each
 * completion or skip bumps a shared counter, and dispatchTip acts only after three have arrived,
 * preferring the song tip, then the album tip, then whatever the function-tip request stored. The
 * Handler then cycles between showing (message 1), hiding (message 2) and, for function tips,
 * refetching (message 3), all through the registered callback. setContext and setCallback are
 * needed before messages fire, since the view is built from context and every display step is
 * skipped while callback is null.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.ralredor.newlive.home.menu.MainMenuFragment;
import com.ralredor.newlive.tip.entity.FunctionTip;
import com.ixvonex.run.R;

import java.io.IOException;

import org.json.JSONObject;

public class TipController {
    /**
     * Single shared instance created eagerly at class load; getInstance returns it, so all fields
     * below are shared by every caller.
     */
    public static TipController instance = new TipController();
    public Handler handler;
    public Context context;
    public ActivityCallback callback;
    public FunctionTipView tipView;
    /**
     * Times the callback accepted a tip; compared with the tip's totalTimes to decide whether
     * another round is scheduled.
     */
    public int shownCount;
    public FunctionTip songTip;
    public FunctionTip albumTip;
    /**
     * Counts finished or skipped requests of the current refresh; dispatchTip proceeds when it
     * reaches 3 and then sets it back to 0.
     */
    public int attempts = 0;
    public boolean showingSong = false;
    public boolean showingAlbum = false;
    public FunctionTip currentTip;
    /**
     * currentTip's jump string split on '-', for example "x-y" gives ["x","y"]; handed to the
     * callback and to event tracking.
     */
    public String[] jumpParts;

    public static TipController getInstance() {
        return instance;
    }

    public String[] getJumpParts() {
        return jumpParts;
    }

    public FunctionTip getCurrentTip() {
        return currentTip;
    }

    /**
     * Builds the tip view lazily, once; later shows reuse it, which is why the handler rebinds
     * currentTip on every show.
     */
    public final void createView() {
        if (tipView == null) {
            tipView = new FunctionTipView(R.layout.view_function_tip, context);
            tipView.bindTip(currentTip);
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setCallback(ActivityCallback callback) {
        this.callback = callback;
    }

    /**
     * With isNeedShow true the request counts toward the three-request gate; with false it is a
     * refetch from message 3 and, on success, asks for an immediate show instead.
     */
    public void requestFunctionTip(final boolean isNeedShow) {
        HttpHelper.requestWithCallback(ApiConfig.getInstance().getFunctionTipRequest(), new HttpHelper.Callback() {
            @Override
            public void onFailure(HttpRequest request, IOException e) {
                if (isNeedShow) {
                    attempts++;
                    dispatchTip();
                }
            }

            @Override
            public void onResponseSafely(HttpRequest request, HttpResponse response) {
                // Parse errors are swallowed, but the finally block still counts the attempt so
                // dispatchTip is not left waiting.
                try {
                    String body = response.getBody().readString();
                    JSONObject jsonObject = new JSONObject(body);
                    int errCode = jsonObject.getInt("errCode");
                    if (errCode == 0) {
                        String data = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(data)) {
                            currentTip = GsonUtils.parseJson(data, FunctionTip.class);
                            if (currentTip != null && !TextUtils.isEmpty(currentTip.getJump())) {
                                // Split here so a refetched tip that goes straight to message 1
                                // carries current jump parts.
                                jumpParts = currentTip.getJump().split("-");
                            }
                            // Only the refetch path posts message 1 directly; the refresh path
                            // waits for dispatchTip.
                            if (currentTip != null && !isNeedShow) {
                                handler.sendEmptyMessage(1);
                            }
                        }
                    }
                } catch (Exception e) {
                } finally {
                    if (isNeedShow) {
                        attempts++;
                        dispatchTip();
                    }
                }
            }
        });
    }

    /**
     * Skips a song or album request whose tip was already shown today but still increments
     * attempts so the gate can reach 3. Example: song shown today, album not: attempts is 1 at
     * once, then the function and album callbacks bring it to 3.
     */
    public void refreshTips() {
        requestFunctionTip(true);
        if (ConfigManager.getInstance().getSongTipTime() <= 0 ||
                !DateUtils.isToday(ConfigManager.getInstance().getSongTipTime())) {
            requestSongTip();
        } else {
            attempts++;
        }
        if (ConfigManager.getInstance().getAlbumTipTime() <= 0 ||
                !DateUtils.isToday(ConfigManager.getInstance().getAlbumTipTime())) {
            requestAlbumTip();
        } else {
            attempts++;
        }
    }

    /**
     * Builds a song tip from the response; a nonzero errCode or a cType of 0 leaves songTip unset.
     */
    public void requestSongTip() {
        HttpHelper.requestWithCallback(ApiConfig.getInstance().songRemind("?type=2"), new HttpHelper.Callback() {
            @Override
            public void onFailure(HttpRequest request, IOException e) {
                attempts++;
                dispatchTip();
            }

            @Override
            public void onResponseSafely(HttpRequest request, HttpResponse response) {
                try {
                    String body = response.getBody().readString();
                    JSONObject jsonObject = new JSONObject(body);
                    if (jsonObject.getInt("errCode") != 0) {
                        return;
                    }
                    JSONObject data = jsonObject.getJSONObject("data");
                    if (data != null) {
                        if (data.getInt("cType") == 0) {
                            return;
                        }
                        FunctionTip tip = new FunctionTip();
                        tip.setLeft(data.getString("msg") + "按");
                        tip.setRight("键立即观看");
                        // Timings are in seconds and multiplied by 1000 before posting; totalTimes
                        // 1 allows one accepted show.
                        tip.setShowTime(8);
                        tip.setFirstDelay(8);
                        tip.setTotalTimes(1);
                        tip.setDelay(8);
                        tip.setJump(data.getString("chanId"));
                        tip.setIconUrl("song");
                        songTip = tip;
                    }
                } catch (Exception e) {
                } finally {
                    // Counted in finally so early returns and exceptions still advance the gate.
                    attempts++;
                    dispatchTip();
                }
            }
        });
    }


    /**
     * Same pattern as the song request, but the tip is built only when the tips text is non-empty,
     * and it jumps to albumChanId.
     */
    public void requestAlbumTip() {
        HttpHelper.requestWithCallback(ApiConfig.getInstance().getAlbumSpaceReport(), new HttpHelper.Callback() {
            @Override
            public void onFailure(HttpRequest request, IOException e) {
                attempts++;
                dispatchTip();
            }

            @Override
            public void onResponseSafely(HttpRequest request, HttpResponse response) {
                try {

                    String body = response.getBody().readString();
                    JSONObject jsonObject = new JSONObject(body);
                    if (jsonObject.getInt("errCode") != 0) {
                        return;
                    }
                    JSONObject data = jsonObject.getJSONObject("data");
                    if (data != null) {
                        String tips = data.getString("tips");
                        if (!TextUtils.isEmpty(tips)) {
                            FunctionTip tip = new FunctionTip();
                            tip.setLeft(tips + "按");
                            tip.setRight("键前往观看");
                            tip.setShowTime(8);
                            tip.setFirstDelay(8);
                            tip.setTotalTimes(1);
                            tip.setDelay(8);
                            tip.setJump(data.getString("albumChanId"));
                            tip.setIconUrl("album");
                            albumTip = tip;
                        }
                    }
                } catch (Exception e) {
                } finally {
                    attempts++;
                    dispatchTip();
                }
            }
        });
    }

    public final void dispatchTip() {
        // Waits until all three tip requests have finished or been skipped.
        if (attempts < 3) {
            return;
        }
        // Reset first so the next refresh counts from zero.
        attempts = 0;
        // Song beats album, and the chosen tip is cleared so it is not picked again. When neither
        // exists, currentTip and the showing flags keep their earlier values.
        if (songTip != null) {
            showingSong = true;
            showingAlbum = false;
            currentTip = songTip;
            jumpParts = currentTip.getJump().split("-");
            songTip = null;
        } else if (albumTip != null) {
            showingAlbum = true;
            showingSong = false;
            currentTip = albumTip;
            jumpParts = currentTip.getJump().split("-");
            albumTip = null;
        }
        // A zero or negative timing or totalTimes cancels display entirely.
        if (currentTip != null && currentTip.getTotalTimes() > 0 &&
                currentTip.getShowTime() > 0 && currentTip.getFirstDelay() > 0 && currentTip.getDelay() > 0) {
            ensureHandler();
            // Example: firstDelay 8 posts message 1 after 8000 ms.
            handler.sendEmptyMessageDelayed(1, currentTip.getFirstDelay() * 1000);
        }
    }

    public final void ensureHandler() {
        if (handler == null) {
            // Bound to the main looper so view work and callbacks run on the UI thread whatever
            // thread the HTTP callback used.
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 1:
                            if (callback != null) {
                                createView();
                                tipView.bindTip(currentTip);
                                // The show is counted, stamped for today and tracked only when the
                                // callback accepts the view; the hide is scheduled either way.
                                if (callback.onTipReady(tipView.getView(), jumpParts)) {
                                    if (showingSong) {
                                        ConfigManager.getInstance().updateSongTipTime();
                                    }
                                    if (showingAlbum) {
                                        ConfigManager.getInstance().updateAlbumTipTime();
                                    }
                                    shownCount++;
                                    EventTracker.trackFunctionTipShow(MainMenuFragment.getMenuArgsText(jumpParts));
                                }
                                sendEmptyMessageDelayed(2, currentTip.getShowTime() * 1000);
                            }
                            break;
                        case 2:
                            if (callback != null) {
                                callback.onTipShow();
                                if (shownCount < currentTip.getTotalTimes()) {
                                    // Song and album tips show the same tip again via message 1;
                                    // otherwise message 3 refetches the function tip first.
                                    // Example: totalTimes 1 with shownCount 1 ends at
                                    // onTipComplete.
                                    sendEmptyMessageDelayed(showingSong || showingAlbum ? 1 : 3, currentTip.getDelay() * 1000);
                                } else {
                                    callback.onTipComplete();
                                }
                            }
                            break;
                        case 3:
                            // Passes false so the result is not counted toward the gate; a parsed
                            // tip triggers message 1 at once.
                            requestFunctionTip(false);
                            break;
                    }
                    super.handleMessage(msg);
                }
            };
        }
    }
}
