package app.core;

import androidx.fragment.app.FragmentManager;

import com.ralredor.newlive.home.menu.membercenter.grid.entity.MemberAdGroup;
import com.ralredor.newlive.task.entity.PcEventInfo;
import com.ralredor.newlive.task.entity.TaskInfo;
import com.ralredor.tvcore.coin.entity.CoinInfo;

import java.util.HashMap;
import java.util.List;

/** The member center page as its presenter drives it: data to show, and the page actions. */
public interface MemberContentCallback {
    FragmentManager getFragmentManager();

    void showAdGroups(List<MemberAdGroup> groups, CoinInfo coinInfo, HashMap<String, TaskInfo> taskMap);

    void showPcEvents(List<PcEventInfo> events);

    void showCoinInfo(CoinInfo coinInfo);

    void showTaskMap(HashMap<String, TaskInfo> taskMap);

    void refreshCoinInfo(CoinInfo coinInfo);

    void refreshTasks();

    /** The user card row was clicked. */
    void onGroupClick();

    /** Leave the menu for the live channels. */
    void openOnlineTv();

    void onRewardCollected();

    void resetTempCoin();

    void withdrawCash();
}
