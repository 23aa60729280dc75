package core;

/** A menu page that needs a logged-in user: the menu tells it when its tab is chosen without one. */
public interface MenuPageListener {
    void onLoginRequired();
}
