/*
 * Fetches red envelope data from the server, keeps it in static state, shows it in a container
 * after a delay and reports show, fetch and receive events. fetchRedEnve stores an envelope only
 * for rewards type 1 or 2, marks the state finished and notifies the shared callback. tryShow then
 * builds the view and its task once, and postShow activates the task after the envelope's delay.
 * receiveRedEnve is independent and sends its outcome to the caller's callback. currentRedEnve,
 * callback, location and state are static, so every instance sees the same values.
 */
package app.core;

import android.content.Context;
import android.widget.RelativeLayout;

import com.ralredor.tvcore.redenve.entity.ReceiveRedEnveInfo;
import com.ralredor.tvcore.redenve.entity.RedEnveInfo;
import com.ralredor.tvcore.tea.TeaTracker;

import org.json.JSONException;
import org.json.JSONObject;

public class RedEnvelopeManager {

    /**
     * Written only by a fetch that returns rewards type 1 or 2, so tryShow returns false until
     * such a fetch has completed.
     */
    public static RedEnveInfo currentRedEnve;

    public RelativeLayout container;

    public WeakTask task;

    public RedEnvelopeView redEnveView;

    /**
     * Shared by all instances; fired after every fetch outcome, including failures.
     */
    public static FinishListener callback;

    /**
     * Label attached to every show, fetch and receive event, so changing it affects all later
     * reports.
     */
    public static String location = "右侧红包";
    public static final int STATE_INIT = -1;
    public static final int STATE_FINISH = 1;
    /**
     * Goes from STATE_INIT to STATE_FINISH on the first fetch response or failure; nothing here
     * sets it back.
     */
    public static int state = STATE_INIT;

    public RedEnvelopeManager() {

    }

    public static void setLocation(String location) {
        RedEnvelopeManager.location = location;
    }

    public static void setCallback(FinishListener cb) {
        RedEnvelopeManager.callback = cb;
    }

    public static FinishListener getCallback() {
        return RedEnvelopeManager.callback;
    }

    /**
     * The outer catch swallows any error from either tracker, and a JSON error only leaves the
     * payload empty, so reporting never throws into the caller.
     */
    public static void reportShow(Context context) {
        try {
            UmengEventTracker.reportEventWithValue(context, "show_red_enve", location);
            JSONObject jo = new JSONObject();
            try {
                jo.put("location", location);
            } catch (JSONException e) {

            }
            TeaTracker.track("show_red_enve", jo);
        } catch (Throwable e) {
        }
    }

    /**
     * Same reporting pattern as reportShow, under the fetch event name.
     */
    public static void reportFetch(Context context) {
        try {
            UmengEventTracker.reportEventWithValue(context, "fetch_red_enve", location);
            JSONObject jo = new JSONObject();
            try {
                jo.put("location", location);
            } catch (JSONException e) {

            }
            TeaTracker.track("fetch_red_enve", jo);
        } catch (Throwable e) {
        }
    }

    /**
     * Same reporting pattern, under the receive event name.
     */
    public static void reportReceive(Context context) {
        try {
            UmengEventTracker.reportEventWithValue(context, "receive_red_enve", location);
            JSONObject jo = new JSONObject();
            try {
                jo.put("location", location);
            } catch (JSONException e) {

            }
            TeaTracker.track("receive_red_enve", jo);
        } catch (Throwable e) {
        }
    }

    public void setContainer(RelativeLayout container) {
        this.container = container;
    }

    public static void fetchRedEnve(final Context context) {

        NetworkClient.requestWithType(ApiConfig.getInstance().getRedEnvelopeInfoRequest(), new RequestCallback() {
            public final void handleResult(final Object result) {
                // Set before any branch, so getState reports completion even when the request
                // failed.
                setState(STATE_FINISH);
                if (result != null && result instanceof RedEnveInfo) {
                    // Any returned envelope clears the stored receive time before its type is
                    // checked.
                    DeviceInfoManager.getInstance(context).clearLastRecRedTime();

                    RedEnveInfo rei = (RedEnveInfo) result;
                    // Only types 1 and 2 are kept for display. Any other type records the receive
                    // time instead, as does the integer result 13005 below.
                    if (rei.getRewardsType() == 2 || rei.getRewardsType() == 1) {
                        setCurrentRedEnve(rei);
                    } else {
                        DeviceInfoManager.getInstance(context).saveLastRecRedTime();
                    }
                } else if (result != null && result instanceof Integer && (Integer) result == 13005) {
                    DeviceInfoManager.getInstance(context).saveLastRecRedTime();
                }
                if (RedEnvelopeManager.getCallback() != null) {
                    RedEnvelopeManager.getCallback().onFinish();
                }
            }

            @Override
            public void onSuccess(final Object result) {
                handleResult(result);
            }

            @Override
            public void onFailure(Exception e) {
                // A failure is handled like an empty result: the state finishes and the callback
                // fires, but nothing is stored.
                handleResult(null);
            }
        }, new RedEnveInfoParser());

    }

