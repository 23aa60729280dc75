package app.core;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixvonex.run.R;

/**
 * Full-screen dialog with a message and an OK and a cancel button. Each button only runs its
 * listener; closing the dialog is left to the listener.
 */
public class ConfirmDialog extends BaseDialogFragment {
    private String content;
    private String positiveText;
    private String negativeText;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    private ToastCallback dismissCallback;

    public ConfirmDialog() {
        setStyle(0, R.style.FullScreenDialogFragmentTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_common, null);
        ((TextView) findView(view, R.id.tv_title_common)).setText(content);
        Button positiveButton = (Button) findView(view, R.id.btn_positive_common);
        Button negativeButton = (Button) findView(view, R.id.btn_negative_common);
        findView(view, R.id.cb_import).setVisibility(View.GONE);
        positiveButton.setText(positiveText);
        negativeButton.setText(negativeText);
        // A dialog with only an OK button passes no cancel label.
        negativeButton.setVisibility(negativeText == null ? View.GONE : View.VISIBLE);
        positiveButton.setOnClickListener(positiveListener);
        negativeButton.setOnClickListener(negativeListener);
        positiveButton.requestFocusFromTouch();
        return view;
    }

    /** Has to run before the dialog is shown. */
    public void setContent(String content, String positiveText, String negativeText) {
        this.content = content;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
    }

    public void setButtonListeners(View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
    }

    /** Runs when the dialog is left by BACK; a button's own dismiss does not run it. */
    public void setDismissCallback(ToastCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (dismissCallback != null) {
            dismissCallback.onDismiss();
        }
    }
}
