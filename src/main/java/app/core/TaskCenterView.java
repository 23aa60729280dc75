/*
 * A contract for a task-center screen: callers read its sign, coin, cash, family, task and event
 * data and ask it to refresh each area or show text.
 */
package app.core;

import com.ralredor.newlive.sign.entity.SignInfo;
import com.ralredor.newlive.task.entity.PcEventInfo;
import com.ralredor.newlive.task.entity.TaskInfo;
import com.ralredor.tvcore.cash.entity.CashInfo;
import com.ralredor.tvcore.coin.entity.CoinInfo;
import com.ralredor.tvcore.coin.entity.TempCoinInfo;
import com.ralredor.tvcore.family.model.FamilyAccountInfo;

import java.util.HashMap;
import java.util.List;

public interface TaskCenterView {

    FamilyAccountInfo getFamilyInfo();

    CashInfo getCashInfo();

    void refreshSign();

    List<PcEventInfo> getPcEvents();

    /**
     * Returns tasks keyed by a String id; the key format is up to the implementation.
     */
    HashMap<String, TaskInfo> getTaskMap();

    void refreshTasks();

    void refreshCash();

    void refreshFamily();

    void refreshState();

    void refreshCoins();

    void refreshData();

    CoinInfo getCoinInfo();

    void clearCoins();

    SignInfo getSignInfo();

    void showTempCoins(List<TempCoinInfo> coins);

    void showMessage(String message);

    void showHint(String hint);

}
