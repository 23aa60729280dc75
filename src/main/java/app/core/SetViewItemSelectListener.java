package app.core;

import com.ralredor.newlive.core.ui.widget.setview.SetView;

/** Told when the selected item of a SetView changes. */
public interface SetViewItemSelectListener {
    void onItemSelected(SetView view, int newIndex, int oldIndex);
}
