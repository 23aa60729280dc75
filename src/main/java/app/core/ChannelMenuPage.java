package app.core;

import com.ralredor.tvcore.model.ChannelGroupOuterClass;

/**
 * What the channel menu's presenters ask of the menu page: the state of its panels, the right
 * tip's shake and the countdown that closes the menu.
 */
public interface ChannelMenuPage {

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
