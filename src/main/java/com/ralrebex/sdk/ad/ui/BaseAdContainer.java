/*
 * Drives one ad from request to teardown. open() asks the controller for data; dataCallback uses
 * the subclass's factory to convert it to a model, build and size the view, add it to a parent and
 * bind it. Presenter events and the view's detach then come back through the listener methods.
 * Each ending event sets status at once and posts its teardown to the main thread: monitors, the
 * listener callback, a status report, then release. Those steps share status, adModel, factory and
 * the weak references.
 */
package com.ralrebex.sdk.ad.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ralrebex.sdk.ad.api.AdApi;
import com.ralrebex.sdk.ad.api.IAd;
import com.ralrebex.sdk.ad.api.OnAdListener;
import com.ralrebex.sdk.ad.controller.AdController;
import com.ralrebex.sdk.ad.controller.AdControllerUtils;
import com.ralrebex.sdk.ad.controller.net.AdCallback;
import com.ralrebex.sdk.ad.controller.net.AdDataCallback;
import com.ralrebex.sdk.ad.entity.AdConfig;
import com.ralrebex.sdk.ad.entity.AdData;
import com.ralrebex.sdk.ad.entity.AdMaterial;
import com.ralrebex.sdk.ad.ui.model.AdModel;
import com.ralrebex.sdk.ad.ui.presenter.AdPresenter;
import com.ralrebex.sdk.ad.ui.size.AdSizeCalculator;
import com.ralrebex.sdk.ad.ui.view.AdView;
import com.ralrebex.sdk.ad.utils.ContextUtils;
import com.ralrebex.sdk.ad.utils.PermissionUtil;
import com.ralrebex.sdk.api.exception.KyException;
import com.ralrebex.sdk.common.utils.LogUtils;

import java.lang.ref.WeakReference;

