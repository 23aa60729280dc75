/*
 * Shows a red-envelope panel and removes it again. showIn docks the panel at the top right of a
 * RelativeLayout, then loads the background image. Only a successful load reports the show,
 * reveals and focuses the button, and starts the countdown. A failed load, the end of the timer,
 * Back, and the up, down or channel keys all call ModuleRegistry.unregister("red_enve"). OK or a
 * click broadcasts the receive action. Call setImageUrl and setCountDownSeconds before showIn,
 * because the load callback reads both fields.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.ralredor.tvcore.R;

public class RedEnvelopeView {

    public Context context;
    public View rootView;

    public ImageView backgroundImage;
    public String imageUrl;
    public TextView countDownText;
    public LinearLayout buttonLayout;

    /**
     * Read only when the image is ready. A value of zero or less makes startCountDown return
     * without starting a timer.
     */
    public int countDownSeconds;
    public CountDownTimer countDownTimer;

    public RedEnvelopeView(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.red_enve_view, null);
        backgroundImage = rootView.findViewById(R.id.iv_bg);
        countDownText = rootView.findViewById(R.id.tv_count_down);
        buttonLayout = rootView.findViewById(R.id.linear_btn);
        buttonLayout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Up/down and channel keys close the envelope and are passed on
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                        || keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN || keyCode == KeyEvent.KEYCODE_CHANNEL_UP) {
                    // Acting only on ACTION_DOWN closes the panel once per press. Returning false
                    // lets the same key carry on to the player.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        ModuleRegistry.unregister("red_enve");
                    }
                    return false;
                } else {
                    // Back acts on release and is consumed.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        ModuleRegistry.unregister("red_enve");
                        return true;
                    }
                    // Any other key release sends the receive broadcast. Returning true for every
                    // other event keeps focus on the button.
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        Intent intent = new Intent("action_receive_red_enve");
                        BroadcastHelper.with(context).send(intent);
                    }
                    return true;
                }
            }
        });
        buttonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("action_receive_red_enve");
                BroadcastHelper.with(context).send(intent);
            }
        });
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setCountDownSeconds(int seconds) {
        this.countDownSeconds = seconds;
    }

    /**
     * Setting the timer to null makes repeated calls harmless, so startCountDown and dismiss can
     * both call this.
     */
    public final void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void startCountDown(final int seconds) {
        if (countDownText == null || seconds <= 0) {
            return;
        }
        // Cancelling first stops two timers from writing the same text.
        cancelCountDown();
        countDownText.setText(String.valueOf(seconds));
        // The total is seconds × 1000 ms with one tick per second. Integer division floors the
        // remaining time, so 3999 ms shows "3".
        countDownTimer = new CountDownTimer(seconds * 1000, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                int updateSec = (int) (millisUntilFinished / 1000);
                countDownText.setText(String.valueOf(updateSec));
            }

            @Override
            public void onFinish() {
                ModuleRegistry.unregister("red_enve");
            }
        };
        countDownTimer.start();
    }

    public void showIn(RelativeLayout layout) {
        if (layout == null) {
            return;
        }
        // Detaching from this layout and from any other parent first, because addView throws if
        // the view already has a parent.
        layout.removeView(rootView);
        try {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        } catch (Throwable t) {
        }
        // Width comes from a dimension resource scaled through ScreenAdapter; the height fills the
        // parent.
        int width = (int) context.getResources().getDimension(R.dimen.p_520);
        width = ScreenAdapter.getInstance().scaleHeight(width);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.topMargin = 0;
        params.rightMargin = 0;
        layout.addView(rootView, params);
        // The container is the overlay the player's keys check: visible only while it holds the envelope.
        layout.setVisibility(View.VISIBLE);
        // Posting to the image view's queue makes the load run after the addView above has been
        // handled.
        backgroundImage.post(new Runnable() {
            @Override
            public void run() {
                GlideImageLoader.loadImageDefaultWithCallback(context, imageUrl, backgroundImage,
                        new ImageLoadListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public boolean onLoadFailed(Exception e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // A failed image removes the panel. Returning false still lets
                                // Glide run the target's own failure handling.
                                ModuleRegistry.unregister("red_enve");
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // These steps run only once the image is visible, so a report is
                                // never made for a blank panel.
                                RedEnvelopeManager.setLocation("\u53f3\u4fa7\u7ea2\u5305");
                                RedEnvelopeManager.reportShow(context);
                                buttonLayout.setVisibility(View.VISIBLE);
                                buttonLayout.requestFocus();
                                startCountDown(countDownSeconds);
                                return false;
                            }
                        }
                );
            }
        });
    }

    /**
     * Hides the parent container as well, undoing the VISIBLE set in showIn.
     */
    public void dismiss() {
        buttonLayout.clearFocus();
        cancelCountDown();
        try {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).setVisibility(View.GONE);
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        } catch (Throwable t) {
        }
    }

}
