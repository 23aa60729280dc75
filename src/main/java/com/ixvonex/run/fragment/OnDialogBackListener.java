/*
 * Single-method callback for a back event, settable on BaseDialogFragment.
 */
package com.ixvonex.run.fragment;

public interface OnDialogBackListener {
    void onBack();
}
