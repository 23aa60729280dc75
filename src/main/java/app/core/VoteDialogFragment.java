/*
 * Runs a full-screen vote dialog through one shared instance. setVoteData must come first, because
 * onCreateView calls bindViews, which reads voteData to set the title, build one VoteTextView per
 * voter, play the entry animation and start a 30-second dismiss timer. Key presses restart that
 * timer until the user interacts. The vote views report back through the VoteCallback methods,
 * which refresh progress, keep the vote tag and run a cross-fade plus a single GIF play that
 * closes the dialog when it ends. onDismiss reports how long the dialog was shown, then resets
 * per-show state and stops timers, the GIF and the view animations.
 */
package app.core;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralredor.newlive.entity.VoteEntity;
import com.ralredor.newlive.vote.VoteTextView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class VoteDialogFragment extends BaseDialogFragment implements com.ralredor.newlive.vote.VoteCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 投票的数据
     */
    public VoteEntity.DataBean voteData;

    public LinearLayout itemContainer;

    public List<VoteTextView> voteViews = new ArrayList<>();
    public FrameLayout backgroundLayer;
    public FrameLayout originBgLayer;
    public FrameLayout contentLayer;
    public GifImageView gifView;
    public AssetGifDrawable gifDrawable;
    /**
     * Set in setVoteData. onDismiss subtracts it from the current time to report the shown
     * duration in seconds.
     */
    public long showTime; //开始打点时间戳。
    /**
     * Filled in populateVoters with one zero-based "index.name" line per voter; for voters A and B
     * it reads "0.A\n1.B\n". It stays null when there is no voter data, and onDismiss then skips
     * the stats report.
     */
    public StringBuilder voterNames; //投票人名称。
    /**
     * Never reset to null, so every show reuses the same fragment and its fields.
     */
    public static VoteDialogFragment sInstance;
    public TextView titleView;
    public String statsTag;

    public static VoteDialogFragment getInstance() {
        // When PatchProxy reports the call as supported, its result is returned and the body below
        // is skipped; every method here starts with the same guard.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3713, new Class[0],
                VoteDialogFragment.class);
        if (result.isSupported) {
            return (VoteDialogFragment) result.result;
        }
        // The dialog style is set only when the instance is created, so it applies to every later
        // show.
        if (sInstance == null) {
            sInstance = new VoteDialogFragment();
            sInstance.setDialogStyle(0, R.style.FullScreenDialogFragmentTheme);
        }

        return sInstance;
    }

    @Override
    public void onUserInteraction() {
        // Once this is true, the key listener consumes all keys and stops restarting the dismiss
        // timer.
        userInteracted = true;
    }

    @Override
    public void onFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3726, new Class[0], void.class).isSupported) {
            return;
        }
        //结束悬浮窗。
        dismissDialog();
    }

    @Override
    public void refreshVoteProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3727, new Class[0], void.class).isSupported) {
            return;
        }
        // Calls updateProgress on each VoteTextView in the order populateVoters created them.
        for (int i = 0; i < voteViews.size(); i++) {
            voteViews.get(i).updateProgress();
        }
    }

    @Override
    public void startVoteAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3725, new Class[0], void.class).isSupported) {
            return;
        }
        // The 200 ms delay runs on the UI thread through the view's queue. Both the cross-fade and
        // the GIF start together afterwards.
        backgroundLayer.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3734, new Class[0], void.class).isSupported) {
                    return;
                }
                fadeInLayers();
                showGif();
            }
        }, 200);
    }

    public void showGif() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3721, new Class[0], void.class).isSupported) {
            return;
        }
        // The GIF view fills contentLayer. releaseGif is the only code that removes it again.
        gifView = new GifImageView(context);
        FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        contentLayer.addView(gifView, imgParams);

        try {
            // The animation is loaded from the asset "vote.gif". Any exception is dropped, so a
            // failed load leaves no GIF, and the dialog then closes through the timeout or another
            // dismissal.
            gifDrawable = new AssetGifDrawable(context.getAssets(), "vote.gif");
            gifDrawable.stop();
            if (gifDrawable != null) {
                // With one loop, onLoop fires after a single full play. The listener then frees
                // the GIF and closes the dialog.
                gifDrawable.setLoopCount(1);
                gifDrawable.addAnimationListener(new GifLoopListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onLoop(int i) {
                        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 3733,
                                new Class[]{int.class}, void.class).isSupported) {
                            return;
                        }
                        releaseGif();
                        //结束悬浮窗。
                        dismissDialog();
                    }
                });
            }
            gifView.setImageDrawable(gifDrawable);
            gifDrawable.start();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public Handler timeoutHandler;
    /**
     * The message code the timeout handler treats as "dismiss now".
     */
    public static final int TIME_DISMISS_OBX = 1;
    public boolean userInteracted;

    public final void initHandler() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3716, new Class[0], void.class).isSupported) {
            return;
        }
        // The no-argument Handler binds to the looper of the thread that creates it, here the UI
        // thread in bindViews, so dismissDialog runs on that thread.
        timeoutHandler = new Handler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleMessage(Message msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 3731,
                        new Class[]{Message.class}, void.class).isSupported) {
                    return;
                }
                switch (msg.what) {
                    case TIME_DISMISS_OBX:
                        dismissDialog();
                        break;
                }
            }
        };
    }

    public final void releaseGif() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3722, new Class[0], void.class).isSupported) {
            return;
        }
        try {
            // The view's drawable is cleared before the drawable is recycled, so the view never
            // draws a freed GIF. Both references are nulled, so a second call does nothing.
            if (gifView != null && gifView.getDrawable() != null) {
                gifView.setImageDrawable(null);
                contentLayer.removeView(gifView);
                gifView = null;
            }
            if (gifDrawable != null) {
                gifDrawable.recycle();
                gifDrawable = null;
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public void fadeInLayers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3728, new Class[0], void.class).isSupported) {
            return;
        }
        originBgLayer.setVisibility(View.VISIBLE);
        backgroundLayer.setVisibility(View.VISIBLE);
        // The value runs from 0 to 2 over 4.2 s at a steady rate, and the listener maps it into
        // two opposite alpha curves.
        ValueAnimator anim = ValueAnimator.ofFloat(0, 2f);
        anim.setDuration(4200);
        anim.setInterpolator(new LinearInterpolator());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 3735,
                        new Class[]{ValueAnimator.class}, void.class).isSupported) {
                    return;
                }
                float value = Float.valueOf(animation.getAnimatedValue().toString());
                // Worked values: at 0, background alpha 1 and origin alpha 0; at 1, background 0
                // and origin 1; at 1.5, both 0.5; at 2, background 1 and origin 0. The view fades
                // to the original background and back within the 4.2 s.
                backgroundLayer.setAlpha(value < 1f ? (1 - value) : value - 1f);
                originBgLayer.setAlpha(value < 1f ? value : 2f - value);
            }
        });
        anim.start();
    }

    /**
     * 将接口返回的数据与布局关联
     */
    public final void bindVoteData(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3717, new Class[0], void.class).isSupported) {
            return;
        }
        // With no data or no voters, the title stays unset, no vote views are built and voterNames
        // stays null.
        if(voteData == null || voteData.getVoters() == null || voteData.getVoters().size() == 0) return;
        //设置标题。
        titleView.setText(voteData.getVoteTitle());
        // The votes are summed and the same total is stored on every voter; votes of 3, 5 and 2
        // give each voter a totalCount of 10.
        int totalCount = 0;
        //累加全部投票数
        for(int i = 0; i< voteData.getVoters().size(); i++){
            totalCount += ((VoteEntity.DataBean.VotersBean) voteData.getVoters().get(i)).getVotes().intValue();
        }

        for (int i = 0; i < voteData.getVoters().size(); i++) {
            ((VoteEntity.DataBean.VotersBean) voteData.getVoters().get(i)).setTotalCount(totalCount);
        }

        //循环遍历，创建并且设置每一个投票人的投票数以及比例
        populateVoters(voteData);

    }

    public void animateEntry() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3718, new Class[0], void.class).isSupported) {
            return;
        }
        // The content drops from 300 px above into place over 0.6 s while the background fades in
        // over 1 s, and both start together.
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(backgroundLayer, "alpha", 0f, 1f);
        fadeIn.setDuration(1000);
        ObjectAnimator dropIn = ObjectAnimator.ofFloat(contentLayer, "translationY", -300f, 0f);
        dropIn.setDuration(600);
        AnimatorSet set = new AnimatorSet();
        set.play(dropIn).with(fadeIn);
        set.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this,
                changeQuickRedirect, false, 3714, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class},
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // With a null parent, the root's layout params from the XML are not applied. bindViews
        // must run here, before the view is returned, because the later steps use the fields it
        // sets.
        View rootView = inflater.inflate(R.layout.vote_view, null);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 3723,
                new Class[]{DialogInterface.class}, void.class).isSupported) {
            return;
        }
        super.onDismiss(dialog);
        // Integer division truncates the time, so 45.9 s is reported as "45".
        long timeConsume = (System.currentTimeMillis() - showTime) / 1000;
        // Reported only when voteData and voterNames are set, since both are dereferenced here.
        if (voteData != null && voterNames != null) {
            EventTracker.trackLightInteractiveResult(voteData.getVoteType(), voteData.getVoteTitle(),
                    "" + timeConsume, voterNames.toString());
            EventTracker.trackLightInteractiveResultWithAnswer(voteData.getVoteType(), voteData.getVoteTitle(),
                    "" + timeConsume, voterNames.toString(), statsTag);
        }

        // Resets per-show state on the shared instance. A later show without a vote therefore
        // reports a null tag.
        userInteracted = false;
        statsTag = null;
        releaseGif();
        // Drops the pending 30-second timeout so it cannot call dismissDialog after the dialog is
        // closed.
        timeoutHandler.removeCallbacksAndMessages(null);

        // Removes the "vote_top" registration from ModuleRegistry.
        ModuleRegistry.unregister("vote_top");

        if (voteViews != null && voteViews.size() != 0) {
            for (VoteTextView vv : voteViews) {
                vv.cancelAnimation();
            }
        }
    }

    public void bindViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3715, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        // The views are looked up first because bindVoteData, animateEntry and the key listener
        // use these fields. initHandler must run before the timer is sent below.
        itemContainer = (LinearLayout) view.findViewById(R.id.ll_item);
        backgroundLayer = (FrameLayout) view.findViewById(R.id.fl_bg);
        contentLayer = (FrameLayout) view.findViewById(R.id.fl_content);
        originBgLayer = view.findViewById(R.id.fl_origin_bg);

        titleView = view.findViewById(R.id.tv_vote_title);
        initHandler();

        bindVoteData();
        animateEntry();

        getBaseDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{dialog, new Integer(keyCode), event}, this,
                        changeQuickRedirect, false, 3730, new Class[]{DialogInterface.class, int.class, KeyEvent.class},
                        boolean.class);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }

                // After interaction every key is consumed, including back. The last scheduled
                // timeout still fires, because nothing removes it here.
                if (userInteracted) {
                    return true;
                }
                // Before interaction, each key press cancels the pending timeout and schedules a
                // fresh 30 s one. Returning false lets the dialog handle the key normally.
                timeoutHandler.removeMessages(TIME_DISMISS_OBX);
                timeoutHandler.sendEmptyMessageDelayed(TIME_DISMISS_OBX, 30 * 1000);
                return false;
            }
        });
        // Starts the first 30 s timer when the views are bound.
        timeoutHandler.sendEmptyMessageDelayed(TIME_DISMISS_OBX, 30 * 1000);
    }

    /**
     * 传递投票的数据
     *
     * @param voteData
     */
    public void setVoteData(VoteEntity.DataBean voteData) {
        if (PatchProxy.proxy(new Object[]{voteData}, this, changeQuickRedirect, false, 3719,
                new Class[]{VoteEntity.DataBean.class}, void.class).isSupported) {
            return;
        }
        this.voteData = voteData;
        // The timer starts when the data is set, not when the dialog appears, so the reported
        // duration includes any wait before display.
        showTime = System.currentTimeMillis();
    }

    /**
     * 创建并且设置每个投票人的投票数以及比例
     *
     * @param voteEntity
     */
    public final void populateVoters(VoteEntity.DataBean voteEntity) {
        if (PatchProxy.proxy(new Object[]{voteEntity}, this, changeQuickRedirect, false, 3720,
                new Class[]{VoteEntity.DataBean.class}, void.class).isSupported) {
            return;
        }
        if (voteEntity == null) {
            return;
        }
        // A new list is built on each call, so the VoteCallback methods act only on the views of
        // the current show.
        voteViews = new ArrayList<>();
        // Vote type "10" turns on multi mode, which is passed to every VoteTextView.
        boolean isMulti = "10".equals(voteEntity.getVoteType());
        voterNames = new StringBuilder();
        for (int i = 0; i < voteEntity.getVoters().size(); i++) {
            VoteTextView voteView = new VoteTextView(context);
            // Each item's width and left margin are scaled by ScreenAdapter from 260 and 40; its
            // height wraps its content.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenAdapter.getInstance().scaleHeight(260), LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = ScreenAdapter.getInstance().scaleHeight(40);
            itemContainer.addView(voteView, params);
            // The data comes from the field voteData, which is the same object bindVoteData passes
            // in as voteEntity.
            voteView.setData(voteData.getVoteId(), (VoteEntity.DataBean.VotersBean) voteData.getVoters().get(i), isMulti, this);
            voteViews.add(voteView);
            voterNames.append((i) + "." + ((VoteEntity.DataBean.VotersBean) voteEntity.getVoters().get(i)).getName());
            voterNames.append("\n");
        }
        // Posting the runnable delays the focus request until the views are attached, so the first
        // voter gets focus for key navigation.
        itemContainer.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3732, new Class[0], void.class).isSupported) {
                    return;
                }
                if (voteViews != null && voteViews.size() > 0) {
                    voteViews.get(0).requestFocus();
                }
            }
        });
    }

    @Override
    public void onVoted(String tag) {
        if (PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 3724, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // The tag is kept for the answer report sent in onDismiss. Then every vote view plays its
        // expand animation.
        this.statsTag = tag;
        for (int i = 0; i < voteViews.size(); i++) {
            voteViews.get(i).animateExpand();
        }
    }
}
