/*
 * Builds a support page for a D-pad-driven screen. It shows a QR code for the URL from
 * ExitDocManager.getExitQr with channel, login and paid flags appended. It starts a local HTTP
 * server and shows its console address as text and as a QR code, shows either stored engineer
 * details or a fetched engineer QR or tip, and offers two upload actions guarded against repeats.
 * onCreateView inflates and binds the views once and runs initContent every time; onResume either
 * shows stored engineer details or calls loadContactInfo, whose success path feeds
 * refreshContactInfo. Every method first asks PatchProxy whether changeQuickRedirect supplies a
 * replacement and, if so, delegates to it and skips its own body.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralredor.newlive.entity.ZhiInfo;
import com.ralredor.tvcore.config.GlobalSwitchConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ixvonex.run.R;

import java.io.IOException;
import core.Logger;

public class ContactUsFragment extends BaseMenuFragment implements View.OnKeyListener, View.OnClickListener {
    /**
     * Patch hook read by every PatchProxy check in this class; the anonymous inner classes each
     * carry their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ImageView wechatQrImage;
    public TextView consoleUrlText;
    public TextView disclaimerText;
    public ImageView supportQrImage;

    public TextView logUploadText;

    public FrameLayout engineerFrame;
    public ImageView engineerQrImage;
    public TextView engineerQcodeText, engineerInfoText, engineerTipText;
    public ZhiInfo contactInfo;
    /**
     * Data string last encoded into engineerQrImage; refreshContactInfo compares against it so an
     * unchanged payload does not rebuild the bitmap.
     */
    public String engineerQrData;
    public View engineerLine;


    /**
     * True from the moment a device-info upload starts until its callback runs, so a second click
     * meanwhile only shows a toast.
     */
    public boolean deviceUploading = false;
    /**
     * Uptime in milliseconds of the last successful device-info upload; -1 means none yet, which
     * fails the greater-than-zero test in onClick, so no cooldown applies.
     */
    public long deviceUploadTime = -1l;

    /**
     * Same in-progress guard as deviceUploading, for the launch-log upload.
     */
    public boolean logUploading = false;
    /**
     * Uptime of the last successful launch-log upload, with -1 meaning none, read by the
     * two-minute cooldown in onClick.
     */
    public long logUploadTime = -1l;

    /**
     * Creates the fragment with an empty argument Bundle; nothing in this class reads the
     * arguments.
     */
    public static ContactUsFragment newInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1686, new Class[0], ContactUsFragment.class)) {
            return (ContactUsFragment) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 1686, new Class[0], ContactUsFragment.class);
        }
        Bundle args = new Bundle();
        ContactUsFragment fragment = new ContactUsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The null check covers a call before bindViews has run, when no view has been inflated yet.
     */
    @Override
    public void requestDefaultFocus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1688, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1688, new Class[0], Void.TYPE);
        } else if (disclaimerText != null) {
            disclaimerText.requestFocus();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 1687, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 1687, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // onStart stops the countdown as well, so it can be stopped more than once per
        // display.
        FragmentController.getInstance().reset();
        // The root view is kept in the inherited field and inflated only once
        if (this.container == null) {
            this.container = (ViewGroup) inflater.inflate(R.layout.fragment_contact_us, null);

            // bindViews runs right after this.container is assigned, because it looks up several
            // views through that field rather than through its parameter.
            bindViews(this.container);

        }
        // initContent runs on every view creation, even when the inflated view is reused, so the
        // disclaimer underline, the QR code and the console address are rebuilt each time.
        initContent();
        return this.container;
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1689, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1689, new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        FragmentController.getInstance().reset();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1690, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1690, new Class[0], Void.TYPE);
            return;
        }
        // A stored engineer phone wins: the nick and phone are formatted into engineer_info and
        // the whole QR section stays hidden, so no network request is made.
        if (!TextUtils.isEmpty(DeviceInfoManager.getInstance(context).getEngineerPhone())) {
            String engineer = getString(R.string.engineer_info, DeviceInfoManager.getInstance(context).getEngineerNick(), DeviceInfoManager.getInstance(context).getEngineerPhone());
            engineerInfoText.setText(engineer);
            engineerInfoText.setVisibility(View.VISIBLE);
            engineerFrame.setVisibility(View.GONE);
            engineerQcodeText.setVisibility(View.GONE);
            engineerLine.setVisibility(View.GONE);
        } else {
            // All engineer views start hidden; they only appear if the fetch in loadContactInfo
            // succeeds and refreshContactInfo shows them.
            engineerFrame.setVisibility(View.GONE);
            engineerQcodeText.setVisibility(View.GONE);
            engineerInfoText.setVisibility(View.GONE);
            engineerLine.setVisibility(View.GONE);
            loadContactInfo();
        }
        super.onResume();
    }


    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1692, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1692, new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        // This is the counterpart of the reset done in onStart and onCreateView.
        FragmentController.getInstance().resume();
    }

    /**
     * Fetches ZhiInfo in the background and, on a usable answer, stores it in contactInfo and
     * hands off to refreshContactInfo.
     */
    public final void loadContactInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1691, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1691, new Class[0], Void.TYPE);
            return;
        }
        new SafeParameterlessAsyncTask<Void>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Void doInBackgroundSafely() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1699, new Class[0], Void.class)) {
                    return (Void) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1699, new Class[0], Void.class);
                }
                // requestClassAsync is itself asynchronous, so this background task only starts
                // the request and returns null at once; the result arrives through the callback.
                HttpHelper.requestClassAsync(ApiConfig.getInstance().zhiInfoRequest(), ZhiInfo.class,
                        new RequestCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onSuccess(Object result) {
                                if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, 1700, new Class[]{Object.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, 1700, new Class[]{Object.class}, Void.TYPE);
                                    return;
                                }
                                // The response is accepted only if it is a ZhiInfo, its isShow
                                // flag is set and its data string is non-empty; anything else
                                // leaves the section hidden.
                                if (result != null && result instanceof ZhiInfo && ((ZhiInfo) result).isShow() && !TextUtils.isEmpty(((ZhiInfo) result).getData())) {
                                    contactInfo = (ZhiInfo) result;
                                    refreshContactInfo();
                                }
                            }

                            // Failures are dropped silently, leaving the engineer views in the
                            // hidden state set by onResume.
                            @Override
                            public void onFailure(Exception ex) {
                            }
                        });
                return null;
            }
        }.execute();
    }

    /**
     * Shows the engineer section in one of two modes picked by contactInfo.getShowType(); any
     * other type changes no view, so the hidden state from onResume remains.
     */
    public final void refreshContactInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1698, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1698, new Class[0], Void.TYPE);
            return;
        }
        try {
            // Type 1 shows the data string as a QR code and hides the tip text.
            if (contactInfo.getShowType() == 1) {
                engineerTipText.setVisibility(View.GONE);
                engineerQrImage.setVisibility(View.VISIBLE);
                engineerFrame.setVisibility(View.VISIBLE);
                engineerLine.setVisibility(View.VISIBLE);
                engineerQcodeText.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(contactInfo.getData())) {
                    // The bitmap is rebuilt when the data differs from engineerQrData or the
                    // current drawable cannot be reused: null, not a BitmapDrawable, without a
                    // bitmap, or with a recycled one.
                    if (!contactInfo.getData().equals(engineerQrData) || engineerQrImage.getDrawable() == null || !(engineerQrImage.getDrawable() instanceof BitmapDrawable) || ((BitmapDrawable) engineerQrImage.getDrawable()).getBitmap() == null || ((BitmapDrawable) engineerQrImage.getDrawable()).getBitmap().isRecycled()) {

                        // The 240 size is passed through ScreenAdapter.scaleWidth, so the QR side
                        // follows the screen's width scaling.
                        int size = ScreenAdapter.getInstance().scaleWidth(240);
                        Bitmap qrCode = QrCodeGenerator.createQrBitmapWithIcon(context, contactInfo.getData(), size, 0, R.drawable.ic_zhj);
                        engineerQrImage.setImageBitmap(qrCode);
                        // Remembering the encoded data lets a later call with the same payload and
                        // an intact bitmap skip the check's rebuild branch.
                        engineerQrData = contactInfo.getData();
                    }
                } else {
                    engineerQrImage.setImageBitmap(null);
                }


            } else if (contactInfo.getShowType() == 3) {
                // Type 3 shows text instead of a QR code: the tip is visible and the QR image
                // hidden, while the frame, line and caption are shown as in type 1.
                engineerTipText.setVisibility(View.VISIBLE);
                engineerQrImage.setVisibility(View.GONE);
                engineerFrame.setVisibility(View.VISIBLE);
                engineerLine.setVisibility(View.VISIBLE);
                engineerQcodeText.setVisibility(View.VISIBLE);

                String data = contactInfo.getText();
                if (!TextUtils.isEmpty(data)) {
                    // Html.fromHtml followed by toString drops the markup and keeps only the plain
                    // text, so no links or styling reach the TextView.
                    data = Html.fromHtml(data).toString();
                }
                engineerTipText.setText(data);

            }
        } catch (Exception e) {
            // Any exception, such as a failed QR generation, is logged and hides the frame,
            // caption and line; engineerTipText and engineerQrImage keep whatever state they had.
            Logger.log("ContactUsFragment", "", e);
            engineerFrame.setVisibility(View.GONE);
            engineerQcodeText.setVisibility(View.GONE);
            engineerLine.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the parts of the page that do not depend on the engineer data. These are the
     * underlined disclaimer, the QR code from getExitQr and the console address, which waits for
     * the local server to start first if it is not running yet.
     */
    public final void initContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1694, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1694, new Class[0], Void.TYPE);
            return;
        }
        // Building from the plain String means any span from an earlier call is dropped, so
        // repeated calls leave one underline covering the whole text.
        String text = disclaimerText.getText().toString();
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        style.setSpan(new UnderlineSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        disclaimerText.setText(style);
        // Posted to the view so it runs after layout, when wechatQrImage.getWidth() returns the
        // measured width used for the QR size.
        wechatQrImage.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1701, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1701, new Class[0], Void.TYPE);
                    return;
                }
                String exitQrUrl = ExitDocManager.getInstance().getExitQr();
                // The paid flag becomes 1 or 0, while the login flag is the boolean's text, true
                // or false.
                String params =
                        "market=" + AppInfo.getChannel() + "&duo=" + LoginManager.getInstance().isLoggedInAccount() + "&c=" + (VipAccess.isPaid(context) ? 1 : 0);
                // Picks the joining character: for a URL ending in "/x?a=1" the parameters are
                // added after "&", and for "/x" after "?".
                if (!TextUtils.isEmpty(exitQrUrl) && exitQrUrl.contains("?")) {
                    exitQrUrl = exitQrUrl + "&" + params;
                } else {
                    exitQrUrl = exitQrUrl + "?" + params;
                }
                // The QR side is the view's width minus its top padding.
                Bitmap exitQrBitmap = QrCodeGenerator.createScaledQrBitmap(exitQrUrl, wechatQrImage.getWidth() - wechatQrImage.getPaddingTop(), 0);
                wechatQrImage.setImageBitmap(exitQrBitmap);
            }
        });
        // When the server is already up, the address is shown at once; otherwise it is started off
        // the main thread and the address is shown afterwards.
        if (AssetHost.isServerRunning()) {
            showConsoleAddress();
        } else {
            new SafeParameterlessAsyncTask<Void>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public Void doInBackgroundSafely() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1702, new Class[0], Void.class)) {
                        return (Void) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1702, new Class[0], Void.class);
                    }
                    try {
                        // A failed start is only logged; onPostExecuteSafely still calls
                        // showConsoleAddress, which swallows its own errors.
                        AssetHost.startServer(context);
                        Logger.log("ContactUsFragment", "Console httpd port : " + AssetHost.getPort());
                    } catch (IOException e) {
                        Logger.log("ContactUsFragment", "", e);
                    }
                    return null;
                }

                @Override
                public void onPostExecuteSafely(Void result) {
                    if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, 1703, new Class[]{Void.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, 1703, new Class[]{Void.class}, Void.TYPE);
                        return;
                    }
                    showConsoleAddress();
                    super.onPostExecuteSafely(result);
                }
            }.execute();
        }
    }

    /**
     * Shows the local console address as text and as a QR code.
     */
    public final void showConsoleAddress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1695, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1695, new Class[0], Void.TYPE);
            return;
        }
        try {
            String consoleUrl = String.format("http://%s:%s/console", NetworkUtils.getLocalIpAddress(), AssetHost.getPort());
            consoleUrlText.setText(consoleUrl);
            // The QR side is 240 scaled by ScreenAdapter.scaleWidth, the same base size as the
            // engineer QR code.
            Bitmap bitmap = QrCodeGenerator.createQrBitmap(consoleUrl, ScreenAdapter.getInstance().scaleWidth(240), 2);
            supportQrImage.setImageBitmap(bitmap);
        } catch (Exception e) {
            // Ignore
        }
    }

    /**
     * Restricts D-pad focus movement between the four buttons of this page. Returning true
     * consumes the key, and returning false lets the system's default focus search handle it.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, 1696, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, 1696, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // Key-up events are passed on untouched. Key-down and any other action fall through to the
        // rules below.
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                // continue processing key down event
                break;
            case KeyEvent.ACTION_UP:
                return false;
        }
        // Right is consumed on the pay and log-upload buttons, so focus cannot leave them to the
        // right.
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && (v.getId() == R.id.tv_connect_pay || v.getId() == R.id.tv_log_upload)) {
            return true;
        }
        // Up is consumed on the two upload buttons, which keeps focus from moving above them.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && (v.getId() == R.id.tv_device_upload || v.getId() == R.id.tv_log_upload)) {
            return true;
        }
        // Up from pay or the disclaimer jumps focus explicitly to the log-upload button instead of
        // using the default search.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && (v.getId() == R.id.tv_connect_pay || v.getId() == R.id.tv_connect_disclaimer)) {
            logUploadText.requestFocus();
            return true;
        }
        // Down is consumed on pay and the disclaimer, so focus stays on them.
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && (v.getId() == R.id.tv_connect_pay || v.getId() == R.id.tv_connect_disclaimer)) {
            return true;
        }
        // Left from the disclaimer or device upload closes the menu.
        if ((v.getId() == R.id.tv_connect_disclaimer || v.getId() == R.id.tv_device_upload) && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {

            // resume is called before popSelf, matching the reset done in onStart and
            // onCreateView.
            FragmentController.getInstance().resume();
            menuFragment.popSelf();
            return true;
        }
        return false;
    }

    /**
     * Looks up the page's views, fills the contact text and registers this fragment as the key and
     * click listener of the four buttons. It must run after this.container is set, because some
     * lookups go through that field.
     */
    public final void bindViews(View rootView) {
        if (PatchProxy.isSupport(new Object[]{rootView}, this, changeQuickRedirect, false, 1693, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rootView}, this, changeQuickRedirect, false, 1693, new Class[]{View.class}, Void.TYPE);
            return;
        }
        wechatQrImage = (ImageView) findView(rootView, R.id.iv_wechat_qcode);
        consoleUrlText = (TextView) findView(rootView, R.id.tv_contact_us_support_console);
        disclaimerText = (TextView) findView(rootView, R.id.tv_connect_disclaimer);
        supportQrImage = (ImageView) findView(rootView, R.id.iv_support_qcode);
        logUploadText = (TextView) findView(rootView, R.id.tv_log_upload);
        TextView contactUsTextView = (TextView) findView(rootView, R.id.tv_connect_qq);
        // Configured content may contain the two characters backslash and n; they are turned into
        // real line breaks.
        String content = GlobalSwitchConfig.getInstance(context).getContractUsContent();
        if (!TextUtils.isEmpty(content)) {
            content = content.replace("\\n", "\n");
        }
        // An empty or missing configured content falls back to the contact_us_email string
        // resource.
        contactUsTextView.setText(TextUtils.isEmpty(content) ? context.getString(R.string.contact_us_email) : content);
        TextView payView = (TextView) findView(rootView, R.id.tv_connect_pay);
        payView.setOnKeyListener(this);
        payView.setOnClickListener(this);
        disclaimerText.setOnKeyListener(this);
        disclaimerText.setOnClickListener(this);
        logUploadText = (TextView) findView(rootView, R.id.tv_log_upload);
        logUploadText.setOnKeyListener(this);
        logUploadText.setOnClickListener(this);
        TextView deviceUploadText = (TextView) findView(rootView, R.id.tv_device_upload);
        deviceUploadText.setOnKeyListener(this);
        deviceUploadText.setOnClickListener(this);
        // These lookups use the inherited container field, which onCreateView has set to the same
        // view passed here as rootView.
        engineerFrame = (FrameLayout) container.findViewById(R.id.frame_engineer);
        engineerQrImage = (ImageView) container.findViewById(R.id.iv_engineer_qr);
        engineerQcodeText = (TextView) container.findViewById(R.id.tv_engineer_qcode);
        engineerInfoText = (TextView) findView(rootView, R.id.tv_engineer);

        engineerTipText = (TextView) container.findViewById(R.id.tv_engineer_tip);
        engineerLine = (View) container.findViewById(R.id.v_line);
    }

    /**
     * Opens an agreement dialog for the disclaimer or pay button and starts an upload for the
     * other two.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1697, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 1697, new Class[]{View.class}, Void.TYPE);
            return;
        }
        switch (v.getId()) {
            case R.id.tv_connect_disclaimer:
                // The disclaimer opens agreement dialog 0 and the pay button opens dialog 1, both
                // under the same tag.
                AgreementDialogFragment.newInstance(0).showDialog(getFragmentManager(), AgreementDialogFragment.TAG);
                break;
            case R.id.tv_connect_pay:
                AgreementDialogFragment.newInstance(1).showDialog(getFragmentManager(), AgreementDialogFragment.TAG);
                break;
            case R.id.tv_device_upload:
                // A click during a running upload only shows a toast and returns, so no second
                // upload starts.
                if (deviceUploading) {
                    Toast.makeText(context, "正在上传", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Cooldown of 2 × 60 × 1000 = 120000 ms: after a success at uptime 500000, a click
                // at 560000 gives 60000 < 120000 and only shows a toast.
                if (deviceUploadTime > 0 && SystemClock.uptimeMillis() - deviceUploadTime < 2 * 60 * 1000) {
                    Toast.makeText(context, "日志已经上传", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The flag is set before the async call, so a click arriving before the callback
                // finds it set.
                deviceUploading = true;
                LogUtils.uploadDeviceInfoAsync(context, new LogUtils.UploadCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onFinish(boolean result) {
                        if (PatchProxy.isSupport(new Object[]{new Byte(result ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1704, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{new Byte(result ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1704, new Class[]{Boolean.TYPE}, Void.TYPE);
                            return;
                        }
                        // The in-progress flag is cleared whatever the outcome, so a failed upload
                        // can be retried at once.
                        deviceUploading = false;
                        if (result) {
                            // Only a success starts the cooldown; after a failure the time keeps
                            // its old value.
                            deviceUploadTime = SystemClock.uptimeMillis();
                        }
                    }
                });
                break;
            case R.id.tv_log_upload:
                // Same in-progress and two-minute cooldown rules as the device upload, tracked by
                // the separate logUploading and logUploadTime fields.
                if (logUploading) {
                    Toast.makeText(context, "正在上传", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (logUploadTime > 0 && SystemClock.uptimeMillis() - logUploadTime < 2 * 60 * 1000) {
                    Toast.makeText(context, "日志已经上传", Toast.LENGTH_SHORT).show();
                    return;
                }
                logUploading = true;

                LogUtils.uploadLaunchLogAsync(context, new LogUtils.UploadCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onFinish(boolean result) {
                        if (PatchProxy.isSupport(new Object[]{new Byte(result ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1705, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{new Byte(result ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1705, new Class[]{Boolean.TYPE}, Void.TYPE);
                            return;
                        }
                        // The flag is cleared on every outcome, and only a success records the
                        // uptime that starts the cooldown.
                        logUploading = false;
                        if (result) {
                            logUploadTime = SystemClock.uptimeMillis();
                        }
                    }
                });

                break;
        }
    }

}
