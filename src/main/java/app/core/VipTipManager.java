/*
 * Keeps one shared instance that caches the VIP data fetched over HTTP and routes playback
 * commands to a video controller or a web page manager. The string sourceType selects the route:
 * start stores it, and focus, stop and pause switch on the last stored value, which is "video" by
 * default. setHost must supply a container and an Activity before start; otherwise start only
 * records the type. VipTipDialogFragment reads the cached data through getVipData.
 */
package app.core;

import android.app.Activity;
import android.view.ViewGroup;

import com.ralredor.tvcore.login.entity.VipProduceReponse;

import java.io.IOException;

public class VipTipManager {

    /**
     * Created lazily by getInstance.
     */
    public static VipTipManager instance;

    public Activity activity;
    public ViewGroup container;

    public VipProduceReponse.DataBean vipData;

    // either "video" or "h5"
    public String sourceType = "video";

    {
        // Runs on every construction; since the constructor is public, this can print more than
        // once.
        System.out.println("Singleton has loaded");
    }

    public VipTipManager(){}

    /**
     * The outer check skips locking once the instance exists; the inner check under the lock stops
     * two threads that both saw null from each creating one.
     */
    public static VipTipManager getInstance() {
        if (null == instance) {
            synchronized (VipTipManager.class) {
                instance = null == instance ? new VipTipManager() : instance;
            }
        }
        return instance;
    }

    /**
     * Asynchronous: vipData changes only after a parsed response with non-null data, so a failure
     * or parse error leaves the earlier value.
     */
    public void loadVipData() {
        HttpHelper.requestWithCallback(ApiConfig.getInstance().getEquityConditionRequest(), new HttpHelper.ResponseCallback() {
            @Override
            public void onResponseSafely(HttpRequest request, HttpResponse response) {
                try {
                    VipProduceReponse vipProduceReponse = GsonUtils.parseJson(response.body().string(), VipProduceReponse.class);
                    if (vipProduceReponse != null && vipProduceReponse.getData() != null) {
                        vipData = vipProduceReponse.getData();
                    }
                } catch (Exception ignored) {
                }

            }

            @Override
            public void onFailure(HttpRequest request, IOException e) {

            }
        });
    }

    /**
     * Null until the first successful load.
     */
    public VipProduceReponse.DataBean getVipData() {
        return vipData;
    }

    public void setHost(ViewGroup container, Activity activity) {
        this.container = container;
        this.activity = activity;
    }

    public void start(String sourceType, String sourceUrl, TickListener tickListener) {
        // Stored before the host check, so focus, stop and pause follow this type even when
        // nothing was attached.
        this.sourceType = sourceType;
        if (container == null || activity == null)
            return;
        // A null sourceType throws NullPointerException, since a switch on a String dereferences
        // it; values other than the two cases do nothing.
        switch (sourceType) {
            case "video": {
                // Only the video route receives the tick listener.
                VideoPlayerController.getInstance().attach(activity, container, sourceUrl, tickListener);
                break;
            }

            case "h5": {
                WebPageManager.getInstance().attach(activity, container, sourceUrl);
                break;
            }
        }
    }

    public void focus() {
        switch (sourceType) {
            case "video": {
                VideoPlayerController.getInstance().release();
                break;
            }

            case "h5": {
                WebPageManager.getInstance().focusWebView();
                break;
            }
        }
    }

    public void stop() {
        switch (sourceType) {
            case "video": {
                VideoPlayerController.getInstance().pause();
                break;
            }

            case "h5": {
                WebPageManager.getInstance().pause();
                break;
            }
        }
    }

    // VipTipActivity calls this from onResume (and stop from onStop), so the page plays on here.
    public void pause() {
        switch (sourceType) {
            case "video": {
                VideoPlayerController.getInstance().start10();
                break;
            }

            case "h5": {
                WebPageManager.getInstance().resume();
                break;
            }
        }
    }
}
