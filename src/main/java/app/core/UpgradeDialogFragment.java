/*
 * Shows an app-upgrade prompt built from the Beta upgrade info and lets the user install the new
 * package or put it off. newInstance builds the fragment. onCreateView inflates the layout,
 * bindViews looks up the views and wires the buttons, and bindUpgradeInfo fills in the version and
 * release notes, or dismisses at once when there is no upgrade info. showCountdownState puts the
 * dialog into its choice state with a countdown that dismisses it when it finishes. Installing
 * from the positive or the force-update button stops that countdown, passes Beta's saved file to
 * the installer and closes the dialog.
 */
package app.core;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralredor.tvcore.ui.widget.CountdownView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.ixvonex.run.R;

public class UpgradeDialogFragment extends BaseDialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;


    public static UpgradeDialogFragment newInstance() {
        // Most methods here start with this check: when a Robust patch covers the method, the
        // patch's result is returned and the body below does not run.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3533, new Class[0], UpgradeDialogFragment.class);
        if (patchProxyResult.isSupported) {
            return (UpgradeDialogFragment) patchProxyResult.result;
        }
        // The bundle is empty, so the fragment carries no arguments and takes everything it shows
        // from Beta when its view is built.
        Bundle bundle = new Bundle();
        UpgradeDialogFragment fragment = new UpgradeDialogFragment();
        fragment.setStyle(1, R.style.FullScreenDialogFragmentTheme);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * View references filled by bindViews. They stay null until onCreateView has run, so
     * bindUpgradeInfo, showCountdownState and installApk must not be called before that.
     */
    public TextView versionText;
    public LinearLayout versionInfoLayout;
    public TextView contentText;
    public Button positiveButton;
    public Button negativeButton;
    public Button forceUpdateButton;
    public RelativeLayout buttonContainer;
    public ProgressBar progressBar;
    public CountdownView countdownView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 3534, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        View view = inflater.inflate(R.layout.fragment_upgrade, container, false);
        // bindViews must come before bindUpgradeInfo, because bindUpgradeInfo writes into the text
        // views and buttons that bindViews looks up.
        bindViews(view);
        bindUpgradeInfo();

        return view;
    }

    /**
     * Looks up each child view by id and attaches the listeners. Both the positive and the
     * force-update buttons go through startInstall, while the negative button only dismisses the
     * dialog.
     */
    public void bindViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3535, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        versionText = (TextView) findView(view, R.id.tv_dialog_version);
        versionInfoLayout = (LinearLayout) findView(view, R.id.linear_version_info);
        contentText = (TextView) findView(view, R.id.tv_dialog_content);
        positiveButton = (Button) findView(view, R.id.btn_dialog_positive);
        negativeButton = (Button) findView(view, R.id.btn_dialog_negative);
        buttonContainer = (RelativeLayout) findView(view, R.id.relative_button_container);
        forceUpdateButton = (Button) findView(view, R.id.btn_force_update);
        progressBar = (ProgressBar) findView(view, R.id.pb_dialog);
        countdownView = (CountdownView) findView(view, R.id.view_countdown);

        positiveButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3540, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                startInstall(UpgradeDialogFragment.this);
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3541, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismissDialog();
            }
        });

        forceUpdateButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3542, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                startInstall(UpgradeDialogFragment.this);
            }
        });

        // The same listener type is shared by all three buttons. It consumes the press, so each
        // button does not click a second time on release.
        negativeButton.setOnTouchListener(new PressFeedbackListener());
        positiveButton.setOnTouchListener(new PressFeedbackListener());
        forceUpdateButton.setOnTouchListener(new PressFeedbackListener());
    }

    // Triggers the click as soon as the button is pressed down
    public class PressFeedbackListener implements View.OnTouchListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 3544, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
            if (patchProxyResult.isSupported) {
                return ((Boolean) patchProxyResult.result).booleanValue();
            }
            // For every other action the listener returns false, so the view's own touch handling
            // still receives move, up and cancel events.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.performClick();
                return true;
            }
            return false;
        }
    }

    public final void bindUpgradeInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3536, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null result means there is no upgrade to offer. The dialog is closed at once, and the
        // text views keep whatever the layout put in them.
        UpgradeInfo upgradeInfo = Beta.getUpgradeInfo();
        if (upgradeInfo == null) {
            dismissDialog();
            return;
        }
        versionText.setText(upgradeInfo.versionName);
        contentText.setText(upgradeInfo.newFeature);
        showCountdownState();
    }

    /**
     * Positions the version row and the release-notes text with FrameLayout parameters, both
     * centred horizontally. The top margins are dimension resources scaled through
     * ScreenAdapter.scaleHeight, while the fixed height of the notes uses its dimension unscaled.
     */
    public final void updateLayoutParams() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3539, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FrameLayout.LayoutParams versionViewLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        versionViewLP.gravity = Gravity.CENTER_HORIZONTAL;
        versionViewLP.topMargin = ScreenAdapter.getInstance().scaleHeight((int) getResources().getDimension(R.dimen.p_131));
        FrameLayout.LayoutParams contentViewLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, (int) getResources().getDimension(R.dimen.p_320));
        contentViewLP.gravity = Gravity.CENTER_HORIZONTAL;
        contentViewLP.topMargin = ScreenAdapter.getInstance().scaleHeight((int) getResources().getDimension(R.dimen.p_280));
        versionInfoLayout.setLayoutParams(versionViewLP);
        contentText.setLayoutParams(contentViewLP);
    }

    public final void showCountdownState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3537, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shows the install and postpone buttons and hides the progress bar and the force-update
        // button. INVISIBLE keeps the progress bar's space in the layout, while GONE removes the
        // force button's space.
        buttonContainer.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        forceUpdateButton.setVisibility(View.GONE);
        updateLayoutParams();
        // Focus and selection go to the install button so the user starts on it.
        // requestFocusFromTouch also takes focus when the device is in touch mode, where plain
        // requestFocus can fail for views that are not focusable in touch mode.
        positiveButton.requestFocus();
        positiveButton.requestFocusFromTouch();
        positiveButton.setSelected(true);
        negativeButton.setText(R.string.reminder_next_time);
        // When the countdown ends, onFinish dismisses the dialog, so leaving the prompt alone has
        // the same effect as pressing the postpone button. onTick is left empty, so nothing reacts
        // to the remaining time.
        countdownView.setCountdownTime(11);
        countdownView.setVisibility(View.VISIBLE);
        countdownView.setCountdownListener(new CountdownView.CountdownListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3543, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                dismissDialog();
            }

            @Override
            public void onTick(int leftTime) {
            }
        });
    }

    /**
     * Static bridge used by the click listeners. It forwards to installApk on the given fragment.
     */
    public static void startInstall(final UpgradeDialogFragment fragment) {
        fragment.installApk();

    }

    public final void installApk() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3538, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The countdown is cancelled first so that its onFinish cannot dismiss the dialog while
        // installation is being started.
        countdownView.cancel();
        countdownView.setVisibility(View.GONE);

        try {
            // Any Throwable here, including one caused by a null strategy task, is swallowed so
            // that the dialog is still dismissed below.
            Beta.installApk(Beta.getStrategyTask().getSaveFile());
        } catch (Throwable e) {
            //ignore
        }
        dismissDialog();


    }
}
