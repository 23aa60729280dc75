package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A tip card inflated from a layout. The constructor inflates it and runs findViews and initViews,
 * before the subclass fields are set. The root view is kept as view, contentView and rootView,
 * the names the tips use.
 */
public abstract class TipView {
    public Context context;
    public View view;
    public View contentView;
    public View rootView;

    public TipView(int layoutId, Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(layoutId, null);
        contentView = view;
        rootView = view;
        findViews();
        initViews();
    }

    public void findViews() {
    }

    public void initViews() {
    }

    public View getView() {
        return view;
    }

    public View getRootView() {
        return view;
    }
}
