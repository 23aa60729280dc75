// Stand-in for the absent in-house "moneyball" analytics library (moneyball.LogConfig), which no registry serves:
// the lowest android.util.Log priority the library logs at.
package moneyball;

import android.util.Log;

public class LogConfig {
    public static volatile int level = Log.ERROR;

    public static void setLevel(int newLevel) {
        level = newLevel;
    }
}
