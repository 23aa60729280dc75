/*
 * Bridges voice-assistant callbacks to the app's player. onCreate registers a listener with
 * AppService, and each callback becomes an intent for a service in this package, carrying a "from"
 * tag and, where needed, a channel number, id or name. The intent actions live in static fields
 * that updateConfigAndLoadChannels can replace, and that call also fetches a channel-name-to-id
 * map in the background. A name request uses the map when it yields a non-empty id, and otherwise
 * falls back to the play-by-name action, so requests still go out before the map arrives.
 */
package com.ralredor.tvcore.ifly;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.iflytek.xiri.AppService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.util.Map;

import app.core.ApiConfig;
import app.core.ApiRequest;
import core.AppStateHelper;
import app.core.DefaultConfig;
import app.core.HttpHelper;
import app.core.HttpRequest;
import app.core.HttpResponse;
import app.core.SafeParameterlessAsyncTask;

public class TalkService extends AppService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by all instances; null until a fetch succeeds, and each later successful response
     * replaces it whole rather than merging.
     */
    public static Map<String, String> channelNameToIdMap;
    /**
     * Default actions used until updateConfigAndLoadChannels overwrites them; the getters read the
     * current value at call time, so a change affects the next callback.
     */
    public static String nextChannelAction = "com.ralredor.newlive.player.NextChannel";
    public static String prevChannelAction = "com.ralredor.newlive.player.PreChannel";
    public static String playChannelNameAction = "com.ralredor.newlive.player.PlayChannelName";
    public static String playChannelIdAction = "com.ralredor.newlive.player.PlayChannelId";
    public static String changeChannelAction = "com.ralredor.newlive.player.ChangeChannel";
    /**
     * Registered with AppService in onCreate; every handler except onOpen logs and then forwards
     * through the static helpers, which call back into this service instance.
     */
    public AppService.ITVLiveListener tvLiveListener = new AppService.ITVLiveListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onChangeChannel(int channelNumber, int type) {
            if (PatchProxy.proxy(new Object[]{new Integer(channelNumber), new Integer(type)}, this, changeQuickRedirect, false, 6174, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            Log.d("IAppService", "onTVDemand " + channelNumber);
            // The number is sent as a decimal string under "channel_num", so channel 12 becomes
            // the extra "12" on the change-channel action.
            TalkService.forwardWithExtra(TalkService.this, TalkService.getChangeChannelAction(), "channel_num", String.valueOf(channelNumber));
        }

        @Override
        public void onNextChannel(int type) {
            if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 6176, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            Log.d("IAppService", "onNextChannel ");
            TalkService.forwardAction(TalkService.this, TalkService.getNextChannelAction());
        }

        @Override
        public void onOpen(int type) {
            if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 6173, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Starts the app's own launch activity only when AppStateHelper reports that the app
            // is not running; otherwise the request is ignored.
            if (!AppStateHelper.isAppRunning(TalkService.this.getApplicationContext())) {
                Intent launchIntentForPackage = TalkService.this.getPackageManager().getLaunchIntentForPackage(TalkService.this.getPackageName());
                TalkService.this.startActivity(launchIntentForPackage);
            }
        }

        @Override
        public void onPrevChannel(int type) {
            if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 6177, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            Log.d("IAppService", "onPrevChannel ");
            TalkService.forwardAction(TalkService.this, TalkService.getPrevChannelAction());
        }

        @Override
        public void onChangeChannel(String channelName, String id, int type) {
            String channelId;
            if (PatchProxy.proxy(new Object[]{channelName, id, new Integer(type)}, this, changeQuickRedirect, false, 6175, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            Log.d("IAppService", "onTVDemand " + channelName);
            // A missing map, or a missing or empty id, leads to the name action. For example, with
            // the map {"News": "101"}, "News" goes out as channel_id "101", while "Sports" goes
            // out as channel_name "Sports".
            if (TalkService.getChannelNameToIdMap() == null) {
                channelId = null;
            } else {
                channelId = (String) TalkService.getChannelNameToIdMap().get(channelName);
            }
            if (!TextUtils.isEmpty(channelId)) {
                TalkService.forwardWithExtra(TalkService.this, TalkService.getPlayChannelIdAction(), "channel_id", channelId);
            } else {
                TalkService.forwardWithExtra(TalkService.this, TalkService.getPlayChannelNameAction(), "channel_name", channelName);
            }
        }
    };

    public static String getChangeChannelAction() {
        return changeChannelAction;
    }

    public static Map getChannelNameToIdMap() {
        return channelNameToIdMap;
    }

    public static String getNextChannelAction() {
        return nextChannelAction;
    }

    public static String getPlayChannelIdAction() {
        return playChannelIdAction;
    }

    public static String getPlayChannelNameAction() {
        return playChannelNameAction;
    }

    public static String getPrevChannelAction() {
        return prevChannelAction;
    }

    public static void forwardAction(TalkService talkService, String action) {
        talkService.startActionService(action);
    }

    public static void forwardWithExtra(TalkService talkService, String action, String key, String value) {
        talkService.startExtraService(action, key, value);
    }

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6170, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCreate();
        // super.onCreate runs first, so the base service is set up before the listener is handed
        // to AppService.
        AppService.setTVLiveListener(this.tvLiveListener);
    }

    @Override
    public void onInit() {
    }

    public static Map setChannelNameToIdMap(Map map) {
        channelNameToIdMap = map;
        return map;
    }

    public static void updateConfigAndLoadChannels(String changeAction, String prevAction, String nextAction, String playIdAction, String playNameAction) {
        if (PatchProxy.proxy(new Object[]{changeAction, prevAction, nextAction, playIdAction, playNameAction}, null, changeQuickRedirect, true, 6167, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The actions are replaced before the fetch starts, so they take effect at once even if
        // the map request later fails.
        changeChannelAction = changeAction;
        prevChannelAction = prevAction;
        nextChannelAction = nextAction;
        playChannelIdAction = playIdAction;
        playChannelNameAction = playNameAction;
        new SafeParameterlessAsyncTask<Void>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Void doInBackgroundSafely() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6171, new Class[0], Void.class);
                if (proxy.isSupported) {
                    return (Void) proxy.result;
                }
                // The URL comes from ApiConfig and the request carries the builder's default
                // parameters; requestWithCallback hands the result to the callback below rather
                // than returning it here.
                ApiRequest.Builder builder = new ApiRequest.Builder();
                builder.setUrl(ApiConfig.getInstance().getIflyMapUrl());
                builder.addDefaultParams();
                HttpHelper.requestWithCallback(builder.build(), new HttpHelper.Callback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponseSafely(HttpRequest httpRequest, HttpResponse httpResponse) {
                        if (PatchProxy.proxy(new Object[]{httpRequest, httpResponse}, this, changeQuickRedirect, false, 6172, new Class[]{HttpRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        try {
                            // Any exception from reading, parsing or casting is swallowed and
                            // leaves the previous map, or null, in place; a body that parses to
                            // something other than a Map fails the cast and is dropped the same
                            // way.
                            TalkService.setChannelNameToIdMap((Map) DefaultConfig.parseJson(httpResponse.getBody().getContent()));
                        } catch (Exception unused) {
                        }
                    }

                    // Network failures are ignored, so name lookups keep using whatever map was
                    // loaded before.
                    @Override
                    public void onFailure(HttpRequest httpRequest, IOException iOException) {
                    }
                });
                return null;
            }
        }.execute(new Void[0]);
    }

    public final void startActionService(String action) {
        if (PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 6168, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // setPackage limits delivery of the action to this app's own services, and the "from" tag
        // marks the request as coming from this bridge.
        Intent intent = new Intent();
        intent.setAction(action);
        intent.setPackage(getPackageName());
        intent.putExtra("from", "讯飞");
        startService(intent);
    }

    /**
     * Adds one string extra under the given key, in addition to the "from" tag.
     */
    public final void startExtraService(String action, String key, String value) {
        if (PatchProxy.proxy(new Object[]{action, key, value}, this, changeQuickRedirect, false, 6169, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(action);
        intent.setPackage(getPackageName());
        // The caller's extra is added before "from", so a key of "from" would be overwritten by
        // the fixed tag.
        intent.putExtra(key, value);
        intent.putExtra("from", "讯飞");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(intent);
    }
}
