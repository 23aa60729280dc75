/*
 * Shows a timed event dialog whose background, optional head image and HTML title come from values
 * stored by setEventData. onCreateView inflates the layout, bindViews looks up the views and calls
 * updateViews to size and fill them, and updateViews starts an eight-second countdown that
 * dismisses the dialog. setupOkButton and a Back-key listener give the other two ways to close it.
 * The OK action depends on eventType, which is also the background drawable resource: the two
 * bg_logout types broadcast one menu request, and other types broadcast another only for users who
 * are neither VIP nor on trial. Each method first asks PatchProxy whether a redirect handles the
 * call and, if so, returns that result instead.
 */
package app.core;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralredor.tvcore.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class EventDialogFragment extends BaseDialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    public View rootView;
    public LinearLayout okButton;
    public ImageView bgImage;
    public ImageView headImage;
    public TextView titleView;
    public TextView countDownView;

    /**
     * Layout sizes in design units; updateViews scales them through ScreenAdapter before applying
     * them.
     */
    public int marginTop;
    public int imageWidth;
    public int imageHeight;
    /**
     * Passed to ResourceImageLoader as the background image resource, and compared with the two
     * bg_logout drawables to choose the button label and the OK action.
     */
    public int eventType;
    public String headUrl;
    public String titleHtml;
    public LinearLayout contentLayout;
    public TextView btnFunction;

    /**
     * Only stores values, so call it before the view is created, because bindViews ends in
     * updateViews, which reads them; a later call changes nothing on screen until updateViews runs
     * again.
     */
    public void setEventData(int marginTop, int imageWidth, int imageHeight, String head, int eventType, String title) {
        this.marginTop = marginTop;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.headUrl = head;
        this.eventType = eventType;
        this.titleHtml = title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 5735, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflated without a parent, so the root's layout_ attributes from the XML are not applied
        // here.
        rootView = inflater.inflate(R.layout.dialog_event, null);
        // bindViews must run before setupOkButton, which dereferences okButton.
        bindViews(rootView);
        setupOkButton();
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{dialogInterface, Integer.valueOf(keyCode), keyEvent}, this, changeQuickRedirect, false, 5741, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                } else if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                } else {
                    // Back dismisses and consumes the key, and every other key returns false so
                    // the dialog handles it as usual.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        EventDialogFragment.this.dismissDialog();
                        return true;
                    }
                    return false;
                }
            }
        });
        return rootView;
    }

    public final void setupOkButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5738, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        okButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View paramView) {
                if (PatchProxy.proxy(new Object[]{paramView}, this, changeQuickRedirect, false, 5742, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The two bg_logout types always request menu "1"; other types request "7-100"
                // only when the user is neither VIP nor on trial, so a VIP or trial user's click
                // only closes the dialog.
                if (EventDialogFragment.this.eventType == R.drawable.bg_logout_ad || EventDialogFragment.this.eventType == R.drawable.bg_logout_no_ad) {
                    Intent intent = new Intent("com.ralredor.base.actoin.SHOW_MENU");
                    intent.putExtra("com.ralredor.base.param.MENU_ID", "1");
                    BroadcastHelper.getInstance(EventDialogFragment.this.context).sendBroadcast(intent);
                } else if (!AppInitializer.getInstance(EventDialogFragment.this.getContext()).isVip() && !AppInitializer.getInstance(EventDialogFragment.this.getContext()).isVipTrial()) {
                    Intent intent2 = new Intent("com.ralredor.base.actoin.SHOW_MENU");
                    intent2.putExtra("com.ralredor.base.param.MENU_ID", "7-100");
                    BroadcastHelper.getInstance(EventDialogFragment.this.context).sendBroadcast(intent2);
                }
                // Runs on every branch, so any click closes the dialog.
                EventDialogFragment.this.dismissDialog();
            }
        });
    }

    public void bindViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5736, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.bgImage = (ImageView) view.findViewById(R.id.iv_event_bg);
        this.headImage = (ImageView) view.findViewById(R.id.iv_head);
        this.okButton = (LinearLayout) view.findViewById(R.id.linear_ok);
        // Looked up on rootView rather than on the argument, so rootView must already be set, as
        // onCreateView does before calling this.
        this.countDownView = (TextView) this.rootView.findViewById(R.id.tv_count_down);
        this.titleView = (TextView) view.findViewById(R.id.tv_title);
        // Adds 15 design units of extra line spacing, scaled to screen width, with a spacing
        // multiplier of 1.0.
        this.titleView.setLineSpacing(ScreenAdapter.getInstance().scaleWidth(15), 1.0f);
        this.contentLayout = (LinearLayout) view.findViewById(R.id.linear_content);
        this.btnFunction = (TextView) view.findViewById(R.id.tv_btn_function);
        // Fills the views right after lookup, using whatever setEventData stored.
        updateViews();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5737, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Focus goes to the OK button on every resume, so a confirm key press reaches it without
        // navigation; requestFocusFromTouch also leaves touch mode before focusing.
        this.okButton.requestFocusFromTouch();
        this.okButton.requestFocus();
        super.onResume();
    }

    public void updateViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5739, new Class[0], Void.TYPE).isSupported) {
            return;
        } else if (this.titleView != null) {
            if (this.eventType == R.drawable.bg_logout_ad || this.eventType == R.drawable.bg_logout_no_ad) {
                // The VIP or trial label goes with the click that only closes the dialog.
                this.btnFunction.setText("键登录(");
            } else if (AppInitializer.getInstance(getContext()).isVip() || AppInitializer.getInstance(getContext()).isVipTrial()) {
                this.btnFunction.setText("键关闭(");
            } else {
                this.btnFunction.setText("键续费(");
            }
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.contentLayout.getLayoutParams();
            // A missing params object falls back to WRAP_CONTENT (-2) in both directions; the cast
            // requires the parent of contentLayout to supply FrameLayout params, or a
            // ClassCastException is thrown.
            if (layoutParams == null) {
                layoutParams = new FrameLayout.LayoutParams(-2, -2);
            }
            layoutParams.topMargin = ScreenAdapter.getInstance().scaleWidth(this.marginTop);
            this.contentLayout.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams layoutParams2 = this.bgImage.getLayoutParams();
            if (layoutParams2 == null) {
                layoutParams2 = new ViewGroup.LayoutParams(ScreenAdapter.getInstance().scaleHeight(this.imageWidth), ScreenAdapter.getInstance().scaleWidth(this.imageHeight));
            }
            layoutParams2.height = ScreenAdapter.getInstance().scaleWidth(this.imageHeight);
            layoutParams2.width = ScreenAdapter.getInstance().scaleHeight(this.imageWidth);
            this.bgImage.setLayoutParams(layoutParams2);
            // A null or empty headUrl hides the head image; otherwise the image is loaded into
            // headImage.
            if (TextUtils.isEmpty(this.headUrl)) {
                this.headImage.setVisibility(View.GONE);
            } else {
                this.headImage.setVisibility(View.VISIBLE);
                GlideImageLoader.loadImageFromFragment(this, this.headUrl, this.headImage);
            }
            ResourceImageLoader.loadImage(this, this.eventType, this.bgImage);
            // Each call starts a new eight-second auto-dismiss timer.
            startCountDown(8);
            // The title is parsed as HTML, so markup in titleHtml styles the text.
            this.titleView.setText(Html.fromHtml(this.titleHtml));
        }
    }

    public void startCountDown(int seconds) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(seconds)}, this, changeQuickRedirect, false, 5740, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        } else if (this.countDownView != null && seconds > 0) {
            this.countDownView.setText("" + seconds);
            // seconds * 1000 is computed in int before widening; 8 gives an 8000 ms timer that
            // ticks every 1000 ms.
            new CountDownTimer(seconds * 1000, 1000L) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFinish() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5744, new Class[0], Void.TYPE).isSupported) {
                        return;
                    } else {
                        // Expiry closes the dialog just as Back or OK would.
                        EventDialogFragment.this.dismissDialog();
                    }
                }

                @Override
                public void onTick(long time) {
                    if (PatchProxy.proxy(new Object[]{new Long(time)}, this, changeQuickRedirect, false, 5743, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Remaining milliseconds are truncated to whole seconds, so 6990 shows 6.
                    EventDialogFragment.this.countDownView.setText("" + ((int) (time / 1000)));
                }
            }.start();
        }
    }

    public interface OnEventActionListener {
        void onCancel();

        void onConfirm();
    }
}
