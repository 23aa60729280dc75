/*
 * Runs a TV channel-lock menu that shows a QR code for a locked channel and plays a step-by-step
 * animated tutorial over a lock image. ChannelQrPresenter reports back through the QrCallback
 * methods, which set the QR bitmap or a success or failure tip. The tutorial is a state machine:
 * startUnlockSequence stores step 1 in sequenceMessage.what, and each animation-end listener or
 * delayed Handler message calls advanceSequence, which sets the next step and starts its animation
 * or delay. cancelSequence, called from the back button, bindChannel and dismiss, marks the step
 * 0xff so any later advance only restores the QR view. Most methods first let the Robust
 * PatchProxy take the call and return early when it reports isSupported.
 */
package lockmenu;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralredor.tvcore.R;
import com.ralredor.tvcore.channellock.CircleAnimationLayout;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.core.LoginMenuView;
import app.core.ModuleRegistry;
import app.core.ScreenAdapter;
import core.ChannelQrPresenter;
import core.QrCallback;

import java.util.Map;

public class ChannelLockMenu implements QrCallback {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class; each guarded method returns
     * at once, with the proxy's result when it has one, if isSupported is true.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receives key events from both lookInfo and backInfo; while it is null those keys are
     * reported as not consumed.
     */
    public LoginMenuView.KeyEventListener keyHandler;
    public ViewGroup parent;
    public TextView lookInfo;
    public TextView backInfo;
    /**
     * Hosts the circle reveal used by stages C and E; its animator end feeds animatorEndListener.
     */
    public CircleAnimationLayout menuFrame;
    public Context context;
    public TextView channelIdText;
    public ImageView qrPicture;
    public TextView tipText;
    public ImageView stateIcon;
    /**
     * Created in initPresenter with this menu as its callback, so the QrCallback methods below
     * update the QR area.
     */
    public ChannelQrPresenter presenter;
    public View qContainer;
    public View tipContainer;
    public ImageView lockImage;
    public ImageView clickImage;
    public TextView castTipText;
    /**
     * Inflated without a root in the constructor; dismiss removes it from parent.
     */
    public View menuView;
    /**
     * Used only as a mutable holder of the current step code in what; it is never sent, and
     * startUnlockSequence replaces it with a new object for each run.
     */
    public Message sequenceMessage;
    // The sequence that started the current circle reveal.
    private Message revealMessage;
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 4980, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // 0xff marks a cancelled sequence
            if (msg.what != 0xff) {
                // The step to run is read from sequenceMessage inside advanceSequence, not from
                // msg; a run cancelled while a message was pending has had that message removed by
                // cancelSequence.
                advanceSequence();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Shared end listener for the view animations of stages A, B, D, the end animation and the
     * reveal-D set; every end moves the tutorial one step on.
     */
    public Animation.AnimationListener animationEndListener = new Animation.AnimationListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 4981, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                return;
            }
            advanceSequence();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };
    /**
     * End listener for the menuFrame circle reveal; it is attached in startCircleReveal, which
     * also records which run started the reveal.
     */
    public Animator.AnimatorListener animatorEndListener = new Animator.AnimatorListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onAnimationStart(Animator animator) {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 4982, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                return;
            }
            // Identity check: if startUnlockSequence created a new sequenceMessage while this
            // reveal was running, the old reveal's end is ignored so it cannot push the new run
            // forward.
            if (revealMessage != sequenceMessage) {
                return;
            }
            advanceSequence();
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }
    };

    public ChannelLockMenu(Context context, ViewGroup parent) {
        this.context = context;
        this.parent = parent;
        // Inflated with a null root and attachToRoot false, so the view is not added to parent
        // here.
        menuView = LayoutInflater.from(context).inflate(R.layout.layout_menu_channle_lock, null, false);
        // Views must be bound before initPresenter, since the presenter receives this object as
        // callback and those callbacks write to the views.
        bindViews();
        initPresenter();
    }

    /**
     * Failure result: clears the QR image and shows the failure text and icon, the same display as
     * onCancel.
     */
    @Override
    public void onFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4972, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        qrPicture.setImageBitmap(null);
        tipText.setVisibility(View.VISIBLE);
        tipText.setText(context.getResources().getString(R.string.lock_failure));
        stateIcon.setVisibility(View.VISIBLE);
        stateIcon.setImageResource(R.drawable.ic_fail);
    }

    public final void showPulseStageD() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4957, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        lockImage.setImageResource(R.drawable.lock_pic_d);
        castTipText.setText(context.getResources().getString(R.string.lock_channel_tip_c));
        // Grows the lock image from 40% to full size around its centre in 1000 ms; the end
        // advances to step 7.
        scaleView(lockImage, animationEndListener, 1000, 0.4f, 1.0f, 0.4f, 1.0f, 0.5f, 0.5f);
    }

    public final void showPulseStageA() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4954, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        lockImage.setImageResource(R.drawable.lock_pic_a);
        castTipText.setText(context.getResources().getString(R.string.lock_channel_tip_a));
        // First tutorial stage: the same 40% to 100% grow as stage D but over 1500 ms; its end
        // runs step 1.
        scaleView(lockImage, animationEndListener, 1500, 0.4f, 1.0f, 0.4f, 1.0f, 0.5f, 0.5f);
    }

    public final void showRevealStageE() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4960, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        lockImage.setImageResource(R.drawable.lock_pic_f);
        castTipText.setText(context.getResources().getString(R.string.lock_channel_tip_e));
        int w = lockImage.getWidth();
        int h = lockImage.getHeight();
        int cx = lockImage.getWidth() / 2;
        int cy = (lockImage.getTop() + lockImage.getBottom()) / 2;
        int finalRadius = (int) Math.sqrt(w * w + h * h) + 1;
        // Starts the second circle reveal (1000 ms); advanceSequence has already set step 0x0A,
        // which places the final click hint when the reveal ends.
        startCircleReveal(lockImage, animatorEndListener, 1000, cx, cy, w / 5, finalRadius);
    }

    public final void showRevealStageD() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4959, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        lockImage.setImageResource(R.drawable.lock_pic_e);
        castTipText.setText(context.getResources().getString(R.string.lock_channel_tip_d));
        // scaleView and fadeView are given the view, so each starts on lockImage, but the later
        // startAnimation with the set replaces them; only the set carries animationEndListener, so
        // the step advances once after 2000 ms.
        Animation scaleUp = scaleView(lockImage, null, 2000, 0.4f, 1.0f, 0.4f, 1.0f, 0.5f, 0.5f);
        Animation fadeIn = fadeView(lockImage, null, 2000, 0.4f, 1.0f);
        // false means each child keeps its own interpolator instead of sharing one from the set.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(scaleUp);
        animationSet.setFillAfter(false);
        animationSet.addAnimation(fadeIn);
        animationSet.setAnimationListener(animationEndListener);
        lockImage.startAnimation(animationSet);
    }

    public final void showRevealStageC() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4956, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        lockImage.setImageResource(R.drawable.lock_pic_c);
        // Stage C shows no tip text while the reveal plays.
        castTipText.setText("");
        int w = lockImage.getWidth();
        int h = lockImage.getHeight();
        int cx = lockImage.getWidth() / 2;
        int cy = (lockImage.getTop() + lockImage.getBottom()) / 2;
        int finalRadius = (int) Math.sqrt(w * w + h * h) + 1;
        // First circle reveal, 1500 ms; its end goes through animatorEndListener to step 5.
        startCircleReveal(lockImage, animatorEndListener, 1500, cx, cy, w / 5, finalRadius);
    }

    public final void showStageB() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4955, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        lockImage.setImageResource(R.drawable.lock_pic_b);
        castTipText.setText(context.getResources().getString(R.string.lock_channel_tip_b));
        // Scale from 1.0 to 1.0 leaves the size unchanged, so this is a 2000 ms hold on picture B
        // that still ends through animationEndListener to step 3.
        scaleView(lockImage, animationEndListener, 2000, 1.0f, 1.0f, 1.0f, 1.0f, 0.5f, 0.5f);
    }

    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4968, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Detaches the menu, stops the presenter, then resets the tutorial and removes any pending
        // step message.
        parent.removeView(menuView);
        presenter.cancel();
        cancelSequence();
    }

    public final void initPresenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4967, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        presenter = new ChannelQrPresenter(context);
        // The QR size is 390 passed through ScreenAdapter.scaleWidth, so it follows the screen's
        // scaling.
        int scaledQrcodeWidth = ScreenAdapter.getInstance().scaleWidth(390);
        presenter.init(this, scaledQrcodeWidth, false, true);
    }

    public boolean focusLookInfo() {
        // Moves focus to lookInfo; returns false unless a patch supplies another result.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4975, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        lookInfo.requestFocus();
        return false;
    }

    public final void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4951, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Views are looked up in parent, not in menuView, so the layout holding these ids must
        // already be in parent.
        qContainer = parent.findViewById(R.id.qContainer);
        tipContainer = parent.findViewById(R.id.tipContainer);
        qrPicture = parent.findViewById(R.id.pic_qr);
        channelIdText = parent.findViewById(R.id.channel_lock_id);
        lookInfo = parent.findViewById(R.id.look_info);
        backInfo = parent.findViewById(R.id.back_info);
        lockImage = parent.findViewById(R.id.lock_ain_image);
        clickImage = parent.findViewById(R.id.lock_ain_click);
        tipText = parent.findViewById(R.id.tip_id);
        stateIcon = parent.findViewById(R.id.iv_lock_state);
        menuFrame = parent.findViewById(R.id.menu_frame_layout_id);
        // Lock and click images are given explicit sizes through ScreenAdapter (365 by 567 and 115
        // by 100), which the placement arithmetic in advanceSequence relies on through their
        // widths and heights.
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) lockImage.getLayoutParams();
        layoutParams1.width = ScreenAdapter.getInstance().scaleHeight(365);
        layoutParams1.height = ScreenAdapter.getInstance().scaleWidth(567);
        lockImage.setLayoutParams(layoutParams1);
        FrameLayout.LayoutParams clickParams = (FrameLayout.LayoutParams) clickImage.getLayoutParams();
        clickParams.width = ScreenAdapter.getInstance().scaleHeight(115);
        clickParams.height = ScreenAdapter.getInstance().scaleWidth(100);
        clickImage.setLayoutParams(clickParams);
        castTipText = parent.findViewById(R.id.cast_tip_id);
        lookInfo.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4976, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Clicking lookInfo starts the tutorial from step 1.
                startUnlockSequence();
            }
        });
        lookInfo.setOnKeyListener(new View.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, keyCode, keyEvent}, this, changeQuickRedirect, false, 4977, new Class[]{View.class, int.class, KeyEvent.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (boolean) proxyResult.result;
                }
                if (keyHandler != null) {
                    // The handler's answer decides whether the key is consumed; false lets the
                    // view's default key handling run.
                    return keyHandler.onKey(keyEvent, keyCode);
                }
                return false;
            }
        });
        backInfo.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4978, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Back button stops the tutorial and hands focus back to lookInfo.
                cancelSequence();
                lookInfo.requestFocus();
            }
        });
        backInfo.setOnKeyListener(new View.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, keyCode, keyEvent}, this, changeQuickRedirect, false, 4979, new Class[]{View.class, int.class, KeyEvent.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (boolean) proxyResult.result;
                }
                if (keyHandler != null) {
                    return keyHandler.onKey(keyEvent, keyCode);
                }
                return false;
            }
        });
    }

    public final void startUnlockSequence() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4953, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Swaps the QR area for the tutorial area before the first animation.
        tipContainer.setVisibility(View.VISIBLE);
        qContainer.setVisibility(View.GONE);
        // A fresh holder per run lets animatorEndListener tell this run's reveal from one started
        // by an earlier run.
        sequenceMessage = new Message();
        sequenceMessage.what = 0x01;
        // Focus moves to backInfo so the user can cancel; updateTipVisibility later checks this
        // focus to return it to lookInfo.
        backInfo.requestFocus();
        // The stage A animation end calls advanceSequence with step 1.
        showPulseStageA();
    }

    public final void cancelSequence() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4952, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Restores the QR area and hides the tutorial and click hint.
        tipContainer.setVisibility(View.INVISIBLE);
        qContainer.setVisibility(View.VISIBLE);
        clickImage.setVisibility(View.INVISIBLE);
        if (sequenceMessage != null) {
            // A pending delayed message always has the code stored in what, because
            // advanceSequence stores a code and posts the same code, so removing by what drops it.
            handler.removeMessages(sequenceMessage.what);
            // After this, any advanceSequence call, for example from a circle reveal still running
            // on menuFrame, takes the final branch and only restores the QR view.
            sequenceMessage.what = 0xff;
        }
        lockImage.clearAnimation();
        clickImage.clearAnimation();

    }

    // Steps through the unlock tutorial: each step sets the next step and starts an animation or a delayed message
    public final void advanceSequence() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4962, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The click hint from the previous step is hidden first; steps that need it place it
        // again.
        clickImage.setVisibility(View.INVISIBLE);
        clickImage.clearAnimation();
        // Requires startUnlockSequence to have set sequenceMessage; every caller is an animation
        // or message started during a run.
        int next = sequenceMessage.what;
        if (next == 0x01) {
            // Puts the click hint at the lock image's right edge and below its top; e.g. right
            // 800, top 100, hint 100 wide and 90 high gives left margin 800 - 50 = 750 and top
            // margin 100 + 90 + 33 = 223.
            placeClickImage(lockImage.getRight() - clickImage.getWidth() / 2, lockImage.getTop() + clickImage.getHeight() + clickImage.getWidth() / 3);
            sequenceMessage.what = 0x02;
            // Steps that show the click hint wait 2000 ms on the handler instead of an animation
            // end; the hint's pulse lasts 2400 ms, and the next call clears it.
            handler.sendEmptyMessageDelayed(0x02, 2000);
        } else if (next == 0x02) {
            sequenceMessage.what = 0x03;
            showStageB();
        } else if (next == 0x03) {
            // Centres the hint on the lock image, using the hint's height for the horizontal
            // offset and half its height for the vertical one.
            placeClickImage((lockImage.getRight() + lockImage.getLeft()) / 2 - clickImage.getHeight() / 2, ((lockImage.getTop() + lockImage.getBottom() - clickImage.getHeight()) / 2));
            sequenceMessage.what = 0x04;
            handler.sendEmptyMessageDelayed(0x04, 2000);
        } else if (next == 0x04) {
            sequenceMessage.what = 0x05;
            showRevealStageC();
        } else if (next == 0x05) {
            sequenceMessage.what = 0x06;
            showPulseStageD();
        } else if (next == 0x06) {
            sequenceMessage.what = 0x07;
            // Step 6 plays the end animation; step 7 then shows the hint near the enlarged image's
            // top-right corner.
            playEndAnimation();
        } else if (next == 0x07) {
            // Offsets of 15 and 20 are scaled through ScreenAdapter so the hint lands at the same
            // spot on every screen size.
            placeClickImage(lockImage.getRight() - clickImage.getWidth() + ScreenAdapter.getInstance().scaleHeight(15), lockImage.getTop() + clickImage.getHeight() / 2 + ScreenAdapter.getInstance().scaleWidth(20));
            sequenceMessage.what = 0x08;
            handler.sendEmptyMessageDelayed(0x08, 2000);
        } else if (next == 0x08) {
            sequenceMessage.what = 0x09;
            showRevealStageD();
        } else if (next == 0x09) {
            sequenceMessage.what = 0x0A;
            showRevealStageE();
        } else if (next == 0x0A) {
            // Horizontal position is the lock image's centre line; vertical is the midpoint of its
            // top and bottom pushed down by half the hint height plus a scaled 20.
            placeClickImage((lockImage.getRight() + lockImage.getLeft()) / 2, ((lockImage.getTop() + lockImage.getBottom() + clickImage.getHeight() + ScreenAdapter.getInstance().scaleWidth(20)) / 2));
            sequenceMessage.what = 0x0B;
            handler.sendEmptyMessageDelayed(0x0B, 2000);
        } else if (next == 0x0B) {
            // Step 0x0B adds a final 1000 ms pause with no hint before the tutorial closes.
            sequenceMessage.what = 0x0C;
            handler.sendEmptyMessageDelayed(0x0C, 1000);
        } else {
            // Reached for step 0x0C at the normal end and for 0xff after a cancel; both restore
            // the QR view.
            updateTipVisibility();
        }
    }

    /**
     * Success result: clears the QR image and shows the success text and icon.
     */
    @Override
    public void onReady() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4971, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        qrPicture.setImageBitmap(null);
        tipText.setVisibility(View.VISIBLE);
        tipText.setText(context.getResources().getString(R.string.lock_success));
        stateIcon.setVisibility(View.VISIBLE);
        stateIcon.setImageResource(R.drawable.ic_success);
    }

    /**
     * Error result: removes the "menu" entry from ModuleRegistry and leaves the views as they are.
     */
    @Override
    public void onError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4974, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ModuleRegistry.unregister("menu");
    }

    /**
     * Cancel result: shows the same failure display as onFinish.
     */
    @Override
    public void onCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4973, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        qrPicture.setImageBitmap(null);
        tipText.setVisibility(View.VISIBLE);
        tipText.setText(context.getResources().getString(R.string.lock_failure));
        stateIcon.setVisibility(View.VISIBLE);
        stateIcon.setImageResource(R.drawable.ic_fail);
    }

    public void setKeyHandler(LoginMenuView.KeyEventListener keyHandler) {
        this.keyHandler = keyHandler;
    }

    public final void playEndAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4958, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        lockImage.setImageResource(R.drawable.lock_pic_d);
        // Pivot (1.0, 0.0) is the image's top-right corner, so the image grows to 1.8 times its
        // size toward the left and down, and fillAfter keeps it enlarged.
        scaleView(lockImage, animationEndListener, 1000, 1.0f, 1.8f, 1.0f, 1.8f, 1.0f, 0.0f);
    }

    /**
     * The first argument becomes the left margin and the second the top margin inside the
     * FrameLayout.
     */
    public final void placeClickImage(int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{right, bottom}, this, changeQuickRedirect, false, 4961, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        clickImage.setVisibility(View.VISIBLE);
        clickImage.setImageResource(R.drawable.lock_pic_click);
        FrameLayout.LayoutParams ps = (FrameLayout.LayoutParams) clickImage.getLayoutParams();
        ps.leftMargin = right;
        ps.topMargin = bottom;
        clickImage.setLayoutParams(ps);
        // Pulses the hint from full size to 70% around its centre; repeat count 3 means four plays
        // of 600 ms, 2400 ms in all.
        Animation animation = new ScaleAnimation(1, 0.7f, 1, 0.7f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(600);
        animation.setRepeatCount(3);
        clickImage.startAnimation(animation);
    }


    public final void startCircleReveal(View view, Animator.AnimatorListener listener, int duration, int cx, int cy, float startRadius, float endRadius) {
        if (PatchProxy.proxy(new Object[]{view, listener, new Integer(duration), new Integer(cx), new Integer(cy), new Float(startRadius), new Float(endRadius)}, this, changeQuickRedirect, false, 4963, new Class[]{View.class, Animator.AnimatorListener.class, int.class, int.class, int.class, float.class, float.class}, Void.TYPE).isSupported) {
            return;
        }
        // Geometry comes from menuFrame and lockImage at call time: the reveal starts at the lock
        // image's centre and ends at the frame's centre.
        int width = menuFrame.getMeasuredWidth();
        int height = menuFrame.getMeasuredHeight();
        int w = lockImage.getWidth();
        int h = lockImage.getHeight();
        int cx_img = (lockImage.getLeft() + lockImage.getRight()) / 2;
        int cy_img = (lockImage.getTop() + lockImage.getBottom()) / 2;
        // End radius is the lock image's diagonal plus one, e.g. 300 by 400 gives sqrt(250000) =
        // 500, so 501; the start radius is a third of the width, 100 here.
        int finalRadius = (int) Math.sqrt(w * w + h * h) + 1;
        // Reset and clear first, so a reveal from an earlier stage does not carry over into this
        // one.
        menuFrame.reset();
        menuFrame.clearAnimation();
        menuFrame.setStartPoint(new Point(cx_img, cy_img));
        menuFrame.setEndPoint(new Point(width / 2, height / 2));
        menuFrame.setStartRadius(w / 3);
        menuFrame.setEndRadius((float) finalRadius);
        menuFrame.setDuration(duration);
        menuFrame.setAnimatorListener(animatorEndListener);
        // Records the run that started this reveal for the identity check in animatorEndListener.
        revealMessage = sequenceMessage;
        menuFrame.start();
    }

    public final Animation fadeView(View view, Animation.AnimationListener listener, int duration, float fromAlpha, float toAlpha) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, listener, new Integer(duration), new Float(fromAlpha), new Float(toAlpha)}, this, changeQuickRedirect, false, 4964, new Class[]{View.class, Animation.AnimationListener.class, int.class, float.class, float.class}, Animation.class);
        if (proxyResult.isSupported) {
            return (Animation) proxyResult.result;
        }
        // Plays once because the repeat count is 0; with a null view the animation is only built
        // and returned, so it can be added to a set.
        Animation animation = new AlphaAnimation(fromAlpha, toAlpha);
        animation.setDuration(duration);
        animation.setRepeatCount(0);
        animation.setRepeatMode(Animation.RESTART);
        if (listener != null) {
            animation.setAnimationListener(listener);
        }
        if (view != null) {
            view.startAnimation(animation);
        }
        return animation;
    }

    public final Animation scaleView(View view, Animation.AnimationListener listener, int duration, float fromX, float toX, float fromY, float toY, float pivotX, float pivotY) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, listener, new Integer(duration), new Float(fromX), new Float(toX), new Float(fromY), new Float(toY), new Float(pivotX), new Float(pivotY)}, this, changeQuickRedirect, false, 4965, new Class[]{View.class, Animation.AnimationListener.class, int.class, float.class, float.class, float.class, float.class, float.class, float.class}, Animation.class);
        if (proxyResult.isSupported) {
            return (Animation) proxyResult.result;
        }
        // Pivots are fractions of the view's own size, so 0.5 and 0.5 is its centre.
        Animation animation = new ScaleAnimation(fromX, toX, fromY, toY, Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF, pivotY);
        animation.setDuration(duration);
        if (listener != null) {
            animation.setAnimationListener(listener);
        }
        // fillAfter keeps the final scale after the end; without it, a grow from 40% would snap
        // back before the next stage.
        animation.setFillAfter(true);
        if (view != null) {
            view.startAnimation(animation);
        }
        return animation;
    }

    /**
     * Both branches restore the QR area; the first also moves focus from backInfo to lookInfo so
     * focus does not stay on a control for a tutorial that has ended.
     */
    public final void updateTipVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4966, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (backInfo.hasFocus()) {
            qContainer.setVisibility(View.VISIBLE);
            tipContainer.setVisibility(View.INVISIBLE);
            clickImage.setVisibility(View.INVISIBLE);
            focusLookInfo();
        } else {
            qContainer.setVisibility(View.VISIBLE);
            tipContainer.setVisibility(View.INVISIBLE);
            clickImage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Resets the result display and the tutorial for a new channel before asking the presenter for
     * its QR code.
     */
    public void bindChannel(ChannelGroupOuterClass.Channel item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 4969, new Class[]{ChannelGroupOuterClass.Channel.class}, Void.TYPE).isSupported) {
            return;
        }
        tipText.setVisibility(View.GONE);
        stateIcon.setVisibility(View.INVISIBLE);
        cancelSequence();
        // With a null item only the reset happens; the presenter and the name text keep their
        // previous state.
        if (item != null) {
            channelIdText.setText(item.getName());
            // Locked channels are bound with the tag "slide_lock"; for others any running
            // presenter work is cancelled.
            if (ChannelUtils.isLock(item)) {
                presenter.bind(item, "slide_lock");
            } else {
                presenter.cancel();
            }
        }
    }

    /**
     * Shows the bitmap the presenter produced; the info map is not used here.
     */
    @Override
    public void onBitmapLoaded(Bitmap bitmap, Map<String, String> info) {
        if (PatchProxy.proxy(new Object[]{bitmap, info}, this, changeQuickRedirect, false, 4970, new Class[]{Bitmap.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        qrPicture.setImageBitmap(bitmap);
    }
}
