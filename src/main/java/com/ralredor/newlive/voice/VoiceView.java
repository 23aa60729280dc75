package com.ralredor.newlive.voice;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.ralredor.newlive.voice.entity.BindDeviceInfo;
import com.ralredor.newlive.voice.entity.VoiceDeviceInfo;

import java.util.List;

import app.core.BindDevicesDialog;
import app.core.RequestCallback;
import app.core.VoiceBindCallback;
import app.core.VoiceDeviceLoader;
import app.core.VoiceQrDialog;

/**
 * The voice content of menu tab 6 (VoiceDialogFragment), shown in the fragment's container. OK on
 * it opens the devices bound to this TV (BindDevicesDialog), or the voice QR (VoiceQrDialog) when
 * none is bound; the "add" row of the device list opens the QR as well. The last created view is
 * the one getInstance returns, so the player's command receiver can close it.
 */
public class VoiceView {
    private static VoiceView instance;

    public Context context;
    public ViewGroup container;
    public FragmentManager fragmentManager;
    public VoiceListener listener;

    public List<BindDeviceInfo> devices;
    public boolean paused;
    public boolean started;

    public VoiceView(Context context, ViewGroup container, FragmentManager fragmentManager, VoiceListener listener) {
        this.context = context;
        this.container = container;
        this.fragmentManager = fragmentManager;
        this.listener = listener;
        instance = this;
        container.setFocusable(true);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!paused) {
                    showDevices();
                }
            }
        });
    }

    public static VoiceView getInstance() {
        return instance;
    }

    /** Loads the devices bound to this TV (API_VOICE_LIST). */
    public void start() {
        started = true;
        new VoiceDeviceLoader(context).load(new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                if (started && result instanceof VoiceDeviceInfo) {
                    devices = ((VoiceDeviceInfo) result).getRel();
                }
            }
        });
    }

    /** A load still running when stopped is dropped. */
    public void stop() {
        started = false;
    }

    public void show() {
        container.setVisibility(View.VISIBLE);
        container.requestFocus();
    }

    public void dismiss() {
        container.setVisibility(View.GONE);
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void release() {
        stop();
        if (instance == this) {
            instance = null;
        }
    }

    public final void showDevices() {
        if (devices == null || devices.isEmpty()) {
            showQr();
            return;
        }
        BindDevicesDialog.newInstance(devices, BindDeviceInfo.TYPE_MOBILE, new VoiceBindCallback() {
            @Override
            public void onDeviceBound(BindDeviceInfo deviceInfo) {
            }

            @Override
            public void onBindStateChanged(int state) {
                showQr();
            }
        }).showDialog(fragmentManager, "BindDevicesDialog");
    }

    public final void showQr() {
        VoiceQrDialog dialog = VoiceQrDialog.getInstance();
        dialog.setAnchorView(container);
        dialog.showDialog(fragmentManager, "VoiceQrDialog");
    }

    public interface VoiceListener {
    }
}
