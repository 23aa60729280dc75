/*
 * isThrottled returns false, and restarts the window, only when more than 1000 ms have passed
 * since the last call it let through. Because lastTime starts at 0, the first call always passes.
 */
package app.core;

import java.util.Calendar;

public class Throttle {

    private final String name;

    private long lastTime = 0;

    public Throttle(String name) {
        this.name = name;
    }

    public boolean isThrottled() {

        long currTime = Calendar.getInstance().getTimeInMillis();
        if (currTime - lastTime > 1000) {
            lastTime = currTime;
            return false;
        } else {
            return true;
        }
    }

    public String getName() {
        return name;
    }
}
