/*
 * Full-screen dialog fragment showing a received red envelope, filled in through setters before it
 * is shown. onCreateView inflates the layout, and bindViews finds the views, installs the back-key
 * and OK-button handlers, then calls updateViews to show info, imageResId, buttonText and isCash.
 * In cash mode, back plays a 500 ms shrink animation, then dismisses and passes the rewards type
 * to onReward. OK dismisses, reports through RedEnvelopeManager and calls onClose. In non-cash
 * mode both simply dismiss.
 */
package app.core;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralredor.tvcore.R;
import com.ralredor.tvcore.redenve.entity.ReceiveRedEnveInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;

/**
 * 红包接受对话框
 */

public class RedEnvelopeDialog extends BaseDialogFragment {


    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * onReward gets info's rewards type after the back-key animation in cash mode; onClose runs
     * after OK in cash mode.
     */
    public interface Callback {
        void onReward(int type);

        void onClose();
    }

    public Button okButton;
    public FrameLayout frameRed;
    public ReceiveRedEnveInfo info;
    /**
     * Unboxed by the comparison in updateViews, so setImageResId has to be called before the view
     * is created.
     */
    public Integer imageResId;

    public Callback callback;
    /**
     * Selects between the animated reward path and a plain dismiss for both back and OK, and
     * whether the amount views are filled.
     */
    public boolean isCash = false;
    public String buttonText;
    public ImageView redInfoImage;
    public LinearLayout cashLayout;
    public TextView cashText;
    public TextView coinText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7896, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setStyle(1, R.style.FullScreenDialogFragmentTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 7897, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Inflated without a parent, so the layout's root size is left to the dialog window and
        // its theme.
        View rootView = inflater.inflate(R.layout.dialog_receive_red_enve, null);
        bindViews(rootView);
        return rootView;
    }