    private static void setState(int state) {
        RedEnvelopeManager.state = state;
    }

    public static int getState() {
        return state;
    }

    public boolean tryShow(final Context context) {
        // Users who are not logged in see the envelope at most once per day, judged by the saved
        // show time; logged-in users skip this check.
        if (!LoginManager.getInstance().isLoggedIn() && DateUtils.isToday(DeviceInfoManager.getInstance(context).getRedShowTime())) {
            return false;
        }
        if (currentRedEnve != null) {
            // The view and task are built and registered once per manager; later calls only
            // refresh the image and the countdown.
            if (task == null) {

                redEnveView = new RedEnvelopeView(context);

                // The registry drives this task: load shows the view in the current container and
                // unload dismisses it.
                task = new WeakTask(redEnveView, "red_enve", 1) {
                    @Override
                    public boolean unload() {
                        if (redEnveView != null) {
                            redEnveView.dismiss();
                        }
                        return false;
                    }

                    @Override
                    public boolean load() {
                        if (redEnveView != null) {
                            redEnveView.showIn(container);
                        }
                        return false;
                    }
                };
                ModuleRegistry.register(task);
            }
            // Logged-in users get the main image; everyone else gets the alternate one.
            redEnveView.setImageUrl(LoginManager.getInstance().isLoggedIn() ? currentRedEnve.getImg() : currentRedEnve.getImgOther());
            redEnveView.setCountDownSeconds(currentRedEnve.getCountDown());
            postShow(context);
            return true;
        }

        return false;
    }

    public final void postShow(final Context context) {
        // setContainer must have been called first, because the delay is posted on the container.
        // The delay is in seconds, e.g. 5 gives 5000 ms.
        container.postDelayed(new Runnable() {
            @Override
            public void run() {

                // The show time is saved only when the task is actually activated, not when
                // tryShow returns true.
                if (!LoginManager.getInstance().isLoginDialogShownFlag()) {
                    DeviceInfoManager.getInstance(context).saveRedShowTime();
                    ModuleRegistry.activate(task);
                } else {
                    // the login dialog is still up, try again after the delay
                    RedEnvelopeManager.this.postShow(context);
                }
            }
        }, currentRedEnve.getDelay() * 1000);
    }

    public static void receiveRedEnve(final ReceiveRedEnveCallback cb) {

        NetworkClient.requestWithType(ApiConfig.getInstance().getReceiveRedEnvelopeRequest(), new RequestCallback() {
            public final void handleResult(final Object result) {
                // A parsed info object counts as success; an integer result is passed on as the
                // failure code.
                if (result != null && result instanceof ReceiveRedEnveInfo) {
                    if (cb != null) {
                        cb.onSuccess((ReceiveRedEnveInfo) result);
                    }

                } else if (result != null && result instanceof Integer) {
                    if (cb != null) {
                        cb.onFailure((Integer) result, "");
                    }
                } else {
                    if (cb != null) {
                        // A request failure or an unexpected result type is reported as code -1.
                        cb.onFailure(-1, "");
                    }
                }
            }

            @Override
            public void onSuccess(final Object result) {
                handleResult(result);
            }

            @Override
            public void onFailure(Exception e) {
                handleResult(null);
            }
        }, new ReceiveRedEnveInfoParser());

    }

    private static void setCurrentRedEnve(RedEnveInfo redEnveInfo) {
        RedEnvelopeManager.currentRedEnve = redEnveInfo;
    }

}
