/*
 * Shows a voice-command overlay on a TV screen. One inflated view holds two panels over a shared
 * background frame: a tip panel with up to five hint words, and a second panel used for both jump
 * and failure messages. Each show method reattaches the view to the parent layout, loads an
 * animation, makes its panel and the background visible, and schedules a delayed main-thread
 * message that hides the panel again. Three flags record which panels are up, and the handler
 * hides the background only when no other flag is still set. All these calls touch views, so they
 * must run on the main thread.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.Target;
import com.ralredor.newlive.voice.entity.ParseFailInfo;
import com.ralredor.newlive.voice.entity.VoiceLaunchInfo;
import com.ixvonex.run.R;

/**
 * 显示TV上的语音tips
 */
public class VoiceTipView {

    /**
     * Inflated once in the constructor and reused by every show call through reattachView.
     */
    public View rootView;

    public RelativeLayout parentLayout;

    /**
     * Common background for all panels; it is hidden only when tipShowing, jumpShowing and
     * failShowing are all false.
     */
    public FrameLayout frameBg;

    /*start - 语音提示部分*/
    public LinearLayout linearVoiceTip;
    public ImageView ivIcVoiceTip;
    public TextView tvVoiceTip;
    public TextView tvVoiceTipOne;//提示词条1
    public TextView tvVoiceTipTwo;//提示词条2
    public TextView tvVoiceTipThree;//提示
    public TextView tvVoiceTipFour;
    public TextView tvVoiceTipFive;
    /*end*/

    /*start - 语音指令 跳转部分*/
    public LinearLayout linearVoiceJumpTip;
    /**
     * Shared by the jump and failure messages, so whichever was shown last sets this text and the
     * icon below.
     */
    public TextView tvVoiceJumpTip;
    public ImageView ivIcVoiceJumpTip;
    /*end*/

    public Context context;

    /**
     * Each message hides one panel after a delay: what 1 hides the tip, 2 the jump and 3 the
     * failure.
     */
    public Handler handler;

    /*缓存各种页面是否在显示*/
    public boolean tipShowing = false;
    public boolean jumpShowing = false;
    /**
     * Jump and failure share one panel, and each show method clears the other's flag, so at most
     * one of these two is true.
     */
    public boolean failShowing = false;


