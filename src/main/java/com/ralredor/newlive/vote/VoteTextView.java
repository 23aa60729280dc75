/*
 * Shows one voting option as a focusable row with a title, a progress bar and a rolling vote
 * count, and reports a single vote per bound option to a VoteCallback. setData must run first,
 * since it supplies the voter, the total and the callback that the click handler, animations and
 * updates read. A click adds one to the voter's votes, records the vote through VoteManager and
 * hands feedback to the callback; animateExpand, animateVotes and updateProgress then redraw the
 * bar and bottom panel from the shared voter and totalCount.
 */
package com.ralredor.newlive.vote;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralredor.newlive.entity.VoteEntity;
import com.ixvonex.run.R;

import app.core.ScreenAdapter;
import app.core.ShowChecker;
import core.ChannelController;
import app.core.VoteManager;
import app.core.ViewUtils;

public class VoteTextView extends FrameLayout {
    private int targetHeight;
    private TextView titleView;
    private LinearLayout voteLayout;
    private LinearLayout bottomInfo;
    private ValueAnimator animator;
    private ScrollNumberView voteCountView;
    private ProgressBar progressBar;
    private VoteCallback callback;
    private boolean voted = false;
    private VoteEntity.DataBean.VotersBean voter;
    private String  sourceTag;
    private int totalCount;
    private boolean hasText;

    public VoteTextView(Context context) {
        super(context);
        initView(context);
    }

    public VoteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VoteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        voted = false;
        // Full height the bottom info panel grows to in animateExpand, scaled from 70 layout units
        // for the current screen.
        targetHeight = ScreenAdapter.getInstance().scaleWidth(70);
        View view = LayoutInflater.from(context).inflate(R.layout.vote_item_view, this);
        progressBar = view.findViewById(R.id.progress);
        titleView =  view.findViewById(R.id.tv_title);
        voteLayout = view.findViewById(R.id.ll_vote);
        bottomInfo = view.findViewById(R.id.ll_bottom_info);
        voteCountView =  view.findViewById(R.id.tv_vote_count);
        LinearLayout layout = view.findViewById(R.id.ll_vote);
        // Placeholder maximum; setData replaces it with the voter's total count.
        progressBar.setMax(100);
        
        // 添加点击监听器
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The voted flag makes a second click do nothing, so each bound option adds at
                // most one vote.
                if (!voted) {
                    if (callback != null){
                        // The vote is counted locally before submission so the progress refresh
                        // and rolling number already include it.
                        voter.setVotes(voter.getVotes() + 1);
                        voted = true;
                        
                        // 提交投票记录
                        if (ChannelController.getCurrentChannel() != null && voter != null) {
                            VoteManager.getInstance().submitVote(sourceTag, voter.getVoterId(), ChannelController.getCurrentChannel().getId());
                        }
                        
                        callback.onUserInteraction();
                        //投票后的反馈
                        if (!hasText) {
                            callback.refreshVoteProgress();
                            callback.onVoted(voter.getName());//投票成功
                        }else {
                            callback.refreshVoteProgress();
                            voteCountView.startScroll();
                            if (!ShowChecker.isLegacySdk()){
                                callback.startVoteAnimation();
                            }else {
                                postCallbackDelayed();
                            }
                        }
                    }
                }
            }
        });

        // 设置焦点变化监听器
        layout.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // A focused title drops its shadow; an unfocused one gets a black 5-pixel offset
                // shadow.
                if (hasFocus) {
                    titleView.setShadowLayer(0.0f, 0.0f, 0.0f, Color.TRANSPARENT);
                } else {
                    // 黑色阴影效果
                    titleView.setShadowLayer(5.0f, 5.0f, 5.0f, Color.BLACK);
                }
                ViewUtils.setFocused(titleView, hasFocus);
            }
        });
    }

    // 延时3秒后通知回调结束
    private void postCallbackDelayed(){
        // 30 * 100 gives 3000 ms before onFinish is called.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onFinish();
            }
        }, 30* 100);
    }

    public void setData(String sourceTag, VoteEntity.DataBean.VotersBean voter, boolean hasText, VoteCallback callback){
        this.hasText = hasText;
        this.sourceTag = sourceTag;
        // Total votes across options, used as the progress bar maximum.
        totalCount = voter.getTotalCount();
        if (this.hasText){
            voteLayout.setBackgroundResource(R.drawable.selector_hastext_vote_bg);
        }else {
            voteLayout.setBackgroundResource(R.drawable.selector_vote_bg);
        }
        this.voter = voter;
        this.callback = callback;
        progressBar.setMax(totalCount);
        progressBar.setProgress(voter.getVotes());
        titleView.setText(voter.getName());
        voteCountView.setNumber(voter.getVotes());
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) voteCountView.getLayoutParams();
        // Count width grows with the number of digits, capped at five: 123 votes gives (3+1) units
        // of toPixels(30), while 1234567 is capped to (5+1) units.
        int length = this.voter.getVotes().toString().length();
        if (length > 5){
            length = 5;
        }
        params.width =  (length+1) * ScreenAdapter.getInstance().toPixels(30.0F);
        if (this.hasText){
            bottomInfo.setVisibility(View.VISIBLE);
        } else {
            bottomInfo.setVisibility(View.GONE);
        }
    }

    public void animateExpand(){
        // One is added to the maximum so the user's own extra vote still fits within the bar.
        progressBar.setMax(totalCount+1);
        bottomInfo.setVisibility(View.VISIBLE);
        // An option the user did not vote for gets a plain dark background once expanded.
        if (!voted){
            voteLayout.setBackgroundResource(R.drawable.bg_black_20);
        }
      
        // Grows the bottom panel from 0 to targetHeight over 600 ms with even steps.
        animator = ValueAnimator.ofInt(0,  targetHeight);
        animator.setDuration(600);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int animatorValue = Integer.valueOf(valueAnimator.getAnimatedValue().toString());
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottomInfo.getLayoutParams();
                params.height = animatorValue;
                bottomInfo.setLayoutParams(params);
                // Only the final frame of a voted option starts the count scroll and then either
                // the callback animation or, on a legacy SDK, the delayed onFinish.
                if (animatorValue == targetHeight && callback != null && voted){
                    voteCountView.startScroll();
                    if (!ShowChecker.isLegacySdk()){
                        callback.startVoteAnimation();
                    }else {
                        postCallbackDelayed();
                    }
                }
            }
        });
        animator.start();
    }

    public void animateVotes() {
        // Returns quietly if setData has not bound a voter yet.
        if (voter == null) {
            return;
        }
        progressBar.setMax(totalCount + 1);
        bottomInfo.setVisibility(View.VISIBLE);
        
        // Fills the bar from 0 up to the current vote count over 600 ms; this replaces the stored
        // animator, so cancelAnimation stops only the latest one.
        animator = ValueAnimator.ofInt(0, voter.getVotes());
        animator.setDuration(600);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int animatorValue = Integer.valueOf(valueAnimator.getAnimatedValue().toString());
                progressBar.setProgress(animatorValue);
            }
        });
        animator.start();
    }
    
    /**
     * Stops whichever animation was started last; calling it before any animation is harmless.
     */
    public void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
        }
    }
    
    public void updateProgress() {
        // Options with text jump straight to the new count against totalCount + 1; all others
        // animate the bar through animateVotes.
        if (hasText && voter != null) {
            progressBar.setMax(totalCount + 1);
            progressBar.setProgress(voter.getVotes().intValue());
        } else {
            animateVotes();
        }
    }
}
