/*
 * Callback that BaseDialogFragment invokes at the end of each onDismiss.
 */
package com.ixvonex.run.fragment;

public interface OnDialogDismissListener {
    void onDismiss();
}
