package app.core;

import com.ralredor.newlive.minitheater.entity.ColumnInfo;

/**
 * Receives the chosen column together with an int index.
 */
public interface OnColumnSelectedListener {
    void onColumnSelected(ColumnInfo columnInfo, int i);
}
