/*
 * A confirmation dialog whose title and button text come from setContent and whose confirm handler
 * comes from setConfirmListener. Both must be set before the dialog is shown, because initViews
 * copies these fields into the views only when onCreateView inflates the layout. The positive
 * button reports the import checkbox state to the listener, and the Back key dismisses the dialog
 * and notifies dialogDismissListener. The newest constructed instance is kept in a static field
 * and cleared in onDestroy. The view-building and listener methods first let PatchProxy substitute
 * a patched body and return early when it does.
 */
package app.core;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;
import core.Logger;

public class CommonDialogFragment extends BaseDialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView titleView;
    public Button positiveButton;
    public Button negativeButton;
    public CheckBox importCheckBox;

    public String title;
    public String positiveText;
    public OnConfirmListener confirmListener;
    /**
     * Overwritten by each new instance, so getInstance returns the most recently constructed
     * dialog, which may not be the one on screen.
     */
    public static CommonDialogFragment instance;


    public CommonDialogFragment() {
        // Style 0 is DialogFragment.STYLE_NORMAL; only the theme is customised.
        setStyle(0, R.style.FullScreenDialogFragmentTheme);
        instance = this;
    }

    // The prompt built last; the player screen closes it when a voice command arrives.
    public static CommonDialogFragment getInstance() {
        return instance;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clear only if no newer dialog has replaced this one, so destroying an older dialog
        // leaves the newer reference intact.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When a patch is registered for this method, its View is returned and none of the code
        // below runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 1416, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        Logger.d("CommonDialogFragment", "onCreateView");

        // Inflated without a parent, so the layout root's own layout params are not applied.
        View view = inflater.inflate(R.layout.dialog_fragment_common, null);
        initViews(view);

        // Acting only on ACTION_DOWN makes one Back press dismiss once rather than again on
        // key-up; returning true consumes the key so the default cancel does not also run.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{dialog, new Integer(keyCode), event}, this, changeQuickRedirect, false, 1418, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            dismiss();
                            // dialogDismissListener is inherited from BaseDialogFragment and may
                            // be unset, hence the null check.
                            if (dialogDismissListener != null) {
                                dialogDismissListener.onDismiss();
                            }
                            return true;
                    }
                }
                // Other keys, and the key-up half of Back, fall through to the dialog's default
                // handling.
                return false;
            }
        });

        return view;
    }

    public void initViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1417, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        titleView = (TextView) findView(view, R.id.tv_title_common);
        positiveButton = (Button) findView(view, R.id.btn_positive_common);
        negativeButton = (Button) findView(view, R.id.btn_negative_common);
        // The layout's negative button is always hidden and the import checkbox always shown, so
        // the dialog offers a single confirm action.
        negativeButton.setVisibility(View.GONE);
        importCheckBox = (CheckBox) findView(view, R.id.cb_import);
        importCheckBox.setVisibility(View.VISIBLE);

        titleView.setText(title);
        positiveButton.setText(positiveText);
        // Starts checked, so onConfirm receives true unless the user unticks the box.
        importCheckBox.setChecked(true);

        // A null or empty positiveText hides the button entirely, leaving Back as the only way
        // out.
        if (TextUtils.isEmpty(positiveText)) {
            positiveButton.setVisibility(View.GONE);
        }

        positiveButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1419, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                if (confirmListener != null) {
                    // The checkbox is read at click time, so the value reflects any toggling done
                    // before confirming.
                    confirmListener.onConfirm(importCheckBox.isChecked(), v);
                }
            }
        });

        // requestFocusFromTouch leaves touch mode and focuses the button, so key presses go to it
        // straight away.
        positiveButton.requestFocusFromTouch();
    }

    /**
     * Only stores the strings; calling this after the view has been created does not update the
     * visible dialog.
     */
    public void setContent(String title, String positiveText) {
        this.title = title;
        this.positiveText = positiveText;
    }

    public void setConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
    }

    // Called when the positive button is clicked, with the checkbox state
    public interface OnConfirmListener {
        void onConfirm(boolean isChecked, View view);
    }
}
