/*
 * Static helpers that animate a view's alpha or scale with its ViewPropertyAnimator, doing nothing
 * for a null view. Each first cancels the view's running animation, then sets a boolean tag under
 * R.id.alpha_animator_id or R.id.scale_animator_id to true, and the end listener sets it back to
 * false, so the tag reads true only while that kind of animation is in flight.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.ralredor.tvcore.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ViewAnimator {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void fadeIn(final View view) {
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 8661, new Class[]{View.class}, Void.TYPE).isSupported || view == null) {
            return;
        }
        // Cancelling runs the old listener's onAnimationEnd, which resets the tag and, after a
        // fadeOut, sets INVISIBLE; so the tag and visibility are set after the cancel, not before.
        view.animate().cancel();
        view.setTag(R.id.alpha_animator_id, true);
        view.setVisibility(View.VISIBLE);
        // Animates from the current alpha, so a view already at 1 just ends with the tag cleared;
        // setListener replaces the previous listener on this view's animator.
        view.animate().alpha(1.0f).setListener(new AnimatorListenerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationEnd(Animator animator) {
                if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 8667, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                view.setTag(R.id.alpha_animator_id, false);
            }
        });
    }

    public static void fadeOut(final View view) {
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 8660, new Class[]{View.class}, Void.TYPE).isSupported || view == null) {
            return;
        }
        // Unlike fadeIn, visibility is left alone here, so a view that is GONE stays GONE until
        // the end listener makes it INVISIBLE.
        view.animate().cancel();
        view.setTag(R.id.alpha_animator_id, true);
        view.animate().alpha(0.0f).setListener(new AnimatorListenerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationEnd(Animator animator) {
                if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 8666, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                view.setTag(R.id.alpha_animator_id, false);
                // Not GONE, so the view keeps its layout space after fading out.
                view.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Scales both axes from their current values to scale, and also makes the view visible.
     */
    public static void scaleTo(final View view, float scale) {
        if (PatchProxy.proxy(new Object[]{view, new Float(scale)}, null, changeQuickRedirect, true, 8662, new Class[]{View.class, Float.TYPE}, Void.TYPE).isSupported || view == null) {
            return;
        }
        // Same cancel-then-tag order as the fades; cancelling a fade here runs its end listener,
        // which clears the alpha tag.
        view.animate().cancel();
        view.setTag(R.id.scale_animator_id, true);
        view.setVisibility(View.VISIBLE);
        view.animate().scaleX(scale).scaleY(scale).setListener(new AnimatorListenerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationEnd(Animator animator) {
                if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 8668, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                view.setTag(R.id.scale_animator_id, false);
            }
        });
    }
}
