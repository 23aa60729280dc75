/*
 * Declares the contract a member-center screen implements on top of BaseView and RewardListener.
 * It adds getters for family account, cash, coin, sign-in and PC event data, triggers that load
 * groups, tasks and sign info, user actions, and hooks that report ad and event clicks. Only
 * method shapes are fixed here; order and behavior come from the implementations.
 */
package core;

import com.ralredor.newlive.home.menu.membercenter.grid.entity.MemberAdGroup;
import com.ralredor.newlive.home.menu.membercenter.grid.entity.MemberAdItem;
import com.ralredor.newlive.sign.entity.SignInfo;
import com.ralredor.newlive.task.entity.PcEventInfo;
import com.ralredor.newlive.task.entity.TaskInfo;
import com.ralredor.tvcore.cash.entity.CashInfo;
import com.ralredor.tvcore.coin.entity.CoinInfo;
import com.ralredor.tvcore.family.model.FamilyAccountInfo;

import java.util.List;

public interface MemberCenterView extends BaseView, app.core.RewardListener {
    FamilyAccountInfo getFamilyAccount();

    CashInfo getCashInfo();

    void refreshUserInfo();

    List<PcEventInfo> getPcEvents();

    void withdrawCash();

    void claimBonus();

    void exchangeCoin();

    void openMemberPage();

    void completeTask();

    void collectReward();

    void showMemberAds();

    void loadMemberGroups();

    void loadTasks();

    void loadSignInfo();

    CoinInfo getCoinInfo();

    void refreshSignIn();

    SignInfo getSignInfo();

    /**
     * Takes the same FamilyAccountInfo type that getFamilyAccount returns.
     */
    void updateFamilyAccount(FamilyAccountInfo familyAccountInfo);

    void showAdGroups(List<MemberAdGroup> list);

    /**
     * Receives the clicked group and item together with the current coin and task data.
     */
    void reportAdClick(MemberAdGroup memberAdGroup, MemberAdItem memberAdItem, CoinInfo coinInfo, TaskInfo taskInfo);

    void reportEventClick(MemberAdGroup group, PcEventInfo info, CoinInfo coinInfo);

    void reportEvent(PcEventInfo info);

    void release();
}
