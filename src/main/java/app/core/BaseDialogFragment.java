package app.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Base of the full-screen dialogs: keeps the attached context, finds views and tells one
 * optional listener when the dialog is dismissed.
 */
public class BaseDialogFragment extends DialogFragment {
    public Context context;
    /** The same context as context; some dialogs read it under this name. */
    public Context hostContext;
    public DismissListener listener;
    public DialogDismissListener dialogDismissListener;

    public interface DialogDismissListener {
        void onDismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.hostContext = context;
    }

    public void setDialogStyle(int style, int theme) {
        setStyle(style, theme);
    }

    public Dialog getBaseDialog() {
        return getDialog();
    }

    public View findView(View root, int id) {
        return root == null ? null : root.findViewById(id);
    }

    public void setDismissListener(DismissListener listener) {
        this.listener = listener;
    }

    public void setOnDismissListener(DialogDismissListener listener) {
        this.dialogDismissListener = listener;
    }

    /** Shows the dialog unless it is already added; a host whose state is saved drops it. */
    public void showDialog(FragmentManager fragmentManager, String tag) {
        if (fragmentManager == null || isAdded() || fragmentManager.isStateSaved()) {
            return;
        }
        try {
            show(fragmentManager, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void dismissDialog() {
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }

    public void hideDialog() {
        dismissDialog();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss();
        }
        if (dialogDismissListener != null) {
            dialogDismissListener.onDismiss();
        }
    }
}
