/*
 * Shows a full-screen dialog with either pay-rule text (type 1) or a disclaimer (any other type).
 * newInstance stores the type under "KEY_TYPE" in the arguments, and onCreateView inflates the
 * layout and hands it to initViews, which reads the type, shows one of the two layouts and fills
 * its texts. Both layouts share onKey, which closes the dialog when centre or enter is released.
 * When a type 1 dialog is dismissed, a RESUME_RIGHT_AD broadcast is sent.
 */
package app.core;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralredor.tvcore.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AgreementDialogFragment extends BaseDialogFragment implements View.OnKeyListener {
    public static String TAG = "AgreementFragment";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays -1 until initViews reads the arguments, and stays -1 if there are none, so onDismiss
     * then sends no broadcast.
     */
    public int dialogType = -1;

    /**
     * The type goes into the arguments Bundle rather than a field, so initViews reads it back
     * through getArguments.
     */
    public static AgreementDialogFragment newInstance(int type) {
        PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[]{new Integer(type)}, null, changeQuickRedirect, true, 7417, new Class[]{Integer.TYPE}, AgreementDialogFragment.class);
        if (patchProxyResultProxy.isSupported) {
            return (AgreementDialogFragment) patchProxyResultProxy.result;
        }
        AgreementDialogFragment agreementDialogFragment = new AgreementDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_TYPE", type);
        agreementDialogFragment.setArguments(bundle);
        agreementDialogFragment.setDialogStyle(1, R.style.FullScreenDialogFragmentTheme);
        return agreementDialogFragment;
    }

    public void initViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7419, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        View payRuleLayout = view.findViewById(R.id.sv_layout);
        View disclaimerLayout = view.findViewById(R.id.ll_layout);
        // Listeners are set before the arguments check, so the keys can close the dialog even when
        // no type was given.
        payRuleLayout.setOnKeyListener(this);
        disclaimerLayout.setOnKeyListener(this);
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        // Bundle.getInt yields 0 for a missing key, and 0 takes the disclaimer branch below.
        this.dialogType = arguments.getInt("KEY_TYPE");
        // Example: type 1 shows the pay-rule layout; type 0, 2 or any other value shows the
        // disclaimer and records a disclaimer event.
        if (this.dialogType != 1) {
            EventTracker.trackDisclaimer(getContext());
            payRuleLayout.setVisibility(View.GONE);
            disclaimerLayout.setVisibility(View.VISIBLE);
            TextView disclaimerTitle = (TextView) view.findViewById(R.id.tv_ll_title);
            TextView disclaimerContent = (TextView) view.findViewById(R.id.tv_ll_content);
            disclaimerTitle.setText(R.string.agreement_disclaimer_title);
            disclaimerContent.setText(R.string.agreement_disclaimer_content);
            return;
        }
        payRuleLayout.setVisibility(View.VISIBLE);
        disclaimerLayout.setVisibility(View.GONE);
        TextView payRuleTitle = (TextView) view.findViewById(R.id.tv_sv_title);
        TextView payRuleDate = (TextView) view.findViewById(R.id.tv_sv_update);
        TextView payRuleDetail = (TextView) view.findViewById(R.id.tv_sv_content);
        payRuleTitle.setText(R.string.agreement_pay_rule_title);
        payRuleDate.setText(R.string.agreement_pay_rule_date);
        payRuleDetail.setText(R.string.agreement_pay_rule_detail);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, 7418, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (patchProxyResultProxy.isSupported) {
            return (View) patchProxyResultProxy.result;
        }
        // Inflated with no parent; the dialog attaches the returned view itself.
        View viewInflate = layoutInflater.inflate(R.layout.dialog_agreement, null);
        initViews(viewInflate);
        return viewInflate;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 7420, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDismiss(dialogInterface);
        // Skips the broadcast when the fragment no longer has a context or the dialog was not the
        // pay-rule type.
        if (getContext() == null || this.dialogType != 1) {
            return;
        }
        // Sent through BroadcastHelper's per-context instance with the action string only and no
        // extras.
        BroadcastHelper.getInstance(getContext()).sendBroadcast(new Intent("com.ralredor.base.action.RESUME_RIGHT_AD"));
    }

    @Override // android.view.View.OnKeyListener
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[]{view, new Integer(keyCode), keyEvent}, this, changeQuickRedirect, false, 7421, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (patchProxyResultProxy.isSupported) {
            return ((Boolean) patchProxyResultProxy.result).booleanValue();
        }
        // Only the centre and enter keys act; other keys pass through.
        if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        // Dismisses on ACTION_UP; the matching down returns false and is not consumed.
        if (keyEvent.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        // Returning true consumes the key-up that closed the dialog.
        dismissDialog();
        return true;
    }
}
