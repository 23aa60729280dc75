/*
 * Full-screen dialog that shows a QR code for the voice-tip address from the global switch config,
 * growing it out of an optional anchor view. One shared instance is created lazily; the anchor
 * must be set before the view is built, because onCreateView inflates the layout and bindViews
 * reads the anchor at once. loadQrImage builds the QR bitmap only when the image has none usable,
 * shows the background and container, and with an anchor animates the container from the anchor's
 * spot and a small scale to its own place while the background fades in.
 */
package app.core;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralredor.tvcore.config.GlobalSwitchConfig;
import com.ixvonex.run.R;

public class VoiceQrDialog extends BaseDialogFragment {

    private static VoiceQrDialog instance;

    private View rootView;

    private LinearLayout qrContainer;
    private FrameLayout frameBg;
    private ImageView qrImage;
    private View anchorView;

    public static VoiceQrDialog getInstance() {
        if (instance == null) {
            instance = new VoiceQrDialog();
        }
        return instance;
    }

    /**
     * Returns the current instance without creating one, so it can be null.
     */
    public static VoiceQrDialog peekInstance() {
        return instance;
    }

    /**
     * Takes effect only if set before onCreateView, since the animation is set up during binding.
     */
    public void setAnchorView(View view) {
        anchorView = view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialogFragmentTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_voice_qr_big, null);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public void bindViews(View view) {
        // Looks views up in rootView, which onCreateView assigns just before this call.
        frameBg = rootView.findViewById(R.id.frame_voice_qr_bg);
        qrContainer = rootView.findViewById(R.id.linear_voice_qr_container);
        qrImage = rootView.findViewById(R.id.iv_voice_qr);
        loadQrImage(anchorView);
    }

    private void loadQrImage(View anchorView) {
        // A new bitmap is made when there is no drawable, a drawable that is not a bitmap, or a
        // bitmap that is missing or recycled, so a reused instance keeps a still-valid QR.
        if (qrImage.getDrawable() == null) {
            try {
                // The QR size is the p_450 dimension passed through ScreenAdapter width scaling; a
                // generation error leaves the image as it was.
                qrImage.setImageBitmap(QrCodeGenerator.createQrBitmap(GlobalSwitchConfig.getInstance(context).getVoiceTipUrl(), ScreenAdapter.getInstance().scaleWidth((int) context.getResources().getDimension(R.dimen.p_450)), 0));
            } catch (Exception e) {
            }
        } else if (!(qrImage.getDrawable() instanceof BitmapDrawable) || ((BitmapDrawable) qrImage.getDrawable()).getBitmap() == null || ((BitmapDrawable) qrImage.getDrawable()).getBitmap().isRecycled()) {
            try {
                qrImage.setImageBitmap(QrCodeGenerator.createQrBitmap(GlobalSwitchConfig.getInstance(context).getVoiceTipUrl(), ScreenAdapter.getInstance().scaleWidth((int) context.getResources().getDimension(R.dimen.p_450)), 0));
            } catch (Exception e) {
            }
        }
        frameBg.setVisibility(View.VISIBLE);
        qrContainer.setVisibility(View.VISIBLE);
        // Drops any view animation still attached to the container from an earlier display.
        qrContainer.clearAnimation();
        if (anchorView != null) {
            // Posting defers the measurement until the container has been laid out, so
            // getLocationInWindow returns its real position.
            qrContainer.post(new Runnable() {
                @Override
                public void run() {
                    int[] location = new int[2];
                    anchorView.getLocationInWindow(location);
                    qrContainer.setScaleX(0.23f);
                    qrContainer.setScaleY(0.23f);
                    int[] targetLocation = new int[2];
                    qrContainer.getLocationInWindow(targetLocation);
                    // The offset moves the shrunken container onto the anchor: with the anchor at
                    // (100, 50) and the container at (400, 300), translation starts at (-300,
                    // -250) and animates to 0.
                    qrContainer.setTranslationX(location[0] - targetLocation[0]);
                    qrContainer.setTranslationY(location[1] - targetLocation[1]);
                    ObjectAnimator translateXAnimator = ObjectAnimator.ofFloat(qrContainer, "translationX", qrContainer.getTranslationX(), 0);
                    ObjectAnimator translateYAnimator = ObjectAnimator.ofFloat(qrContainer, "translationY", qrContainer.getTranslationY(), 0);
                    ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(qrContainer, "scaleY", qrContainer.getScaleY(), 1);
                    ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(qrContainer, "scaleX", qrContainer.getScaleX(), 1);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setDuration(200);
                    // All four animators share the set's 200 ms duration and start together; the
                    // background alpha runs separately over the same 200 ms.
                    animatorSet.play(scaleXAnimator).with(scaleYAnimator).with(translateXAnimator).with(translateYAnimator);
                    animatorSet.start();
                    ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(frameBg, "alpha", 0, 1f);
                    alphaAnimator.setDuration(200);
                    alphaAnimator.start();
                }
            });
        }
    }
}
