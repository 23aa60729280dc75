package app.core;

import android.content.Context;

import core.PlayControl;

/**
 * The play control of the small players (VIP tip video, mini theatre): it drives the shared
 * player through MiniHost like the album control, and hands its player type and view type to the
 * player core it builds.
 */
public class VolumeBrightnessController extends PlayControl {

    public VolumeBrightnessController(Context context) {
        super(context);
    }

    /** The player type handed to the player core. */
    public int getPlayerType() {
        return getCurrentPlayerType();
    }

    /** The view type handed to the player core. */
    public int getViewType() {
        return getCurrentAspectRatio();
    }
}
