package core;

import com.ralredor.newlive.core.ui.widget.horizontalgridview.HorizontalGridView;

/** Told when the selected position of a HorizontalGridView changes. */
public interface ItemSelectedListener {
    void onItemSelected(HorizontalGridView view, int oldPosition, int newPosition);
}
