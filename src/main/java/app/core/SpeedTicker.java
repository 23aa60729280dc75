package app.core;

/**
 * Ticks the network-speed display of the live screen. LiveVideoActivity only keeps a field of this type; no member is used.
 */
public class SpeedTicker {
}
