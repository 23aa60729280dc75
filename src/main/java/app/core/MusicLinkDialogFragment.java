/*
 * Shows up to four characters of a code in four text fields, inside a full-screen dialog that is
 * kept as a single static instance. setCode can be called at any time: it stores the code, and
 * updateDigits draws it only while the fields are bound. bindViews draws whatever code was stored
 * before the view existed, and onDestroyView unbinds the fields so later codes are stored but not
 * drawn. Tapping the content dismisses the dialog.
 */
package app.core;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvonex.run.R;
import core.Logger;

public class MusicLinkDialogFragment extends BaseDialogFragment {

    /**
     * Created on demand by getInstance; getCachedInstance returns it without creating one, so it
     * may return null.
     */
    public static MusicLinkDialogFragment instance;
    public static MusicLinkDialogFragment getCachedInstance() {
        return instance;
    }
    public static MusicLinkDialogFragment getInstance() {
        if (instance == null) {
            instance = new MusicLinkDialogFragment();
        }
        return instance;
    }
    public TextView digitOne, digitTwo, digitThree, digitFour;
    public String code;
    public void setCode(String code) {
        this.code = code;
        updateDigits();
    }

    public void updateDigits() {
        // Checking only the first field is enough because bindViews sets all four fields together
        // and onDestroyView clears them together.
        if (digitOne == null) {
            return;
        }
        Logger.d("MusicLinkDialogFragment", "refresh");
        // A null or empty code blanks all four fields.
        if (TextUtils.isEmpty(code)) {
            digitOne.setText("");
            digitTwo.setText("");
            digitThree.setText("");
            digitFour.setText("");
            return;

        }
        // Characters past the fourth are ignored, and a shorter code blanks the later fields.
        if (code.length() > 0) {
            // For example, "12" shows 1 and 2 in the first two fields and blanks the last two.
            digitOne.setText(code.charAt(0)+"");
        }
        if (code.length() > 1) {
            digitTwo.setText(code.charAt(1)+"");
        } else {
            digitTwo.setText("");
        }
        if (code.length() > 2) {
            digitThree.setText(code.charAt(2)+"");
        } else {
            digitThree.setText("");
        }
        if (code.length() > 3) {
            digitFour.setText(code.charAt(3)+"");
        } else {
            digitFour.setText("");
        }

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialogFragmentTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.dialog_music_link, null);
        bindViews(content);
        return content;
    }

    public void bindViews(View content) {
        // A tap anywhere on the inflated root dismisses the dialog.
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        digitOne = (TextView) content.findViewById(R.id.tv_one);
        digitTwo = (TextView) content.findViewById(R.id.tv_two);
        digitThree = (TextView) content.findViewById(R.id.tv_three);
        digitFour = (TextView) content.findViewById(R.id.tv_four);
        // Draws a code that setCode stored before the view was created.
        updateDigits();

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once the fields are null, updateDigits returns early until bindViews runs again.
        digitOne = digitTwo = digitThree = digitFour = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }


}
