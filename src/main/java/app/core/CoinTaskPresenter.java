/*
 * Loads coin, task, cash, event, sign-in and family-account data for a member center screen and
 * reports the results to a core.MemberCenterView. Each refresh method starts several asynchronous
 * loads at once, and each load counts down a shared CountDownLatch. A background thread waits on
 * that latch and then posts one message to a main-looper Handler, which calls the view. Single
 * actions such as doing a task or collecting temporary coins chain a manager call with a coin-info
 * reload and post a message whose arg1 is 1 or 2. Getters read cached state straight from the
 * managers, and most methods first offer the call to PatchProxy, returning early when it reports
 * the call as supported.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralredor.newlive.home.menu.membercenter.grid.entity.GridItem;
import com.ralredor.newlive.home.menu.membercenter.grid.entity.MemberAdGroup;
import com.ralredor.newlive.home.menu.membercenter.grid.entity.MemberAdItem;
import com.ralredor.newlive.main.LiveApplication;
import com.ralredor.newlive.sign.entity.SignInfo;
import com.ralredor.newlive.task.entity.PcEventInfo;
import com.ralredor.newlive.task.entity.TaskInfo;
import com.ralredor.tvcore.cash.entity.CashInfo;
import com.ralredor.tvcore.coin.entity.CoinInfo;
import com.ralredor.tvcore.coin.entity.TempCoinInfo;
import com.ralredor.tvcore.family.model.FamilyAccountInfo;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Serves the TaskCenterView calls and pushes every outcome back through the view field via handler
 * messages, so view methods only run on the main thread.
 */
public class CoinTaskPresenter implements TaskCenterView {
    /**
     * Static redirect target that every PatchProxy.proxy call in this class passes along; when the
     * proxy reports a call as supported, the guarded method returns at once and its own body does
     * not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public CoinManager coinManager;
    public TaskManager taskManager;
    public CashInfoLoader cashManager;
    public PcEventManager eventManager;
    public MemberGridModel adRepository;
    public FamilyAccountManager familyManager;

    /**
     * Receiver of every handler message. Only the what 1 and what 2 branches check it for null;
     * the other branches call it directly.
     */
    public core.MemberCenterView view;
    /**
     * Each refreshTasks, refreshCash, refreshState and refreshFamily call replaces this latch. Its
     * waiting thread and each load take the latch current when they start, so a late callback
     * counts down its own call's latch, not a newer one.
     */
    public CountDownLatch loadLatch;

    /**
     * Built lazily by getTaskAdGroup and reused afterwards, so every what 1 message inserts this
     * same instance at position 0.
     */
    public MemberAdGroup taskAdGroup;
    /**
     * Built lazily by getCoinWalletGroup and reused afterwards; every what 1 message inserts it at
     * position 1.
     */
    public MemberAdGroup coinWalletGroup;
    /**
     * Written only by loadSignInfo on success and read by getSignInfo; a failed load leaves the
     * previous value in place.
     */
    public SignInfo signInfo;

