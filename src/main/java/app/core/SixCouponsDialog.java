/*
 * Builds a full-screen dialog that shows up to six coupons and closes itself when a countdown ends
 * or the countdown view is clicked. onCreateView inflates the layout and hands it to bindViews.
 * bindViews wraps each coupon row in a CouponItemHolder, fills rows from the coupons list, and
 * starts a CouponCountdown. onStop cancels that timer and sets a flag, and onResume reads the flag
 * to restart it. Most methods first ask PatchProxy and return early, with its result where there
 * is one, when it reports the call as supported.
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
import app.ui.PriceFormatter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class SixCouponsDialog extends BaseDialogFragment {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in bindViews. Cancelled in onStop and restarted in onResume, so it exists only once
     * the view has been built.
     */
    public CouponCountdown countDownHelper;

    public List<CouponInfo> coupons;

    /**
     * Set only by onStop, so onResume restarts a timer that onStop cancelled and does not start it
     * a second time on the first resume.
     */
    private boolean countDownStopped;

    /**
     * Theme style with style flag 0, so the dialog is laid out with the full-screen dialog theme.
     */
    public SixCouponsDialog() {
        setStyle(0, R.style.FullScreenDialogFragmentTheme);
    }


    /**
     * Stores the caller's list as given. bindViews reads it, so it must be set before the view is
     * created.
     */
    public void setCoupons(List<CouponInfo> couponInfos) {
        coupons = couponInfos;
    }

    public void bindViews(View contentView) {
        if (PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 5278, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        ImageView bgView = contentView.findViewById(R.id.iv_bg);
        ImageLoader.loadImage(this, R.drawable.bg_six_coupons, bgView);

        // Rows are added in layout order, first to sixth, so holders.get(i) pairs with
        // coupons.get(i) when all six rows are found.
        List<CouponItemHolder> holders = new ArrayList<>();
        // Loaded once and shared by every row's number view.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "num.ttf");
        CouponItemHolder head = createItemHolder(contentView.findViewById(R.id.linear_first));
        if (head != null) {
            holders.add(head);
            head.numView.setTypeface(typeface);
        }

        CouponItemHolder second = createItemHolder(contentView.findViewById(R.id.linear_second));
        if (second != null) {
            holders.add(second);
            second.numView.setTypeface(typeface);
        }

        CouponItemHolder three = createItemHolder(contentView.findViewById(R.id.linear_three));
        if (three != null) {
            holders.add(three);
            three.numView.setTypeface(typeface);
        }

        CouponItemHolder four = createItemHolder(contentView.findViewById(R.id.linear_four));
        if (four != null) {
            holders.add(four);
            four.numView.setTypeface(typeface);
        }

        CouponItemHolder five = createItemHolder(contentView.findViewById(R.id.linear_five));
        if (five != null) {
            holders.add(five);
            five.numView.setTypeface(typeface);
        }

        CouponItemHolder six = createItemHolder(contentView.findViewById(R.id.linear_six));
        if (six != null) {
            holders.add(six);
            six.numView.setTypeface(typeface);
        }

        // Caps the loop at the six rows. With 8 coupons only indexes 0 to 5 are shown; with 3
        // coupons, rows four to six keep their layout content.
        int length = Math.min(coupons.size(), 6);
        for (int i = 0; i < length; i++) {
            CouponInfo info = coupons.get(i);
            // A null entry leaves its row as laid out, and later coupons keep their own row index.
            if (info == null) {
                continue;
            }
            CouponItemHolder itemHolder = holders.get(i);
            // deduct type 1 is a discount coupon, anything else a fixed amount
            if (info.getDeductType() == 1) {
                itemHolder.typeView.setText(R.string.discount_tip);
                itemHolder.unitView.setText(R.string.discount_unit);
                // Discount values go through CouponFormatter, and money amounts below go through
                // the PriceFormatter singleton.
                itemHolder.numView.setText(CouponFormatter.format(info.getDeductNum()));
            } else {
                itemHolder.typeView.setText(R.string.money_tip);
                itemHolder.unitView.setText(R.string.money_unit);
                itemHolder.numView.setText(PriceFormatter.getInstance().format(info.getDeductNum()));
            }
        }

        View countDownView = contentView.findViewById(R.id.count_down);
        // Clicking the countdown view closes the dialog before the timer runs out.
        countDownView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5283, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismissDialog();
            }
        });
        // A countdown of 15 drawn into the same view that takes the click. Both the finish
        // listener and the click end in dismissDialog.
        countDownHelper = new CouponCountdown(context, countDownView, 15);
        countDownHelper.setFinishListener(new CouponCountdown.OnFinishListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5284, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                dismissDialog();
            }
        });
        // Starts as soon as the views are bound, before the dialog resumes. countDownStopped is
        // still false, so onResume does not start it again.
        countDownHelper.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 5277, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View view = inflater.inflate(R.layout.dialog_coupons_six, null);
        bindViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5282, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5280, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // The null check covers a resume without a built view. Clearing the flag before start
        // keeps one restart per stop.
        if (countDownStopped && countDownHelper != null) {
            countDownStopped = false;
            countDownHelper.start();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5281, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        // Stops the timer while the dialog is not visible, and the flag lets onResume start it
        // again.
        countDownHelper.cancelTimer();
        countDownStopped = true;
    }

    /**
     * Returns null when the row view is absent. Otherwise it looks up the number, unit and type
     * text views inside that row.
     */
    public final CouponItemHolder createItemHolder(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5279, new Class[]{View.class}, CouponItemHolder.class);
        if (result.isSupported) {
            return (CouponItemHolder) result.result;
        }
        if (view == null) {
            return null;
        }
        CouponItemHolder holder = new CouponItemHolder();
        holder.numView = (TextView) view.findViewById(R.id.tv_deduct_num);
        holder.unitView = (TextView) view.findViewById(R.id.tv_deduct_unit);
        holder.typeView = (TextView) view.findViewById(R.id.tv_deduct_type);
        return holder;
    }

    /**
     * Holds the three text views of one coupon row, so bindViews can fill them without further
     * view lookups.
     */
    public static class CouponItemHolder {
        public TextView numView;
        public TextView unitView;
        public TextView typeView;
    }

}
