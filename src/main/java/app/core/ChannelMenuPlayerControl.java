package app.core;

import com.ralredor.tvcore.model.ChannelGroupOuterClass;

/**
 * Playback control surface. It reports player state and is driven by postShake, cancelShake, restartHideCountdown and stopHideCountdown.
 */
public interface ChannelMenuPlayerControl {

    ChannelGroupOuterClass.Channel getCurrentChannel();

    boolean isSportPanelExpanded();

    boolean isChannelListFocused();

    boolean isProgramPanelExpanded();

    boolean isEventPanelExpanded();

    void postShake();

    void cancelShake();

    void restartHideCountdown();

    boolean isRegionPanelExpanded();

    boolean isDiscoveryPanelExpanded();

    boolean isChannelPanelExpanded();

    void stopHideCountdown();

    void hideRightTip();

    boolean hasChannels();

    boolean isError();

    boolean isLockPanelExpanded();

    void closeMenu();

    boolean isVisible();

    void dispatchEvent(Object item, int position, int type);

    void focusEntryAt(int type, int position);

    boolean canSwitch(int direction, int panel);

    // The channel menu's panel hooks.
    void showProgramPanel();

    void refreshGroupPanel();

    boolean isTitleExpanded();

    void refreshTitle();

    void onRefreshData();
}
