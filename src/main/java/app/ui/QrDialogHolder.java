/*
 * Holds one process-wide QrDialogHolder, created lazily with double-checked locking, and one
 * QrDialog built from the first Context passed to getDialog. Later contexts are ignored until
 * reset clears both the dialog and the holder, so the next getInstance and getDialog build fresh
 * ones.
 */
package app.ui;

import android.content.Context;

import com.ralredor.tvcore.R;

public class QrDialogHolder {

    public QrLogin.QrDialog dialog;

    public void reset() {
        dialog = null;
        instance = null;
    }

    public static QrDialogHolder getInstance() {
        if (null == instance) {
            synchronized (QrDialogHolder.class) {
                if (null == instance) {
                    instance = new QrDialogHolder();
                }
            }
        }
        return instance;
    }

    public static QrDialogHolder instance;

    public QrLogin.QrDialog getDialog(Context context) {
        if (null == dialog) {
            dialog = new QrLogin.QrDialog(context, R.string.login_fail, R.string.qr_invalid);
        }
        return dialog;
    }
}
