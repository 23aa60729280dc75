package app.core;

/**
 * What a menu page may do with the player's main menu, which runs as the "menu" module task of
 * ModuleRegistry: check whether it is up, bring it back, close it.
 */
public class MainMenuCallbacks {
    public static final MainMenuCallbacks INSTANCE = new MainMenuCallbacks();

    public boolean isMenuShowing() {
        WeakTask task = ModuleRegistry.find("menu");
        return task != null && task.isDone();
    }

    public void showMenu() {
        ModuleRegistry.activate("menu");
    }

    public void closeMenu() {
        ModuleRegistry.unregister("menu");
    }
}
