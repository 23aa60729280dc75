package app.core;

import android.content.Context;
import android.widget.Toast;

/**
 * Tells the user that the app started in safe mode (relaunched too quickly), so no splash ad runs.
 */
public class SafeModeDialog {

    public static void show(Context context) {
        Toast.makeText(context, "安全模式", Toast.LENGTH_SHORT).show();
    }
}
