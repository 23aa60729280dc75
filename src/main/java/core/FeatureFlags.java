package core;

/**
 * Switch for the flow ad rotation: while off, the flow controller ignores its timers.
 */
public class FeatureFlags {
    public static boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }
}
