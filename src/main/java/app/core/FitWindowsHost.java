/*
 * Interface for views that report system window insets: a listener is set through the setter, and
 * its callback receives a Rect of the area the system windows take up.
 */
package app.core;

import android.graphics.Rect;

public interface FitWindowsHost {
    /**
     * 设置一个窗口的padding填充回调。
     *
     * @param listener
     *        <code>OnFitSystemWindowsListener</code>的实例。
     */
    void setOnFitSystemWindowsListener(OnFitSystemWindowsListener listener);

    /**
     * 定义窗口的padding填充回调，参数为系统窗口占用的区域。
     */
    public interface OnFitSystemWindowsListener {
        void onFitSystemWindows(Rect insets);
    }
}
