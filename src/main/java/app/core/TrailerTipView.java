/*
 * Inflates the trailer tip layout once, at construction, with no parent and without attaching it.
 * getView then returns that same view every time, so callers attach it themselves.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.ixvonex.run.R;

public class TrailerTipView {

    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public View view;

    public TrailerTipView(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.view_trailer_tip, null, false);
    }

    public View getView() {
        return view;
    }
}
