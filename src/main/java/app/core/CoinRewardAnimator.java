/*
 * Plays a staged coin-reward animation with a coin sound over views looked up inside a parent
 * layout. The constructor finds the views, then prepares the main-looper handler and the sound
 * pool and loads the sound. showReward first resets everything through hideReward and builds the
 * animator sets on its first call. It then starts the red-image scale, the sound and the left
 * coin, and schedules the big coin, right coin, coin text and title through delayed handler
 * messages. hideReward drops pending messages, hides the content, ends the sets and stops the
 * sound, so a later showReward replays from the start.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvonex.run.R;

public class CoinRewardAnimator {
    //V
    public ViewGroup contentView;
    public ImageView bgRedImage;

    public ImageView coinLeftImage;
    public ImageView coinRightImage;
    public ImageView coinBigImage;
    public ImageView preRedImage;

    public TextView titleText;
    public TextView completeCoinText;

    //data
    public int coinSoundId;
    /**
     * Stream id returned by the last play, kept so hideReward can stop it; it is 0 before any
     * play.
     */
    public int coinStreamId;

    /**
     * Built with room for a single stream, so each new play takes the place of the sound still
     * playing.
     */
    public SoundPool soundPool;
    /**
     * The animator sets start as null and are built once by initAnimations, then reused by every
     * later showReward.
     */
    public AnimatorSet coinLeftAnimSet;
    public AnimatorSet coinRightAnimSet;
    public AnimatorSet coinBigAnimSet;
    public AnimatorSet completeCoinAnimSet;
    public AnimatorSet titleAnimSet;

    /**
     * One Animation instance, started on both red images at the same time.
     */
    public Animation redScaleAnim;

    /**
     * Bound to the main looper, so the staged steps in handleMessage run on the UI thread whatever
     * thread posts them.
     */
    public Handler handler;

    public Context context;


    public CoinRewardAnimator(Context context, ViewGroup parent) {
        this.context = context;
        contentView = parent.findViewById(R.id.relative_finish_content);
        bgRedImage = contentView.findViewById(R.id.iv_bg_red);
        preRedImage = contentView.findViewById(R.id.iv_pre_red);
        coinLeftImage = contentView.findViewById(R.id.iv_coin_left);
        coinRightImage = contentView.findViewById(R.id.iv_coin_right);
        coinBigImage = contentView.findViewById(R.id.iv_coin_big);

        // Unlike the other views, the title is looked up in parent rather than in contentView.
        titleText = parent.findViewById(R.id.tv_watch_title_complete);
        completeCoinText = contentView.findViewById(R.id.tv_complete_coin);

        // initSoundPool has to run before loadSound, which reads soundPool, and handler must exist
        // before showReward or hideReward, which both use it.
        initHandler();
        initSoundPool();
        loadSound();
    }


    public void showReward() {
        // Resetting first cancels the steps and sets of an earlier show, so a second call restarts
        // the sequence instead of overlapping it; on the first call the sets are still null at
        // this point.
        hideReward();
        initAnimations();
        contentView.setVisibility(View.VISIBLE);
        // The coin text and the title are not made visible here; messages 3 and 4 do that later.
        coinRightImage.setVisibility(View.VISIBLE);
        coinBigImage.setVisibility(View.VISIBLE);
        coinLeftImage.setVisibility(View.VISIBLE);

        bgRedImage.startAnimation(redScaleAnim);
        preRedImage.startAnimation(redScaleAnim);
        // Used when reading the audio manager throws; otherwise the music stream's current level
        // over its maximum is used, for example 6 of 15 gives 0.4 on both channels.
        float volume = 0.5f;
        try {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            float audioMaxVolumn = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);// 返回当前AudioManager对象的最大音量值
            float volumnCurrent = am.getStreamVolume(AudioManager.STREAM_MUSIC);// 返回当前AudioManager对象的音量值
            volume = volumnCurrent / audioMaxVolumn;
        } catch (Exception e) {

        }
        // Priority 20, loop 0 plays the sound once, rate 1 is normal speed.
        coinStreamId = soundPool.play(coinSoundId, volume, volume, 20, 0, 1);
        coinLeftAnimSet.start();

        // Timeline: left coin at 0 ms, big at 300, right at 600, coin text at 2700, title at 4100.
        // The left coin ends at 5×500+300 = 2800, the big one at 300+5×450+300 = 2850, the right
        // one at 600+4×500+300 = 2900. The coin text then runs 500+800 = 1300 ms to 4000, just
        // before the title.
        handler.sendEmptyMessageDelayed(1, 300);
        handler.sendEmptyMessageDelayed(2, 600);
        handler.sendEmptyMessageDelayed(3, 2700);
        handler.sendEmptyMessageDelayed(4, 4100);
    }


    public void hideReward() {
        // A null token removes every pending message, including steps an earlier showReward has
        // not reached yet.
        handler.removeCallbacksAndMessages(null);
        contentView.setVisibility(View.GONE);
        endAnimations();
        clearImageAnimations();
        soundPool.stop(coinStreamId);
    }


    public final void endAnimations() {
        //TODO:在结束动画前判断对象是否存在，是否有必要？
        if (coinLeftAnimSet != null) {
            coinLeftAnimSet.end();
            coinRightAnimSet.end();
            coinBigAnimSet.end();
            titleAnimSet.end();
            completeCoinAnimSet.end();
        }
    }


    public final void clearImageAnimations() {
        if (preRedImage != null) {
            bgRedImage.clearAnimation();
            preRedImage.clearAnimation();
        }
    }

    public void loadSound() {
        try {
            // Any exception here leaves coinSoundId at 0.
            coinSoundId = soundPool.load(context, R.raw.coin_down, 0);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public final void initSoundPool() {
        // The builder path needs API 21; older versions use the constructor with the same single
        // stream on the music stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    .build();
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(1)
                    .setAudioAttributes(attributes)
                    .build();
        } else {
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        }
    }


    public final void initAnimations() {
        if (redScaleAnim == null) {
            redScaleAnim = AnimationUtils.loadAnimation(context, R.anim.red_scale);
        }

        if (coinLeftAnimSet == null) {
            // Distances go through ScreenAdapter.scaleWidth: the coin starts
            // scaleWidth(102)+scaleWidth(34) above its rest point, drops to scaleWidth(34) below
            // it, then the back animators lift it to 0; with unscaled values that is -136 → 34 →
            // 0.
            int scaleOffset = 34;
            int scaleMargin = 68;
            int width = scaleMargin + scaleOffset;
            int xWidth = ScreenAdapter.getInstance().scaleWidth(width);
            int xWidthScale = ScreenAdapter.getInstance().scaleWidth(scaleOffset);

            ObjectAnimator xAnimator = ObjectAnimator.ofFloat(coinLeftImage
                    , "translationX", 0, 0);
            ObjectAnimator yAnimator = ObjectAnimator.ofFloat(coinLeftImage
                    , "translationY", -(xWidth + xWidthScale), xWidthScale);
            xAnimator.setDuration(500);
            yAnimator.setDuration(500);
            // A repeat count of 4 gives 5 runs of 500 ms, each restarting from the top, 2500 ms in
            // all.
            xAnimator.setRepeatCount(4);
            yAnimator.setRepeatCount(4);

            ObjectAnimator yAnimatorBack = ObjectAnimator.ofFloat(coinLeftImage
                    , "translationY", xWidthScale, 0);
            ObjectAnimator xAnimatorBack = ObjectAnimator.ofFloat(coinLeftImage
                    , "translationX", 0, 0);
            xAnimatorBack.setDuration(300);
            yAnimatorBack.setDuration(300);

            coinLeftAnimSet = new AnimatorSet();
            // before() attaches to the play() anchor, so both back animators start together once
            // yAnimator finishes, while xAnimator runs alongside yAnimator.
            coinLeftAnimSet.play(yAnimator).with(xAnimator).before(yAnimatorBack).before(xAnimatorBack);


        }
        if (coinBigAnimSet == null) {
            // The big coin drops from scaleWidth(95)+scaleWidth(42) above rest to scaleWidth(42)
            // below, in faster 450 ms runs.
            int scaleOffset = 42;
            int scaleMargin = 53;
            int width = scaleMargin + scaleOffset;
            int xWidth = ScreenAdapter.getInstance().scaleWidth(width);
            int xWidthScale = ScreenAdapter.getInstance().scaleWidth(scaleOffset);

            ObjectAnimator xAnimator = ObjectAnimator.ofFloat(coinBigImage
                    , "translationX", 0, 0);
            ObjectAnimator yAnimator = ObjectAnimator.ofFloat(coinBigImage
                    , "translationY", -(xWidth + xWidthScale), xWidthScale);

            xAnimator.setDuration(450);
            yAnimator.setDuration(450);
            xAnimator.setRepeatCount(4);
            yAnimator.setRepeatCount(4);

            ObjectAnimator yAnimatorBack = ObjectAnimator.ofFloat(coinBigImage
                    , "translationY", xWidthScale, 0);
            ObjectAnimator xAnimatorBack = ObjectAnimator.ofFloat(coinBigImage
                    , "translationX", 0, 0);
            xAnimatorBack.setDuration(300);
            yAnimatorBack.setDuration(300);

            coinBigAnimSet = new AnimatorSet();
            coinBigAnimSet.play(yAnimator).with(xAnimator).before(yAnimatorBack).before(xAnimatorBack);
            // When the big coin's set ends, about 2850 ms after showReward or earlier if
            // endAnimations ends it, the red scale animation is stopped on both images.
            coinBigAnimSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    bgRedImage.clearAnimation();
                    preRedImage.clearAnimation();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

        }
        if (coinRightAnimSet == null) {
            int scaleOffset = 34;
            int scaleMargin = 68;
            int width = scaleMargin + scaleOffset;
            int xWidth = ScreenAdapter.getInstance().scaleWidth(width);
            int xWidthScale = ScreenAdapter.getInstance().scaleWidth(scaleOffset);

            ObjectAnimator xAnimator = ObjectAnimator.ofFloat(coinRightImage
                    , "translationX", 0, 0);
            ObjectAnimator yAnimator = ObjectAnimator.ofFloat(coinRightImage
                    , "translationY", -(xWidth + xWidthScale), xWidthScale);

            xAnimator.setDuration(500);
            yAnimator.setDuration(500);

            // Three repeats give 4 runs of 500 ms, so the right coin, starting 600 ms later, lands
            // at nearly the same time as the others.
            xAnimator.setRepeatCount(3);
            yAnimator.setRepeatCount(3);

            ObjectAnimator yAnimatorBack = ObjectAnimator.ofFloat(coinRightImage
                    , "translationY", xWidthScale, 0);
            ObjectAnimator xAnimatorBack = ObjectAnimator.ofFloat(coinRightImage
                    , "translationX", 0, 0);
            xAnimatorBack.setDuration(300);
            yAnimatorBack.setDuration(300);

            coinRightAnimSet = new AnimatorSet();
            coinRightAnimSet.play(yAnimator).with(xAnimator).before(yAnimatorBack).before(xAnimatorBack);
        }
        if (completeCoinAnimSet == null) {

            int scaleMargin = 34;
            // The coin text slides down from scaleWidth(34) above its rest point to 0.
            int downHeight = -ScreenAdapter.getInstance().scaleWidth(scaleMargin);

            ObjectAnimator downAnimator = ObjectAnimator.ofFloat(completeCoinText
                    , "translationY", downHeight, 0);
            downAnimator.setDuration(500);
            downAnimator.setRepeatCount(0);


            ObjectAnimator xScalAnimator = ObjectAnimator.ofFloat(completeCoinText
                    , "scaleX", 1, 1.15f, 0.9f, 1);
            ObjectAnimator yScalAnimator = ObjectAnimator.ofFloat(completeCoinText
                    , "scaleY", 1, 1.15f, 0.9f, 1);
            xScalAnimator.setDuration(800);
            xScalAnimator.setRepeatCount(0);
            yScalAnimator.setDuration(800);
            yScalAnimator.setRepeatCount(0);

            completeCoinAnimSet = new AnimatorSet();
            // An interpolator set on the AnimatorSet applies to each of its child animations.
            completeCoinAnimSet.setInterpolator(new LinearInterpolator());
            // after(100) adds a 100 ms delay and after(downAnimator) waits for the 500 ms drop;
            // the scaling starts only when both have finished, so at 500 ms.
            completeCoinAnimSet.play(yScalAnimator).with(xScalAnimator).after(100).after(downAnimator);
        }

        if (titleAnimSet == null) {
            ObjectAnimator xScalAnimator = ObjectAnimator.ofFloat(titleText
                    , "scaleX", 1, 1.05f, 0.95f, 1);
            ObjectAnimator yScalAnimator = ObjectAnimator.ofFloat(titleText
                    , "scaleY", 1, 1.05f, 0.95f, 1);
            xScalAnimator.setDuration(800);
            xScalAnimator.setRepeatCount(0);
            yScalAnimator.setDuration(800);
            yScalAnimator.setRepeatCount(0);

            titleAnimSet = new AnimatorSet();
            titleAnimSet.setInterpolator(new LinearInterpolator());
            titleAnimSet.play(yScalAnimator).with(xScalAnimator);
        }
    }

    public final void initHandler() {
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The what values 1 to 4 come from showReward; each case makes its view visible
                // before starting its set, and any other value is ignored.
                switch (msg.what) {

                    case 1:
                        coinBigImage.setVisibility(View.VISIBLE);
                        coinBigAnimSet.start();
                        break;
                    case 2:
                        coinRightImage.setVisibility(View.VISIBLE);
                        coinRightAnimSet.start();
                        break;
                    case 3:
                        completeCoinText.setVisibility(View.VISIBLE);
                        completeCoinAnimSet.start();
                        break;
                    case 4:

                        titleText.setVisibility(View.VISIBLE);
                        titleAnimSet.start();
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }
}
