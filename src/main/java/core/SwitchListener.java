package core;

/**
 * A listener role of the live screen that the channel controller keeps a field of; nothing calls
 * a member of it.
 */
public interface SwitchListener {
}