    /**
     * Bound to the main looper, so view calls run on the main thread even though the latch waiters
     * and manager callbacks post from other threads. The what codes are 1 for ad groups, 2 for
     * task updates, 3 for showHint, 4 for showTempCoins, 5 for refreshFamily, 6 for refreshCoins,
     * and 7 or 8 for reward collection.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1836, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // arg1 == 1 reports success, any other value failure
            switch (msg.what) {
                case 1:
                    // Sent by refreshTasks once all eight loads have finished. The two built-in
                    // groups are inserted at the head of whatever list the repository returns, or
                    // of a new empty list when it returns null, so the view always receives at
                    // least two groups.
                    List<MemberAdGroup> groups = adRepository.getGroups();
                    if (groups == null) {
                        groups = new ArrayList<>();
                    }
                    groups.add(0, getTaskAdGroup());
                    groups.add(1, getCoinWalletGroup());
                    if (view != null) {
                        view.showAdGroups(groups);
                    }
                    break;
                case 2:
                    if (view != null) {
                        view.claimBonus();
                    }
                    break;
                // Result of showHint: success means doTask and the following coin reload both
                // finished, and failure means doTask itself failed.
                case 3:
                    if (msg.arg1 == 1) {
                        view.showMemberAds();
                    } else {
                        view.loadTasks();
                    }
                    break;
                // Result of showTempCoins: success requires the coin reload to return non-null
                // info, so a non-null result is needed in addition to a successful collection.
                case 4:
                    if (msg.arg1 == 1) {
                        view.loadMemberGroups();
                    } else {
                        view.completeTask();
                    }
                    break;
                case 5:
                    if (msg.arg1 == 1) {
                        view.exchangeCoin();
                    } else {
                        view.withdrawCash();
                    }
                    break;
                // Result of refreshCoins: failure covers a failed login, a login error, or a coin
                // reload that returned null.
                case 6:
                    if (msg.arg1 == 1) {
                        view.loadSignInfo();
                    } else {
                        view.openMemberPage();
                    }
                    break;
                // Code 7 comes from refreshCash and refreshState, and code 8 from refreshSign,
                // refreshData and clearCoins; both codes lead to the same view call.
                case 7:
                case 8:
                    view.collectReward();
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    /**
     * Coin, task and cash managers come from their shared getInstance objects, while the event,
     * family and ad-group models are new per presenter, so their cached data belongs to this
     * instance alone.
     */
    public CoinTaskPresenter(core.MemberCenterView view) {
        this.view = view;
        adRepository = new MemberGridModel();
        coinManager = CoinManager.getInstance();
        taskManager = TaskManager.getInstance();
        cashManager = CashInfoLoader.getInstance();
        eventManager = new PcEventManager();
        familyManager = new FamilyAccountManager();
    }

