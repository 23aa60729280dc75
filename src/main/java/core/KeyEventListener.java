package core;

/**
 * The live screen as the corner pay/ad views see it: told when such a view goes away, so the
 * screen can take the focus back (or stop a flow channel's player).
 */
public interface KeyEventListener {
    void restoreFocus();
}
