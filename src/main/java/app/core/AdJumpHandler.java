package app.core;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ralredor.tvcore.R;

/**
 * Opens what an ad of the pay-login kind leads to.
 */
public class AdJumpHandler {

    /**
     * Shows the pay-login dialog over the activity, as the live screen does for its own pay-login
     * entry. Without an activity there is nothing to show it on.
     */
    public static void openWithTag(FragmentActivity activity, Context context, String adPosition) {
        if (activity == null) {
            return;
        }
        LoginManager.showPayLoginDialog(activity, "payLogin", R.drawable.bg_pay_login);
    }

    /**
     * Shows the tip about a lost membership or ad-free right, when LoginManager finds one since the
     * last check; the listener hears when that tip is closed.
     */
    public static boolean show(FragmentManager fragmentManager, final DismissListener listener) {
        return LoginManager.getInstance().showInvalidTipDialog(fragmentManager, new EventDialogFragment.OnEventActionListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }
}
