package app.core;

import com.ralredor.newlive.minitheater.entity.ColumnInfo;

/**
 * Receives the chosen column together with its position in the list.
 */
public interface OnColumnSelectedListener {
    void onColumnSelected(ColumnInfo columnInfo, int position);
}
