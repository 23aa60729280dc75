/*
 * Shows one voting option as an avatar on a tappable background with an optional scrolling vote
 * count, and turns a single tap into a vote plus visual feedback. setData must run before any tap,
 * because the click handler reads the vote id, voter, showCount mode and callback it stores. On a
 * tap the view notifies the listener, submits the vote through VoteManager when a current channel
 * exists, then either reveals the line view and reports the voter's name (count hidden) or plays
 * the voter's effect (count shown). Each effect either shakes the avatar and then bumps the count,
 * or bumps it at once, and a delayed callback reports the finish.
 */
package com.ralredor.newlive.vote;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ralredor.newlive.entity.VoteEntity;
import com.ixvonex.run.R;

import app.core.GlideImageLoader;
import app.core.GlideRequestOptions;
import app.core.ScreenAdapter;
import core.ChannelController;
import app.core.ShowChecker;
import app.core.VoteManager;

public class VoteImageView extends FrameLayout {
    public ImageView picView;
    public Context context;
    public LinearLayout countLayout;
    public ScrollNumberView numberView;
    public TextView lineView;
    public ValueAnimator heightAnimator;
    public int targetHeight;
    public VoteBgView voteBg;
    public AnimatorSet leftShakeSet;
    public AnimatorSet rightShakeSet;
    public VoteCallback listener;
    public String voteId;
    public boolean showCount;
    /**
     * Guards against repeat taps; only init sets it back to false, and startExpand reads it so the
     * effect plays only after a tap.
     */
    public boolean clicked = false;
    public VoteEntity.DataBean.VotersBean voter;


    public VoteImageView(Context context) {
        super(context);
        init(context);
    }

