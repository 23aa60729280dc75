/*
 * Routes member-center actions between a data model and a screen callback. The constructor builds
 * a CoinTaskPresenter as the model and passes this object to it, and setView must supply the
 * screen before any method that reads view runs. Methods such as loadMemberGroups, showMemberAds
 * and claimBonus take pc events, coin info and the task map from the model and push them to the
 * view. reportAdClick sorts clicks by adapter and attribute type into a temporary-coin display,
 * task dialogs, reward or exchange dialogs, or a QR dialog. One tip dialog and one exchange dialog
 * are kept in fields and reused across calls.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.ralredor.newlive.home.menu.membercenter.grid.entity.MemberAdGroup;
import com.ralredor.newlive.home.menu.membercenter.grid.entity.MemberAdItem;
import com.ralredor.newlive.home.menu.membercenter.grid.entity.SkuInfo;
import com.ralredor.newlive.sign.entity.SignInfo;
import com.ralredor.newlive.task.entity.PcEventInfo;
import com.ralredor.newlive.task.entity.TaskInfo;
import com.ralredor.tvcore.cash.entity.CashInfo;
import com.ralredor.tvcore.coin.entity.CoinInfo;
import com.ralredor.tvcore.coin.entity.TempCoinInfo;
import com.ralredor.tvcore.family.model.FamilyAccountInfo;
import com.ixvonex.run.R;

import java.util.ArrayList;
import java.util.List;

public class MemberCenterPresenter implements core.MemberCenterView {
    public Context context;
    /**
     * Stays null until setView runs; methods that use it without a null check need setView to have
     * been called first.
     */
    public MemberContentCallback view;
    /**
     * Created in the constructor with this presenter passed in, so it starts non-null.
     */
    public TaskCenterView model;
    /**
     * Built on the first click of an item that has no URL and a cateType other than 6, then
     * reused; exchangeCoin pushes fresh coin info into it when it exists.
     */
    public ExchangeDialogFragment exchangeDialog;
    /**
     * Set to true by setTempCoinSoundPlayed or once loadMemberGroups sees a stored count above
     * zero; after that, loadMemberGroups stops reading the count.
     */
    public boolean tempCoinSoundPlayed = false;
    /**
     * Built lazily by initTipDialog and reused for every tip, with its text replaced on each show.
     */
    public MemberTipDialog tipDialog;


    public MemberCenterPresenter(Context context) {
        this.context = context;
        this.model = new CoinTaskPresenter(this);
    }

    public void setTempCoinSoundPlayed(boolean played) {
        tempCoinSoundPlayed = played;
    }

    @Override
    public void release() {
        if (model != null) {
            // Asks the model to reload tasks and does nothing when model is null.
            model.refreshTasks();
        }
    }

    @Override
    public void updateFamilyAccount(FamilyAccountInfo info) {
        // When this QR dialog is dismissed, the model's refreshState runs.
        MemberQrcodeDialogFragment fragment = MemberQrcodeDialogFragment.getInstance(info);
        fragment.setOnDismissListener(new BaseDialogFragment.DialogDismissListener() {
            @Override
            public void onDismiss() {
                model.refreshState();
            }
        });
        fragment.setQrModel(info);
        fragment.show(view.getFragmentManager(), "MemberQrcodeDialogFragment");
    }

    @Override
    public void reportEventClick(MemberAdGroup adModel, PcEventInfo eventInfo, CoinInfo coinInfo) {
        // The ad group and coin info are ignored, so only the event decides what is shown.
        reportEvent(eventInfo);
    }

    @Override
    public void reportEvent(PcEventInfo eventInfo) {
        // Only events with a non-empty QR URL open a dialog, and dismissing it reloads cash
        // through the model; a null or empty URL makes the call do nothing.
        if (!TextUtils.isEmpty(eventInfo.getQrUrl())) {
            MemberQrcodeDialogFragment fragment = MemberQrcodeDialogFragment.getInstance(eventInfo);
            fragment.setQrModel(eventInfo);
            fragment.setOnDismissListener(new BaseDialogFragment.DialogDismissListener() {
                @Override
                public void onDismiss() {
                    if (model != null) {
                        model.refreshCash();
                    }
                }
            });
            fragment.show(view.getFragmentManager(), "MemberQrcodeDialogFragment");
        }
    }

    // 奖励信息回调
    public ExchangeListener rewardCallback = new ExchangeListener() {
        // On success a tip is shown and tasks are reloaded; on failure only the given message is
        // shown, under the fail title.
        @Override
        public void onExchangeSuccess() {
            String title = context.getString(R.string.reward_success_title);
            String content = context.getString(R.string.reward_success_subtitle);
            showTipDialog(title, content);
            model.refreshTasks();
        }

        @Override
        public void onExchangeFail(String message) {
            String title = context.getString(R.string.reward_fail_title);
            showTipDialog(title, message);
        }
    };

    // 兑换回调
    public SkuSelectCallback exchangeCallback = new SkuSelectCallback() {
        @Override
        public void onSkuSelected(SkuInfo skuInfo, String dueDate) {
            String title = context.getString(R.string.exchange_goods_success_title);
            // Joins sp1, unit and dueDate with no separator: for example, sp1 "3", unit "M" and
            // dueDate " left" give "3M left".
            String content = context.getString(R.string.exchange_goods_success_subtitle,
                    skuInfo.getSp1() + skuInfo.getUnit() + dueDate);
            showTipDialog(title, content);
            model.refreshTasks();
        }

        @Override
        public void onSkuIdSelected(String message) {
            // Shows the given message under the exchange fail title, and tasks are not reloaded
            // here.
            String title = context.getString(R.string.exchange_goods_fail_title);
            showTipDialog(title, message);
        }
    };

    public final void showTipDialog(String title, String content) {
        // initTipDialog builds the dialog only once, so the title and content passed to
        // newInstance count only for the first tip; setContent is what puts each call's text on
        // it.
        initTipDialog(title, content);
        tipDialog.setContent(title, content);
        tipDialog.show(view.getFragmentManager(), "MemberTipDialogFragment");
    }

    public final void initTipDialog(String title, String content) {
        if (tipDialog == null) {
            tipDialog = MemberTipDialog.newInstance(title, content);
        }
    }

    @Override
    public void reportAdClick(MemberAdGroup adModel, MemberAdItem avModel, CoinInfo coinInfo, TaskInfo group) {
        if (avModel == null) {
            return;
        }
        // Adapter type 100 counts as a group click before the attribute is checked, so such items
        // need no attribute.
        if (100 == adModel.getAdapterType()) {
            view.onGroupClick();
            return;
        }
        if (avModel.getAttribute() == null) {
            return;
        }
        // Attribute type 100 shows temporary coins and type 5 handles a task; any other type
        // becomes a reward, exchange or QR dialog.
        if (avModel.getAttribute().getType() == 100) {
            // 临时金币广告位
            if (coinInfo != null && coinInfo.getTempCoin() != null && coinInfo.getTempCoin().size() > 0) {
                List<TempCoinInfo> items = new ArrayList<>();
                int i = 0;
                // Keeps the first three non-null entries in order, and nulls do not count toward
                // the three: [a, null, b, c, d] gives i = 1, 2, 3 for a, b, c, then i = 4 at d
                // breaks, yielding [a, b, c].
                for (TempCoinInfo item : coinInfo.getTempCoin()) {
                    if (item == null) {
                        continue;
                    }
                    i++;
                    // 最多只能拿前三种临时金币
                    if (i > 3) {
                        break;
                    }
                    items.add(item);
                }
                // Reached only when every entry was null.
                if (items.size() <= 0) {
                    return;
                }
                UmengEventTracker.reportEvent(context, "tempCoin");
                model.showTempCoins(items);
            }
        } else if (avModel.getAttribute().getType() == 5) {
            if (group == null) {
                return;
            }
            // The event is reported under the task name before the task is split into the normal
            // and not-normal branches.
            UmengEventTracker.reportEvent(context, group.getName());
            if (group.isNormal()) {
                if (group.isWatchTask()) {
                    // Completing this dialog does nothing, while cancelling it opens the online TV
                    // page.
                    WatchTaskDialogFragment fragment = WatchTaskDialogFragment.newInstance(group, new ActionCallback() {
                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onCancel() {
                            view.openOnlineTv();
                        }
                    });
                    fragment.setTaskInfo(group);
                    fragment.show(view.getFragmentManager(), "GwDialogFragment");
                } else if ("OnlineTv".equals(group.getCode())) {
                    // A task with code "OnlineTv" opens that page directly, with no dialog.
                    view.openOnlineTv();
                } else {
                    // Other normal tasks need a jump URL, and without one the click is ignored.
                    if (TextUtils.isEmpty(group.getJumpUrl())) {
                        return;
                    }
                    // The one shared fragment gets this task's dismiss listener on every click.
                    MemberTaskDialogFragment fragment = MemberTaskDialogFragment.getInstance();
                    // When getInstance returns null, a fragment is built from this task;
                    // setTaskInfo then sets the clicked task on either fragment.
                    if (fragment == null) {
                        fragment = MemberTaskDialogFragment.newInstance(group);
                    }
                    fragment.setOnDismissListener(new BaseDialogFragment.DialogDismissListener() {
                        @Override
                        public void onDismiss() {
                            // On dismissal, the task code is passed to the model's showMessage.
                            model.showMessage(group.getCode());
                        }
                    });
                    fragment.setTaskInfo(group);
                    fragment.show(view.getFragmentManager(), "MemberTaskDialogFragment");
                }
            } else {
                // A received task asks the model for a hint by its code; an unreceived day task
                // shows a toast with its receive coin count; any other not-normal task does
                // nothing.
                if (group.isReceive()) {
                    model.showHint(group.getCode());
                } else if (group.isDayTask()) {
                    ToastUtils.showIconToast(context, context.getString(R.string.day_task_finish_tip,
                            group.getReceiveCoin()), R.drawable.ic_positive, 0.0F);
                }
            }
        } else {
            // Reported under the attribute name before a dialog is chosen.
            UmengEventTracker.reportEvent(context, avModel.getAttribute().getName());
            if (TextUtils.isEmpty(avModel.getAttribute().getUrl())) {
                // With no URL, cateType 6 opens a new reward dialog on each click with
                // rewardCallback, while other cate types reuse exchangeDialog with
                // exchangeCallback.
                if (avModel.getAttribute().getCateType() == 6) {
                    ExchangeDialog fragment = ExchangeDialog.newInstance(avModel, rewardCallback);
                    fragment.setAdItem(avModel);
                    fragment.setCoinInfo(coinInfo);
                    fragment.show(view.getFragmentManager(), "RewardDialogFragment");
                } else {
                    if (exchangeDialog == null) {
                        // newInstance receives only the first clicked item, and later clicks
                        // switch the item through setAdItem.
                        exchangeDialog = ExchangeDialogFragment.newInstance(avModel, exchangeCallback);
                    }
                    exchangeDialog.setAdItem(avModel);
                    exchangeDialog.setCoinInfo(coinInfo);
                    exchangeDialog.show(view.getFragmentManager(), "ExchangeDialogFragment");
                }
            } else {
                MemberQrcodeDialogFragment fragment = MemberQrcodeDialogFragment.getInstance(avModel);
                // Gives ad QR codes no dismiss action, unlike the event and family QR paths, which
                // refresh the model.
                fragment.setOnDismissListener(null);
                fragment.setQrModel(avModel);
                fragment.show(view.getFragmentManager(), "MemberQrcodeDialogFragment");
            }
        }
    }

    @Override
    public void refreshUserInfo() {
        model.refreshSign();
    }

    @Override
    public void loadMemberGroups() {
        // The count is read from SoundHelper only until one above zero is seen; a zero count
        // leaves the flag false, so it is read again on the next call.
        if (!tempCoinSoundPlayed) {
            int count = SoundHelper.getInstance(context).getInt("sound_temp_coin");
            if (count > 0) {
                tempCoinSoundPlayed = true;
            }
        }
        view.showPcEvents(model.getPcEvents());
        view.showCoinInfo(model.getCoinInfo());
        view.showTaskMap(model.getTaskMap());
    }

    @Override
    public void showMemberAds() {
        // Makes the same three pushes as loadMemberGroups, without the sound check.
        view.showPcEvents(model.getPcEvents());
        view.showCoinInfo(model.getCoinInfo());
        view.showTaskMap(model.getTaskMap());
    }

    @Override
    public void openMemberPage() {
        if (model != null) {
            model.refreshFamily();
        }
    }

    @Override
    public void collectReward() {
        // Skipped while no view is set.
        if (view != null) {
            view.onRewardCollected();
            view.showPcEvents(model.getPcEvents());
        }
    }

    @Override
    public FamilyAccountInfo getFamilyAccount() {
        // Returns null instead of failing when model is null, like the other getters here.
        return model != null ? model.getFamilyInfo() : null;
    }

    @Override
    public SignInfo getSignInfo() {
        return model != null ? model.getSignInfo() : null;
    }

    @Override
    public CoinInfo getCoinInfo() {
        return model != null ? model.getCoinInfo() : null;
    }

    @Override
    public List<PcEventInfo> getPcEvents() {
        return model != null ? model.getPcEvents() : null;
    }

    @Override
    public void loadSignInfo() {
        // Pushes only coin info to the view.
        view.showCoinInfo(model.getCoinInfo());
    }

    @Override
    public void loadTasks() {
        view.refreshTasks();
    }

    @Override
    public void claimBonus() {
        view.showPcEvents(model.getPcEvents());
        view.showCoinInfo(model.getCoinInfo());
        view.showTaskMap(model.getTaskMap());
    }

    public void setView(MemberContentCallback view) {
        this.view = view;
    }

    @Override
    public void exchangeCoin() {
        // Coin info goes to the view and also to any exchange dialog already built, after which
        // that dialog's updateFocusScale is called.
        view.refreshCoinInfo(model.getCoinInfo());
        view.showPcEvents(model.getPcEvents());
        if (exchangeDialog != null) {
            exchangeDialog.setCoinInfo(model.getCoinInfo());
            exchangeDialog.updateFocusScale();
        }
    }

    @Override
    public void completeTask() {
        // Shows the temp coin exchange fail toast, then resets the view's temporary coins.
        ToastUtils.showToastWithDuration(context, R.string.exchange_temp_coin_fail, R.drawable.ic_negative);
        view.resetTempCoin();
    }

    @Override
    public void onDestroy() {

    }

    /** A reward countdown in the coin wallet ran out: the cash, events and coins are loaded again. */
    @Override
    public void onCountdownFinished() {
        // Makes the same refreshCash call that runs when an event QR dialog is dismissed.
        model.refreshCash();
    }

    public void loadTempCoin() {
        // Not part of the implemented interface; it asks the model to reload coins.
        model.refreshCoins();
    }

    @Override
    public void refreshSignIn() {
        // Clears the model's coins rather than reloading them.
        model.clearCoins();
    }

    @Override
    public void withdrawCash() {
        view.withdrawCash();
    }

    @Override
    public CashInfo getCashInfo() {
        return model != null ? model.getCashInfo() : null;
    }

    @Override
    public void showAdGroups(List<MemberAdGroup> data) {
        if (view != null) {
            // Skipped when no view is set; otherwise the groups are shown along with the model's
            // current coin info and task map.
            view.showAdGroups(data, model.getCoinInfo(), model.getTaskMap());
        }
    }
}
