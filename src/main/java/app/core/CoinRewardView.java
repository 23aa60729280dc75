package app.core;

/**
 * The view that shows a coin reward on the live screen. LiveVideoActivity only keeps a field of this type; no member is used.
 */
public class CoinRewardView {
}