    public VoteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VoteImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by all three constructors, so every instance inflates the same layout and installs
     * the same click handler.
     */
    public final void init(Context context) {
        this.context = context;
        clicked = false;
        targetHeight = ScreenAdapter.getInstance().scaleWidth(70);
        //展开的目标高度
        targetHeight = ScreenAdapter.getInstance().scaleWidth(48);
        // Inflating with this view as the root attaches the layout's children here, so the lookups
        // below find them through the returned view.
        View view = LayoutInflater.from(context).inflate(R.layout.vote_image_view, this);
        picView = view.findViewById(R.id.im_pic);
        countLayout = view.findViewById(R.id.ll_count);
        lineView = view.findViewById(R.id.tv_line);
        lineView.setVisibility(GONE);
        numberView = view.findViewById(R.id.tv_vote_count);
        voteBg = view.findViewById(R.id.fl_vote);
        voteBg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepts only the first tap, so a vote is submitted at most once per view.
                if (clicked) return;
                clicked = true;
                if (listener != null) listener.onUserInteraction();
                // The vote is sent only when both a current channel and a voter exist; the visual
                // feedback below runs either way.
                if (ChannelController.getCurrentChannel() != null && voter != null) {
                    VoteManager.getInstance().submitVote(voteId, voter.getVoterId(), ChannelController.getCurrentChannel().getId());
                }
                // With the count hidden there is no number to animate, so the tap just reveals the
                // line view and reports the voter's name.
                if (!showCount){
                    lineView.setVisibility(VISIBLE);
                    if (listener!=null) listener.onVoted(voter.getName());
                }else {
                    applyEffect();
                }

            }
        });
    }

    /**
     * Fills the view for one voter; showCount selects between the taller count layout and the
     * plain avatar, passed to voteBg and mirrored in the visibility of the count and line views.
     */
    public void setData(String voteId, VoteEntity.DataBean.VotersBean voter, boolean showCount, VoteCallback listener) {
        if (voteBg == null) return;
        this.voteId = voteId;
        this.voter = voter;
        this.listener = listener;
        this.showCount = showCount;
        voteBg.setLayoutHeight(showCount);
        numberView.setNumber(voter.getVotes());
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) numberView.getLayoutParams();
        // Width grows with the digit count, capped at five digits plus one slot: 1234 votes gives
        // (4 + 1) × 30 dp, while 1234567 gives (5 + 1) × 30 dp.
        layoutParams.width = (((voter.getVotes().toString().length() > 5) ? 5 : voter.getVotes().toString().length()) + 1) * ScreenAdapter.getInstance().toPixels(30.0f);
        if (showCount){
            lineView.setVisibility(VISIBLE);
            countLayout.setVisibility(VISIBLE);
        }else {
            lineView.setVisibility(GONE);
            countLayout.setVisibility(GONE);
        }
        // Without an avatar address the picture is left as it is.
        if (voter == null || TextUtils.isEmpty(voter.getAvtor())) return;
        GlideRequestOptions options = GlideRequestOptions.obtain();
        options.transform(new RoundedCorners(ScreenAdapter.getInstance().scaleHeight(27)));
        GlideImageLoader.loadImage(context, voter.getAvtor(), picView, options);
    }

    /**
     * Maps the voter's effect code to feedback: "1" and "3" play the left shake, "2" the right
     * shake, and each of these first calls startVoteAnimation unless the legacy SDK check holds.
     * An empty code does nothing, so neither the count nor onFinish changes.
     */
    public void applyEffect() {
        if (TextUtils.isEmpty(voter.getEffect())) return;
        if ("1".equals(voter.getEffect())) {
            if (listener != null && !ShowChecker.isLegacySdk()) listener.startVoteAnimation();
            startLeftShake();
        } else if ("2".equals(voter.getEffect())) {
            if (listener != null && !ShowChecker.isLegacySdk()) listener.startVoteAnimation();
            startRightShake();
        } else if ("3".equals(voter.getEffect())) {
            if (listener != null && !ShowChecker.isLegacySdk()) listener.startVoteAnimation();
            startLeftShake();
        }else {
            numberView.increase();
            scheduleReset();
        }
    }

    /**
     * Grows voteBg from zero to targetHeight over 400 ms while showing the count and line views.
     */
    public void startExpand() {
        countLayout.setVisibility(VISIBLE);
        lineView.setVisibility(VISIBLE);
        heightAnimator = ValueAnimator.ofInt(0, targetHeight);
        heightAnimator.setDuration(400);
        heightAnimator.setInterpolator(new LinearInterpolator());
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofInt yields Integer values, read back here through their string form.
                int currentHeight = Integer.valueOf(animation.getAnimatedValue().toString());
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) voteBg.getLayoutParams();
                layoutParams.height = currentHeight;
                voteBg.setLayoutParams(layoutParams);
                // The effect fires on the frame that reaches the full height, and only if the view
                // was already tapped.
                if (targetHeight == currentHeight && clicked) {
                    applyEffect();
                }

            }
        });
        heightAnimator.start();
    }

    /**
     * Plays rightSet first (400 ms: scale 1→1.2, rotate 0→−16°), then leftSet (300 ms: 1.2→0.95,
     * −16°→5°), then normSet (300 ms: back to scale 1 and 0°), about one second in total.
     */
    public void startLeftShake() {
        ObjectAnimator scaleupX = ObjectAnimator.ofFloat(picView, "scaleX", 1.2f, 0.95f);
        ObjectAnimator scaleupY = ObjectAnimator.ofFloat(picView, "scaleY", 1.2f, 0.95f);
        ObjectAnimator leftRotate = ObjectAnimator.ofFloat(picView, "rotation", -16, 5);
        AnimatorSet leftSet = new AnimatorSet();
        leftSet.setDuration(300);
        leftSet.play(scaleupX).with(scaleupY).with(leftRotate);

        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(picView, "scaleX", 1f, 1.2f);
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(picView, "scaleY", 1f, 1.2f);
        ObjectAnimator rightRotate = ObjectAnimator.ofFloat(picView, "rotation", 0, -16f);
        AnimatorSet rightSet = new AnimatorSet();
        rightSet.setDuration(400);
        rightSet.play(scaleDownX).with(scaleDownY).with(rightRotate);

        ObjectAnimator scaleNormX = ObjectAnimator.ofFloat(picView, "scaleX", 0.95f, 1f);
        ObjectAnimator scaleNormY = ObjectAnimator.ofFloat(picView, "scaleY", 0.95f, 1f);
        ObjectAnimator normRotate = ObjectAnimator.ofFloat(picView, "rotation", 5, 0);
        AnimatorSet normSet = new AnimatorSet();
        normSet.setDuration(300);
        normSet.play(scaleNormX).with(scaleNormY).with(normRotate);

        leftShakeSet = new AnimatorSet();
        // The after/before chain sets the run order rightSet, leftSet, normSet, whatever the
        // variable names suggest.
        leftShakeSet.play(leftSet).after(rightSet).before(normSet);
        leftShakeSet.start();
        // The count goes up only when the whole shake ends; cancelling an AnimatorSet also
        // delivers onAnimationEnd, so a cancelled shake still bumps it. Only under the legacy SDK
        // does the view schedule onFinish itself.
        leftShakeSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                numberView.increase();
                if (ShowChecker.isLegacySdk()) scheduleReset();
            }
        });
    }

    /**
     * Mirror of startLeftShake with the rotation signs flipped (0→16°, 16°→−5°, −5°→0), so the
     * avatar tilts the other way.
     */
    public void startRightShake() {
        ObjectAnimator scaleupX = ObjectAnimator.ofFloat(picView, "scaleX", 1.2f, 0.95f);
        ObjectAnimator scaleupY = ObjectAnimator.ofFloat(picView, "scaleY", 1.2f, 0.95f);
        ObjectAnimator leftRotate = ObjectAnimator.ofFloat(picView, "rotation", 16, -5);
        AnimatorSet leftSet = new AnimatorSet();
        leftSet.setDuration(300);
        leftSet.play(scaleupX).with(scaleupY).with(leftRotate);

        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(picView, "scaleX", 1f, 1.2f);
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(picView, "scaleY", 1f, 1.2f);
        ObjectAnimator rightRotate = ObjectAnimator.ofFloat(picView, "rotation", 0, 16f);
        AnimatorSet rightSet = new AnimatorSet();
        rightSet.setDuration(400);
        rightSet.play(scaleDownX).with(scaleDownY).with(rightRotate);

        ObjectAnimator scaleNormX = ObjectAnimator.ofFloat(picView, "scaleX", 0.95f, 1f);
        ObjectAnimator scaleNormY = ObjectAnimator.ofFloat(picView, "scaleY", 0.95f, 1f);
        ObjectAnimator normRotate = ObjectAnimator.ofFloat(picView, "rotation", -5, 0);
        AnimatorSet normSet = new AnimatorSet();
        normSet.setDuration(300);
        normSet.play(scaleNormX).with(scaleNormY).with(normRotate);

        rightShakeSet = new AnimatorSet();
        rightShakeSet.play(leftSet).after(rightSet).before(normSet);
        rightShakeSet.start();
        rightShakeSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                numberView.increase();
                if (ShowChecker.isLegacySdk()) {
                    scheduleReset();
                }
            }
        });
    }

    /**
     * Calls onFinish three seconds after the effect, on the view's message queue, provided a
     * listener is still set at that moment.
     */
    public void scheduleReset() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onFinish();
            }
        }, 3000);
    }

    /**
     * Stops whichever of the three animators have been created; a finish callback already posted
     * by scheduleReset is not removed here.
     */
    public void cancelAnimations() {
        if (leftShakeSet != null) leftShakeSet.cancel();
        if (rightShakeSet != null) rightShakeSet.cancel();
        if (heightAnimator != null) heightAnimator.cancel();

    }
}
