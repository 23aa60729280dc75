/*
 * Shared static flags, zero by default, and a mask of the low eight bits.
 */
package app.core;

public class ResFlags {
    public static int flags = 0;
    public static int valueMask = 255;
}
