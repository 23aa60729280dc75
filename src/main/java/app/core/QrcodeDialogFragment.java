/*
 * Full-screen dialog that shows a QR code built from a URL, plus an optional title and an action
 * label. Callers set the URL, title and action text, then show the dialog or call refresh.
 * onCreateView inflates the layout, binds the views and fills them through updateViews. The QR
 * bitmap is rebuilt only when the URL changes or the current image is missing or recycled, and
 * loadedQrUrl records which URL the image shows. getInstance hands out one shared instance,
 * created on first use.
 */
package app.core;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralredor.tvcore.R;
import com.ralredor.tvcore.R;
import com.ralredor.tvcore.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import core.Logger;

public class QrcodeDialogFragment extends BaseDialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by the first getInstance call and returned by every later one.
     */
    public static QrcodeDialogFragment instance;
    public String actionText;
    public TextView actionView;
    /**
     * URL whose QR bitmap is in qrImageView; updateViews compares it with qrUrl to skip
     * rebuilding.
     */
    public String loadedQrUrl;
    public ImageView qrImageView;
    public String qrUrl;
    public String title;
    public TextView titleView;

    public static QrcodeDialogFragment getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8446, new Class[0], QrcodeDialogFragment.class);
        if (proxy.isSupported) {
            return (QrcodeDialogFragment) proxy.result;
        }
        if (instance == null) {
            instance = new QrcodeDialogFragment();
        }
        return instance;
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 8447, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        // Style 1 is DialogFragment's no-title style, paired with the
        // FullScreenDialogFragmentTheme theme.
        setStyle(1, R.style.FullScreenDialogFragmentTheme);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, 8448, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Inflated with no parent, so the root's layout params are not resolved against a
        // container.
        View inflate = layoutInflater.inflate(R.layout.dialog_qrcode, null);
        bindViews(inflate);
        return inflate;
    }

    public void bindViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8449, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.titleView = (TextView) view.findViewById(R.id.tv_qrcode_title);
        this.qrImageView = (ImageView) view.findViewById(R.id.iv_member_task_qr);
        this.actionView = (TextView) view.findViewById(R.id.tv_member_task_action);
        // A click anywhere on the root view closes the dialog.
        view.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view2) {
                if (PatchProxy.proxy(new Object[]{view2}, this, changeQuickRedirect, false, 8453, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                QrcodeDialogFragment.this.dismiss();
            }
        });
        // Filling the views here makes values set before the view existed appear when the dialog
        // opens.
        updateViews();
    }

    public void updateViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8450, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any exception while building the image is swallowed, such as a null qrImageView before
        // binding, and the text updates below still run.
        try {
            // An empty or null URL clears the image instead.
            if (!TextUtils.isEmpty(this.qrUrl)) {
                // Rebuild if the URL differs from the one last drawn or the view lacks a usable
                // bitmap (no drawable, not a BitmapDrawable, null or recycled); otherwise keep the
                // current image.
                if (!this.qrUrl.equals(this.loadedQrUrl) || this.qrImageView.getDrawable() == null || !(this.qrImageView.getDrawable() instanceof BitmapDrawable) || ((BitmapDrawable) this.qrImageView.getDrawable()).getBitmap() == null || ((BitmapDrawable) this.qrImageView.getDrawable()).getBitmap().isRecycled()) {
                    // The requested size is 440 scaled for the current screen by ScreenAdapter.
                    this.qrImageView.setImageBitmap(QrCodeGenerator.generate(this.qrUrl, ScreenAdapter.getInstance().scaleWidth(440), 0));
                    // Recorded only after the image is set, so a failed build is retried on the
                    // next update.
                    this.loadedQrUrl = this.qrUrl;
                }
            } else {
                this.qrImageView.setImageBitmap(null);
            }
        } catch (Exception unused) {
        }
        // titleView stays null until bindViews runs, so a refresh before the view exists stops
        // here.
        if (this.titleView == null) {
            return;
        }
        // An empty or null title hides the title view rather than showing blank space.
        if (TextUtils.isEmpty(this.title)) {
            this.titleView.setVisibility(View.GONE);
        } else {
            this.titleView.setVisibility(View.VISIBLE);
            this.titleView.setText(this.title);
        }
        // actionView is bound in bindViews together with titleView, so it is set whenever this
        // line is reached.
        this.actionView.setText(this.actionText);
    }

    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8451, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.error("QrcodeDialogFragment", "refresh");
        // Re-runs the same checks as the first fill, so an unchanged URL with a valid bitmap is
        // not rebuilt.
        updateViews();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 8452, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDismiss(dialogInterface);
    }

    /**
     * Setters only store values; they show on screen after refresh or when the view is created.
     */
    public void setQrUrl(String qrUrl) {
        this.qrUrl = qrUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }
}
