package app.core;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixvonex.run.R;
import com.ralredor.newlive.song.model.SongProgramInfo;

/**
 * The tip telling who chose the song that is playing ("X 点播了《Y》"), shown in the song
 * view's greeting area until hidden.
 */
public class GreetingHelper {
    public Context context;
    public TextView tipView;

    public GreetingHelper(Context context) {
        this.context = context;
    }

    public void show(FrameLayout container, SongProgramInfo info) {
        if (container == null || info == null) {
            return;
        }
        if (tipView == null) {
            tipView = new TextView(context);
            tipView.setTextColor(Color.WHITE);
            tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.getInstance().toPixels(28));
        }
        tipView.setText(context.getString(R.string.song_tip, info.getChooser(), info.getSongName()));
        if (tipView.getParent() == null) {
            container.addView(tipView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            TipCounter.increase();
        }
    }

    public void hide() {
        if (tipView != null && tipView.getParent() != null) {
            ((ViewGroup) tipView.getParent()).removeView(tipView);
            TipCounter.decrease();
        }
    }
}
