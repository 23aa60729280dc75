/*
 * Shows timed hint views inside one host FrameLayout through a process-wide singleton. attach must
 * be called first, because the show methods use the stored context and container. Each show method
 * adds a new tip view, records it as currentView, makes the container visible and schedules its
 * own removal. The switch tip takes priority: when a keyboard tip expires, hideContainer leaves
 * the container showing if the switch tip is current.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.ralredor.newlive.album.KeyBoardTipView;
import com.ralredor.newlive.guide.SwitchTipView;
import com.ralredor.tvcore.config.GlobalSwitchConfig;

public class TipOverlayManager {

    public static TipOverlayManager instance;
    public SwitchTipView switchTip;
    public KeyBoardTipView keyBoardTip;
    public Context context;
    public FrameLayout container;
    public View currentView;

    public static TipOverlayManager getInstance() {

        // Double-checked creation: the lock is taken only while no instance exists.
        if (instance == null) {
            synchronized (TipOverlayManager.class) {
                if (instance == null) {
                    instance = new TipOverlayManager();
                }
            }
        }
        return instance;
    }

    public void attach(Context context, FrameLayout container) {
        this.context = context;
        this.container = container;
    }

    public void showSwitchTip() {

        // When this switch is off, nothing is added and no removal is scheduled.
        if (!GlobalSwitchConfig.getInstance(context).isChannelChangeTipSwitchOn()) {
            // 开关控制
            return;
        }

        switchTip = new SwitchTipView(context);
        currentView = switchTip;
        container.setVisibility(View.VISIBLE);
        container.addView(switchTip, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        ));
        ConfigManager.getInstance().dismissAlbumKeyboardTip();

        // 延迟隐藏
        final View tip = switchTip;
        // The runnable uses the local tip rather than the field, so a later showSwitchTip that
        // replaces switchTip cannot make it remove the newer view.
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After 5 s this removes this switch tip, and hides the container if it is still current.
                container.removeView(tip);
                if (currentView == tip) {
                    currentView = null;
                    container.setVisibility(View.GONE);
                }
            }
        }, 5000);
    }

    public void showKeyBoardTip() {
        keyBoardTip = new KeyBoardTipView(context);
        // The keyboard tip becomes current even while a switch tip is showing; both views stay in
        // the container until their own timers fire.
        currentView = keyBoardTip;
        container.setVisibility(View.VISIBLE);
        container.addView(keyBoardTip, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        ));
        ConfigManager.getInstance().dismissAlbumKeyboardTip();

        final View tip = keyBoardTip;
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After 10 s this removes this keyboard tip; the container stays if the switch tip is current.
                container.removeView(tip);
                hideContainer();
            }
        }, 10000);
    }

    // 移除当前View
    public final void removeCurrentView() {
        // Removes only the view and leaves the container's visibility as it is, unlike
        // hideContainer.
        try {
            if (null != currentView && null != container) {
                container.removeView(currentView);
            }
            currentView = null;
        } catch (Exception e) {
            e.getMessage();
        }
    }


    public static void dismissTip(TipOverlayManager manager) {
        // A null manager throws here, and nothing catches it.
        manager.removeCurrentView();
    }

    public void hideContainer() {
        if (null == container)
            return;

        // This is also true when both are null, for example before any tip has been shown, so the
        // container is not hidden then.
        if (currentView == switchTip) {
            return;
        }

        // 关闭当前View
        try {
            if (null != currentView && null != container) {
                container.removeView(currentView);
            }
            currentView = null;
        } catch (Exception e) {
            e.getMessage();
        }

        if (null != container) {
            container.setVisibility(View.GONE);
        }
    }

}
