package app.core;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ralredor.tvcore.R;

/**
 * Shown after a successful purchase: "pay success" and the rights the backend listed for it (TipPayload keywords).
 */
public class PayResultDialogFragment extends DialogFragment {
    public TipPayload payResult;

    public void setPayResult(TipPayload payResult) {
        this.payResult = payResult;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setBackgroundColor(0xCC000000);
        addLine(layout, getString(R.string.pay_success));
        if (payResult != null && payResult.getKeywords() != null) {
            for (String right : payResult.getKeywords()) {
                addLine(layout, right);
            }
        } else {
            addLine(layout, getString(R.string.pay_success_info));
        }
        return layout;
    }

    public final void addLine(LinearLayout layout, String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView line = new TextView(getContext());
        line.setTextColor(Color.WHITE);
        line.setText(text);
        layout.addView(line);
    }
}
