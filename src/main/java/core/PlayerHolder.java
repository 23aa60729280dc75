package core;

/**
 * Holds the live screen's player. LiveVideoActivity only keeps a field of this type; no member is used.
 */
public class PlayerHolder {
}
