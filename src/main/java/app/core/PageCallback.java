/*
 * Page actions: finish, return a code with data, toggle enablement, go back, refresh, focus the
 * web content.
 */
package app.core;

public interface PageCallback {

    public void finish();

    public void onResult(int code, String data);

    public void setEnabled(boolean enable, int duration);

    public void onBack();

    public void refresh();

    public void requestWebFocus();

}
