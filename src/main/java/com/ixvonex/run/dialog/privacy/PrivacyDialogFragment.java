/*
 * Shows a privacy consent dialog with links to the user agreement and privacy policy pages and an
 * agree button. initView binds the views, sets this fragment as the click and key listener, and
 * focuses the agree button. Agreeing stores EPG_PRIVACY_AGREE in the "epg" preferences and
 * dismisses the dialog. Back is consumed, so agreeing is the only exit the dialog offers.
 */
package com.ixvonex.run.dialog.privacy;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixvonex.run.R;
import com.ixvonex.run.activity.PrivacyActivity;
import com.ixvonex.run.activity.RulesActivity;
import com.ixvonex.run.fragment.BaseDialogFragment;
import com.ixvonex.run.utils.SPUtil;

public class PrivacyDialogFragment extends BaseDialogFragment
        implements View.OnClickListener, DialogInterface.OnKeyListener {

    public static final String TAG = "PrivacyDialogFragment";
    private TextView userProtocol;
    private TextView secretProtocol;
    private TextView agreeAndContinue;
    private SPUtil mSp;

    public PrivacyDialogFragment() {
        // Applies the DialogBase theme at construction, before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.DialogBase);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's XML layout params are not applied to a
        // container.
        View view = inflater.inflate(R.layout.privace_layout, null);
        initView(view);
        return view;
    }

    @Override
    public void initView(View view) {
        // The SPUtil is created only when a context is available.
        if(getContext() != null) mSp = new SPUtil(getContext(),"epg");
        Dialog dialog = getDialog();
        // The dialog exists here because DialogFragment creates it before onCreateView runs.
        dialog.setOnKeyListener(this);
        userProtocol = (TextView) view.findViewById(R.id.dialog_agree_user_protocol_tv);
        secretProtocol = (TextView) view.findViewById(R.id.dialog_agree_secret_protocol_tv);
        agreeAndContinue = (TextView) view.findViewById(R.id.dialog_user_agree_continue_tv);

        // Default focus on the agree button lets a single D-pad confirm accept.
        agreeAndContinue.requestFocus();

        userProtocol.setOnClickListener(this);
        secretProtocol.setOnClickListener(this);
        agreeAndContinue.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == secretProtocol) {
            FragmentActivity activity = getActivity();
            activity.startActivity(new Intent(getContext(), PrivacyActivity.class));
        } else if (view == userProtocol) {
            getActivity().startActivity(new Intent(getContext(), RulesActivity.class));
        } else if (view == agreeAndContinue) {
            // This key and file are separate from the splash screen's INSTALL_CONFIG agreePrivacy
            // flag.
            mSp.putBoolean("EPG_PRIVACY_AGREE", true);
            // Allowing state loss avoids an exception if the click arrives after the activity
            // saved its state.
            dismissAllowingStateLoss();
        }
    }

    // Swallow the back key so the dialog can't be dismissed without agreeing
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        // Other keys fall through so focus moves and clicks work as usual.
        return false;
    }
}
