/*
 * Shows a full-screen dialog for one discount coupon, displaying its discount figure and expiry
 * date. setCouponInfo must be called before the view is created, because initViews reads the
 * coupon unconditionally. initViews also wires a button and a CouponCountdown that both dismiss
 * the dialog. onStop cancels that timer and records it with timerCancelled, and onResume restarts
 * it only when that flag is set. Each overridden method first defers to the Robust PatchProxy
 * hot-patch hook.
 */
package app.core;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralredor.tvcore.R;
import com.ralredor.tvcore.coupons.model.CouponInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CouponSingleDiscountDialog extends BaseDialogFragment {
    /**
     * Set through setCouponInfo. It is required before onCreateView, and a null value fails in
     * initViews.
     */
    public CouponInfo couponInfo;
    public CouponCountdown countDownTimer;
    /**
     * True between onStop and the next onResume, so the first onResume after creation does not
     * start the timer a second time.
     */
    private boolean timerCancelled;
    // Change quick redirect class.
    public static ChangeQuickRedirect changeQuickRedirect;

    public CouponSingleDiscountDialog() {
        // Style 0 is DialogFragment.STYLE_NORMAL. The full-screen look comes entirely from the
        // theme.
        setStyle(0, R.style.FullScreenDialogFragmentTheme);
    }

    public void setCouponInfo(CouponInfo couponInfo) {
        this.couponInfo = couponInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 5263, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Inflating with a null root drops the layout root's XML layout params. The dialog window
        // sizes the view instead.
        View view = inflater.inflate(R.layout.dialog_coupons_single_discount, null);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5267, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();

    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5265, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // This restarts the timer only after onStop cancelled it. The timer itself is created and
        // first started in initViews.
        if (timerCancelled && countDownTimer != null) {
            timerCancelled = false;
            countDownTimer.start();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5266, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        // countDownTimer is assigned in initViews, so this relies on onCreateView having already
        // run.
        countDownTimer.cancelTimer();
        timerCancelled = true;

    }

    public void initViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5264, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        //bg
        ImageView iv_bg = view.findViewById(R.id.iv_bg);
        ImageLoader.loadImage(this, R.drawable.bg_single_discount_coupons, iv_bg);
        TextView tv_coupons_num = view.findViewById(R.id.tv_coupons_num);
        // Loads the number font from the app's assets through the context inherited from the base
        // class, and applies it bold italic.
        tv_coupons_num.setTypeface(Typeface.createFromAsset(context.getAssets(), "num.ttf"), Typeface.BOLD_ITALIC);
        //coupon num
        String coupons = String.valueOf(couponInfo.getDeductNum() / 10.0F);
        if (!StringUtils.isEmpty(coupons)) {
            tv_coupons_num.setText(coupons);
        }
        TextView descTv = view.findViewById(R.id.tv_coupons_use_time);
        descTv.setText(DateUtils.formatDate(couponInfo.getEtime()));
        View btnUse = view.findViewById(R.id.count_down);
        btnUse.setOnClickListener(new View.OnClickListener() {
            // Change quick redirect class.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5268, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Dismissal by the button and by the countdown's finish use the same path.
                CouponSingleDiscountDialog.this.dismissDialog();
            }
        });
        // the dialog closes itself when the 15-step countdown ends
        countDownTimer = new CouponCountdown(context, btnUse, 15);
        countDownTimer.setFinishListener(new CouponCountdown.OnFinishListener() {
            // Change quick redirect class.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFinish() {

                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5269, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                CouponSingleDiscountDialog.this.dismissDialog();
            }
        });
        countDownTimer.start();

    }

}
