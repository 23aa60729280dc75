package core;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.ixvonex.run.R;
import com.ralredor.newlive.home.menu.membercenter.MemberCenterFragment;

import app.core.AsyncCallback;
import app.core.CoinManager;
import app.core.ConfirmDialog;
import app.core.EventTracker;
import app.core.LoginManager;
import app.core.ToastUtils;

/**
 * The logout confirmation of the member center (its user card): OK logs out and redraws the page
 * for the logged-out state, cancel only closes the dialog.
 */
public class LogoutDialogHelper {
    public final MemberCenterFragment fragment;

    public LogoutDialogHelper(MemberCenterFragment fragment) {
        this.fragment = fragment;
    }

    public static LogoutDialogHelper forFragment(MemberCenterFragment fragment) {
        return new LogoutDialogHelper(fragment);
    }

    public void show(FragmentManager fragmentManager, String tag) {
        final ConfirmDialog dialog = new ConfirmDialog();
        dialog.setContent(fragment.getString(R.string.member_logout_tip), fragment.getString(R.string.ok),
                fragment.getString(R.string.cancel));
        dialog.setButtonListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                LoginManager.getInstance().logout(new AsyncCallback() {
                    @Override
                    public void onSuccess() {
                        EventTracker.trackLoginOut("主动退出");
                        CoinManager.getInstance().clearCoinInfo();
                        ToastUtils.showIconToast(fragment.context, "退出成功", R.drawable.ic_positive, 0.0F);
                        if (fragment.isAdded()) {
                            fragment.refreshView();
                        }
                    }

                    @Override
                    public void onFailure() {
                        ToastUtils.showIconToast(fragment.context, "退出失败", R.drawable.ic_negative, 0.0F);
                    }
                });
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show(fragmentManager, tag);
    }
}
