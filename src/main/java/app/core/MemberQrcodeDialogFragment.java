/*
 * Full-screen dialog that shows a QR code and an info line, both taken from a QrInfoProvider.
 * getInstance() reuses one static fragment and swaps in the new provider. onCreateView() inflates
 * the layout and hands it to initViews(), which binds the image and text views, makes a tap
 * anywhere close the dialog, and then calls refresh() to render. refresh() relies on initViews()
 * having bound the views first. Every method checks PatchProxy with changeQuickRedirect first and
 * returns early when the proxy result is supported.
 */
package app.core;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralredor.tvcore.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import core.Logger;

public class MemberQrcodeDialogFragment extends BaseDialogFragment {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared across calls to getInstance(); a later call replaces the provider of this same
     * fragment.
     */
    public static MemberQrcodeDialogFragment instance;
    public ImageView qrImageView;
    public TextView infoTextView;
    public QrInfoProvider qrModel;

    public static MemberQrcodeDialogFragment getInstance(QrInfoProvider qrInfoModel) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{qrInfoModel}, null, changeQuickRedirect, true, 8439, new Class[]{QrInfoProvider.class}, MemberQrcodeDialogFragment.class);
        if (patchProxyResult.isSupported) {
            return (MemberQrcodeDialogFragment) patchProxyResult.result;
        }
        if (instance == null) {
            instance = new MemberQrcodeDialogFragment();
        }
        instance.setQrModel(qrInfoModel);
        return instance;
    }

    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8443, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.debug("MemberQrcodeDialogFragment", "refresh");
        try {
            // The info is parsed as HTML and only its plain text is kept. An empty or null info
            // clears the text view.
            this.infoTextView.setText(TextUtils.isEmpty(this.qrModel.getQrInfo()) ? "" : Html.fromHtml(this.qrModel.getQrInfo()).toString());
            String url = this.qrModel.getQrUrl();
            if (!TextUtils.isEmpty(url)) {
                // The separator depends on whether the URL already has a query. A URL without one
                // gets "?uid=" appended, and one such as "p?a=1" gets "&uid=".
                if (url.contains("?")) {
                    url = url + "&uid=" + LoginManager.getInstance().isLoggedInAccount();
                } else {
                    url = url + "?uid=" + LoginManager.getInstance().isLoggedInAccount();
                }
                // The QR side length is 440 passed through ScreenAdapter's scaleWidth, so it
                // follows the screen scaling.
                Bitmap bitmap = QrCodeGenerator.createQrBitmap(url, ScreenAdapter.getInstance().scaleWidth(440), 0);
                this.qrImageView.setImageBitmap(bitmap);
            } else {
                // An empty URL clears any QR image left from a previous provider, since the
                // fragment is reused.
                this.qrImageView.setImageBitmap(null);
            }
        } catch (Exception e) {
            Logger.e("MemberQrcodeDialogFragment", "refresh failed", e);
        }
    }

    public void setQrModel(QrInfoProvider qrModel) {
        this.qrModel = qrModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8440, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Sets no title bar and the full-screen dialog theme. It is set in onCreate so it applies
        // before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialogFragmentTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 8441, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        View view = inflater.inflate(R.layout.dialog_new_member_qrcode, null);
        initViews(view);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 8444, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDismiss(dialog);
    }

    public void initViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8442, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.qrImageView = (ImageView) view.findViewById(R.id.iv_member_task_qr);
        this.infoTextView = (TextView) view.findViewById(R.id.tv_member_task_action);
        // The root view's click dismisses the fragment, so a tap anywhere on the content closes
        // it.
        view.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8445, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                MemberQrcodeDialogFragment.this.dismiss();
            }
        });
        // Runs after both views are found, so refresh() can fill them at once.
        refresh();
    }
}
