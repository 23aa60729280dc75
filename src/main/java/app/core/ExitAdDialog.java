/*
 * Shows one exit recommendation on an AdOverlayView. initViews binds the layout's views and
 * listeners, and bindData then fills them from an ExitRecommend, so bindData depends on initViews
 * having run. A prompt button pulses with a scale animation plus a frame animation, and when the
 * bound recommendation sits at listener position 3, clicking it starts a download through the
 * listener. Download callbacks drive the vertical progress bar and switch the button's two-line
 * label between normal, in-progress and failure texts. The recommend field is shared by the click
 * handler and the download callback.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ralredor.tvcore.R;
import com.ralredor.tvcore.ad.exit.ExitAdManager;
import com.ralredor.tvcore.ad.model.ExitRecommend;

import java.io.File;

public class ExitAdDialog extends AdOverlayView {

    public ExitRecommend recommend;

    public ImageView ivDialogExitBg;

    public RelativeLayout relativePromptLayout;

    public Button btnExitPrompt;

    public RelativeLayout relativeRecommend;

    public ImageView ivExitPrompt;

    public ProgressBar pbVertical;

    public FileDownloadListener downloadCallback;


    public Animation scaleAnimation;

    public ExitAdDialog(Context context, ExitAdManager.ExitAdListener listener) {
        super(R.layout.single_exit_ad, context, listener);
    }

    @Override
    public void bindData(Object data) {
        recommend = (ExitRecommend) data;
        // Resets the progress bar, prompt visibility and old background from any earlier binding
        // before the new image loads.
        pbVertical.setVisibility(View.GONE);
        relativePromptLayout.setVisibility(View.VISIBLE);
        ivDialogExitBg.setImageBitmap(null);
        ImageLoader.loadImageDefault(context, recommend.getBgPicUrl(), ivDialogExitBg);
        if (recommend.isShowBtn()) {
            startAnimation();
            setButtonText(recommend.getBtnText(), recommend.getBtnSubText());
        } else {
            // A hidden prompt also makes startAnimation return early and requestInitialFocus
            // return false.
            relativePromptLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initViews() {
        ivDialogExitBg = rootView.findViewById(R.id.iv_dialog_exit_bg);
        relativePromptLayout = rootView.findViewById(R.id.relative_prompt_layout);
        relativeRecommend = rootView.findViewById(R.id.relative_recommend);
        ivExitPrompt = rootView.findViewById(R.id.iv_exit_prompt);
        btnExitPrompt = rootView.findViewById(R.id.btn_exit_prompt);
        pbVertical = rootView.findViewById(R.id.pb_vertical);
        pbVertical.setVisibility(View.GONE);
        relativePromptLayout.setVisibility(View.VISIBLE);

        // Gaining focus stops the pulse. Losing it hands focus back through adCallback and
        // restarts the pulse, unless the download progress bar is showing.
        btnExitPrompt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    stopAnimation();
                } else {
                    adCallback.requestDefaultFocus();
                    if (pbVertical.getVisibility() != View.VISIBLE) {
                        startAnimation();
                    }
                }
            }
        });
        btnExitPrompt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down events are handled. Up, down and right are consumed so focus
                // cannot leave the button that way, while left and all other keys pass through.
                if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        return true;
                }
                return false;
            }
        });
        btnExitPrompt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopAnimation();
                // At any other position, a click only stops the animation.
                if (listener.positionOf(recommend) == 3) {
                    btnExitPrompt.setText(buildButtonText(recommend.getBtnUpText(), recommend.getBtnUpSubText()));
                    pbVertical.setProgress(0);
                    pbVertical.setVisibility(View.VISIBLE);
                    startDownload();
                }
            }
        });

    }

    /**
     * The callback is built once and reused on later clicks. It reads the recommend field when
     * each event arrives, so it reports against whichever recommendation is bound at that moment.
     */
    public final void startDownload() {
        if (downloadCallback == null) {
            downloadCallback = new FileDownloadListener() {

                @Override
                public void onStart() {

                }

                @Override
                public void onProgress(long current, long total) {
                    // Float division keeps fractions, so current 512 of total 2048 gives 0.25 ×
                    // 100 = 25; integer division would give 0.
                    int progress = (int) ((float) current / total * 100);
                    // The bar is touched only when the whole percentage changes.
                    if (pbVertical.getProgress() != progress) {
                        pbVertical.setProgress(progress);
                    }
                }

                @Override
                public void onSuccess(File img) {
                    pbVertical.setProgress(100);
                    // The label is restored only while the overlay is still active, but the
                    // finished file is passed to cacheImage either way.
                    if (adCallback.isActive()) {
                        pbVertical.setVisibility(View.GONE);
                        btnExitPrompt.setText(buildButtonText(recommend.getBtnText(), recommend.getBtnSubText()));
                    }
                    listener.cacheImage(img, recommend);
                }

                @Override
                public void onError(Throwable e) {
                    if (adCallback.isActive()) {
                        pbVertical.setVisibility(View.GONE);
                        // The failure text invites another click, which starts the download again
                        // with the same callback.
                        btnExitPrompt.setText(buildButtonText(context.getString(R.string.download_fail), context.getString(R.string.ok_repeat)));
                    }
                }

                @Override
                public void onCancel() {
                }
            };
        }
        listener.bindRecommend(recommend, downloadCallback);
    }

    public final void setButtonText(String btnText, String btnSubText) {
        btnExitPrompt.setText(buildButtonText(btnText, btnSubText));
    }

    public final SpannableString buildButtonText(String btnText, String btnSubText) {
        // Null parts become empty, so the text is always "main\nsub".
        String text = emptyIfNull(btnText) + "\n" + emptyIfNull(btnSubText);
        SpannableString spannableString = new SpannableString(text);
        int size;
        // A subtitle longer than five characters gets the smaller p_23 size; otherwise p_25 is
        // used, and both are converted through ScreenAdapter.
        if(btnSubText != null && btnSubText.length() > 5) {
            size = ScreenAdapter.getInstance().toPixels(context.getResources().getDimension(R.dimen.p_23));
        }else {
            size = ScreenAdapter.getInstance().toPixels(context.getResources().getDimension(R.dimen.p_25));
        }
        // 定义一个绝对大小的字体样式，设置字体大小
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(size);
        // The span runs from the end of the main text to the end, covering the newline and
        // subtitle. For "Install" and "Free", that is 7 to 12, while the main text keeps the
        // button's own size.
        spannableString.setSpan(sizeSpan, emptyIfNull(btnText).length(), text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public final String emptyIfNull(String txt) {
        return txt == null ? "" : txt;
    }

    /**
     * ivExitPrompt's drawable must be an AnimationDrawable, or the cast fails.
     */
    public final void startAnimation() {
        if(relativePromptLayout.getVisibility() != View.VISIBLE) {return;}
        ((AnimationDrawable) ivExitPrompt.getDrawable()).start();
        // The scale animation is created once and reused on every restart.
        if (scaleAnimation == null) {
            //前两个参数为X轴由0.6倍放到0.9倍，后两个参数为Y轴由0.6倍放到0.9倍。
            scaleAnimation = new ScaleAnimation(0.6f, 0.9f, 0.6f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(400);  //设置动画时间为400毫秒
            scaleAnimation.setRepeatMode(Animation.REVERSE); //设置动画模式
            scaleAnimation.setRepeatCount(Integer.MAX_VALUE);  //设置动画重复次数
            scaleAnimation.setInterpolator(new DecelerateInterpolator(2.0f)); //设置动画的插值器
        }
        relativeRecommend.startAnimation(scaleAnimation);
    }

    public final void stopAnimation() {
        // The null check lets detach call this even if initViews never bound the views.
        if (relativeRecommend != null) {
            relativeRecommend.clearAnimation();
            ((AnimationDrawable) ivExitPrompt.getDrawable()).stop();
        }
    }

    @Override
    public boolean requestInitialFocus() {
        // Returning false when the prompt is hidden leaves initial focus to the caller.
        if(relativePromptLayout.getVisibility() == View.VISIBLE) {
            btnExitPrompt.requestFocusFromTouch();
            return true;
        }
        return false;
    }

    @Override
    public void detach() {
        // The overlay's own detach runs first, then both animations are stopped.
        super.detach();
        stopAnimation();
    }
}
