/*
 * Full-screen dialog that fills a seek bar on a 20 ms tick and closes itself once the bar reaches
 * 100. onCreateView builds the view, the Back handler and the tick handler. onResume posts the
 * first tick and onPause removes pending ticks, so the bar only advances while the dialog is
 * resumed. An optional "tip" argument replaces the message text and darkens the background.
 */
package app.core;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralredor.tvcore.R;
import core.Logger;

public class LoginSuccessDialogFragment extends BaseDialogFragment {
    public SeekBar progressBar;
    public int progress = 0;
    public Handler handler;
    /**
     * Never reset, so after a pause and resume the bar continues from where it stopped.
     */
    public int tickCount = 0;

    public LoginSuccessDialogFragment() {
        // 0 is DialogFragment.STYLE_NORMAL, so only the theme changes the dialog's look.
        setStyle(0, R.style.FullScreenDialogFragmentTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.debug("LoginSuccessDialogFragment", "onCreateView");
        View contentView = inflater.inflate(R.layout.dialog_login_success, null);
        applyLoadingTip(contentView);
        progressBar = contentView.findViewById(R.id.sb_member_data);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean consume;
                // Only the key-down of Back is consumed, after notifying the inherited listener if
                // one is set; key-up events and other keys fall through to the dialog's default
                // handling.
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    consume = false;
                } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (listener != null) {
                        listener.onDismiss();
                    }
                    consume = true;
                } else {
                    consume = false;
                }
                return consume;
            }
        });
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    tickCount++;
                    // progress grows with the square of the tick count
                    progress = (int) ((double) tickCount * 0.01f * tickCount);
                    // The float 0.01f widens to a double just under 0.01, so tick 10 gives 0, tick
                    // 50 gives 24 and tick 100 gives 99. Tick 101 gives 102, which is capped so
                    // the equality check below fires.
                    if (progress > 100) {
                        progress = 100;
                    }
                    progressBar.setProgress(progress);
                    if (progress == 100) {
                        dismissDialog();
                    } else {
                        // Each tick schedules the next one 20 ms later, so about 101 ticks pass
                        // before the bar is full.
                        handler.sendEmptyMessageDelayed(1, 20);
                    }
                }

            }
        };
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler already exists here because onCreateView runs before onResume in the
        // fragment lifecycle.
        handler.sendEmptyMessageDelayed(1, 20);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the tick loop; onResume starts it again.
        handler.removeMessages(1);
    }

    public void applyLoadingTip(View contentView) {
        Bundle bundle = getArguments();
        // Without arguments, or with an empty tip, the layout's own text and background stay.
        if (bundle != null && !StringUtils.isEmpty(bundle.getString("tip"))) {
            TextView loadingText = contentView.findViewById(R.id.tv_loading_info);
            loadingText.setText(bundle.getString("tip"));
            contentView.setBackgroundResource(R.color.black_80);
        }
    }
}