    public VoiceTipView(Context context, RelativeLayout layout) {
        this.context = context;
        this.parentLayout = layout;

        // Bound to the main looper, so the delayed hides run on the UI thread whichever thread
        // builds this object.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1://tip提示框消失
                        linearVoiceTip.setVisibility(View.GONE);
                        tipShowing = false;
                        // The background stays up while the jump or failure panel is still
                        // flagged.
                        if (!failShowing && !jumpShowing){
                            frameBg.setVisibility(View.GONE);
                        }
                        break;
                    case 2://跳转动画消失
                        // The jumpShowing check keeps a later failure on screen. Example: jump
                        // shown at 0 s, failure at 1 s; message 2 arrives at 3 s, finds
                        // jumpShowing false and leaves the panel up until message 3 arrives at 4
                        // s.
                        if (jumpShowing) {
                            jumpShowing = false;
                            linearVoiceJumpTip.setVisibility(View.GONE);
                        }
                        if (!tipShowing && !failShowing) {
                            frameBg.setVisibility(View.GONE);
                        }
                        break;
                    case 3://错误动画消失
                        if (failShowing) {
                            failShowing = false;
                            linearVoiceJumpTip.setVisibility(View.GONE);
                        }
                        if (!tipShowing && !jumpShowing) {
                            frameBg.setVisibility(View.GONE);
                        }
                        break;
                }
                super.handleMessage(msg);
            }
        };

        // With a null root, the XML root's layout params are not applied, so they are set
        // explicitly below.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_voice_play, null, false);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Fixed height from the p_300 dimension, scaled by ScreenAdapter's width scaling; the
        // width fills the parent.
        layoutParams.height = ScreenAdapter.getInstance().scaleWidth((int) (context.getResources().getDimension(R.dimen.p_300)));
        rootView.setLayoutParams(layoutParams);

        frameBg = rootView.findViewById(R.id.frame_bg);

        linearVoiceTip = rootView.findViewById(R.id.linear_voice_tip);
        ivIcVoiceTip = rootView.findViewById(R.id.iv_ic_voice_tip);
        tvVoiceTip = rootView.findViewById(R.id.tv_voice_tip);
        tvVoiceTipOne = rootView.findViewById(R.id.tv_voice_tip_one);
        tvVoiceTipTwo = rootView.findViewById(R.id.tv_voice_tip_two);
        tvVoiceTipThree = rootView.findViewById(R.id.tv_voice_tip_three);
        tvVoiceTipFour = rootView.findViewById(R.id.tv_voice_tip_four);
        tvVoiceTipFive = rootView.findViewById(R.id.tv_voice_tip_five);

        linearVoiceJumpTip = rootView.findViewById(R.id.linear_voice_jump_tip);
        tvVoiceJumpTip = rootView.findViewById(R.id.tv_voice_jump_tip);
        ivIcVoiceJumpTip = rootView.findViewById(R.id.iv_ic_voice_jump_tip);

    }

    /**
     * 显示语音指令提示 默认播放GIF不循环
     */
    public void showVoiceTip(VoiceLaunchInfo info) {
        // Set before the null check, so a null info still shows the panel with whatever texts
        // remain from the last call.
        tipShowing = true;
        if (info != null) {
            tvVoiceTip.setText(info.getText());
            // All five slots are hidden first so that words from an earlier call do not linger.
            tvVoiceTipOne.setVisibility(View.GONE);
            tvVoiceTipTwo.setVisibility(View.GONE);
            tvVoiceTipThree.setVisibility(View.GONE);
            tvVoiceTipFour.setVisibility(View.GONE);
            tvVoiceTipFive.setVisibility(View.GONE);
            if (info.getTipWords() != null && !info.getTipWords().isEmpty()) {
                // Starts at -1 and rises only for non-empty words, so blanks do not use a slot.
                // For example, ["a", "", "b"] puts a in slot one and b in slot two.
                int count = -1;
                tvVoiceTipOne.setVisibility(View.GONE);
                for (String word : info.getTipWords()) {
                    if (StringUtils.isEmpty(word))
                        continue;
                    ++count;
                    if (count == 0) {
                        tvVoiceTipOne.setText(word);
                        tvVoiceTipOne.setVisibility(View.VISIBLE);
                    } else if (count == 1) {
                        tvVoiceTipTwo.setText(word);
                        tvVoiceTipTwo.setVisibility(View.VISIBLE);
                    } else if (count == 2) {
                        tvVoiceTipThree.setText(word);
                        tvVoiceTipThree.setVisibility(View.VISIBLE);
                    } else if (count == 3) {
                        tvVoiceTipFour.setText(word);
                        tvVoiceTipFour.setVisibility(View.VISIBLE);
                    } else {
                        // Reached at the fifth non-empty word (count 4); the break drops any words
                        // after it.
                        tvVoiceTipFive.setText(word);
                        tvVoiceTipFive.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
        }
        reattachView();
        ImageLoader.loadImage(context, R.drawable.animation_voice_tip, ivIcVoiceTip, new ImageLoadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (resource instanceof GifDrawable) {
                    GifDrawable gifDrawabl = (GifDrawable) resource;
                    // A loop count of 1 plays the GIF once; returning false lets Glide still put
                    // the drawable on the view.
                    gifDrawabl.setLoopCount(1);
                }
                return false;
            }

            @Override
            public boolean onLoadFailed(Exception e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }
        });
        frameBg.setVisibility(View.VISIBLE);
        linearVoiceTip.setVisibility(View.VISIBLE);
        // Dropping the pending hide restarts the 5 s timer, so an earlier call cannot hide a newly
        // shown tip early.
        handler.removeMessages(1);
        //五秒后消失
        handler.sendEmptyMessageDelayed(1, 5000);
    }

    /**
     * 跳转动画TIP
     */
    public void showJumpTip(String text) {
        reattachView();

        // Loaded without a listener, so this GIF keeps its own loop setting and is not limited to
        // one play.
        ImageLoader.loadImage(context, R.drawable.animation_voice_jump, ivIcVoiceJumpTip);
        tvVoiceJumpTip.setText(text);
        frameBg.setVisibility(View.VISIBLE);
        linearVoiceJumpTip.setVisibility(View.VISIBLE);
        handler.removeMessages(2);
        //三秒后消失
        handler.sendEmptyMessageDelayed(2, 3000);
        jumpShowing = true;
        // Hands the shared panel to the jump message, so a pending message 3 leaves the panel
        // visible.
        failShowing = false;
    }

    /**
     * 跳转失败或其他失败
     */
    public void showFailTip(ParseFailInfo parseFailInfo) {
        reattachView();
        ImageLoader.loadImage(context, R.drawable.animation_voice_fail, ivIcVoiceJumpTip, new ImageLoadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (resource instanceof GifDrawable) {
                    GifDrawable gifDrawabl = (GifDrawable) resource;
                    gifDrawabl.setLoopCount(1);
                }
                return false;
            }

            @Override
            public boolean onLoadFailed(Exception e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }
        });
        // A null input clears the text so an older message is not shown with the failure icon.
        if (parseFailInfo == null)
            tvVoiceJumpTip.setText("");
        else
            tvVoiceJumpTip.setText(parseFailInfo.getText());
        frameBg.setVisibility(View.VISIBLE);
        linearVoiceJumpTip.setVisibility(View.VISIBLE);
        handler.removeMessages(3);
        //三秒后消失
        handler.sendEmptyMessageDelayed(3, 3000);
        jumpShowing = false;
        failShowing = true;
    }

    /**
     * Adds rootView back into parentLayout when the parent has been emptied, for example after
     * another owner cleared its children. The view is detached from any former parent first,
     * because addView throws for a view that already has one.
     */
    public final void reattachView() {
        if (parentLayout != null) {
            int count = parentLayout.getChildCount();
            // Acts only on an empty parent; if the parent has any children, even ones other than
            // rootView, nothing is changed.
            if (count <= 0) {
                parentLayout.removeView(rootView);
                try {
                    if (rootView.getParent() != null) {
                        ((ViewGroup) rootView.getParent()).removeView(rootView);
                    }
                } catch (Exception e) {

                }
                // Index 0 places the overlay first in the parent's child order.
                parentLayout.addView(rootView, 0);
            }
        }
    }

}
