package core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvonex.run.R;

import app.core.BaseDialogFragment;
import app.core.CompletionCallback;
import app.core.ImageLoader;

/**
 * Tells the user about membership days given with a product: the operation picture and the number
 * of days. The callback runs once the dialog is gone.
 */
public class GiveawayDialogFragment extends BaseDialogFragment {
    public String picUrl;
    public int days;
    public CompletionCallback callback;

    public static GiveawayDialogFragment newInstance(String picUrl, int days) {
        GiveawayDialogFragment fragment = new GiveawayDialogFragment();
        fragment.picUrl = picUrl;
        fragment.days = days;
        fragment.setStyle(0, R.style.FullScreenDialogFragmentTheme);
        return fragment;
    }

    public void setCallback(CompletionCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_giveaway, container, false);
        ImageLoader.loadImage(context, picUrl, (ImageView) rootView.findViewById(R.id.iv_giveaway));
        ((TextView) rootView.findViewById(R.id.tv_giveaway_days)).setText(getString(R.string.giveaway_days, days));
        View okButton = rootView.findViewById(R.id.btn_giveaway_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        okButton.requestFocus();
        return rootView;
    }

    @Override
    public void onDismiss(android.content.DialogInterface dialog) {
        super.onDismiss(dialog);
        if (callback != null) {
            callback.onComplete();
        }
    }
}
