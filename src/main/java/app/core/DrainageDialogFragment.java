/*
 * Shows an ad dialog whose OK button moves through a download-then-install flow. onCreateView
 * inflates the layout, bindViews stores its views in fields, and setupListeners wires click and
 * focus handlers that forward to the DrainageDialogListener. setupListeners then calls
 * bindCurrentAd so the listener can fill in the ad. setListener must be called before the view is
 * created for that call to happen, while the button handlers read the listener field at click
 * time. setProgress moves the bar and, at 100 or above, hides it and offers install.
 */
package app.core;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.ralredor.tvcore.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Dialog with an ad background, ok/cancel/device buttons and a download progress bar. Button
 * actions go to the DrainageDialogListener given to setListener.
 */
public class DrainageDialogFragment extends BaseDialogFragment {

    /**
     * Redirect slot passed to every PatchProxy.proxy call in this class. When a redirect reports
     * isSupported, its result is used and the method body is skipped. Each anonymous listener
     * below declares its own slot.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These view fields stay null until bindViews runs from onCreateView. bindAd tests okButton to
     * tell whether they have been bound yet.
     */
    public ImageView bgImage;
    public FrameLayout downloadContainer;
    public ProgressBar progressBar;
    public Button okButton;
    public Button cancelButton;
    public Button deviceButton;
    /**
     * Each handler checks this for null, so button presses before setListener change nothing and
     * report nothing.
     */
    public DrainageDialogListener listener;
    public View rootView;

    /**
     * Static accessors that the anonymous listener classes below use to reach the enclosing
     * fragment's fields.
     */
    public static FrameLayout getDownloadContainer(DrainageDialogFragment drainageDialogFragment) {
        return drainageDialogFragment.downloadContainer;
    }

    public static Button getDeviceButton(DrainageDialogFragment drainageDialogFragment) {
        return drainageDialogFragment.deviceButton;
    }

    public static Button getOkButton(DrainageDialogFragment drainageDialogFragment) {
        return drainageDialogFragment.okButton;
    }

    public static ImageView getBgImage(DrainageDialogFragment drainageDialogFragment) {
        return drainageDialogFragment.bgImage;
    }

    public static DrainageDialogListener getListener(DrainageDialogFragment drainageDialogFragment) {
        return drainageDialogFragment.listener;
    }

    public static ProgressBar getProgressBar(DrainageDialogFragment drainageDialogFragment) {
        return drainageDialogFragment.progressBar;
    }