public abstract class BaseAdContainer<V extends AdView, M extends AdModel>
        implements IAd, AdEventListener<V, M>, View.OnAttachStateChangeListener {

    public static final String TAG = "BaseAdContainer";
    public AdController controller;

    /**
     * Reports for a request started by open(). onSuccess goes on only while status still reports
     * requesting, so it ignores a response that arrives after the ad has moved on.
     */
    public AdCallback<AdData> dataCallback = new AdCallback<AdData>() {
        @Override
        public void onSuccess(AdData adData) {
            LogUtils.d(TAG, "data request onSucess");
            LogUtils.d(TAG, adData.toString());
            Context context = getContext();
            if (!isValidContext(context) || !status.isRequesting()) {
                LogUtils.d(TAG, "context or ad status is invalid: " + isValidContext(context) + "; " + status.getState());
                return;
            }
            try {
                status.setState(2);
                factory = createFactory(adData);
                AdPresenter presenter = factory.getPresenter();
                AdSizeCalculator calculator = factory.getSizeCalculator();
                // The event listener is set before the view exists so that no presenter event is
                // lost. The attach listener is added before addAdViewIntoParent, so a later
                // removal from the window reaches onViewDetachedFromWindow.
                presenter.setEventListener(BaseAdContainer.this);
                adModel = factory.getConverter().convert(adData);
                adModel.setStatus(status);
                AdView adView = presenter.createView(context);
                adView.addOnAttachStateChangeListener(BaseAdContainer.this);
                adViewRef = new WeakReference<>(adView);
                // Size is applied before the view joins its parent, and bind runs last, once the
                // view is in the hierarchy.
                calculator.applySize(adView, adModel);
                addAdViewIntoParent(context, adView, getParentView());
                presenter.bind(adView, adModel);
            } catch (Throwable throwable) {
                LogUtils.printStackTrace(throwable);
                onFail(throwable);
            }
        }

        @Override
        public void onFail(Throwable throwable) {
            LogUtils.d(TAG, "data request onFail");
            BaseAdContainer.this.onFail(throwable);
        }
    };

    /**
     * Context, parent and view are held weakly, so the container does not keep them alive. Each
     * getter returns null once they are collected, and the guards treat that as an invalid
     * context.
     */
    public WeakReference<Context> contextRef;
    /**
     * Bound to the main looper, so all posted teardown work and listener callbacks run on the UI
     * thread whatever thread raised the event.
     */
    public Handler handler;
    public AdConfig adConfig;
    public AdStatus status;
    public AdFactory factory;
    public WeakReference<AdView> adViewRef;
    public WeakReference<ViewGroup> parentViewRef;
    public OnAdListener adListener;
    public AdModel adModel;

    /**
     * The state starts at 0, which is the state open() checks through isIdle() before it allows a
     * request.
     */
    public BaseAdContainer(Context context, AdConfig cfg, AdController controller) {
        this.contextRef = new WeakReference<>(context);
        this.adConfig = cfg;
        this.controller = controller;
        this.status = new AdStatus();
        this.status.setState(0);
        this.handler = new Handler(Looper.getMainLooper());
    }

    private Context getContext() {
        return contextRef == null ? null : contextRef.get();
    }

    private ViewGroup getParentView() {
        return parentViewRef == null ? null : parentViewRef.get();
    }

    private boolean hasValidContext() {
        return ContextUtils.isValid(getContext());
    }

    private boolean isNotHaimaVendor() {
        return !"haima".equals(AdApi.getInstance().getVendor());
    }

    private boolean isValidContext(Context context) {
        return ContextUtils.isValid(context);
    }

    /**
     * Full screen is applied only when the context is an Activity. Other contexts are skipped
     * without any error.
     */
    private void makeFullScreen() {
        Context context = getContext();
        if (context != null && context instanceof Activity) {
            PermissionUtil.setFullScreen((Activity) context);
        }
    }

    @Override
    public void close() {
        LogUtils.d(TAG, "close... " + status.getState());
        if (!hasValidContext() || status.isEnded()) {
            LogUtils.d(TAG, "context or ad status is invalid: " + hasValidContext() + "; " + status.getState());
            return;
        }
        // The state is changed before the runnable is posted, so any guard check that runs in the
        // meantime sees the new state at once rather than after the posted work.
        status.setState(6);
        status.stopDisplayTimer();
        postRunnable(new Runnable() {
            @Override
            public void run() {
                sendMonitors(false);
                callbackOnClosed();
                reportStatus(1);
                release();
            }
        });
    }

    @Override
    public boolean isBeforeDisplaying() {
        return status.isBeforeDisplaying();
    }

    @Override
    public boolean isDisplaying() {
        return status.isDisplaying();
    }

    @Override
    public void onAdDisplay() {
        LogUtils.d(TAG, "onAdDisplay... " + status.getState());
        status.startDisplayTimer();
    }

    private void postRunnable(Runnable runnable) {
        if (runnable != null) {
            handler.post(runnable);
        }
    }

    /**
     * UI goes first, so the view is released and detached before the controller, the listener and
     * the model are dropped.
     */
    private void release() {
        LogUtils.d(TAG, "release");
        releaseUi();
        releaseAll();
    }

    public void releaseAdView() {
        LogUtils.d(TAG, "releaseAdView");
        AdView adView = getAdView();
        if (adView == null) {
            return;
        }
        if (factory == null) {
            return;
        }
        try {
            factory.getPresenter().releaseView(adView);
        } catch (Throwable throwable) {
            LogUtils.printStackTrace(throwable);
        }
    }

    public void releaseAdConverter() {
        LogUtils.d(TAG, "releaseAdConverter");
        if (factory == null || adModel == null) {
            return;
        }
        try {
            factory.getConverter().release(adModel);
        } catch (Throwable throwable) {
            LogUtils.printStackTrace(throwable);
        }
    }

    /**
     * The listener is nulled here, so every listener callback in the teardown runnables must run
     * before this step.
     */
    private void releaseAll() {
        LogUtils.d(TAG, "release2");
        if (controller != null) {
            controller.release();
        }
        releaseCallback();
        releaseModel();
    }

    private void releaseCallback() {
        LogUtils.d(TAG, "releaseCallback");
        adListener = null;
    }

    private void releaseModel() {
        if (adModel != null) {
            adModel.release();
        }
    }

    private void releaseUi() {
        LogUtils.d(TAG, "releaseUI");
        releaseAdView();

        removeAdViewFromParent();

        releaseAdConverter();
    }

    public void addAdViewIntoParent(Context context, View adView, ViewGroup parentView) {
        LogUtils.d(TAG, "addAdViewIntoParent... " + status.getState());
        if (parentView == null) {
            LogUtils.d(TAG, "find parent view from activity");
            // With no explicit parent, the context must be an Activity. Otherwise the cast throws
            // and the caller's catch handles it.
            parentView = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        }
        parentView.addView(adView);
    }

    public void removeAdViewFromParent() {
        LogUtils.d(TAG, "removeAdViewFromParent");
        Context context = getContext();
        AdView adView = getAdView();
        ViewGroup parentView = getParentView();
        // The view is removed from the explicit parent view if one was set, otherwise from the
        // Activity's content view.
        if (adView != null && (parentView != null || context instanceof Activity)) {
            if (parentView == null) {
                parentView = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
            }
            // Removing the view detaches it from the window and fires onViewDetachedFromWindow
            // back on this container.
            parentView.removeView(adView);
        }
    }

    private void callbackOnClosed() {
        LogUtils.d(TAG, "callbackOnClosed");
        if (adListener != null) {
            adListener.onAdClose();
        }
    }

    private void callbackOnDisplaying() {
        LogUtils.d(TAG, "callbackOnDisplaying");
        if (adListener != null) {
            adListener.onAdDisplay();
        }
    }

    private void callbackOnFinished() {
        LogUtils.d(TAG, "callbackOnFinished");
        if (adListener != null) {
            adListener.onAdFinish();
        }
    }

    private void callbackOnSkipped() {
        LogUtils.d(TAG, "callbackOnSkipped");
        if (adListener != null) {
            adListener.onAdSkip();
        }
    }

    private void callbackOnTerminated() {
        LogUtils.d(TAG, "callbackOnTerminated");
        if (adListener != null) {
            adListener.onAdTerminate();
        }
    }

    private AdView getAdView() {
        return adViewRef == null ? null : adViewRef.get();
    }


    @Override
    public void onTargetBind(V target, M model) {
        LogUtils.d(TAG, "onTargetBind... " + status.getState());
        // Binding moves the ad to state 3. The listener hears about the display through the
        // handler, not directly inside the presenter's call.
        if (!hasValidContext() || status.isEnded()) {
            LogUtils.d(TAG, "context or ad status is invalid: " + hasValidContext() + "; " + status.getState());
            return;
        }
        status.setState(3);
        postRunnable(new Runnable() {
            @Override
            public void run() {
                callbackOnDisplaying();
            }
        });
        // Full screen is skipped when AdApi reports the vendor string tested in isNotHaimaVendor.
        if (isNotHaimaVendor()) {
            makeFullScreen();
        }
    }


    @Override
    public void onViewAttachedToWindow(View v) {
        LogUtils.d(TAG, "onViewAttachedToWindow");
    }

    /**
     * This method is also reached during this class's own teardown, when removeAdViewFromParent
     * detaches the view. Whether that starts another teardown depends only on status.isEnded(),
     * because no context check is made here.
     */
    @Override
    public void onViewDetachedFromWindow(View v) {
        LogUtils.d(TAG, "onViewDetachedFromWindow... " + status.getState());
        if (status.isEnded()) {
            LogUtils.d(TAG, "ad status is invalid: " + status.getState());
            return;
        }
        status.setState(7);
        status.stopDisplayTimer();
        postRunnable(new Runnable() {
            @Override
            public void run() {
                sendMonitors(false);
                callbackOnTerminated();
                reportStatus(4);
                release();
            }
        });
    }

    @Override
    public void onDisplayingMaterial(AdMaterial displayingMaterial) {
        LogUtils.d(TAG, "onDisplayingMaterial... " + status.getState());
        if (adModel != null) {
            adModel.setDisplayingMaterial(displayingMaterial);
        }
    }

    @Override
    public void onFail(final Throwable throwable) {
        LogUtils.d(TAG, "onFail: " + status.getState());
        LogUtils.w(TAG, "onFail: " + throwable);
        if (!hasValidContext() || status.isEnded()) {
            LogUtils.d(TAG, "context or ad status is invalid: " + hasValidContext() + "; " + status.getState());
            return;
        }
        status.setState(4);
        status.stopDisplayTimer();
        // On failure no monitors or status report are sent. The UI is removed before the listener
        // is told, and the listener is still set at that point.
        postRunnable(new Runnable() {
            @Override
            public void run() {
                releaseUi();
                callbackOnFailed(throwable);
                releaseAll();
            }
        });
    }

    @Override
    public void onCompletion(String message) {
        LogUtils.d(TAG, "onCompletion: " + message + ", " + status.getState());
        if (!hasValidContext() || status.isEnded()) {
            LogUtils.d(TAG, "context or ad status is invalid: " + hasValidContext() + "; " + status.getState());
            return;
        }
        status.setState(5);
        status.stopDisplayTimer();
        // Completion removes the UI first and passes completed=true to sendMonitors, so the first
        // material's monitor is sent no matter how long it was displayed.
        postRunnable(new Runnable() {
            @Override
            public void run() {
                releaseUi();
                sendMonitors(true);
                callbackOnFinished();
                reportStatus(2);
                releaseAll();
            }
        });
    }

    @Override
    public void onAdSkip() {
        LogUtils.d(TAG, "onAdSkip... " + status.getState());
        if (!hasValidContext() || status.isEnded()) {
            LogUtils.d(TAG, "context or ad status is invalid: " + hasValidContext() + "; " + status.getState());
            return;
        }
        status.setState(8);
        status.stopDisplayTimer();
        postRunnable(new Runnable() {
            @Override
            public void run() {
                sendMonitors(false);
                callbackOnSkipped();
                reportStatus(3);
                release();
            }
        });
    }

    private void callbackOnFailed(Throwable throwable) {
        LogUtils.d(TAG, "callbackOnFailed");
        if (adListener != null) {
            adListener.onAdFail(throwable);
        }
    }

    /**
     * Only one request per container is allowed. A second call, or a call before the state reaches
     * idle, throws KyException instead of requesting again.
     */
    @Override
    public void open() {
        LogUtils.d(TAG, "open... " + status.getState());
        if (!status.isIdle()) {
            throw new KyException("SDK has not been init or function open() has been called.");
        }
        status.setState(1);
        controller.requestAd(adConfig, new AdDataCallback(dataCallback));
    }

    @Override
    public void setOnAdListener(OnAdListener onAdListener) {
        this.adListener = onAdListener;
    }

    @Override
    public void setParentView(ViewGroup parentView) {
        parentViewRef = new WeakReference<ViewGroup>(parentView);
    }

    private void sendMonitors(boolean completed) {
        LogUtils.d(TAG, "sendMonitors");
        if (adModel == null) {
            return;
        }
        // Sends the monitor of the first material whose monitor time has been reached
        for (AdMaterial material : adModel.getMaterials()) {
            if (material.monitorTime > 0 && material.duration > material.monitorTime && !completed
                    && status.getDisplayDuration() < 1000L * material.monitorTime) {
                continue;
            }
            controller.sendMonitor(material);
            break;
        }
    }

    /**
     * The parameter shadows the status field, so this.status passes the state object while status
     * is the code chosen by the caller (1 close, 2 completion, 3 skip, 4 detach). Nothing is
     * reported once no model exists, for example when a request fails before conversion.
     */
    private void reportStatus(int status) {
        if (adModel == null) {
            return;
        }
        AdControllerUtils.reportStop(controller, adModel.getAdInfo(), this.status, status);
    }

    /**
     * Called once per successful response. The returned factory must supply the presenter,
     * converter and size calculator used to build the view, and the release methods reuse it
     * later.
     */
    public abstract AdFactory createFactory(AdData adData);
}
