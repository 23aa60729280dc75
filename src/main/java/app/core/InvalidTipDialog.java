package app.core;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The tip LoginManager shows when the account's ad-free or viewing equity has ended: a picture
 * (bgRes, width x height in 1920-wide design pixels) with the nickname and the tip text, placed
 * marginBottom design pixels above the bottom edge. Any key press on it closes it.
 */
public class InvalidTipDialog extends BaseDialogFragment {
    public int height;
    public int marginBottom;
    public int width;
    public String nickname;
    public int bgRes;
    public String tipText;

    public interface ActionListener {
        void onConfirm();

        void onCancel();
    }

    public void setEventData(int height, int marginBottom, int width, String nickname, int bgRes, String tipText) {
        this.height = height;
        this.marginBottom = marginBottom;
        this.width = width;
        this.nickname = nickname;
        this.bgRes = bgRes;
        this.tipText = tipText;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        float scale = getResources().getDisplayMetrics().widthPixels / 1920f;
        FrameLayout root = new FrameLayout(inflater.getContext());
        LinearLayout tip = new LinearLayout(inflater.getContext());
        tip.setOrientation(LinearLayout.VERTICAL);
        tip.setGravity(Gravity.CENTER);
        tip.setBackgroundResource(bgRes);
        TextView nameView = new TextView(inflater.getContext());
        nameView.setText(nickname);
        nameView.setTextColor(Color.WHITE);
        TextView textView = new TextView(inflater.getContext());
        textView.setText(tipText);
        textView.setTextColor(Color.WHITE);
        tip.addView(nameView);
        tip.addView(textView);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (width * scale), (int) (height * scale),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = (int) (marginBottom * scale);
        root.addView(tip, params);
        root.setFocusable(true);
        root.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
                dismissDialog();
                return true;
            }
        });
        return root;
    }
}
