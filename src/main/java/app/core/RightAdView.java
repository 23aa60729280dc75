/*
 * Overlay for right-side ad material that acts on a D-pad right press. On key-down with data
 * bound, it hands the material's jump to AdManager, flagging whether this view is a RightPayView
 * and passing a fixed position label. A handled jump removes the right slot and consumes the key;
 * other keys pass on.
 */
package app.core;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralredor.tvcore.ad.model.AdRightMaterial;
import com.ralredor.tvcore.ad.right.RightPayView;

public abstract class RightAdView extends BaseOverlayView<AdRightMaterial, RelativeLayout> implements View.OnKeyListener {

    public RightAdView(Context context, int layoutId, RelativeLayout addLayout) {
        super(context, layoutId, addLayout);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN && data != null) {
            if (AdManager.handleAdJump(context, data.getJump(), (this instanceof RightPayView), "右侧")) {
                RightAdController.getInstance(context).removeSlot();
                return true;
            }
        }
        return false;
    }
}
