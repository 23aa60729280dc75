package app.core;

/**
 * A rough device performance score: 50 points per CPU core. The live screen opens the recommend menu on start
 * only on devices scoring above 100 (more than two cores).
 */
public class PerfMetrics {
    public static float getScore() {
        return Runtime.getRuntime().availableProcessors() * 50.0F;
    }
}
