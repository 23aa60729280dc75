/*
 * Shows a full-screen dialog that spells out a link code of up to four characters, one per text
 * view. A single fragment is kept in a static field: getInstance creates it on first use, and
 * peekInstance returns it, or null, without creating one. setCode may be called before the views
 * exist. bindViews looks up the views, wires the close button to dismissDialog and then redraws
 * whatever code is stored.
 */
package app.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixvonex.run.R;

public class MusicLinkDialogFragment extends BaseDialogFragment {
    public TextView digitView1;
    public TextView digitView2;
    public TextView digitView3;
    public TextView digitView4;
    /**
     * May be null, and a null or empty code blanks all four views.
     */
    public String code;

    /**
     * onDismiss here does not clear this field, so getInstance keeps returning the same fragment
     * after it has been dismissed.
     */
    public static MusicLinkDialogFragment instance;

    public static MusicLinkDialogFragment peekInstance() {
        return instance;
    }

    public static MusicLinkDialogFragment getInstance() {
        if (instance == null) {
            instance = new MusicLinkDialogFragment();
        }
        return instance;
    }

    @Override
    public void onSetup() {
    }

    @Override
    public void bindViews() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProgressHandler.trackClick(v);
                dismissDialog();
            }
        });
        digitView1 = (TextView) findView(R.id.tv_one);
        digitView2 = (TextView) findView(R.id.tv_two);
        digitView3 = (TextView) findView(R.id.tv_three);
        digitView4 = (TextView) findView(R.id.tv_four);

        // Redraws here so that a code stored through setCode before the views were bound now shows
        // up.
        refreshDigits();
    }

    /**
     * Returns early until bindViews has found the views, so setCode on its own only stores the
     * code. Shows up to four characters, one per view. Extra characters are ignored. A shorter
     * non-empty code blanks the views it does not reach.
     */
    public void refreshDigits() {
        if (digitView1 == null) {
            return;
        }
        AppLogger.d("MusicLinkDialogFragment", "refresh");
        if (TextUtils.isEmpty(code)) {
            digitView1.setText("");
            digitView2.setText("");
            digitView3.setText("");
            digitView4.setText("");
        } else {
            if (code.length() > 0) {
                digitView1.setText(String.valueOf(code.charAt(0)));
            }
            if (code.length() > 1) {
                digitView2.setText(String.valueOf(code.charAt(1)));
            } else {
                digitView2.setText("");
            }
            if (code.length() > 2) {
                digitView3.setText(String.valueOf(code.charAt(2)));
            } else {
                digitView3.setText("");
            }
            if (code.length() > 3) {
                digitView4.setText(String.valueOf(code.charAt(3)));
            } else {
                digitView4.setText("");
            }
        }
    }

    public void setCode(String code) {
        this.code = code;
        refreshDigits();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the full-screen theme before the dialog is created.
        setDialogStyle(1, R.style.FullScreenDialogFragmentTheme);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_music_link;
    }

    @Override
    public String getDialogTitle() {
        return "小度音响链接弹窗";
    }
}
