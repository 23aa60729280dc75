/*
 * Shows a screen promoting another app, picking a mobile layout with a single install-or-launch
 * button when the device is flagged for mobile ads and a Drainage is available, and otherwise a TV
 * layout with two images. In mobile mode the button either launches the promoted app or starts a
 * download through the shared DrainageDownloader, whose progress listener drives the progress bar
 * and button label. A spoken tip is scheduled two seconds after each resume and cancelled when the
 * fragment stops, loses its view or is hidden. Start and pause call reset and resume on
 * FragmentController, and pressing left on the button returns focus to the menu. Each button click
 * sends an analytics event carrying the action and whether the app is installed.
 */
package app.core;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.ralredor.tvcore.ad.model.Drainage;
import com.ixvonex.run.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class DrainageFragment extends BaseMenuFragment {
    /**
     * Event id shared by every analytics event that reportAction sends.
     */
    public static String MOBILE_EVENT_ID = "mobile_fragment";
    /**
     * Read once in onCreateView; setupButtons and reportAction dereference it, and they only run
     * in mobile mode, where it was checked to be non-null.
     */
    public Drainage drainage;
    public Button okButton;
    public ProgressBar progressBar;
    public Button cancelButton;
    public Button deviceButton;
    public FrameLayout downloadContainer;
    /**
     * Set in onCreateView; onDestroy relies on it to know whether a progress listener was
     * registered.
     */
    public boolean mobileMode = false;

    // Pressing left hands the focus back to the main menu.
    public View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only key-down is handled, so one press does not trigger the menu switch twice;
            // key-up is passed on.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                return false;
            }
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    FragmentController.getInstance().resume();
                    focusMenu();
                    return true;
                default:
                    break;
            }
            return false;
        }
    };

    public boolean isMobileMode() {
        return mobileMode;
    }

    /**
     * Posted 2000 ms after each onResume.
     */
    public Runnable soundTipRunnable = new Runnable() {
        @Override
        public void run() {
            SoundHelper.getInstance(context).play("sound_mobile_tip");
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and returned on later calls, so the layout choice, initViews
        // and listener registration happen only once per fragment.
        if (this.container == null) {
            SystemInfo deviceInfo = SystemInfo.getInstance(context);
            boolean isMobile = deviceInfo.isMobileAd();
            drainage = AdManager.getInstance().getDrainage();
            boolean hasDrainage = drainage != null;
            // The mobile layout is only used when there is an app to promote.
            boolean showForMobile = isMobile && hasDrainage;
            if (showForMobile) {
                mobileMode = true;
                this.container = (ViewGroup) inflater.inflate(R.layout.layout_popularize_for_mobile, container, false);
            } else {
                mobileMode = false;
                this.container = (ViewGroup) inflater.inflate(R.layout.layout_popularize_for_tv, container, false);
            }
            initViews(this.container, showForMobile);
        }
        return this.container;
    }

    public final void initViews(View container, boolean isMobile) {
        if (isMobile) {
            downloadContainer = (FrameLayout) container.findViewById(R.id.frame_drainage_download_container);
            progressBar = (ProgressBar) container.findViewById(R.id.pb_drainage);
            okButton = (Button) container.findViewById(R.id.btn_drainage_ok);
            cancelButton = (Button) container.findViewById(R.id.btn_drainage_cancel);
            deviceButton = (Button) container.findViewById(R.id.btn_drainage_device);
            cancelButton.setVisibility(View.GONE);
            deviceButton.setVisibility(View.GONE);
            // The cast requires the download container's parent to be a LinearLayout; only the top
            // margin changes, to 860 design units scaled to the screen width.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) downloadContainer.getLayoutParams();
            params.setMargins(
                    params.leftMargin,
                    ScreenAdapter.getInstance().scaleWidth(860),
                    params.rightMargin,
                    params.bottomMargin);
            downloadContainer.setLayoutParams(params);
            setupButtons();
        } else {
            ImageView voiceView = (ImageView) container.findViewById(R.id.iv_voice_control);
            ImageView phoneView = (ImageView) container.findViewById(R.id.iv_phone);
            ImageLoader.loadImage(getContext(), R.drawable.ic_voice, voiceView);
            ImageLoader.loadImage(getContext(), R.drawable.bg_phone, phoneView);
        }
    }

    public final void setupButtons() {
        // The label shows the install state at setup time; the click handler checks it again.
        String jumpName = AdJumpUtils.getApkName(drainage.getJump());
        boolean installed = AppUtils.isAppInstalled(context, jumpName);
        okButton.setText(installed ? R.string.drainage_ok_watch : R.string.drainage_ok_install);
        // The downloader is a singleton holding this listener, so it must be cleared in onDestroy.
        DrainageDownloader.getInstance().setProgressListener(new DrainageDownloader.ProgressListener() {
            @Override
            public void onProgress(int progress) {
                progressBar.setProgress(progress);
                // At 100 or above the download is treated as finished: the bar is hidden and the
                // label and background return to their install state.
                if (progress >= 100) {
                    progressBar.setVisibility(View.GONE);
                    okButton.setText(R.string.drainage_ok_install);
                    downloadContainer.setBackgroundResource(R.drawable.selector_bg_drainage_btn);
                }
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Install state is re-read at click time, as the app may have been installed or
                // removed since setupButtons ran.
                String name = AdJumpUtils.getApkName(drainage.getJump());
                boolean installed = AppUtils.isAppInstalled(context, name);
                if (installed) {
                    reportAction("立即使用");
                    AppUtils.launchApp(context, AdJumpUtils.getApkName(drainage.getJump()));
                } else {
                    reportAction("立即安装");
                    progressBar.setVisibility(View.VISIBLE);
                    okButton.setText(R.string.drainage_ok_download);
                    downloadContainer.setBackgroundResource(R.drawable.bg_drainage_download);
                    // The application context is passed so the download is not tied to this
                    // fragment's host.
                    DrainageDownloader.getInstance().download(context.getApplicationContext(), drainage);
                }
            }
        });
        okButton.setOnKeyListener(keyListener);
    }

    @Override
    public void onStop() {
        // Dropping the pending tip keeps it from playing after the screen is no longer visible.
        container.removeCallbacks(soundTipRunnable);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        container.removeCallbacks(soundTipRunnable);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Only mobile mode registered a listener; clearing it stops progress callbacks reaching
        // views of a destroyed fragment.
        if (mobileMode) {
            DrainageDownloader.getInstance().setProgressListener(null);
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the resume call in onPause.
        FragmentController.getInstance().reset();
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentController.getInstance().resume();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing before posting leaves exactly one pending tip even if onResume runs again
        // within the two-second delay.
        container.removeCallbacks(soundTipRunnable);
        container.postDelayed(soundTipRunnable, 2000);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            // Only hiding cancels the tip; showing again does not reschedule it until the next
            // onResume.
            container.removeCallbacks(soundTipRunnable);
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void requestDefaultFocus() {
        // okButton stays null in TV mode, so no view is focused there.
        if (okButton != null) {
            okButton.requestFocus();
            okButton.requestFocusFromTouch();
        }
    }

    public static DrainageFragment newInstance() {
        Bundle args = new Bundle();
        DrainageFragment fragment = new DrainageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The event map has two keys: the action label from the click and one of two install-state
     * labels, chosen by checking the promoted app's package at report time.
     */
    public final void reportAction(String action) {
        Map<String, String> map = new HashMap<>();
        map.put("action", action);
        String jumpName = AdJumpUtils.getApkName(drainage.getJump());
        if (AppUtils.isAppInstalled(context, jumpName)) {
            map.put("install", "已安装");
        } else {
            map.put("install", "未安装");
        }
        MobclickAgent.onEvent(context, MOBILE_EVENT_ID, map);
    }

}
