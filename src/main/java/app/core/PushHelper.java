/*
 * Connects the app to the push SDK. setup stores the service class, creates a main-thread handler
 * and starts registration on a new thread. A successful registration stores and reports the device
 * token and adds a tag. An incoming custom message is shown in the in-app overlay when its parsed
 * msg_type is "application"; otherwise it goes through routeMessage to dispatchMessage. There, a
 * message with custom text is recorded, while a message with no custom text but with extras is
 * posted to the handler, which turns the extras into a Bundle and starts the stored service class.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.ralredor.newlive.entity.CustomPushEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.entity.UMessage;
import com.umeng.message.tag.TagManager;

import java.io.IOException;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取友盟message，并进行相关处理。
 */
public class PushHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only in setup, so the extras path in dispatchMessage needs setup to have run first.
     * It is volatile so that a thread other than the one that ran setup sees the assigned handler.
     */
    public static volatile Handler handler;
    /**
     * The class that startService2 targets; it is assigned only in setup.
     */
    public static Class pushServiceClass;

    public static void registerPush(final Context context) {
        // As in every method here that has this check, a supported proxy result ends the call
        // before the body runs.
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2984, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.register(new IUmengRegisterCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // On success the token is saved as the custom channel and in preferences under
            // push_device_token, the tag is added, and the token is reported to the server with
            // the active flag "1".
            public void onSuccess(String deviceToken) {
                if (PatchProxy.proxy(new Object[]{deviceToken}, this, changeQuickRedirect, false, 2992, new Class[]{String.class}, void.class).isSupported) {
                    return;
                }
                AppInfo.setCustomChannel(deviceToken);
                Log.d("UmengPushHelper", "Umeng register successfully, token : " + deviceToken);
                PushHelper.initTags(context);
                UmengEventTracker.reportEventWithValue(context, "new_register_result", "success");
                new PrefsHelper(context).put("push_device_token", deviceToken);
                PushHelper.reportEvent(deviceToken, "1");
            }

            // Failure only logs and records a fail event; no token is saved or reported.
            public void onFailure(String code, String message) {
                if (PatchProxy.proxy(new Object[]{code, message}, this, changeQuickRedirect, false, 2993, new Class[]{String.class, String.class}, void.class).isSupported) {
                    return;
                }
                UmengEventTracker.reportEventWithValue(context, "new_register_result", "fail");
                Log.d("UmengPushHelper", "Umeng register failure : " + code + "/" + message);
            }
        });
        mPushAgent.setMessageHandler(new UmengMessageHandler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void dealWithCustomMessage(Context context, UMessage msg) {
                if (PatchProxy.proxy(new Object[]{context, msg}, this, changeQuickRedirect, false, 2994, new Class[]{Context.class, UMessage.class}, void.class).isSupported) {
                    return;
                }
                Log.i("UmengPushHelper", "Receive umeng message.");
                // A null message is ignored. The custom text is parsed as a CustomPushEntity, and
                // a type that is missing or not exactly "application" sends the message to
                // ordinary routing. Any exception while parsing, setting the title or showing also
                // falls back to routing, so unparseable JSON still reaches dispatchMessage.
                if (msg != null) {
                    String extra = msg.custom;
                    try {
                        CustomPushEntity pushEntity = GsonUtils.getInstance().fromJson2(extra, CustomPushEntity.class);
                        pushEntity.setTitle(msg.title);
                        if (TextUtils.isEmpty(pushEntity.getMsg_type()) || !pushEntity.getMsg_type().equals("application")) {
                            PushHelper.routeMessage(context, msg);
                            return;
                        } else {
                            EventTracker.trackPushTitle(msg.title);
                            PushOverlay.getInstance().show(pushEntity);
                            return;
                        }
                    } catch (Exception ex) {
                        PushHelper.routeMessage(context, msg);
                        return;
                    }
                }
            }
        });
    }

    public static void addPushTags(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2989, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        // Adds the single tag multi_type_support; the callback only logs whether the update
        // worked.
        PushAgent.getInstance(context).getTagManager().addTags(new TagManager.TCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onMessage(boolean isSuccess, ITagManager.Result result) {
                if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), result}, this, changeQuickRedirect, false, 2995, new Class[]{boolean.class, ITagManager.Result.class}, void.class).isSupported) {
                    return;
                }
                Log.i("UmengPushHelper", "Push tag update result : " + isSuccess);
            }
        }, new String[]{"multi_type_support"});
    }

    public static void init(Context context) {
        registerPush(context);
    }

    public static void initTags(Context context) {
        addPushTags(context);
    }

    public static Bundle extraToBundle(Map map) {
        return toBundle(map);
    }

    /**
     * Copies each entry into the bundle as a string extra under the same key. The map must not be
     * null, and an empty map gives an empty bundle.
     */
    public static Bundle toBundle(Map<String, String> extra) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{extra}, null, changeQuickRedirect, true, 2987, new Class[]{Map.class}, Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : extra.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        return bundle;
    }

    public static void dispatchMessage(Context context, UMessage msg) {
        if (PatchProxy.proxy(new Object[]{context, msg}, null, changeQuickRedirect, true, 2985, new Class[]{Context.class, UMessage.class}, void.class).isSupported) {
            return;
        }
        Message message;
        // There are three cases. Custom text present: the message is recorded with the msgId taken
        // from that text's JSON, for example {"msgId":"7"} is recorded with "7". No custom text
        // but non-null extras: a message with what 2 is posted to the handler. Neither: the call
        // does nothing.
        if (StringUtils.isEmpty(msg.custom)) {
            if (msg.extra != null) {
                message = handler.obtainMessage();
                message.what = 2;
                message.obj = msg;
                handler.sendMessage(message);
                return;
            }
            return;
        }
        // A JSON error or a missing msgId is swallowed, so that message is neither recorded nor
        // forwarded.
        try {
            PushRecorder.record(context, 1, msg.custom, new JSONObject(msg.custom).getString("msgId"));
        } catch (Exception e) {
        }
    }

    public static void forwardToService(Context context, Bundle pushMessage) {
        startService2(context, pushMessage);
    }

    public static void startService2(Context context, Bundle pushMessage) {
        if (PatchProxy.proxy(new Object[]{context, pushMessage}, null, changeQuickRedirect, true, 2986, new Class[]{Context.class, Bundle.class}, void.class).isSupported) {
            return;
        }
        // Builds an explicit intent to the class stored by setup, with the bundle under
        // push_message, and starts it from the application context rather than from the caller's
        // context.
        Intent service = new Intent();
        service.setClass(context, pushServiceClass);
        service.putExtra("push_message", pushMessage);
        context.getApplicationContext().startService(service);
    }

    public static void routeMessage(Context context, UMessage msg) {
        dispatchMessage(context, msg);
    }

    public static void setup(Context context, Class pushServiceClass) {
        if (PatchProxy.proxy(new Object[]{context, pushServiceClass}, null, changeQuickRedirect, true, 2982, new Class[]{Context.class, Class.class}, void.class).isSupported) {
            return;
        }
        PushHelper.pushServiceClass = pushServiceClass;
        // Bound to the main looper, so forwarding to the service runs on the main thread, whatever
        // thread posted the message.
        handler = new Handler(Looper.getMainLooper()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void handleMessage(Message msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 2991, new Class[]{Message.class}, void.class).isSupported) {
                    return;
                }
                UMessage pushMessage = null;
                // If obj is not a UMessage, the cast error is swallowed and pushMessage stays
                // null.
                try {
                    pushMessage = (UMessage) msg.obj;
                } catch (Exception e) {
                }
                // Only what 2, the code dispatchMessage sets, is forwarded; every message then
                // also goes to the default handling.
                if (msg.what == 2) {
                    PushHelper.forwardToService(context, PushHelper.toBundle(pushMessage.extra));
                }
                super.handleMessage(msg);
            }
        };
        // Registration starts only after the handler has been assigned, so messages received once
        // registered can already be posted to it.
        new Thread() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2990, new Class[0], void.class).isSupported) {
                    return;
                }
                PushHelper.init(context);
            }
        }.start();
    }

    public static void clearHandler() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2983, new Class[0], void.class).isSupported) {
            return;
        }
        // Reads the volatile field once, so the null check and the call use the same handler.
        // Passing null removes every pending message and callback, and the handler stays in place
        // for later posts.
        Handler currentHandler = handler;
        if (currentHandler != null) {
            currentHandler.removeCallbacksAndMessages(null);
        }
    }

    public static void reportEvent(String token, String isActive) {
        if (PatchProxy.proxy(new Object[]{token, isActive}, null, changeQuickRedirect, true, 2988, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // Sends the token with the fixed values shown. Both callbacks are empty, so the response
        // and any IO failure are ignored.
        HttpHelper.requestWithCallback(ApiConfig.getInstance().requestPushToken(token, "2", isActive), new HttpHelper.Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResponseSafely(HttpRequest request, HttpResponse response) {
            }

            public void onFailure(HttpRequest request, IOException exception) {
            }
        });
    }
}
