package app.core;

/**
 * Runs the channel commands of the console entries (IntentService, ThirdLauncherSplashActivity).
 */
public class CommandDispatcher {

    public void dispatch(BaseOverlay command) {
        if (command != null) {
            command.show();
        }
    }
}
