package app.core;

import com.ralredor.tvcore.epg.ProgramContent;

import java.util.List;

/**
 * The programme guide panel (ProgramListPanel) as ProgramPresenter drives it: day bar, programme
 * list, loading/empty state, appointment results and the offline recommendation.
 */
public interface PanelLifecycle {
    void showNoData(boolean isFirst);

    void setDateItems(List<ProgramDateItem> dates, int todayIndex);

    int findDateIndex(String date);

    void setProgramItems(int selectedIndex, List<ProgramContent> data);

    /** resultCode: 0 appointed, 1 failed, 2 cancelled, 3 finished, 4 replaced, 5-7 failures of replace, cancel, timeout. */
    void handleAppointAction(int resultCode, ProgramContent... programmes);

    void setPanelExpanded(boolean expanded);

    void scrollToChannel(String date);

    void showOfflineRecommend(AppUpgradeInfo info);
}
