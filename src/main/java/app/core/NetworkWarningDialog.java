/*
 * A full-screen dialog fragment that warns about the network and offers a "don't remind" checkbox.
 * One shared instance is obtained through getInstance. The confirm button, the cancel button and a
 * dialog cancel all save the checkbox choice first and then tell the listener. Channel up and down
 * keys on the buttons are forwarded to the host activity, so channel switching still works while
 * the dialog is open.
 */
package app.core;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;

public class NetworkWarningDialog extends BaseDialogFragment implements View.OnKeyListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    public CheckBox remindCheckBox;
    public NetworkWarningListener listener;

    /**
     * Only one dialog object exists. A listener set on it stays attached across later shows until
     * it is replaced.
     */
    public static NetworkWarningDialog instance;

    public static NetworkWarningDialog getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1399, new Class[0], NetworkWarningDialog.class);
        if (result.isSupported) {
            return (NetworkWarningDialog) result.result;
        }
        if (instance == null) {
            instance = new NetworkWarningDialog();
            // The full-screen style is applied only once, when the shared instance is first
            // created.
            instance.setStyle(STYLE_NORMAL, R.style.FullScreenDialogFragmentTheme);
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 1400, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The layout is inflated with no parent, so the root's layout_ attributes are not applied.
        View rootView = inflater.inflate(R.layout.dialog_network_warning, null);
        initViews(rootView);

        return rootView;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, new Integer(keyCode), event}, this, changeQuickRedirect, false, 1402, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only key-down events are handled. Key-up and repeat actions fall through as unhandled.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN || keyCode == KeyEvent.KEYCODE_CHANNEL_UP) {
            Activity activity = getActivity();
            // The key counts as consumed only if the activity handles it. When the fragment is
            // detached, false is returned.
            return activity != null && activity.onKeyDown(keyCode, event);
        }
        return false;
    }

    public void initViews(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 1401, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Button cancelBtn = (Button) findView(rootView, R.id.bt_network_warning_cancel);
        Button confirmBtn = (Button) findView(rootView, R.id.bt_network_warning_ok);
        remindCheckBox = (CheckBox) findView(rootView, R.id.cb_network_remind);
        cancelBtn.setOnKeyListener(this);
        confirmBtn.setOnKeyListener(this);
        // Focus starts on the confirm button, so a remote's D-pad and OK key act on confirm by
        // default.
        confirmBtn.requestFocusFromTouch();

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1405, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The choice is saved before dismissing, while the checkbox is still readable. The
                // listener is notified last.
                NetworkWarningDialog.this.saveRemindChoice();
                NetworkWarningDialog.this.dismissDialog();
                if (NetworkWarningDialog.this.listener != null) {
                    NetworkWarningDialog.this.listener.onConfirm();
                }
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1406, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                NetworkWarningDialog.this.saveRemindChoice();
                NetworkWarningDialog.this.dismissDialog();
                if (NetworkWarningDialog.this.listener != null) {
                    NetworkWarningDialog.this.listener.onCancel();
                }
            }
        });
    }

    /**
     * Only a checked box changes the setting, by turning the reminder off. An unchecked box leaves
     * any earlier choice untouched. initViews must have run first, or remindCheckBox is null.
     */
    public final void saveRemindChoice() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1404, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.remindCheckBox.isChecked()) {
            ConfigManager.getInstance().setNetworkRemind(false);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 1403, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        saveRemindChoice();
        super.onCancel(dialog);
        if (this.listener != null) {
            this.listener.onCancel();
        }
    }

    public void setListener(NetworkWarningListener listener) {
        this.listener = listener;
    }

}
