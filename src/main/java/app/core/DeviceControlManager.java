/*
 * Decides whether to show a device-control dialog, and shows it once a control config has been
 * fetched and a host screen has registered. requestDeviceInfo loads the config into deviceInfo and
 * sets pendingShow. init supplies the Context, FragmentManager and toggle callback, then shows the
 * dialog if pendingShow is already set, so whichever of the two finishes last triggers showDialog.
 * Dismissing the dialog calls release, which drops the host references until init runs again.
 * While setLoadFinished(true) is in effect, the dialog is suppressed.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentManager;

import com.ralredor.tvcore.device.model.DeviceControlInfo;
import com.ralredor.tvcore.device.model.DeviceControlResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

public class DeviceControlManager {
    /**
     * Robust hot-fix redirect consulted at the start of each patched method; a supported patch
     * result replaces the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static DeviceControlManager instance = new DeviceControlManager();

    /**
     * Config from the last response that carried data; a failed request or an unreadable response
     * leaves it unchanged.
     */
    public DeviceControlInfo deviceInfo;
    /**
     * Created on the first show and reused afterwards; it keeps the device info and toggle
     * callback it was created with.
     */
    public DeviceControlDialog dialog;
    /**
     * These are volatile because init and release write them while the network callback reads
     * them.
     */
    public volatile Context context;
    public volatile FragmentManager fragmentManager;
    public ToggleCallback toggleCallback;
    public boolean loadFinished = false;
    /**
     * Set once the config request has ended, or when the request was skipped for an already
     * confirmed device. init relies on it when the request finished before a host registered.
     */
    public volatile boolean pendingShow = false;

    public static DeviceControlManager getInstance() {
        return instance;
    }

    /**
     * 初始化
     */
    public void init(Context context, FragmentManager fragmentManager, ToggleCallback toggleCallback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, fragmentManager, toggleCallback}, this, changeQuickRedirect, false, 5356, new Class[]{Context.class, FragmentManager.class, ToggleCallback.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // The host references are stored before pendingShow is checked, because showDialog reads
        // them.
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.toggleCallback = toggleCallback;
        if (this.pendingShow) {
            showDialog();
        }
    }

    /**
     * 显示dialog
     */
    public final boolean showDialog() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5357, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (this.deviceInfo == null || this.deviceInfo.getIsShow() == 0 || SystemInfo.getInstance(this.context).isMobile() || UserStats.getInstance().isDeviceConfirmed() || this.loadFinished) {
            return false;
        } else {
            // Returns true even when the dialog is already on screen; in that case it is not shown
            // a second time.
            if (!isDialogShowing()) {
                if (this.dialog == null) {
                    this.dialog = DeviceControlDialog.newInstance();
                    // Dismissal releases the host references, so a later show needs init to supply
                    // them again.
                    this.dialog.setDismissListener(new DismissListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onDismiss() {
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5361, new Class[0], Void.TYPE);
                            if (!proxyResult.isSupported) {
                                DeviceControlManager.this.release();
                            }
                        }
                    });
                    this.dialog.setToggleCallback(this.toggleCallback);
                    this.dialog.setDeviceInfo(this.deviceInfo);
                }
                // The show is reported before the dialog is displayed, and the toggle callback is
                // reset after it.
                DeviceEventHelper.reportDialogShow(this.context);
                this.dialog.show(this.fragmentManager, "DeviceControlDialog");
                if (this.toggleCallback != null) {
                    this.toggleCallback.onReset();
                }
            }
            return true;
        }
    }

    public boolean isDialogShowing() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5355, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Counts as showing only while the dialog fragment is added to a FragmentManager.
        if (this.dialog == null || !this.dialog.isAdded()) {
            return false;
        }
        return true;
    }

    /**
     * 释放资源
     */
    public void release() {
        this.context = null;
        this.fragmentManager = null;
        this.toggleCallback = null;
    }

    public void requestDeviceInfo(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 5354, new Class[]{Context.class}, Void.TYPE);
        if (!proxyResult.isSupported) {
            // An already confirmed device skips the request and only marks pendingShow; showDialog
            // turns such a device away anyway.
            if (UserStats.getInstance().isDeviceConfirmed()) {
                this.pendingShow = true;
                return;
            }
            // Cleared before the request, so an init that arrives while the request is in flight
            // does not try to show the dialog.
            this.pendingShow = false;
            NetworkClient.requestWithCallback(ApiConfig.getInstance().getPlayControlRequest(), new NetworkClient.Callback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponseSafely(HttpRequest request, HttpResponse response) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 5358, new Class[]{HttpRequest.class, HttpResponse.class}, Void.TYPE);
                    if (!proxyResult.isSupported) {
                        try {
                            DeviceControlResponse deviceResponse = JsonUtil.parseJson(response.body().string(), DeviceControlResponse.class);
                            if (!(deviceResponse == null || deviceResponse.getData() == null)) {
                                DeviceControlManager.this.deviceInfo = deviceResponse.getData();
                            }
                        } catch (Exception e) {
                            // an unreadable response leaves deviceInfo unchanged
                        }
                        // pendingShow is set even when parsing failed, so a later init still calls
                        // showDialog with whatever deviceInfo is held.
                        DeviceControlManager.this.pendingShow = true;
                        if (DeviceControlManager.this.context != null && DeviceControlManager.this.fragmentManager != null) {
                            // The dialog is shown from the main looper. context and
                            // fragmentManager are checked again inside run, because release may
                            // clear them before the posted task executes.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5360, new Class[0], Void.TYPE);
                                    if (!proxyResult.isSupported && DeviceControlManager.this.context != null && DeviceControlManager.this.fragmentManager != null) {
                                        DeviceControlManager.this.showDialog();
                                    }
                                }
                            });
                        }
                    }
                }

                @Override
                public void onFailure(HttpRequest request, IOException e) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 5359, new Class[]{HttpRequest.class, IOException.class}, Void.TYPE);
                    if (!proxyResult.isSupported) {
                        // A network failure still marks pendingShow, so a later init calls
                        // showDialog, which returns false unless an earlier config is held.
                        DeviceControlManager.this.pendingShow = true;
                    }
                }
            });
        }
    }

    /**
     * While this is true, showDialog returns false without showing anything.
     */
    public void setLoadFinished(boolean loadFinished2) {
        this.loadFinished = loadFinished2;
    }

}
