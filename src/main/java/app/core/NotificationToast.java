/*
 * Builds a notification view for an Activity from a UmengNotification and keeps the timing and
 * slide animations used to show it. The constructor picks the view class from the notification's
 * type name, fills it and gives it right-aligned wrap-content layout params. create() is the entry
 * point. Enter and exit animations are built lazily after measuring against the window width.
 * setDuration() records a shown duration before passing the toast to ToastHandler.
 */
package app.core;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.ralredor.tvcore.R;
import com.ralredor.tvcore.net.json.UmengNotification;
import com.ralredor.tvcore.notification.NotificationHolidayView;
import com.ralredor.tvcore.notification.NotificationView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NotificationToast {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Activity activity;
    /**
     * Stay duration taken from the notification; 0 means the default is used.
     */
    public long stayDuration;
    /**
     * Set only by setDuration() with a positive value, and it is what getStayDuration() returns;
     * it stays 0 until then.
     */
    public long shownDuration;

    /**
     * Held as common.NotificationContent but cast to ViewGroup wherever it is laid out or
     * returned, so each implementation assigned here must be a ViewGroup.
     */
    public common.NotificationContent view;
    public Animation enterAnimation;
    public Animation exitAnimation;

    public NotificationToast(Activity activity, UmengNotification notification) {
        // On a null or finishing activity or a null notification the object stays empty: activity
        // and view remain null, so getContainer() returns null, isShowing() is false and
        // measureView() does nothing.
        if (activity == null || activity.isFinishing() || notification == null) {
            return;
        }

        this.activity = activity;
        if (notification != null && notification.getStayDuration() > 0) {
            stayDuration = notification.getStayDuration();
        }

        if (view == null) {
            view = new NotificationView(activity);
        }
        // Only the "节日" type name gets NotificationHolidayView plus the notification's text color;
        // every other name, listed or not, gets a plain NotificationView with the background URL.
        if ("新增".equals(notification.getTypeName())) {
            view = new NotificationView(activity);
            view.setBg(notification.getBgUrl());
        } else if ("通知".equals(notification.getTypeName())) {
            view = new NotificationView(activity);
            view.setBg(notification.getBgUrl());
        } else if ("提醒".equals(notification.getTypeName())) {
            view = new NotificationView(activity);
            view.setBg(notification.getBgUrl());
        } else if ("节日".equals(notification.getTypeName())) {
            view = new NotificationHolidayView(activity);
            view.setBg(notification.getBgUrl());
            view.setContentTextColor(notification.getTextColor());
        } else {
            view = new NotificationView(activity);
            view.setBg(notification.getBgUrl());
        }
        view.setContent(notification.getTitle(), notification.getContent());

        FrameLayout.LayoutParams layoutParamlp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top margin is the p_0 dimension passed through ScreenAdapter's width scaling, and
        // the view sits against the right edge of its FrameLayout parent.
        layoutParamlp.topMargin = ScreenAdapter.getInstance().scaleWidth((int) this.activity.getResources().getDimension(R.dimen.p_0));
        layoutParamlp.gravity = Gravity.RIGHT;

        ((ViewGroup) view).setLayoutParams(layoutParamlp);
        ScreenAdapter.getInstance().adaptChildren((ViewGroup) view);
    }

    public static NotificationToast create(Activity activity, UmengNotification notification) {
        // If a patch is installed in changeQuickRedirect, PatchProxy answers the call and its
        // result replaces the normal body; the same guard opens each patched method below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, notification}, null, changeQuickRedirect, true, 7353, new Class[]{Activity.class, UmengNotification.class}, NotificationToast.class);
        if (result.isSupported) {
            return (NotificationToast) result.result;
        }
        return new NotificationToast(activity, notification);
    }

    public long getStayDuration() {
        return shownDuration;
    }

    /**
     * Falls back to 8000 when the notification gave no positive stay time: a stay of 0 yields
     * 8000, and a stay of 5000 yields 5000.
     */
    public long getStayDurationOrDefault() {
        if (stayDuration <= 0)
            return 8000L;
        return stayDuration;
    }

    public ViewGroup getContainer() {
        return (ViewGroup) view;
    }

    public boolean isShowing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7359, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Counts as showing only while an activity is held and the container is attached to some
        // parent.
        return activity != null && getContainer() != null && getContainer().getParent() != null;
    }

    public void removeFromQueue() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7355, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ToastHandler.getInstance().enqueue(this);
    }

    public Animation getEnterAnimation() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7358, new Class[0], Animation.class);
        if (result.isSupported) {
            return (Animation) result.result;
        }
        // Built once and cached; the container is measured first so it has a measured size before
        // SlideAnimations builds the animation from it.
        if (enterAnimation == null) {
            measureView(getContainer());
            enterAnimation = SlideAnimations.slideOutAnimation(getContainer());
        }
        return enterAnimation;
    }

    public Animation getExitAnimation() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7357, new Class[0], Animation.class);
        if (result.isSupported) {
            return (Animation) result.result;
        }
        if (exitAnimation == null) {
            measureView(getContainer());
            exitAnimation = SlideAnimations.slideInAnimation(getContainer());
        }
        return exitAnimation;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setDuration(long duration) {
        if (PatchProxy.proxy(new Object[]{new Long(duration)}, this, changeQuickRedirect, false, 7356, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A zero or negative duration keeps the previous shownDuration, but the toast is still
        // passed on through removeFromQueue().
        if (duration > 0)
            this.shownDuration = duration;
        removeFromQueue();
    }

    public void clearActivity() {
        activity = null;
    }

    public final void measureView(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7360, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v == null || activity == null) {
            return;
        }

        // If the decor view has not been measured yet, this width is 0 and the AT_MOST spec limits
        // the view to zero width.
        final int screenWidth = activity.getWindow().getDecorView().getMeasuredWidth();

        v.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }
}
