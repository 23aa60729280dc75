/*
 * Shows short on-screen messages and nudges focused views. Most show helpers either take text or
 * resolve a string resource, then pass it to showToastFull. That method builds the layout through
 * createToastView and shows a new right-aligned Toast. The two mini variants inflate a smaller
 * layout centred on screen, and one of them reuses a single shared Toast kept in cachedToast.
 * animateView is separate: it plays a 30 ms slide on a view in the direction given by a D-pad key
 * code.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvonex.run.R;

/**
 * Toast相关
 */
public class ToastUtils {
    /**
     * Created on the first showMiniToastOnce call with that call's context, then kept for the life
     * of the class; later calls only swap its view.
     */
    public static Toast cachedToast;

    public static void showToast(Context context, int id) {
        showToastWithFlag(context, id, false);
    }

    public static void showIconToast(Context context, String content, int iconResId, float textSize) {
        showToastFull(context, content, iconResId, textSize, false, Toast.LENGTH_SHORT);
    }

    /**
     * Ids of zero or below are ignored before getString is reached, so a missing id shows nothing
     * instead of throwing a resource lookup error.
     */
    public static void showToastWithFlag(Context context, int id, boolean isFullToast) {
        if (id <= 0) {
            return;
        }
        showToastFull(context, context.getString(id), 0, 0, isFullToast, Toast.LENGTH_SHORT);
    }

    public static void showMiniToastOnce(Context context, String msg) {
        if (context == null) {
            return;
        }
        // Duration and gravity are set only when the shared Toast is first created, so they stay
        // the same for every later call.
        if (cachedToast == null) {
            cachedToast = new Toast(context);
            cachedToast.setDuration(Toast.LENGTH_SHORT);
            cachedToast.setGravity(Gravity.CENTER, 0, 0);
        }
        // A new layout is inflated on each call, so the shared Toast shows only the latest message
        // text.
        View layout = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.mini_toast, null);
        ((TextView)layout.findViewById(R.id.tv_toast_txt)).setText(msg);
        cachedToast.setView(layout);
        cachedToast.show();
    }

    public static void showToastWithDuration(Context context, int id, int duration) {
        showToastWithDurationAndFlag(context, id, duration, false);
    }

    /**
     * The duration goes straight to Toast.setDuration, so callers pass Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG.
     */
    public static void showToastWithDurationAndFlag(Context context, int id, int duration, boolean isFullToast) {
        if (id <= 0) {
            return;
        }
        showToastFull(context, context.getString(id), 0, 0, isFullToast, duration);
    }

    /**
     * Returns null for a null context or empty text; otherwise it returns a detached view that the
     * caller must attach to a Toast.
     */
    public static View createToastView(Context context, String content, int iconResId, float textSize) {
        if (context == null || TextUtils.isEmpty(content)) {
            return null;
        }
        View layout = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.toast_common, null);
        TextView toastTxtTV = (TextView) layout.findViewById(R.id.tv_toast_txt);
        // A positive textSize is taken as raw pixels, so 24f gives 24 px text; zero or a negative
        // value falls back to the p_40 dimension.
        if(textSize > 0) {
            toastTxtTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);        }else {
            toastTxtTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.p_40));
        }
        toastTxtTV.setText(content);
        ImageView toastIconIV = (ImageView) layout.findViewById(R.id.iv_toast_icon);
        // An icon id of 0 hides the icon with GONE, so the text takes up the space the icon would
        // have used.
        if (iconResId == 0) {
            toastIconIV.setVisibility(View.GONE);
        } else {
            toastIconIV.setVisibility(View.VISIBLE);
            toastIconIV.setImageResource(iconResId);
        }
        // Caps the text width at the p_482 dimension so long messages wrap instead of widening the
        // toast.
        toastTxtTV.setMaxWidth((int) context.getResources().getDimension(R.dimen.p_482));
        return layout;
    }

    /**
     * Central path for most helpers: it checks the inputs, builds the view, then shows a new Toast
     * with the given duration.
     */
    public static void showToastFull(Context context, String content, int iconResId, float textSize, boolean isFullToast, int duration) {
        // A full toast is dropped when the app is not in the foreground; ordinary toasts skip this
        // check.
        if (isFullToast && !SystemUtils.isAppForeground(context)) {
            return;
        }
        // This repeats createToastView's own guard, so layout is never null when it is set on the
        // Toast below.
        if (context == null || TextUtils.isEmpty(content)) {
            return;
        }
        View layout = createToastView(context, content, iconResId, textSize);
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setGravity(Gravity.RIGHT, 0, 0);
        toast.setView(layout);
        toast.show();
    }

    /**
     * 为view 设置动画
     * @param context
     * @param view
     * @param animType
     */
    public static void animateView(Context context, View view, int animType) {
        if (view == null) {
            return;
        }
        // For a ListView the selected row is animated instead of the list; getSelectedView may
        // give null, which the later check handles.
        if (view instanceof ListView) {
            view = ((ListView) view).getSelectedView();
        }
        Animation an = null;
        // Any key code other than the four D-pad directions leaves an null, so the method does
        // nothing for those codes.
        switch (animType) {
            case KeyEvent.KEYCODE_DPAD_UP:
                // The slide starts at the view's own position and ends at the offset; up uses a
                // negative y offset because screen y grows downward.
                an = new TranslateAnimation(0, 0, 0, -context.getResources().getDimension(R.dimen.p_10));
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                an = new TranslateAnimation(0, 0, 0, context.getResources().getDimension(R.dimen.p_10));
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                an = new TranslateAnimation(0, -context.getResources().getDimension(R.dimen.p_30), 0, 0);
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                an = new TranslateAnimation(0, context.getResources().getDimension(R.dimen.p_30), 0, 0);
                break;
        }
        if (an != null && view != null) {
            an.setDuration(30);
            view.startAnimation(an);
        }
    }

    /**
     * 极小的Toast，不好看
     * @param content
     */
    public static void showMiniToast(Context context, String content) {
        if (context == null) {
            return;
        }
        // Unlike showMiniToastOnce, a separate Toast is created on each call, so quick repeated
        // calls each show their own toast.
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        View layout = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.mini_toast, null);
        ((TextView)layout.findViewById(R.id.tv_toast_txt)).setText(content);
        toast.setView(layout);
        toast.show();
    }

    public static void show(Context context, String content) {
        showToastFull(context, content, 0, 0, false, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int id) {
        showToast(context, id);
    }

    public static void show(Context context, String content, int iconResId, float textSize) {
        showToastFull(context, content, iconResId, textSize, false, Toast.LENGTH_SHORT);
    }

    /**
     * Checks context and id itself, so a null context returns before getString is called.
     */
    public static void show(Context context, int id, int iconResId) {
        if (context != null && id > 0) {
            showToastFull(context, context.getString(id), iconResId, 0, false, Toast.LENGTH_SHORT);
        }
    }

    public static void showWithIcon(Context context, String content, int iconResId, float textSize) {
        show(context, content, iconResId, textSize);
    }

    public static void showToast(Context context, String content) {
        show(context, content);
    }

    /**
     * Same path as show(Context, String) but with Toast.LENGTH_LONG.
     */
    public static void showLongToast(Context context, String content) {
        showToastFull(context, content, 0, 0, false, Toast.LENGTH_LONG);
    }
}