    @Override
    public void refreshTasks() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1809, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Eight counts match one login callback plus the seven load calls at the end of this
        // method; each of those eight paths counts down exactly once per outcome.
        loadLatch = new CountDownLatch(8);
        // Copied to a local so the waiter thread and the login callback keep this call's latch
        // even if another refresh replaces loadLatch meanwhile.
        final CountDownLatch latch = loadLatch;
        // Blocks off the main thread until every load reports. On interruption it still posts what
        // 1, so the view may then receive groups before all loads are done.
        new Thread() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1860, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    latch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(1);
            }
        }.start();
        // Captured before login so onSuccess can tell whether the login changed either expiry
        // flag; for example, a VIP state that goes from expired to active triggers an ad and
        // channel refresh.
        final boolean isVipExpired = LoginManager.getInstance().isVipExpired();
        final boolean isAdExpired = LoginManager.getInstance().isAdExpired();
        LoginManager.getInstance().loginWithListener(new AcquireListener() {
            @Override
            public void onSuccess(UserInfo2 userAccountInfo) {
                if (PatchProxy.proxy(new Object[]{userAccountInfo}, this, changeQuickRedirect, false, 1864, new Class[]{UserInfo2.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Refresh ads and channels when the account state changed with the login
                if (isVipExpired != LoginManager.getInstance().isVipExpired() ||
                        isAdExpired != LoginManager.getInstance().isAdExpired()) {
                    AdManager.getInstance().fetchAds();
                    LiveChannelManager.getInstance().refreshChannels();
                }
                latch.countDown();
            }

            @Override
            public void onFailure() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1865, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                latch.countDown();
            }

            @Override
            public void onError(int errorCode) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(errorCode)}, this, changeQuickRedirect, false, 1866, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Unlike onSuccess, an error always refetches ads and channels without comparing
                // the flags; onFailure refetches nothing.
                AdManager.getInstance().fetchAds();
                LiveChannelManager.getInstance().refreshChannels();
                latch.countDown();
            }
        });
        // Started only after loadLatch was assigned, because each load method reads loadLatch when
        // it begins and counts that latch down in its callback.
        loadMemberAdGroups();
        loadTaskMap();
        loadCoinBalance();
        loadCashData();
        loadEvents();
        loadSignInfo();
        loadFamilyAccount();
    }

    /**
     * Returns a lazily created group with adapter type 100 and an empty name; it carries no items,
     * so the view tells it apart by its adapter type.
     */
    public final MemberAdGroup getTaskAdGroup() {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1831, new Class[0], MemberAdGroup.class);
        if (redirect.isSupported) {
            return (MemberAdGroup) redirect.result;
        }
        if (taskAdGroup == null) {
            taskAdGroup = new MemberAdGroup();
            taskAdGroup.setAdapterType(100);
            taskAdGroup.setName("");
        }
        return taskAdGroup;
    }

    @Override
    public void refreshCash() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1833, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Three counts, one for each of the cash, event and coin loads below; once all three
        // report, the waiter posts what 7.
        loadLatch = new CountDownLatch(3);
        final CountDownLatch latch = loadLatch;
        new Thread() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1861, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    latch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(7);
            }
        }.start();
        loadCashData();
        loadEvents();
        loadCoinBalance();
    }

    @Override
    public void refreshSign() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1835, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reloads coin info and posts what 8 whatever the info is, null included. With no
        // coinManager, nothing is posted.
        if (coinManager != null) {
            coinManager.requestCoinInfo(new CoinInfoCallback() {
                @Override
                public void onCoinInfoLoaded(CoinInfo info) {
                    if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 1863, new Class[]{CoinInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    handler.sendEmptyMessage(8);
                }
            });
        }
    }

    @Override
    public void refreshState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1832, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Two counts: the login callback below and loadFamilyAccount. Every login outcome counts
        // down, so a failed login still lets the waiter post what 7.
        loadLatch = new CountDownLatch(2);
        final CountDownLatch latch = loadLatch;
        new Thread() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1856, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    latch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(7);
            }
        }.start();
        LoginManager.getInstance().loginWithListener(new AcquireListener() {
            @Override
            public void onSuccess(UserInfo2 userAccountInfo) {
                if (PatchProxy.proxy(new Object[]{userAccountInfo}, this, changeQuickRedirect, false, 1857, new Class[]{UserInfo2.class}, Void.TYPE).isSupported) {
                    return;
                }
                latch.countDown();
            }

            @Override
            public void onFailure() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1858, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                latch.countDown();
            }

            @Override
            public void onError(int errorCode) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(errorCode)}, this, changeQuickRedirect, false, 1859, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                latch.countDown();
            }
        });
        loadFamilyAccount();
    }

    @Override
    public void refreshData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1834, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Posts what 8 only when events load with content; onEmpty posts nothing, so the view gets
        // no message in that case.
        if (eventManager != null) {
            eventManager.loadEvents(new OnLoadListener() {
                @Override
                public void onEmpty() {
                }

                @Override
                public void onSuccess() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1862, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    handler.sendEmptyMessage(8);
                }
            });
        }
    }

    @Override
    public void refreshFamily() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1823, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Three counts, for login, coin balance and cash data. The waiter always sends a success
        // message for what 5, because the load callbacks report no outcome to it.
        loadLatch = new CountDownLatch(3);
        final CountDownLatch latch = loadLatch;
        new Thread() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1848, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    latch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                sendSuccessMessage(5);
            }
        }.start();
        LoginManager.getInstance().loginWithListener(new AcquireListener() {
            @Override
            public void onSuccess(UserInfo2 userAccountInfo) {
                if (PatchProxy.proxy(new Object[]{userAccountInfo}, this, changeQuickRedirect, false, 1849, new Class[]{UserInfo2.class}, Void.TYPE).isSupported) {
                    return;
                }
                latch.countDown();
            }

            @Override
            public void onFailure() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1850, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                latch.countDown();
            }

            @Override
            public void onError(int errorCode) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(errorCode)}, this, changeQuickRedirect, false, 1851, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                latch.countDown();
            }
        });
        loadCoinBalance();
        loadCashData();
    }

    @Override
    public void refreshCoins() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1829, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Chains login and then a coin reload; only a login success followed by non-null coin info
        // posts success for what 6, and every other path posts failure.
        LoginManager.getInstance().loginWithListener(new AcquireListener() {
            @Override
            public void onSuccess(UserInfo2 userAccountInfo) {
                if (PatchProxy.proxy(new Object[]{userAccountInfo}, this, changeQuickRedirect, false, 1852, new Class[]{UserInfo2.class}, Void.TYPE).isSupported) {
                    return;
                }
                coinManager.requestCoinInfo(new CoinInfoCallback() {
                    @Override
                    public void onCoinInfoLoaded(CoinInfo info) {
                        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 1855, new Class[]{CoinInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (info != null) {
                            sendSuccessMessage(6);
                        } else {
                            sendFailureMessage(6);
                        }
                    }
                });
            }

            @Override
            public void onFailure() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1853, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                sendFailureMessage(6);
            }

            @Override
            public void onError(int errorCode) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(errorCode)}, this, changeQuickRedirect, false, 1854, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                sendFailureMessage(6);
            }
        });
    }

    @Override
    public CoinInfo getCoinInfo() {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1825, new Class[0], CoinInfo.class);
        if (redirect.isSupported) {
            return (CoinInfo) redirect.result;
        }
        // Returns the coin manager's cached info, which refreshCoins, loadCoinBalance and the
        // other coin reloads keep current; null when there is no manager.
        if (coinManager != null) {
            return coinManager.getCoinInfo();
        }
        return null;
    }

    @Override
    public HashMap<String, TaskInfo> getTaskMap() {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1824, new Class[0], HashMap.class);
        if (redirect.isSupported) {
            return (HashMap) redirect.result;
        }
        // Reads the TaskManager singleton directly rather than the taskManager field; both refer
        // to the same object because the constructor fills the field from getInstance.
        return TaskManager.getInstance().getTasks();
    }

    @Override
    public CashInfo getCashInfo() {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1826, new Class[0], CashInfo.class);
        if (redirect.isSupported) {
            return (CashInfo) redirect.result;
        }
        // Returns the cash loader's cached info; null when cashManager is null.
        if (cashManager != null) {
            return cashManager.getCashInfo();
        }
        return null;
    }

    @Override
    public List<PcEventInfo> getPcEvents() {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1827, new Class[0], List.class);
        if (redirect.isSupported) {
            return (List) redirect.result;
        }
        // Returns the event list that loadEvents or refreshData last loaded; null when there is no
        // eventManager.
        if (eventManager != null) {
            return eventManager.getEventList();
        }
        return null;
    }

    @Override
    public FamilyAccountInfo getFamilyInfo() {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1828, new Class[0], FamilyAccountInfo.class);
        if (redirect.isSupported) {
            return (FamilyAccountInfo) redirect.result;
        }
        // Returns the family account cached by the last requestAccountInfo; null when there is no
        // familyManager.
        if (familyManager != null) {
            return familyManager.getAccountInfo();
        }
        return null;
    }

    @Override
    public void clearCoins() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1811, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (cashManager != null) {
            // Reloads cash data and posts what 8 on both error and success, so the view collects
            // the reward either way.
            cashManager.load(new CashInfoCallback() {

                @Override
                public void onError() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1870, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    handler.sendEmptyMessage(8);
                }

                @Override
                public void onSuccess() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1869, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    handler.sendEmptyMessage(8);
                }
            });
        }
    }

    /**
     * Counts down once the repository delivers its groups. The list passed to the callback is
     * ignored; the what 1 branch reads the groups back from adRepository.getGroups().
     */
    public final void loadMemberAdGroups() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1815, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Precondition: loadLatch must already be set; every refresh method assigns it before
        // calling a load method, and this call keeps whatever latch is current at entry.
        final CountDownLatch latch = loadLatch;
        if (adRepository != null) {
            adRepository.loadGroups(new MemberAdGroupCallback() {
                @Override
                public void onAdGroupsLoaded(List<MemberAdGroup> adGroups) {
                    if (PatchProxy.proxy(new Object[]{adGroups}, this, changeQuickRedirect, false, 1877, new Class[]{List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    latch.countDown();
                }
            });
        }
    }

    public final void loadCashData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1813, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final CountDownLatch latch = loadLatch;
        if (cashManager != null) {
            // Both outcomes count down, so a cash error never blocks the waiter of refreshTasks,
            // refreshCash or refreshFamily.
            cashManager.load(new CashInfoCallback() {
                @Override
                public void onError() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1874, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    latch.countDown();
                }

                @Override
                public void onSuccess() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1873, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    latch.countDown();
                }
            });
        }
    }

    public final void loadEvents() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1814, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final CountDownLatch latch = loadLatch;
        if (eventManager != null) {
            // An empty event list counts down just like a loaded one, so the latch reaches zero
            // whether or not there are events.
            eventManager.loadEvents(new OnLoadListener() {
                @Override
                public void onEmpty() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1876, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    latch.countDown();
                }

                @Override
                public void onSuccess() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1875, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    latch.countDown();
                }
            });
        }
    }

    public final void loadFamilyAccount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1810, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final CountDownLatch latch = loadLatch;
        if (familyManager != null) {
            // An updated account and a cleared account both count down once, so either outcome
            // lets refreshTasks or refreshState move on.
            familyManager.requestAccountInfo(new FamilyAccountListener() {
                @Override
                public void onAccountUpdated(FamilyAccountInfo info) {
                    if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 1867, new Class[]{FamilyAccountInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    latch.countDown();
                }

                @Override
                public void onAccountCleared() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1868, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    latch.countDown();
                }
            });
        }
    }

    public final void loadSignInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1816, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final CountDownLatch latch = loadLatch;
        SignManager.getInstance().requestSignInfo(new SignManager.SignCallback() {
            @Override
            public void onSuccess(SignInfo signInfo) {
                if (PatchProxy.proxy(new Object[]{signInfo}, this, changeQuickRedirect, false, 1837, new Class[]{SignInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Stored before countDown, so the waiter thread sees the new value once its await
                // returns, since CountDownLatch orders earlier writes before a released await.
                CoinTaskPresenter.this.signInfo = signInfo;
                latch.countDown();
            }

            @Override
            public void onFailure(Exception e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 1838, new Class[]{Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A failed sign-in request still counts down, leaving signInfo as it was.
                latch.countDown();
            }
        });
    }

    public final void loadTaskMap() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1817, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final CountDownLatch latch = loadLatch;
        // Both a loaded map and an empty result count down; the map itself is not kept here, and
        // getTaskMap reads it back from TaskManager.
        taskManager.loadTasks("", new TaskMapCallback() {
            @Override
            public void onLoaded(HashMap<String, TaskInfo> taskMap) {
                if (PatchProxy.proxy(new Object[]{taskMap}, this, changeQuickRedirect, false, 1839, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
                    return;
                }
                latch.countDown();
            }

            @Override
            public void onEmpty() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1840, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                latch.countDown();
            }
        });
    }


    public void loadCoinBalance() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1818, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final CountDownLatch latch = loadLatch;
        // Counts down whatever info arrives, null included, so a failed coin request still
        // releases the latch.
        coinManager.requestCoinInfo(new CoinInfoCallback() {
            @Override
            public void onCoinInfoLoaded(CoinInfo info) {
                if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 1841, new Class[]{CoinInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                latch.countDown();
            }
        });
    }

    @Override
    public void showMessage(final String event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1812, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Refreshes the task for the given event; each task update triggers a coin reload and then
        // what 2. onComplete posts nothing, so an update that never fires sends no message.
        taskManager.refreshTask(event, new TaskListener() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onTaskUpdate(TaskInfo info) {
                if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 1871, new Class[]{TaskInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                coinManager.requestCoinInfo(new CoinInfoCallback() {
                    @Override
                    public void onCoinInfoLoaded(CoinInfo info2) {
                        if (PatchProxy.proxy(new Object[]{info2}, this, changeQuickRedirect, false, 1872, new Class[]{CoinInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handler.sendEmptyMessage(2);
                    }
                });
            }
        });
    }

    @Override
    public void showHint(String taskId) {
        if (PatchProxy.proxy(new Object[]{taskId}, this, changeQuickRedirect, false, 1819, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (taskManager != null) {
            // On success the coin balance is reloaded before success for what 3 is posted, so the
            // view reads fresh coins; the reloaded info is not checked for null. With no
            // taskManager nothing is posted.
            taskManager.doTask(taskId, new DoTaskCallback() {
                @Override
                public void onFailure() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1843, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    sendFailureMessage(3);
                }

                @Override
                public void onSuccess() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1842, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    coinManager.requestCoinInfo(new CoinInfoCallback() {
                        @Override
                        public void onCoinInfoLoaded(CoinInfo info) {
                            if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 1844, new Class[]{CoinInfo.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            sendSuccessMessage(3);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void showTempCoins(final List<TempCoinInfo> tempCoinList) {
        if (PatchProxy.proxy(new Object[]{tempCoinList}, this, changeQuickRedirect, false, 1820, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (coinManager != null) {
            // Collects the given temporary coins; a collection failure posts failure for what 4 at
            // once, without a coin reload.
            coinManager.collectTempCoins(tempCoinList, new TempCoinCallback() {
                @Override
                public void onFailure() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1846, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    sendFailureMessage(4);
                }

                @Override
                public void onSuccess() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1845, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Records the server time as the sign-in time right after a successful
                    // collection and before the coin reload, so it is stored even when the reload
                    // then returns null.
                    LoginStateManager.getInstance(LiveApplication.getContextHolder()).setSignInTime(ConfigManager.getInstance().getServerTime());
                    coinManager.requestCoinInfo(new CoinInfoCallback() {
                        @Override
                        public void onCoinInfoLoaded(CoinInfo info) {
                            if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 1847, new Class[]{CoinInfo.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (info != null) {
                                sendSuccessMessage(4);
                            } else {
                                sendFailureMessage(4);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Returns null until the first successful loadSignInfo, and afterwards the latest successful
     * result.
     */
    @Override
    public SignInfo getSignInfo() {
        return signInfo;
    }

    /**
     * Posts what with arg1 = 1, the value the handler treats as success; obtainMessage takes the
     * Message from the handler's pool, so the handler stays its target.
     */
    public final void sendSuccessMessage(int what) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(what)}, this, changeQuickRedirect, false, 1821, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.arg1 = 1;
        handler.sendMessage(msg);
    }

    /**
     * Posts what with arg1 = 2, which the handler treats as failure for codes 3 to 6.
     */
    public final void sendFailureMessage(int what) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(what)}, this, changeQuickRedirect, false, 1822, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.arg1 = 2;
        handler.sendMessage(msg);
    }

    /**
     * Builds the wallet group once, with adapter type 101, one column, orientation 1, spacing 31
     * and a base size of 496 by 334, and returns the same instance afterwards.
     */
    public final MemberAdGroup getCoinWalletGroup() {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1830, new Class[0], MemberAdGroup.class);
        if (redirect.isSupported) {
            return (MemberAdGroup) redirect.result;
        }
        if (coinWalletGroup == null) {
            coinWalletGroup = new MemberAdGroup();
            coinWalletGroup.setAdapterType(101);
            coinWalletGroup.setName("金币钱包");
            coinWalletGroup.setColumns(1);
            coinWalletGroup.setOrientation(1);
            coinWalletGroup.setSpace(31);
            coinWalletGroup.setBaseHeight(334);
            coinWalletGroup.setBaseWidth(496);
            // Three cells with start indexes 1, 2 and 3, each one row by one column, so with one
            // column they stack as three single cells.
            List<MemberAdItem> items = new ArrayList<>();
            MemberAdItem item = new MemberAdItem();
            item.setStartIndex(1);
            item.setRows(1);
            item.setColumns(1);
            items.add(item);
            MemberAdItem item2 = new MemberAdItem();
            item2.setStartIndex(2);
            item2.setRows(1);
            item2.setColumns(1);
            items.add(item2);
            MemberAdItem item3 = new MemberAdItem();
            item3.setStartIndex(3);
            item3.setRows(1);
            item3.setColumns(1);
            items.add(item3);
            coinWalletGroup.setItems(items);
        }
        return coinWalletGroup;
    }
}
