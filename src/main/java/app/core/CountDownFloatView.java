/*
 * Float ad view that places the ad view at the bottom-right of its frame and, for countdown
 * entities, shows a label counting down each second. setEntity starts a fresh timer before passing
 * the entity to the base class. dismiss cancels that timer and clears picLoaded, so a later entity
 * starts from a clean state.
 */
package app.core;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralredor.tvcore.R;
import com.ralredor.tvcore.ad.model.FloatAdEntity;

public class CountDownFloatView extends BasePayFloatView {
    public TextView countDownText;
    public CountDownTimer countDownTimer;
    public View countDownLayout;

    public CountDownFloatView(Context context, int kind, RelativeLayout rootLayout, FloatAdHolder holder) {
        super(context, kind, rootLayout, holder);
    }


    @Override
    public void initViews() {
        super.initViews();
        countDownText = (TextView) view.findViewById(R.id.tv_count_down);
        countDownLayout = view.findViewById(R.id.linear_count_down);
    }

    @Override
    public boolean attachFloatView() {
        if (adView == null) {
            dismiss();
            return false;
        }
        // The QR size sets both dimensions, but the height is scaled with scaleWidth and the width
        // with scaleHeight. The margins also cross axes: the Y offset is scaled by width and the X
        // offset by height.
        int size = ScreenAdapter.getInstance().scaleWidth(configHolder.getQrSize());
        int gapWidth = ScreenAdapter.getInstance().scaleHeight(configHolder.getQrSize());
        int gapHeight = ScreenAdapter.getInstance().scaleWidth(configHolder.getQrY());
        int gapRight = ScreenAdapter.getInstance().scaleHeight(configHolder.getQrX());
        //二维码设置
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(
                gapWidth,
                size
        );
        lp2.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        lp2.bottomMargin = gapHeight;
        lp2.rightMargin = gapRight;

        adView.setLayoutParams(lp2);
        // The ad view is removed from any previous parent first, because addView throws for a view
        // that already has a parent. Any failure of that removal is ignored.
        try {
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }

        } catch (Exception ignored) {

        }
        ((FrameLayout) view).addView(adView);
        return true;
    }

    @Override
    public void showAd() {
        view.setVisibility(View.GONE);
        super.showAd();
    }

    @Override
    public boolean setEntity(FloatAdEntity entity) {
        //倒计时广告，显示倒计时布局
        if (entity.getIsCountDown() == 1) {
            countDownLayout.setVisibility(View.VISIBLE);
            // Any earlier timer is cancelled so two timers never write to the label at once.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = new CountDownTimer(entity.getDuration(), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division rounds down, so 4500 ms left shows 4.
                    int second = (int) (millisUntilFinished / 1000);
                    countDownText.setText(context.getResources().getString(R.string.layout_back_countdown, String.valueOf(second)));
                }

                @Override
                public void onFinish() {

                }
            };
            countDownTimer.start();
        }else{
            countDownLayout.setVisibility(View.GONE);
        }

        return super.setEntity(entity);
    }

    @Override
    public boolean dismiss() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        picLoaded = false;
        return super.dismiss();
    }

    @Override
    public void onDismiss() {

    }
}