    /**
     * Must run after bindViews, because it dereferences every button field. The order is wire all
     * handlers first, then ask the listener to bind the current ad, so an ad bound at that point
     * already has working buttons.
     */
    public final void setupListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4086, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The OK press only takes effect with a listener present. It then switches the dialog into
        // its downloading look: "download" text, download background and a visible progress bar.
        // It does this before telling the listener, which is expected to drive setProgress
        // afterwards.
        this.okButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4090, new Class[]{View.class}, Void.TYPE).isSupported && DrainageDialogFragment.getListener(DrainageDialogFragment.this) != null) {
                    DrainageDialogFragment.getOkButton(DrainageDialogFragment.this).setText(R.string.drainage_ok_download);
                    DrainageDialogFragment.getDownloadContainer(DrainageDialogFragment.this).setBackgroundResource(R.drawable.bg_drainage_download);
                    DrainageDialogFragment.getProgressBar(DrainageDialogFragment.this).setVisibility(View.VISIBLE);
                    DrainageDialogFragment.getListener(DrainageDialogFragment.this).onOkClicked();
                }
            }
        });
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4091, new Class[]{View.class}, Void.TYPE).isSupported && DrainageDialogFragment.getListener(DrainageDialogFragment.this) != null) {
                    DrainageDialogFragment.getListener(DrainageDialogFragment.this).onCancelClicked();
                }
            }
        });
        this.deviceButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4092, new Class[]{View.class}, Void.TYPE).isSupported && DrainageDialogFragment.getListener(DrainageDialogFragment.this) != null) {
                    DrainageDialogFragment.getListener(DrainageDialogFragment.this).onDeviceSelected();
                }
            }
        });
        // The device button shows a different label while it holds focus and restores the normal
        // label when focus leaves.
        this.deviceButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onFocusChange(View view, boolean hasFocus) {
                if (!PatchProxy.proxy(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4093, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    if (hasFocus) {
                        DrainageDialogFragment.getDeviceButton(DrainageDialogFragment.this).setText(R.string.drainage_device_focus);
                    } else {
                        DrainageDialogFragment.getDeviceButton(DrainageDialogFragment.this).setText(R.string.drainage_device);
                    }
                }
            }
        });
        // A null listener here means the ad is never requested for this view. Setting a listener
        // later does not repeat this call.
        if (this.listener != null) {
            this.listener.bindCurrentAd();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 4083, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // The layout is inflated with a null parent, so the root's XML layout parameters are not
        // applied against a container.
        this.rootView = inflater.inflate(R.layout.dialog_fragment_drainage, (ViewGroup) null);
        bindViews(this.rootView);
        setupListeners();
        // getDialog() must be non-null here, which holds only when the fragment is shown as a
        // dialog.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                PatchProxyResult proxyResult2 = PatchProxy.proxy(new Object[]{dialog, new Integer(keyCode), event}, this, changeQuickRedirect, false, 4089, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (proxyResult2.isSupported) {
                    return ((Boolean) proxyResult2.result).booleanValue();
                }
                // Only the key-down of BACK is acted on. Key-up events and every other key return
                // false and go through normal handling.
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                if (DrainageDialogFragment.getListener(DrainageDialogFragment.this) != null) {
                    DrainageDialogFragment.getListener(DrainageDialogFragment.this).onBackKeyPressed();
                }
                // Returning true consumes BACK even when no listener is set, so the dialog is not
                // cancelled by the default back handling. Closing the dialog is left to the
                // listener.
                return true;
            }
        });
        return this.rootView;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4085, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Focus is placed on OK each time the dialog resumes. requestFocusFromTouch leaves touch
        // mode, so the focus is shown for D-pad navigation.
        this.okButton.requestFocusFromTouch();
        this.okButton.requestFocus();
        super.onResume();
    }

    public void bindViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4084, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The lookups depend on these ids existing in dialog_fragment_drainage. A missing one
        // leaves a null field that fails later in setupListeners or bindAd.
        this.bgImage = (ImageView) view.findViewById(R.id.iv_drainage_bg);
        this.downloadContainer = (FrameLayout) view.findViewById(R.id.frame_drainage_download_container);
        this.progressBar = (ProgressBar) view.findViewById(R.id.pb_drainage);
        this.okButton = (Button) view.findViewById(R.id.btn_drainage_ok);
        this.cancelButton = (Button) view.findViewById(R.id.btn_drainage_cancel);
        this.deviceButton = (Button) view.findViewById(R.id.btn_drainage_device);
    }

    /**
     * The call is ignored once the fragment is detached. For example, 57 only moves the bar. 100
     * or more hides the bar, sets the OK text to install and restores the selector background,
     * undoing what the OK click switched on.
     */
    public void setProgress(int progress) {
        if (!PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 4088, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && !isDetached()) {
            this.progressBar.setProgress(progress);
            if (progress >= 100) {
                this.progressBar.setVisibility(View.GONE);
                this.okButton.setText(R.string.drainage_ok_install);
                this.downloadContainer.setBackgroundResource(R.drawable.selector_bg_drainage_btn);
            }
        }
    }

    public void setListener(DrainageDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Has no effect before the views are bound (okButton null). Each flag picks one setting:
     * showNextWeek picks the cancel label, watch picks the OK label, and showDevice decides the
     * device button's visibility.
     */
    public void bindAd(String adUrl, boolean showDevice, boolean watch, boolean showNextWeek) {
        Object[] objArr = {adUrl, new Byte(showDevice ? (byte) 1 : (byte) 0), new Byte(watch ? (byte) 1 : (byte) 0), new Byte(showNextWeek ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[4];
        clsArr[0] = String.class;
        clsArr[1] = Boolean.TYPE;
        clsArr[2] = Boolean.TYPE;
        clsArr[3] = Boolean.TYPE;
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 4087, clsArr, Void.TYPE).isSupported && this.okButton != null) {
            if (showNextWeek) {
                this.cancelButton.setText(R.string.drainage_remind_next_week);
            } else {
                this.cancelButton.setText(R.string.drainage_cancel);
            }
            if (watch) {
                this.okButton.setText(R.string.drainage_ok_watch);
            } else {
                this.okButton.setText(R.string.drainage_ok_install);
            }
            if (showDevice) {
                // While the device button is visible, pressing down from cancel moves to it. When
                // it is GONE, down from cancel points back to cancel itself, so focus cannot land
                // on a hidden view.
                this.cancelButton.setNextFocusDownId(R.id.btn_drainage_device);
                this.deviceButton.setVisibility(View.VISIBLE);
            } else {
                this.cancelButton.setNextFocusDownId(R.id.btn_drainage_cancel);
                this.deviceButton.setVisibility(View.GONE);
            }
            // The ad image loads asynchronously into bgImage. Only failure is handled, and both
            // callbacks return false.
            ImageLoader.loadImageDefaultWithCallback(getContext(), adUrl, this.bgImage, new ImageLoadListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onStart() {
                }

                @Override
                public boolean onLoadFailed(Exception e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{e, model, target, new Byte(isFirstResource ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4094, new Class[]{Exception.class, Object.class, Target.class, Boolean.TYPE}, Boolean.TYPE);
                    if (proxyResult.isSupported) {
                        return ((Boolean) proxyResult.result).booleanValue();
                    }
                    // On failure a black background is set behind the image, so the ad area is
                    // black rather than empty.
                    DrainageDialogFragment.getBgImage(DrainageDialogFragment.this).setBackgroundResource(R.color.black);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            });
        }
    }
}
