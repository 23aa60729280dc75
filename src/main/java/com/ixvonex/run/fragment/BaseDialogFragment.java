/*
 * A DialogFragment base that reports each show and dismiss to the shared DialogFragmentManager
 * count and remembers whether it has been added. Both show overrides and showSelf increment the
 * count. onDismiss decrements it, clears the flag and then calls the dismiss listener if one is
 * set. showSelf adds the fragment through its own transaction and does nothing while the flag is
 * set, so a repeated call does not add the same instance twice.
 */
package com.ixvonex.run.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public abstract class BaseDialogFragment extends DialogFragment {
    protected Context mContext;
    protected OnDialogDismissListener onDialogDismissListener;
    protected OnDialogBackListener onDialogBackListener;
    /**
     * Set by show(FragmentManager, String) and by showSelf, and cleared in onDismiss.
     */
    private boolean mIsAdd = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    protected abstract void initView(View view);

    /**
     * Unchecked cast to whatever type the caller assigns the result to. A wrong type fails there
     * with ClassCastException, and an id that is not found gives null.
     */
    public final <E extends View> E getView(View view, int id) {
        return (E) view.findViewById(id);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void setOnDialogDismissListener(OnDialogDismissListener listener) {
        onDialogDismissListener = listener;
    }

    public void setOnDialogBackListener(OnDialogBackListener listener) {
        onDialogBackListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        super.onDismiss(dialog);
        // Balances the increment made when this dialog was shown.
        DialogFragmentManager.getInstance().hide();
        mIsAdd = false;
        if (onDialogDismissListener != null) {
            onDialogDismissListener.onDismiss();
        }
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {

        super.show(fragmentManager, tag);
        mIsAdd = true;
        DialogFragmentManager.getInstance().show();
    }

    @Override
    public int show(FragmentTransaction fragmentTransaction, String tag) {
        DialogFragmentManager.getInstance().show();
        return super.show(fragmentTransaction, tag);
    }

    public void showSelf(FragmentManager fragmentManager, String tag) {
        if (fragmentManager == null || fragmentManager.isDestroyed()) {
            // A null or destroyed manager cannot commit, so the count is reset to zero and nothing
            // is shown.
            DialogFragmentManager.getInstance().resetCount();
            return;
        }
        if(mIsAdd){
            return;
        }
        DialogFragmentManager.getInstance().show();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(this, tag);
        // Lets the add go through even after the host has saved its state, where commit would
        // throw.
        transaction.commitAllowingStateLoss();
        mIsAdd = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
