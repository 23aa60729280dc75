/*
 * Full-screen dialog with one play button over a background image; any key press or a click closes
 * it. The button takes focus on each resume, so remote-control keys reach its key listener. That
 * listener closes the dialog on the first key down, whatever the key.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.ixvonex.run.R;

/**
 * 停止播放弹窗
 */
public class StopPlayDialog extends BaseDialogFragment {

    public Button btPlay;

    public StopPlayDialog() {
        super();
        setDialogStyle(0, R.style.FullScreenDialogFragmentTheme);
    }

    @Override
    public void bindViews() {
        btPlay = (Button) findView(R.id.btn_play);
        btPlay.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    // Key up is passed on unhandled; only key down closes.
                    return false;
                }
                //不管按哪个键，都关闭弹窗
                closeDialog();
                return true;
            }
        });
        btPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickHelper.onViewClick(v);
                closeDialog();
            }
        });
        app.core.ImageLoader.load(this, R.drawable.bg_song_stop_play, (ImageView) findView(R.id.iv_bg));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        closeDialog();
        // The dialog is closed first, yet the key is still passed to the base class for its
        // default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // btPlay is assigned in bindViews, so this assumes bindViews has run before the first
        // resume.
        btPlay.requestFocus();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_stop_play;
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public String getTitle() {
        return "停止播放弹窗";
    }
}
