/*
 * Shows an untitled dialog in the FullScreenDialogFragmentTheme style with a title and subtitle
 * given as HTML but shown as plain text; the OK button or a tap on its root view dismisses it. One
 * static instance is shared. newInstance creates it once and updates its texts, setContent stores
 * the texts and pushes them to any existing views, and initViews pushes them again after
 * inflation, so texts may be set before or after the views exist. Dismissal clears the shared
 * instance, so the next newInstance builds a fresh dialog.
 */
package app.core;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;

/**
 * Dialog showing a member tip with a title and a subtitle
 */
public class MemberTipDialog extends BaseDialogFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One shared dialog: newInstance reuses it until dismissal clears it, so its texts persist
     * until overwritten.
     */
    public static MemberTipDialog instance;

    /**
     * These stay null until initViews runs, and refreshTexts checks them, so it can be called
     * before the view exists.
     */
    public TextView titleView;
    public TextView subtitleView;
    public Button okButton;

    /**
     * Raw texts, possibly HTML, that outlive the views and are reapplied whenever the views are
     * created.
     */
    public String titleText;
    public String subtitleText;

    /**
     * Sets the texts and returns the existing or new instance
     */
    public static MemberTipDialog newInstance(String titleText, String subtitleText) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{titleText, subtitleText}, null, changeQuickRedirect, true, 2001, new Class[]{String.class, String.class}, MemberTipDialog.class);
        if (proxy.isSupported) {
            return (MemberTipDialog) proxy.result;
        }
        // Reuses a dialog that has not been dismissed: a second call while one is showing replaces
        // its texts in place rather than creating another.
        if (instance == null) {
            instance = new MemberTipDialog();
        }
        instance.setContent(titleText, subtitleText);
        return instance;
    }

    /**
     * Setting content will <b>always</b> override existing content of the member tip
     */
    public void setContent(String titleText, String subtitleText) {
        // Called for both new and reused instances; on a new one the views are still null, so only
        // the fields change here.
        if (PatchProxy.proxy(new Object[]{titleText, subtitleText}, this, changeQuickRedirect, false, 2000, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.titleText = titleText;
        this.subtitleText = subtitleText;

        refreshTexts();
    }

    public void refreshTexts() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2005, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (titleView != null) {
            // Null or empty gives an empty label; otherwise Html.fromHtml parses the markup and
            // toString keeps only its text, dropping styling such as bold.
            titleView.setText(TextUtils.isEmpty(titleText) ? "" : Html.fromHtml(titleText).toString());
        }

        if (subtitleView != null) {
            subtitleView.setText(TextUtils.isEmpty(subtitleText) ? "" : Html.fromHtml(subtitleText).toString());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2002, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The style must be set before the dialog is built, which is why this happens in onCreate
        // rather than later.
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialogFragmentTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 2003, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Inflated with no parent, so layout parameters on the layout file's root element are not
        // applied.
        View view = inflater.inflate(R.layout.dialog_member_tip, null);
        initViews(view);
        return view;
    }

    public void initViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2004, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        titleView = view.findViewById(R.id.tv_member_tip_title);
        subtitleView = view.findViewById(R.id.tv_member_tip_subtitle);
        okButton = view.findViewById(R.id.btn_member_tip_ok);

        // Clicks on the root that no child consumes reach this listener.
        view.setOnClickListener(new View.OnClickListener() { // Tap outside content to dismiss
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2007, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismissDialog();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() { // Click OK button to dismiss
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2008, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismissDialog();
            }
        });

        // Applies texts set by newInstance before the view existed.
        refreshTexts();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 2006, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clears instance, so a later newInstance call creates a new object.
        if (instance == this) {
            instance = null;
        }
        // The guard means that dismissing a dialog which is no longer the shared one leaves the
        // newer instance in place.
        super.onDismiss(dialog);
    }
}
