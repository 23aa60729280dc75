/*
 * Shows a full-screen claim prompt with a remote image and reacts to key presses other than Back.
 * The first key-down sends one eligibility request, and its reply sets eligible and dataReady and
 * then calls triggerAcquire. When eligible, triggerAcquire runs a single login call, and on its
 * success shows a success image with scaled day and tip text; otherwise it shows a fail image.
 * After that, a key press closes the dialog, running the callback first when one is set and
 * success has been flagged. AtomicBoolean guards keep the request and the login to one attempt
 * each.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralredor.tvcore.R;
import com.ralredor.tvcore.live.LiveChannelManager;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 领取产品的提示弹框
 */
public class ProductAcquireDialog extends BaseDialogFragment implements DialogInterface.OnKeyListener {
    private TextView daysText;
    private TextView tipText;
    private TextView actionText;
    private ImageView tipImage;
    private CompletionCallback callback;
    private Bundle args;
    /**
     * Stays false until the eligibility reply or failure arrives. Until then a key press starts
     * the request instead of closing the dialog.
     */
    private boolean dataReady = false;
    /**
     * Never reset, so each dialog instance sends at most one eligibility request, even if keys are
     * pressed repeatedly while waiting.
     */
    private AtomicBoolean requesting = new AtomicBoolean(false);
    private boolean eligible = false;

    /**
     * All three login outcomes (success, failure, error) set this flag. onKey waits for it before
     * running the callback.
     */
    private boolean success = false;
    /**
     * Lets triggerAcquire start the login only once, however many times it is reached.
     */
    private AtomicBoolean acquireStarted = new AtomicBoolean(false);
    /**
     * Bound to the main looper so that view changes from the network and login callbacks run on
     * the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The URL and day count travel in the arguments bundle, which bindViews and the success path
     * read back.
     */
    public static ProductAcquireDialog newInstance(String url, final int days) {
        Bundle args = new Bundle();
        args.putString("KEY_URL", url);
        args.putInt("KEY_DAYS", days);
        ProductAcquireDialog fragment = new ProductAcquireDialog();
        fragment.setArguments(args);
        fragment.setStyle(1, R.style.FullScreenDialogFragmentTheme);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_product, null);
        bindViews(view);
        return view;
    }

    public void bindViews(View view) {
        tipImage = view.findViewById(R.id.iv_product_tip);
        daysText = view.findViewById(R.id.tv_product_days);
        tipText = view.findViewById(R.id.tv_product_tip);
        actionText = view.findViewById(R.id.tv_product_action);
        // With no arguments the dialog dismisses and returns before loading the image or
        // installing the key listener.
        args = getArguments();
        if (args == null) {
            dismiss();
            return;
        }
        loadTipImage(args.getString("KEY_URL"), tipImage);
        // The day and tip texts stay hidden until a successful login fills and shows them.
        daysText.setVisibility(View.GONE);
        tipText.setVisibility(View.GONE);
        actionText.setText(R.string.product_acquire_now);
        Dialog dlg = getDialog();
        if (dlg != null) {
            // Because the dialog is not cancelable, the Back key that onKey passes on does not
            // close it. Only the dismiss calls below can close the dialog.
            dlg.setCancelable(false);
            dlg.setOnKeyListener(this);
        }
    }

    public void setCallback(CompletionCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // Only key-down events act; key-up events still return true, so they are consumed.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: eligible with a callback but no login result yet, so success is false and
            // the press does nothing. It waits until a login outcome sets success.
            if (dataReady) {
                if (eligible) {
                    if (this.callback == null) {
                        dismiss();
                    } else {
                        if (success) {
                            this.callback.onComplete();
                            dismiss();
                        }
                    }
                } else {
                    dismiss();
                }
            } else {
                // Presses that arrive while the request is in flight fail compareAndSet and are
                // swallowed.
                if (requesting.compareAndSet(false, true)) {
                    HttpHelper.requestWithCallback(ApiConfig.getInstance().acquireUserEquity("?etype=3"), new HttpHelper.ResponseCallback() {
                        @Override
                        public void onResponseSafely(HttpRequest request, HttpResponse response) {
                            try {
                                JSONObject json = new JSONObject(response.getBody().getText());
                                final int errCode = json.optInt("errCode");
                                // optInt returns 0 when errCode is absent, so a reply without that
                                // key counts as eligible; an unparsable body counts as not
                                // eligible.
                                eligible = errCode == 0;
                            } catch (Throwable ignored) {
                                eligible = false;
                            } finally {
                                // In finally, so dataReady is set and triggerAcquire runs even
                                // after a parse error.
                                dataReady = true;
                                triggerAcquire();
                            }
                        }

                        @Override
                        public void onFailure(HttpRequest request, IOException exception) {
                            dataReady = true;
                            eligible = false;
                            triggerAcquire();
                        }
                    });
                }
            }
        }
        return true;
    }

    private void triggerAcquire() {
        if (eligible) {
            if (!success) {
                if (acquireStarted.compareAndSet(false, true)) {
                    LoginManager.getInstance().loginWithListener(new AcquireListener() {
                        @Override
                        public void onSuccess(UserInfo2 userInfo2) {
                            // Ads and channels are refreshed, and success is set before the UI
                            // update is posted, so a key press can close the dialog even before
                            // the new views appear.
                            AdManager.getInstance().fetchAds();
                            LiveChannelManager.getInstance().refreshChannels();
                            success = true;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Fragment getString throws if the fragment is no longer
                                        // attached; the catch turns that into a printed trace and
                                        // leaves the views unchanged.
                                        ResourceImageLoader.loadImage(getContext(), R.drawable.bg_product_acquire_success, ProductAcquireDialog.this.tipImage);
                                        actionText.setText(R.string.product_confirm);
                                        // The day line is drawn with its gaps at half width and
                                        // the tip line at 1.7 times width, via spanText.
                                        daysText.setText(spanText(getString(R.string.product_acquire_days, args.getInt("KEY_DAYS")), 0.5f), TextView.BufferType.SPANNABLE);
                                        tipText.setText(spanText(getString(R.string.product_acquire_tip), 1.7f), TextView.BufferType.SPANNABLE);
                                        daysText.setVisibility(View.VISIBLE);
                                        tipText.setVisibility(View.VISIBLE);
                                    } catch (Throwable ignored) {
                                        ignored.printStackTrace();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure() {
                            // Failure and error also set success, so the next key press runs the
                            // callback and dismisses without showing the success views.
                            success = true;
                        }

                        @Override
                        public void onError(int errCode) {
                            success = true;
                        }
                    });
                }
            }
        } else {
            // The not-eligible path swaps in the fail image and the confirm label; onKey then
            // dismisses on the next press.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ResourceImageLoader.loadImage(getContext(), R.drawable.bg_product_acquire_fail, ProductAcquireDialog.this.tipImage);
                    actionText.setText(R.string.product_confirm);
                }
            });
        }
    }

    private void loadTipImage(String url, ImageView target) {
        Context activity = getContext();
        ImageOptions options = ImageOptions.obtain();
        options.overrideWidth(R.drawable.bg_product_acquire_tip);
        ImageLoader.loadImage(activity, url, target, options);
    }

    private SpannableString spanText(String text, float scaleX) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            String temp = "" + text.charAt(i);
            sb.append(temp.toLowerCase());
            if (i + 1 < text.length()) {
                sb.append("\u00A0");
            }
        }
        SpannableString ss = new SpannableString(sb.toString());
        if (sb.toString().length() > 1) {
            for (int i = 1; i < sb.toString().length(); i += 2) {
                ss.setSpan(new ScaleXSpan(scaleX), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ss;
    }
}
