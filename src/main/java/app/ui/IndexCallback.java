/*
 * Receives the position of an item the user has selected.
 */
package app.ui;

public interface IndexCallback {
    void onIndexSelected(int position);
}