    public void bindViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7898, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        frameRed = view.findViewById(R.id.frame_red);
        redInfoImage = view.findViewById(R.id.iv_red_info);
        okButton = view.findViewById(R.id.btn_receive_red_enve_dialog_ok);
        cashLayout = view.findViewById(R.id.linear_red_cash);
        cashText = view.findViewById(R.id.tv_red_cash);
        coinText = view.findViewById(R.id.tv_red_coin);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Set on the first back press and never cleared, so later back presses are consumed
            // while the animation and the delayed dismiss are pending.
            private boolean shrinking;

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dialog, new Integer(keyCode), event}, this, changeQuickRedirect, false, 7902, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return (Boolean) proxy.result;
                }
                // Only the ACTION_DOWN of BACK is handled; every other key and event returns false
                // so the dialog's default handling applies.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (isCash) {
                            if (shrinking) {
                                return true;
                            }
                            shrinking = true;
                            // One specific package slides the frame left a third of its width and
                            // down an eighth of its height; any other slides left 7/9 of the width
                            // and up a quarter of the height. For a 900 x 400 frame that is (-300,
                            // 50) versus (-700, -100), both scaling to 20% over 500 ms.
                            if ("com.elinkway.tvlive2".equals(AppInfo.packageName)) {
                                ObjectAnimator mAnimatorX = ObjectAnimator.ofFloat(frameRed, "translationX", 0, -frameRed.getWidth() / 3);
                                ObjectAnimator mAnimatorY = ObjectAnimator.ofFloat(frameRed, "translationY", 0, frameRed.getHeight() / 8 * 1);
                                ObjectAnimator mAnimatorScaleY = ObjectAnimator.ofFloat(frameRed, "scaleY", 1.0f, 0.2f);
                                ObjectAnimator mAnimatorScaleX = ObjectAnimator.ofFloat(frameRed, "scaleX", 1.0f, 0.2f);
                                AnimatorSet mAnimatorSet = new AnimatorSet();
                                mAnimatorSet.setDuration(500);
                                mAnimatorSet.play(mAnimatorScaleX).with(mAnimatorScaleY).with(mAnimatorX).with(mAnimatorY);
                                mAnimatorSet.start();
                            } else {
                                ObjectAnimator mAnimatorX = ObjectAnimator.ofFloat(frameRed, "translationX", 0, -frameRed.getWidth() / 9.0f * 7);
                                ObjectAnimator mAnimatorY = ObjectAnimator.ofFloat(frameRed, "translationY", 0, -frameRed.getHeight() / 4 * 1);
                                ObjectAnimator mAnimatorScaleY = ObjectAnimator.ofFloat(frameRed, "scaleY", 1.0f, 0.2f);
                                ObjectAnimator mAnimatorScaleX = ObjectAnimator.ofFloat(frameRed, "scaleX", 1.0f, 0.2f);
                                AnimatorSet mAnimatorSet = new AnimatorSet();
                                mAnimatorSet.setDuration(500);
                                mAnimatorSet.play(mAnimatorScaleX).with(mAnimatorScaleY).with(mAnimatorX).with(mAnimatorY);
                                mAnimatorSet.start();
                            }

                            // 550 ms lets the 500 ms animation finish before dismissing. info must
                            // be set here, because getRewardsType is called on it directly.
                            frameRed.postDelayed(new Runnable() {

                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7903, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    dismiss();
                                    if (callback != null) {
                                        callback.onReward(info.getRewardsType());
                                    }
                                }
                            }, 550);
                        } else {
                            // Outside cash mode, back dismisses without calling the callback.
                            dismiss();
                        }
                        // Returning true consumes the back key, so the dialog's own cancel never
                        // runs and dismissal stays under this handler's control.
                        return true;
                    }
                }
                return false;
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7904, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Outside cash mode, OK only dismisses: no report, no callback.
                if (!isCash) {
                    dismiss();
                } else {
                    dismiss();
                    // Cash mode reports the fetch before notifying the callback, and the dialog is
                    // already dismissed by then.
                    RedEnvelopeManager.reportFetch(context);
                    if (callback != null) {
                        callback.onClose();
                    }
                }
            }
        });
        updateViews();
    }

    public void updateViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7900, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Zero or below keeps whatever image the layout defines.
        if (imageResId > 0) {
            ImageLoader.loadImage(getContext(), imageResId, redInfoImage);
        }
        okButton.setText(buttonText);

        // Cash mode switches on rewards type: 2 shows the cash amount and 1 shows the coin count;
        // any other type leaves both views as the layout set them.
        if (isCash) {
            if (info.getRewardsType() == 2) {
                coinText.setVisibility(View.GONE);
                cashLayout.setVisibility(View.VISIBLE);
                // num is in hundredths: 1234 gives 12.34 and 5 gives 0.05. HALF_UP at scale 2
                // keeps two decimals even though the BigDecimal is built from a binary double.
                double cash = info != null ? info.getNum() / 100.0 : 0;
                BigDecimal decimal = new BigDecimal(cash);
                cashText.setText(decimal.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
            } else if (info.getRewardsType() == 1) {
                coinText.setVisibility(View.VISIBLE);
                cashLayout.setVisibility(View.GONE);
                // The font is loaded from assets on every call.
                Typeface typeFaceNum = Typeface.createFromAsset(context.getAssets(), "num.ttf");
                coinText.setTypeface(typeFaceNum);
                // For num 50 the text reads "+50".
                coinText.setText("+" + info.getNum());
            }
        } else {
            // Outside cash mode only the cash layout is hidden; coinText keeps its layout
            // visibility.
            cashLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7899, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Gives the OK button focus each time the dialog resumes, so key navigation starts on it.
        okButton.requestFocus();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 7901, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDismiss(dialog);
    }

    /**
     * These setters only store values. updateViews reads them while the view is created, so they
     * must run before the dialog is shown.
     */
    public void setInfo(ReceiveRedEnveInfo info) {
        this.info = info;
    }

    public void setImageResId(int imageResId) {
        if (PatchProxy.proxy(new Object[]{new Integer(imageResId)}, this, changeQuickRedirect, false, 7895, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.imageResId = imageResId;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setCash(boolean cash) {
        isCash = cash;
    }

    public void setButtonText(String text) {
        this.buttonText = text;
    }

}
