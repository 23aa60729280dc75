/*
 * Schedules a delayed coupon display. fetchCoupon asks the server for coupon data, then posts this
 * Runnable on the shared app handler after the returned delay, and run shows the coupon through
 * CouponLoginHelper. The arguments for the eventual display live in the public fields and are
 * written by storeArgs. A generation counter ties each HTTP callback to the fetch that started it,
 * so a later fetch or cancel makes earlier responses drop out. When the fetch fails or yields no
 * usable delay, the coupon is shown at once with group id -1.
 */
package app.ui;

import android.text.TextUtils;

import com.ralredor.tvcore.coupons.model.CouponHit;
import com.ralredor.tvcore.coupons.model.CouponInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import androidx.fragment.app.FragmentManager;

public class CouponScheduler implements Runnable {

    public int requestCode;
    public List<String> tags;
    public FragmentManager listener;
    public CouponHandler handler;
    public CouponFallback fallback;
    public final List<String> groupIds = new ArrayList<>();
    public int couponGroupId;
    /**
     * Incremented by cancel; callbacks compare it with the value captured at fetch time, and
     * volatile lets the network callback thread see the latest value.
     */
    private volatile int generation;

    public static CouponScheduler instance;

    public static CouponScheduler getInstance() {
        if (instance == null) {
            synchronized (CouponScheduler.class) {
                if (instance == null) {
                    instance = new CouponScheduler();
                }
            }
        }
        return instance;
    }

    public final void storeArgs(int requestCode, List<String> tags, FragmentManager listener, CouponHandler handler, CouponFallback fallback, int couponGroupId) {
        this.requestCode = requestCode;
        this.tags = tags;
        this.listener = listener;
        this.handler = handler;
        this.fallback = fallback;
        this.couponGroupId = couponGroupId;
        // Only positive ids are recorded, so the -1 passed by cancel adds nothing; neither
        // storeArgs nor cancel removes entries.
        if (couponGroupId > 0)
            groupIds.add(String.valueOf(couponGroupId));
    }

    public boolean hasGroupId(String groupId) {
        if (TextUtils.isEmpty(groupId) || groupIds.isEmpty()) {
            return false;
        } else {
            return groupIds.contains(groupId);
        }
    }

    /**
     * Resets the arguments, invalidates any in-flight fetch and removes a pending run from the
     * handler.
     */
    public void cancel() {
        storeArgs(0, null, null, null, null, -1);
        generation++;
        AppHandlerHolder.getInstance().getHandler().removeCallbacks(this);
    }

    public void fetchCoupon(final int requestCode, List<String> tags, FragmentManager listener, CouponHandler handler,  CouponFallback fallback) {
        cancel();
        final int gen = generation;
        SharedHttpClient.enqueue(ApiUrlManager.getInstance().couponQueryRequest(requestCode), new SharedHttpClient.HttpCallback() {
            private void retry() {
                CouponLoginHelper.showCoupon(requestCode, tags, listener, handler, fallback, -1);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (gen != generation) return;
                retry();
            }

            @Override
            public void onResponseSafely(Call call, Response response) {
                if (gen != generation) return;
                CouponInfo data = null;
                try {
                    CouponHit couponHit = JsonParser.parseJson(response.body().string(), CouponHit.class);
                    if (couponHit.getErrCode() == 0) {
                        data = couponHit.getData();
                    }
                } catch (Exception ignore) {}
                if (data == null) {
                    retry();
                    return;
                }
                int delay = data.getDelay();
                if (delay <= 0) {
                    retry();
                    return;
                }
                storeArgs(requestCode, tags, listener, handler, fallback, data.getGroupCouponId());
                // The delay is in seconds: a delay of 5 posts run 5000 ms later.
                AppHandlerHolder.getInstance().getHandler().postDelayed(CouponScheduler.this, ((long) delay) * 1_000);
            }
        });
    }

    @Override
    public void run() {
        CouponLoginHelper.showCoupon(requestCode, tags, listener, handler, fallback, couponGroupId);
        // Clears the stored arguments and increments the generation once the coupon has been
        // shown.
        cancel();
    }
}
