/*
 * Shows a full-screen dialog that asks the user to confirm device control, with a title, body
 * text, confirm and exit buttons, and a QR code drawn from a URL. Text comes from string resources
 * unless setDeviceInfo supplied a DeviceControlInfo, which has to happen before the view is
 * created. Back, confirm and cancel each dismiss the dialog, report an event through
 * DeviceEventHelper, set the shared handled flag and may switch the ToggleCallback on or off.
 * onStop reports a home exit only when none of those paths ran. Most methods first offer the call
 * to PatchProxy and return its result instead when it is supported.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralredor.tvcore.R;
import com.ralredor.tvcore.device.model.DeviceControlInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import core.Logger;

public class DeviceControlDialog extends BaseDialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView titleView;
    public TextView contentView;
    public TextView qrTipView;
    public Button okButton;
    public Button cancelButton;
    public ImageView qrCodeView;
    public ImageView backgroundView;

    public Bitmap qrBitmap;
    /**
     * Read only in bindViews and generateQrBitmap, so it must be set before onCreateView runs to
     * affect the texts or the QR code.
     */
    public DeviceControlInfo deviceInfo;
    public Context appContext;
    /**
     * Enabled only by a first confirm; back and cancel disable it. It may be null, and each use
     * checks for that.
     */
    public ToggleCallback dismissListener;
    /**
     * True once the user left through back, confirm or cancel; onStop reads it to tell those exits
     * apart from any other stop.
     */
    public boolean handled = false;

    public static DeviceControlDialog newInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5342, new Class[0], DeviceControlDialog.class);
        if (result.isSupported) {
            return (DeviceControlDialog) result.result;
        }
        new Bundle();
        final DeviceControlDialog fragment = new DeviceControlDialog();
        // The full-screen theme is applied here, so callers should create the dialog through this
        // factory rather than the constructor.
        fragment.setStyle(0, R.style.FullScreenDialogFragmentTheme);
        return fragment;
    }

    public void setDeviceInfo(DeviceControlInfo info) {
        deviceInfo = info;
    }

    public void setToggleCallback(ToggleCallback listener) {
        dismissListener = listener;
    }

    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 5343, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(activity);
        // The application context, not the activity, is what every event report in this class
        // receives.
        appContext = activity.getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 5344, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        final View v = inflater.inflate(R.layout.dialog_device, container, false);
        bindViews(v);
        // The key listener is set on the dialog, so it sees keys before the dialog's own back
        // handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{dialogInterface, Integer.valueOf(keyCode), keyEvent}, this, changeQuickRedirect, false, 5351, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                } else if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                } else {
                    // only the back key is handled
                    if (keyCode != KeyEvent.KEYCODE_BACK) {
                        // Returning false leaves every other key to the dialog's normal handling.
                        return false;
                    }
                    if (DeviceControlDialog.this.dismissListener != null) {
                        DeviceControlDialog.this.dismissListener.setEnabled(false);
                    }
                    // Setting handled before dismissing keeps onStop from also reporting a home
                    // exit for this close.
                    DeviceControlDialog.this.handled = true;
                    DeviceControlDialog.this.dismissDialog();
                    DeviceEventHelper.reportKeyExit(DeviceControlDialog.this.appContext);
                    // listener is a field this class inherits and does not declare; it is told
                    // about the dismissal only on the back-key path.
                    if (DeviceControlDialog.this.listener != null) {
                        DeviceControlDialog.this.listener.onDismiss();
                    }
                    // Consuming the back key stops the dialog's default cancel from running on top
                    // of this handling.
                    return true;
                }
            }
        });
        return v;
    }

    public void bindViews(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5349, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        backgroundView = (ImageView) findView(v, R.id.iv_background);
        ImageLoader.loadImage(getContext(), R.drawable.bg_device, backgroundView);
        titleView = (TextView) findView(v, R.id.tv_title);
        contentView = (TextView) findView(v, R.id.tv_content);
        okButton = (Button) findView(v, R.id.btn_ok);
        cancelButton = (Button) findView(v, R.id.btn_cancel);
        qrTipView = (TextView) findView(v, R.id.tv_icon_text);
        qrCodeView = (ImageView) findView(v, R.id.iv_qcode);
        // The line spacing comes from a dimension resource scaled to the screen width by
        // ScreenAdapter and is applied to both buttons.
        int lineSpacing = ScreenAdapter.getInstance().scaleWidth((int) getResources().getDimension(R.dimen.p_4));
        okButton.setLineSpacing((float) lineSpacing, 1.0f);
        cancelButton.setLineSpacing((float) lineSpacing, 1.0f);
        String title = getString(R.string.device_title);
        String content = getString(R.string.device_content);
        String iconText = getString(R.string.scan_qrcode);
        String ok = getString(R.string.device_ok);
        String cancel = getString(R.string.device_exit);
        // With deviceInfo present, every text comes from it, including title and QR tip, which are
        // used as given without an emptiness check.
        if (deviceInfo != null) {
            title = deviceInfo.getTitle();
            // Html.fromHtml(...).toString() strips markup, so "<b>Hi</b>" becomes "Hi"; a null or
            // empty value becomes "" rather than the resource default.
            content = TextUtils.isEmpty(deviceInfo.getContent()) ? "" : Html.fromHtml(deviceInfo.getContent()).toString();
            iconText = deviceInfo.getQrTip();
            // A <br> in the button HTML becomes a newline, which formatText then uses to shrink
            // the second line.
            ok = TextUtils.isEmpty(deviceInfo.getOk()) ? "" : Html.fromHtml(deviceInfo.getOk()).toString();
            cancel = TextUtils.isEmpty(deviceInfo.getCancel()) ? "" : Html.fromHtml(deviceInfo.getCancel()).toString();
        }
        titleView.setText(title);
        contentView.setText(content);
        qrTipView.setText(iconText);
        okButton.setText(formatText(ok));
        cancelButton.setText(formatText(cancel));
        // The bitmap is kept in a field so onDestroy can recycle it; a null result leaves the QR
        // view without an image.
        qrBitmap = generateQrBitmap();
        qrCodeView.setImageBitmap(this.qrBitmap);
        okButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5352, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                DeviceControlDialog.this.dismissDialog();
                // Only the first exit counts: after back or cancel has set handled, confirm just
                // dismisses without reporting or enabling the toggle.
                if (!DeviceControlDialog.this.handled) {
                    DeviceEventHelper.reportConfirm(DeviceControlDialog.this.appContext);
                    UserStats.getInstance().setDeviceConfirmed();
                    if (DeviceControlDialog.this.dismissListener != null) {
                        DeviceControlDialog.this.dismissListener.setEnabled(true);
                    }
                }
                DeviceControlDialog.this.handled = true;
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5353, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Cancel always reports and disables the toggle, even if handled was already set
                // by an earlier exit.
                DeviceEventHelper.reportCancel(DeviceControlDialog.this.appContext);
                DeviceControlDialog.this.handled = true;
                DeviceControlDialog.this.dismissDialog();
                if (DeviceControlDialog.this.dismissListener != null) {
                    DeviceControlDialog.this.dismissListener.setEnabled(false);
                }
            }
        });
        // Gives the confirm button initial focus, so key navigation starts on it.
        okButton.requestFocusFromTouch();
    }

    public final Spanned formatText(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 5345, new Class[]{String.class}, Spanned.class);
        if (result.isSupported) {
            return (Spanned) result.result;
        } else if (TextUtils.isEmpty(text)) {
            return new SpannableString("");
        } else {
            // Only the first line break matters; later breaks stay inside the smaller span.
            int index = text.indexOf("\n");
            Log.i("DeviceControlDialog", "index:" + text);
            Log.i("DeviceControlDialog", "index:" + index);
            // A break at index 0 is not resized, so text starting with "\n" stays uniform. For
            // "Open\nnow", index is 4 and the span covers characters 4 to 8, the break and "now".
            if (index > 0) {
                // text after the first line break is drawn in a smaller size
                Spannable span = new SpannableString(text);
                // The size is the p_26 dimension converted to pixels by ScreenAdapter.
                span.setSpan(new AbsoluteSizeSpan(ScreenAdapter.getInstance().toPixels(getResources().getDimension(R.dimen.p_26))), index, text.length(), 34);
                return span;
            }
            return new SpannableString(text);
        }
    }

    public final Bitmap generateQrBitmap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5350, new Class[0], Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        String qrUrl = "http://qrcode.example/r/placeholder";
        // A null or empty URL in deviceInfo falls back to the built-in URL instead of clearing the
        // QR code.
        if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getQrUrl())) {
            qrUrl = deviceInfo.getQrUrl();
        }
        // This return covers only an empty default, because the line above never assigns an empty
        // value.
        if (TextUtils.isEmpty(qrUrl)) {
            return null;
        }
        try {
            // The side length comes from the p_360 dimension in pixels. Any exception from
            // generation is logged and turned into a null bitmap, so the dialog still opens.
            return QrCodeGenerator.generate(qrUrl, getResources().getDimensionPixelSize(R.dimen.p_360), 0);
        } catch (Exception e) {
            Logger.error("DeviceControlDialog", "", e);
            return null;
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5346, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        // Any stop that did not come through back, confirm or cancel is reported as a home-key
        // exit.
        if (!this.handled) {
            Log.i("DeviceControlDialog", "Home key exit copyright page.");
            DeviceEventHelper.reportHomeExit(this.appContext);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5347, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Recycling releases the pixel memory now. Clearing the field keeps a later call from
        // using a recycled bitmap.
        if (this.qrBitmap != null) {
            this.qrBitmap.recycle();
            this.qrBitmap = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5348, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetach();
        // Dropping the context after detach means it is not held past this point.
        this.appContext = null;
    }
}
