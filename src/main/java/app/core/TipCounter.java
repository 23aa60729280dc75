package app.core;

/**
 * Counts the song greeting tips on screen, so a second one is not put over the first.
 */
public class TipCounter {
    public static int count;

    public static int getCount() {
        return count;
    }

    public static void increase() {
        count++;
    }

    public static void decrease() {
        if (count > 0) {
            count--;
        }
    }
}
