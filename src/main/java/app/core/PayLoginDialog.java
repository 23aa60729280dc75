/*
 * Full-screen dialog fragment for a pay login step that hands its view logic to PayLoginPresenter.
 * onCreateView inflates the layout and binds it to the presenter, passing along the source given
 * to setSource. While the dialog is resumed, a 60-second timer shows the remaining seconds, and
 * either its end or the Back key calls LoginManager.clearPayLogin. onStop and onDestroyView unbind
 * the presenter, and onDestroyView also cancels the timer.
 */
package app.core;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralredor.tvcore.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import core.Logger;

public class PayLoginDialog extends BaseDialogFragment {
    /**
     * Redirect handle passed to each PatchProxy.proxy call; a method body here runs only when the
     * proxy result is not isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * At most one timer exists at a time: onResume replaces it, and onDestroyView cancels and
     * clears it.
     */
    public CountDownTimer countDownTimer;
    public TextView countDownText;
    public FrameLayout dialogView;
    public PayLoginPresenter presenter;
    public String source;
    /**
     * Stays -1 until setSource is called.
     */
    public int sourceId = -1;

    public PayLoginDialog() {
        setStyle(0, R.style.FullScreenDialogFragmentTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 6461, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        Logger.log("PayLoginDialog", "onCreateView");
        FrameLayout frameLayout = (FrameLayout) inflater.inflate(R.layout.dialog_pay_login, (ViewGroup) null);
        // Must be assigned before bindView, which gives this field, not its argument, to the
        // presenter.
        this.dialogView = frameLayout;
        bindView(frameLayout);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.content.DialogInterface.OnKeyListener
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dialog, new Integer(keyCode), event}, this, changeQuickRedirect, false, 6467, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                // Only key-down events are handled here.
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                // Back notifies the dismiss listener and clears the pay login. Returning true
                // consumes the key, so the dialog's default Back handling does not run.
                if (PayLoginDialog.this.dialogDismissListener != null) {
                    PayLoginDialog.this.dialogDismissListener.onDismiss();
                }
                LoginManager.clearPayLogin();
                return true;
            }
        });
        return this.dialogView;
    }

    @Override
    public void onDestroyView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6465, new Class[0], Void.TYPE).isSupported) {
            super.onDestroyView();
            CountDownTimer timer = this.countDownTimer;
            if (timer != null) {
                timer.cancel();
                this.countDownTimer = null;
            }
            PayLoginPresenter payLoginPresenter = this.presenter;
            if (payLoginPresenter != null) {
                payLoginPresenter.unbindView(this.dialogView);
            }
        }
    }

    @Override
    public void onPause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6463, new Class[0], Void.TYPE).isSupported) {
            super.onPause();
        }
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6462, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            // Cancelling first means a second resume cannot leave two timers writing to the same
            // text view.
            CountDownTimer timer = this.countDownTimer;
            if (timer != null) {
                timer.cancel();
                this.countDownTimer = null;
            }
            // Counts down 60000 ms and ticks every 1000 ms.
            CountDownTimer newTimer = new CountDownTimer(60000, 1000) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.os.CountDownTimer
                public void onTick(long millisUntilFinished) {
                    if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 6468, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Integer division truncates, so 59400 ms left shows 59.
                    int countdown = (int) (millisUntilFinished / 1000);
                    PayLoginDialog.this.countDownText.setText(PayLoginDialog.this.hostContext.getResources().getString(R.string.layout_back_countdown, String.valueOf(countdown)));
                }

                @Override // android.os.CountDownTimer
                public void onFinish() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6469, new Class[0], Void.TYPE).isSupported) {
                        // Expiry clears the pay login as Back does, but does not call
                        // dialogDismissListener.
                        LoginManager.clearPayLogin();
                    }
                }
            };
            this.countDownTimer = newTimer;
            newTimer.start();
        }
    }

    @Override
    public void onStop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6464, new Class[0], Void.TYPE).isSupported) {
            super.onStop();
            PayLoginPresenter payLoginPresenter = this.presenter;
            if (payLoginPresenter != null) {
                payLoginPresenter.unbindView(this.dialogView);
            }
        }
    }

    /**
     * The values are read only in bindView, so call this before the view is created; later calls
     * do not reach a presenter that is already bound.
     */
    public void setSource(String source, int sourceId) {
        this.source = source;
        this.sourceId = sourceId;
    }

    public void bindView(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6466, new Class[]{View.class}, Void.TYPE).isSupported) {
            // Looked up in the view passed in; onTick writes the countdown into this text view.
            this.countDownText = (TextView) view.findViewById(R.id.tv_count_down);
            // The presenter is created once and reused if the view is created again, and its
            // source values are set again on each bind.
            if (this.presenter == null) {
                this.presenter = new PayLoginPresenter(this, this.hostContext);
            }
            this.presenter.setSourceId(this.sourceId);
            this.presenter.setSource(this.source);
            this.presenter.bindView(this.dialogView);
        }
    }
}
