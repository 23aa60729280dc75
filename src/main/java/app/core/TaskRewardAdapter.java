/*
 * Binds a list of task events to RecyclerView rows, picking one of five row layouts from each
 * event's code and filling it from the event plus the cash, coin and sign-in data set on the
 * adapter. Callers supply events and side data through the setters, then RecyclerView drives
 * getItemViewType, onCreateViewHolder and onBindViewHolder, which hands each holder to its own
 * bind method. Countdown rows reuse a per-holder RepeatingTimer and tell the RewardListener when
 * it runs out; sleep rows run self-reposting coin animations that add or remove one coin per
 * cycle; the cash row swaps two info panels every six seconds. The adapter-wide flags
 * carveUpRunning, sleepRunning and cashAnimating are shared by every row and gate those loops, and
 * stopAnimations clears all three so each loop ends at its next step. Most methods first call
 * PatchProxy.proxy and, when it reports the call as supported, return its result without running
 * their own body.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralredor.newlive.sign.entity.SignInfo;
import com.ralredor.newlive.sign.entity.SignReward;
import com.ralredor.newlive.sign.entity.SignRewardInfo;
import com.ralredor.newlive.task.entity.PcEventInfo;
import com.ralredor.tvcore.cash.entity.CashInfo;
import com.ralredor.tvcore.coin.entity.CoinInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TaskRewardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Redirect handle passed to every PatchProxy.proxy call made by the adapter's own methods;
     * each nested holder and listener class declares a separate one of its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used for inflating rows, loading images and animations, and reading the number typeface and
     * gradient colours in CashHolder.
     */
    public Context context;
    /**
     * Backing list, held by reference as passed to setEvents; null means zero rows, and null
     * entries make getEvent return null so those rows are skipped at bind time.
     */
    public List<PcEventInfo> eventList;
    /**
     * Side data read during binding; each may be null, and the bind methods then show zero or hide
     * the related views.
     */
    public CashInfo cashInfo;
    public SignInfo signInfo;
    public CoinInfo coinInfo;
    /**
     * Receives onCountdownFinished from the countdown timers in carve-up and sleep rows; may be
     * null, in which case expiry is silently ignored.
     */
    public RewardListener listener;
    /**
     * Loaded lazily by the first carousel tick and then shared by every CashHolder, so all cash
     * rows use the same Animation instances.
     */
    public Animation inAnimation;
    public Animation outAnimation;
    /**
     * Adapter-wide flag, not per row: set by the first status-3 sleep bind that starts the
     * add-coin loop, and checked by that loop on every cycle to decide whether to continue and
     * count.
     */
    public boolean carveUpRunning = false;
    /**
     * Adapter-wide flag for the remove-coin loop of status-5 sleep rows; while true, rebinding
     * keeps the holder's running count instead of restarting from the event's coin value.
     */
    public boolean sleepRunning = false;
    /**
     * Set by startCarousel and checked on every carousel tick; once false, the next tick stops the
     * carousel instead of swapping panels.
     */
    public boolean cashAnimating = false;


    public TaskRewardAdapter(Context context) {
        this.context = context;
    }


    public void setListener(RewardListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list reference and redraws every row; row types are recomputed because
     * getItemViewType reads the new list.
     */
    public void setEvents(List<PcEventInfo> eventList) {
        if (PatchProxy.proxy(new Object[]{eventList}, this, changeQuickRedirect, false, 1758, new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        this.eventList = eventList;
        notifyDataSetChanged();
    }

    /**
     * Only clears flags; it cancels no animator, timer or posted runnable directly, so the coin
     * loops and the carousel end at their next step when they find their flag false, while
     * countdown timers keep running.
     */
    public void stopAnimations() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1765, new Class[0], void.class).isSupported) {
            return;
        }
        resetCountdownFlags();
        this.cashAnimating = false;
    }

    /**
     * No PatchProxy guard here; also called from bindSleepItem when an event reaches status 4,
     * which ends both coin loops for every sleep row.
     */
    public void resetCountdownFlags() {
        this.carveUpRunning = false;
        this.sleepRunning = false;
    }

    /**
     * Bounds-checked lookup: returns null for a null list or any index outside 0..size-1, e.g.
     * index 5 on a 5-element list gives null rather than throwing.
     */
    public PcEventInfo getEvent(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 1759, new Class[]{int.class}, PcEventInfo.class);
        if (result.isSupported) {
            return (PcEventInfo) result.result;
        }
        if (this.eventList == null || index < 0 || index >= this.eventList.size()) {
            return null;
        }
        return this.eventList.get(index);
    }

    /**
     * Linear scan returning the first position whose event code is "cashB", or -1 when the list is
     * null or holds none; null entries are skipped.
     */
    public int indexOfCashB() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1760, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (this.eventList == null) {
            return -1;
        }
        for (int i = 0; i < this.eventList.size(); i++) {
            PcEventInfo event = this.eventList.get(i);
            if (event != null && "cashB".equals(event.getCode())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Unlike setCoinInfo and setSignInfo, this triggers a full redraw, so the cash row shows the
     * new amount at once.
     */
    public void setCashInfo(CashInfo cashInfo) {
        if (PatchProxy.proxy(new Object[]{cashInfo}, this, changeQuickRedirect, false, 1761, new Class[]{CashInfo.class}, void.class).isSupported) {
            return;
        }
        this.cashInfo = cashInfo;
        notifyDataSetChanged();
    }

    /**
     * No redraw is triggered, so the new coin data appears only when rows are next bound, for
     * example after setCashInfo or setEvents.
     */
    public void setCoinInfo(CoinInfo coinInfo) {
        this.coinInfo = coinInfo;
    }

    /**
     * No redraw either; the sign-in reward is read by bindSignReward on the next cash-row bind.
     */
    public void setSignInfo(SignInfo signInfo) {
        this.signInfo = signInfo;
    }

    /**
     * Maps event codes to view types: carveUp 1, cashA 2, cashB 3, walk 4, sleep 5; unknown codes
     * and null events fall through to the RecyclerView default.
     */
    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1762, new Class[]{int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        PcEventInfo event = getEvent(position);
        if (event == null) {
            return super.getItemViewType(position);
        }
        if ("carveUp".equals(event.getCode())) {
            return 1;
        }
        if ("cashA".equals(event.getCode())) {
            return 2;
        }
        if ("sleep".equals(event.getCode())) {
            return 5;
        }
        if ("walk".equals(event.getCode())) {
            return 4;
        }
        if ("cashB".equals(event.getCode())) {
            return 3;
        }
        return super.getItemViewType(position);
    }

    /**
     * Each known view type gets its own layout and holder class; layouts are inflated with a null
     * parent, so the root's layout_ attributes from XML are not applied relative to the
     * RecyclerView.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 1763, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        if (viewType == 1) {
            return new CarveUpHolder(View.inflate(this.context, R.layout.item_carve_up, null));
        }
        if (viewType == 2) {
            // The cashA type uses CoinHolder and shows the coin balance, not cash.
            return new CoinHolder(View.inflate(this.context, R.layout.item_cash_a, null));
        }
        if (viewType == 5) {
            return new SleepHolder(View.inflate(this.context, R.layout.item_sleep, null));
        }
        if (viewType == 4) {
            return new EventHolder(View.inflate(this.context, R.layout.item_walk, null));
        }
        if (viewType == 3) {
            return new CashHolder(View.inflate(this.context, R.layout.item_cash_b, null));
        }
        // Any other view type, including the default from getItemViewType, gets a plain walk row,
        // so every holder created here is an EventHolder.
        return new EventHolder(View.inflate(this.context, R.layout.item_walk, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 1764, new Class[]{RecyclerView.ViewHolder.class, int.class}, void.class).isSupported) {
            return;
        }
        // Rows whose event is null are left as they were; the holder keeps whatever it showed
        // before being recycled.
        PcEventInfo event = getEvent(position);
        if (viewHolder == null || event == null) {
            return;
        }
        // The four specialised holders are sibling subclasses of EventHolder, so the order of
        // these checks does not matter, but the plain EventHolder case must stay last as the
        // catch-all.
        if (viewHolder instanceof CarveUpHolder) {
            bindCarveUpItem((CarveUpHolder) viewHolder, event);
        } else if (viewHolder instanceof SleepHolder) {
            bindSleepItem((SleepHolder) viewHolder, event);
        } else if (viewHolder instanceof CoinHolder) {
            bindCoinItem((CoinHolder) viewHolder, event);
        } else if (viewHolder instanceof CashHolder) {
            bindCashItem((CashHolder) viewHolder, event);
        } else {
            // Safe cast only because onCreateViewHolder builds nothing but EventHolder subclasses.
            bindEventItem((EventHolder) viewHolder, event);
        }
    }

    @Override
    public int getItemCount() {
        // Row count follows the event list size; a null list gives 0.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1776, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (this.eventList != null) {
            return this.eventList.size();
        }
        return 0;
    }

    /**
     * Plain row: background image plus title, nothing else.
     */
    public final void bindEventItem(EventHolder holder, PcEventInfo event) {
        if (PatchProxy.proxy(new Object[]{holder, event}, this, changeQuickRedirect, false, 1766, new Class[]{EventHolder.class, PcEventInfo.class}, void.class).isSupported) {
            return;
        }
        loadBackground(holder, event.getUrl());
        holder.titleText.setText(event.getText());
    }

    public final void bindCoinItem(CoinHolder holder, PcEventInfo event) {
        if (PatchProxy.proxy(new Object[]{holder, event}, this, changeQuickRedirect, false, 1767, new Class[]{CoinHolder.class, PcEventInfo.class}, void.class).isSupported) {
            return;
        }
        loadBackground(holder, event.getUrl());
        holder.titleText.setText(event.getText());
        // Shows 0 when coin data has not been set yet.
        holder.coinNumText.setText(String.valueOf(this.coinInfo == null ? 0 : this.coinInfo.getCoin()));
    }

    /**
     * Fills the cash row: the main amount, an optional coin count on the left, and a right-hand
     * panel whose content and whether it carousels depend on the login-and-withdraw status 1 to 4
     * in the cash data.
     */
    public final void bindCashItem(final CashHolder holder, PcEventInfo event) {
        if (PatchProxy.proxy(new Object[]{holder, event}, this, changeQuickRedirect, false, 1768, new Class[]{CashHolder.class, PcEventInfo.class}, void.class).isSupported) {
            return;
        }
        loadBackground(holder, event.getUrl());
        holder.titleText.setText(event.getText());
        // The amount is divided by 100 and rounded half-up to two places, e.g. 12345 becomes
        // "123.45"; with no cash data it shows "0.00".
        BigDecimal amount = new BigDecimal(this.cashInfo == null ? 0.0d : this.cashInfo.getAmount() / 100.0d);
        holder.cashNumText.setText(amount.setScale(2, 4).toString());
        // The left coin section appears only once coin data is set, and is hidden again if it is
        // later set to null.
        if (this.coinInfo == null) {
            holder.leftFirstNumLayout.setVisibility(View.GONE);
            holder.leftFirstContent.setVisibility(View.GONE);
        } else {
            holder.leftFirstNumLayout.setVisibility(View.VISIBLE);
            holder.leftFirstContent.setVisibility(View.VISIBLE);
            holder.leftFirstNum.setText(String.valueOf(this.coinInfo == null ? 0 : this.coinInfo.getCoin()));
        }
        // Resets every part that a later branch may change, because holders are recycled: the
        // right panel is hidden, any running carousel is stopped and the first panel is shown.
        holder.rightFirstContent.setVisibility(View.GONE);
        holder.rightFirstNumLayout.setVisibility(View.GONE);
        holder.stopCarousel();
        holder.secondLayout.setVisibility(View.GONE);
        holder.firstLayout.setVisibility(View.VISIBLE);
        holder.rightFirstCorner.setVisibility(View.GONE);
        // Restores the number typeface on the right value, since status 1 switches it to the
        // default font and a recycled holder would otherwise keep that.
        holder.rightFirstNum.setTypeface(holder.cashNumText.getTypeface());
        // Status 1 shows a constant label with the event's coin value divided by 100 as a money
        // amount, plus a corner badge; no carousel runs in this case.
        if (this.cashInfo != null && this.cashInfo.getLoginAndWithdrawStatus() == 1) {
            holder.rightFirstContent.setText("登录手机端奖励");
            // For example an event coin value of 250 is shown as "2.50".
            BigDecimal finalAmount = new BigDecimal(event == null ? 0.0d : event.getCoin() / 100.0d);
            holder.rightFirstNum.setTypeface(null);
            holder.rightFirstNum.setText(finalAmount.setScale(2, 4).toString());
            holder.rightFirstNumContent.setText("元");
            holder.rightFirstContent.setVisibility(View.VISIBLE);
            holder.rightFirstNumLayout.setVisibility(View.VISIBLE);
            holder.rightFirstCorner.setVisibility(View.VISIBLE);
            ResourceImageLoader.loadImage(this.context, R.drawable.ic_new, holder.rightFirstCorner);

        } else if (this.cashInfo != null && this.cashInfo.getLoginAndWithdrawStatus() == 2) {
            bindSignReward(holder);
            holder.secondContentLayout.setVisibility(View.GONE);
            holder.secondContent.setVisibility(View.VISIBLE);
            // Status 2 shows a single constant message in the second panel instead of the
            // two-number layout.
            holder.secondContent.setTextSize(ScreenAdapter.getInstance().toPixels(30.0f));
            holder.secondContent.setText("登录手机版 100%提现");
            holder.secondContent.setBackgroundResource(R.drawable.bg_cash_second_tv);
            holder.startCarousel();
        } else if (this.cashInfo != null && this.cashInfo.getLoginAndWithdrawStatus() == 3) {
            bindSignReward(holder);
            holder.secondContentLayout.setVisibility(View.VISIBLE);
            holder.secondContent.setVisibility(View.GONE);
            // Status 3 shows the total withdrawn amount divided by 100 and rounded half-up, e.g.
            // 5000 becomes "50.00", next to the withdrawal count.
            BigDecimal withdrawAmount = new BigDecimal(this.cashInfo == null ? 0.0d : this.cashInfo.getTotalWithdrawn() / 100.0d);
            holder.leftSecondNum.setText(withdrawAmount.setScale(2, 4).toString());
            holder.rightSecondNum.setText(String.valueOf(this.cashInfo.getTotalWithdrawnCount()));
            holder.rightSecondNumContent.setText("次");
            holder.rightSecondContent.setText("提现次数");
            holder.startCarousel();
        } else if (this.cashInfo != null && this.cashInfo.getLoginAndWithdrawStatus() == 4) {
            bindSignReward(holder);
            holder.secondContentLayout.setVisibility(View.GONE);
            holder.secondContent.setVisibility(View.VISIBLE);
            holder.secondContent.setTextSize(ScreenAdapter.getInstance().toPixels(26.0f));
            // Status 4 prefixes the constant message with the number of days since the last mobile
            // login; any other status leaves only the reset first panel and starts no carousel.
            holder.secondContent.setText(this.cashInfo.getUnLoginMobileDays() + "天未登录手机版 现金额度即将清零");
            holder.secondContent.setBackgroundResource(R.drawable.bg_cash_second_tv);
            holder.startCarousel();
        }
    }

    /**
     * Finds the sign-in reward for today, or tomorrow when today is already signed, and shows the
     * highest-priced reward of that day on the right of the first panel; when nothing matches the
     * panel stays hidden as bindCashItem left it.
     */
    public final void bindSignReward(CashHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 1769, new Class[]{CashHolder.class}, void.class).isSupported) {
            return;
        }
        if (this.signInfo == null || this.signInfo.getRecentDays() == null || this.signInfo.getRecentDays().isEmpty()) {
            return;
        }
        // Example: current day 3 and already signed gives a lookup of day 4 and the tomorrow
        // label; if not signed it looks up day 3 with the today label.
        int day = this.signInfo.getCurrentDay();
        List<SignReward> rewards = null;
        // The label is set before the search, so it changes even when no reward is later found; it
        // stays invisible in that case because the visibility calls come after.
        holder.rightFirstContent.setText("今日签到奖励");
        if (this.signInfo.isSigned()) {
            holder.rightFirstContent.setText("明日签到奖励");
            day++;
        }
        // Takes the first entry whose day matches; later duplicates of the same day are ignored.
        for (int i = 0; i < this.signInfo.getRecentDays().size(); i++) {
            SignRewardInfo rewardInfo = (SignRewardInfo) this.signInfo.getRecentDays().get(i);
            if (rewardInfo != null && rewardInfo.getDay() == day) {
                rewards = rewardInfo.getRewards();
                break;
            }
        }
        // Keeps the reward with the highest price; because the comparison is strictly greater, the
        // earliest of equally priced rewards wins.
        SignReward reward = null;
        if (rewards != null && !rewards.isEmpty()) {
            for (SignReward tmpReward : rewards) {
                if (tmpReward != null && (reward == null || tmpReward.getPrice() > reward.getPrice())) {
                    reward = tmpReward;
                }
            }
        }
        // No matching day, an empty reward list or only null rewards all end here with the right
        // panel left hidden.
        if (reward == null) {
            return;
        }
        // Reward types 0 and 3 show a count with the coin unit; 1 shows a count with the VIP-days
        // unit; 2 shows the reward's name with no unit; 4 shows a money amount; any other type
        // shows nothing.
        if (reward.getRewardsType() == 0 || reward.getRewardsType() == 3) {
            holder.rightFirstNum.setText(String.valueOf(reward.getCount()));
            holder.rightFirstNumContent.setText("金币");
            holder.rightFirstContent.setVisibility(View.VISIBLE);
            holder.rightFirstNumLayout.setVisibility(View.VISIBLE);
        } else if (reward.getRewardsType() == 1) {
            holder.rightFirstNum.setText(String.valueOf(reward.getCount()));
            holder.rightFirstNumContent.setText("天VIP会员");
            holder.rightFirstContent.setVisibility(View.VISIBLE);
            holder.rightFirstNumLayout.setVisibility(View.VISIBLE);
        } else if (reward.getRewardsType() == 2) {
            holder.rightFirstNum.setText(reward.getName());
            holder.rightFirstNumContent.setText("");
            holder.rightFirstContent.setVisibility(View.VISIBLE);
            holder.rightFirstNumLayout.setVisibility(View.VISIBLE);
        } else if (reward.getRewardsType() == 4) {
            // Type 4 divides the count by 100 and rounds half-up, e.g. 1999 becomes "19.99".
            BigDecimal withdrawAmount = new BigDecimal(reward.getCount() / 100.0d);
            holder.rightFirstNum.setText(withdrawAmount.setScale(2, 4).toString());
            holder.rightFirstNumContent.setText("额度");
            holder.rightFirstContent.setVisibility(View.VISIBLE);
            holder.rightFirstNumLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Sleep row: title, optional tip or countdown, and for statuses 3 to 5 a coin display whose
     * small coin is animated in a loop that adds or removes one coin at a time.
     */
    public final void bindSleepItem(SleepHolder holder, PcEventInfo event) {
        if (PatchProxy.proxy(new Object[]{holder, event}, this, changeQuickRedirect, false, 1770, new Class[]{SleepHolder.class, PcEventInfo.class}, void.class).isSupported) {
            return;
        }
        loadBackground(holder, event.getUrl());
        // An empty title hides the title view instead of showing blank text.
        if (TextUtils.isEmpty(event.getText())) {
            holder.titleText.setVisibility(View.GONE);
        } else {
            holder.titleText.setVisibility(View.VISIBLE);
            holder.titleText.setText(event.getText());
        }
        // Coin views start hidden on every bind so a recycled holder does not keep coins from a
        // previous status.
        holder.bigCoinImage.setVisibility(View.GONE);
        holder.smallCoinImage.setVisibility(View.GONE);
        holder.coinText.setVisibility(View.GONE);
        // Status 0 hides both tip and countdown; the isCountZero check below then sets them again,
        // so its outcome is what finally shows.
        if (event.getStatus() == 0) {
            holder.countDownLayout.setVisibility(View.GONE);
            holder.tipLayout.setVisibility(View.GONE);
        }
        // When isCountZero is 0 no countdown runs and the sub text, if any, is shown as a tip
        // instead.
        if (event.getIsCountZero() == 0) {
            holder.countDownLayout.setVisibility(View.GONE);
            if (TextUtils.isEmpty(event.getSubText())) {
                holder.tipLayout.setVisibility(View.GONE);
            } else {
                holder.tipLayout.setVisibility(View.VISIBLE);
                holder.thirdText.setText(event.getSubText());
            }
        } else {
            holder.tipLayout.setVisibility(View.GONE);
            holder.countDownLayout.setVisibility(View.GONE);
            // Only a positive remaining time shows the countdown; zero or less leaves both tip and
            // countdown hidden.
            int reLastTime = event.getReLastTime();
            if (reLastTime > 0) {
                holder.countDownLayout.setVisibility(View.VISIBLE);
                formatCountdown(holder.minuteText, holder.secondText, reLastTime);
                // One timer per holder, created on first need and reused on later binds.
                if (holder.countdownTimer == null) {
                    holder.countdownTimer = new RepeatingTimer(reLastTime);
                }
                // The listener is replaced on each bind; every tick redraws the minutes and
                // seconds and, once remaining reaches zero or below, notifies the adapter's
                // listener.
                holder.countdownTimer.setListener(new RepeatingTimer.TickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onTick(int remaining) {
                        if (PatchProxy.proxy(new Object[]{new Integer(remaining)}, this, changeQuickRedirect, false, 1778, new Class[]{int.class}, void.class).isSupported) {
                            return;
                        }
                        formatCountdown(holder.minuteText, holder.secondText, remaining);
                        if (remaining <= 0 && TaskRewardAdapter.this.listener != null) {
                            TaskRewardAdapter.this.listener.onCountdownFinished();
                        }
                    }
                });
                // Reloads the timer with the event's current remaining time before starting, so a
                // reused timer does not carry over the previous row's count.
                holder.countdownTimer.setRemaining(reLastTime);
                holder.countdownTimer.start();
            }
        }
        // Status 3 runs the add-coin loop. Only the first bind while carveUpRunning is false seeds
        // the count from the event and starts the loop; later binds keep the count the loop has
        // reached so the number does not jump back.
        if (event.getStatus() == 3) {
            bindSleepCoinBig(holder);
            showSmallCoin(holder);
            if (this.carveUpRunning) {
                bindCoinCount(holder, event, holder.coinCount);
            } else {
                bindCoinCount(holder, event, event.getCoin());
                this.carveUpRunning = true;
                holder.playAddCoinAnimation();
            }
        } else if (event.getStatus() == 4) {
            resetCountdownFlags();
            bindSleepCoinBig(holder);
            bindCoinCount(holder, event, event.getCoin());
        } else if (event.getStatus() == 5) {
            bindSleepCoinBig(holder);
            showSmallCoin(holder);
            if (this.sleepRunning) {
                bindCoinCount(holder, event, holder.coinCount);
            } else {
                bindCoinCount(holder, event, event.getCoin());
                this.sleepRunning = true;
                holder.playRemoveCoinAnimation();
            }
        }
    }

    /**
     * Shows the given coin value and stores it in the holder together with the event's upper and
     * lower limits, which the add and remove loops compare against.
     */
    public final void bindCoinCount(SleepHolder holder, final PcEventInfo event, int coin) {
        if (PatchProxy.proxy(new Object[]{holder, event, new Integer(coin)}, this, changeQuickRedirect, false, 1771, new Class[]{SleepHolder.class, PcEventInfo.class, int.class}, void.class).isSupported) {
            return;
        }
        holder.coinText.setVisibility(View.VISIBLE);
        holder.coinText.setText(String.valueOf(coin));
        holder.coinCount = coin;
        holder.maxCoin = event.getMaxCoin();
        holder.floorCoin = event.getFloorCoin();
    }

    /**
     * Shows the large coin image that the pulse animation scales on each cycle.
     */
    public final void bindSleepCoinBig(SleepHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 1772, new Class[]{SleepHolder.class}, void.class).isSupported) {
            return;
        }
        ResourceImageLoader.loadImage(this.context, R.drawable.ic_sleep_coin_big, holder.bigCoinImage);
        holder.bigCoinImage.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the small coin image that the add, fade and remove animations move along their paths.
     */
    public final void showSmallCoin(SleepHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 1773, new Class[]{SleepHolder.class}, void.class).isSupported) {
            return;
        }
        ResourceImageLoader.loadImage(this.context, R.drawable.ic_sleep_coin_small, holder.smallCoinImage);
        holder.smallCoinImage.setVisibility(View.VISIBLE);
    }

    /**
     * Carve-up row: same tip and countdown rules as the sleep row, but with no coin display or
     * animation.
     */
    public final void bindCarveUpItem(CarveUpHolder holder, PcEventInfo event) {
        if (PatchProxy.proxy(new Object[]{holder, event}, this, changeQuickRedirect, false, 1774, new Class[]{CarveUpHolder.class, PcEventInfo.class}, void.class).isSupported) {
            return;
        }
        loadBackground(holder, event.getUrl());
        holder.titleText.setText(event.getText());
        if (event.getStatus() == 0) {
            holder.countDownLayout.setVisibility(View.GONE);
            holder.tipLayout.setVisibility(View.GONE);
        }
        if (event.getIsCountZero() == 0) {
            holder.countDownLayout.setVisibility(View.GONE);
            if (TextUtils.isEmpty(event.getSubText())) {
                holder.tipLayout.setVisibility(View.GONE);
            } else {
                holder.tipLayout.setVisibility(View.VISIBLE);
                holder.thirdText.setText(event.getSubText());
            }
        } else {
            holder.tipLayout.setVisibility(View.GONE);
            holder.countDownLayout.setVisibility(View.GONE);
            int reLastTime = event.getReLastTime();
            if (reLastTime > 0) {
                holder.countDownLayout.setVisibility(View.VISIBLE);
                formatCountdown(holder.minuteText, holder.secondText, reLastTime);
                if (holder.countdownTimer == null) {
                    holder.countdownTimer = new RepeatingTimer(reLastTime);
                }
                holder.countdownTimer.setListener(new RepeatingTimer.TickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onTick(int remaining) {
                        if (PatchProxy.proxy(new Object[]{new Integer(remaining)}, this, changeQuickRedirect, false, 1779, new Class[]{int.class}, void.class).isSupported) {
                            return;
                        }
                        formatCountdown(holder.minuteText, holder.secondText, remaining);
                        if (remaining <= 0 && TaskRewardAdapter.this.listener != null) {
                            TaskRewardAdapter.this.listener.onCountdownFinished();
                        }
                    }
                });
                holder.countdownTimer.setRemaining(reLastTime);
                holder.countdownTimer.start();
            }
        }
    }

    /**
     * Splits seconds into minutes and seconds, each padded to two digits: 125 gives "02" and "05";
     * minutes are not capped at 59, so 3725 gives "62" and "05".
     */
    public final void formatCountdown(TextView minuteText, TextView secondText, int remaining) {
        if (PatchProxy.proxy(new Object[]{minuteText, secondText, new Integer(remaining)}, this, changeQuickRedirect, false, 1775, new Class[]{TextView.class, TextView.class, int.class}, void.class).isSupported) {
            return;
        }
        int min = remaining / 60;
        int sec = remaining % 60;
        String minTxt = String.valueOf(min);
        String secTxt = String.valueOf(sec);
        if (min < 10) {
            minTxt = "0" + minTxt;
        }
        if (sec < 10) {
            secTxt = "0" + secTxt;
        }
        minuteText.setText(minTxt);
        secondText.setText(secTxt);
    }

    /**
     * Loads the row background only when the URL differs from the one last loaded into this
     * holder, so rebinding the same row does not restart the image request.
     */
    public final void loadBackground(EventHolder holder, String url) {
        if (PatchProxy.proxy(new Object[]{holder, url}, this, changeQuickRedirect, false, 1777, new Class[]{EventHolder.class, String.class}, void.class).isSupported) {
            return;
        }
        boolean needLoad = false;
        if (TextUtils.isEmpty(url)) {
            // An empty URL is tracked with the "default" marker so repeated empty URLs also skip
            // reloading; the empty URL itself is still what gets passed to the loader.
            if (!"default".equals(holder.currentUrl)) {
                holder.currentUrl = "default";
                needLoad = true;
            }
        } else if (!url.equals(holder.currentUrl)) {
            holder.currentUrl = url;
            needLoad = true;
        }
        if (!needLoad) {
            return;
        }
        // The old bitmap is cleared before the new request so a recycled row does not show the
        // previous row's image while loading.
        holder.backgroundImage.setImageBitmap(null);
        GlideRequestOptions options = GlideRequestOptions.obtain();
        options.overrideHeight(R.drawable.bg_member_default);
        options.overrideWidth(Integer.valueOf(R.drawable.bg_member_default));
        // Images are drawn with all four corners rounded by 12.
        options.transform(new RoundedCornersTransform(12.0f, 0, RoundedCornersTransform.CornerType.ALL));
        GlideImageLoader.loadImage(this.context, url, holder.backgroundImage, options);
    }

    /**
     * Base holder for every row type: title text, background image, and the last background URL
     * loaded into it.
     */
    public class EventHolder extends RecyclerView.ViewHolder {
        /**
         * Starts empty, which matches neither the "default" marker nor any non-empty URL, so the
         * first bind always loads a background.
         */
        public String currentUrl = "";
        public TextView titleText;
        public ImageView backgroundImage;

        public EventHolder(View itemView) {
            super(itemView);
            this.titleText = (TextView) itemView.findViewById(R.id.tv_subtitle);
            this.backgroundImage = (ImageView) itemView.findViewById(R.id.iv_bg);
        }
    }

    /**
     * Holder for carve-up rows; the countdown timer is created lazily by bindCarveUpItem and stays
     * with the holder across recycling.
     */
    public class CarveUpHolder extends EventHolder {
        public RepeatingTimer countdownTimer;
        public LinearLayout tipLayout;
        public TextView thirdText;
        public LinearLayout countDownLayout;
        public TextView minuteText;
        public TextView secondText;

        public CarveUpHolder(View itemView) {
            super(itemView);
            this.tipLayout = (LinearLayout) itemView.findViewById(R.id.linear_tip);
            this.thirdText = (TextView) itemView.findViewById(R.id.tv_third);
            this.countDownLayout = (LinearLayout) itemView.findViewById(R.id.linear_count_down);
            this.minuteText = (TextView) itemView.findViewById(R.id.tv_minute);
            this.secondText = (TextView) itemView.findViewById(R.id.tv_second);
        }
    }

    /**
     * Holder for sleep rows; besides the countdown views it keeps the running coin count and its
     * limits, and caches each animator so later cycles restart the same instance.
     */
    public class SleepHolder extends EventHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public LinearLayout tipLayout;
        public TextView thirdText;
        public LinearLayout countDownLayout;
        public TextView minuteText;
        public TextView secondText;
        public ImageView bigCoinImage;
        public ImageView smallCoinImage;
        public TextView coinText;
        public RepeatingTimer countdownTimer;
        /**
         * Current shown count, changed by the add and remove loops and read back when the row is
         * rebound during a running loop.
         */
        public int coinCount;
        /**
         * Upper limit for the add loop and lower limit for the remove loop, both copied from the
         * event by bindCoinCount.
         */
        public int maxCoin;
        public int floorCoin;
        public AnimatorSet pulseAnimator;
        public AnimatorSet addCoinAnimator;
        public AnimatorSet fadeCoinAnimator;
        public AnimatorSet removeCoinAnimator;
        public AnimatorSet shrinkCoinAnimator;
        /**
         * Runnables that call their animation method again; posted on tipLayout 500 ms after each
         * cycle ends, which is what makes the loops repeat.
         */
        public Runnable addCoinRunnable;
        public Runnable removeCoinRunnable;

        public SleepHolder(View itemView) {
            super(itemView);
            this.tipLayout = (LinearLayout) itemView.findViewById(R.id.linear_tip);
            this.thirdText = (TextView) itemView.findViewById(R.id.tv_third);
            this.countDownLayout = (LinearLayout) itemView.findViewById(R.id.linear_count_down);
            this.minuteText = (TextView) itemView.findViewById(R.id.tv_minute);
            this.secondText = (TextView) itemView.findViewById(R.id.tv_second);
            this.bigCoinImage = (ImageView) itemView.findViewById(R.id.iv_coin_big);
            this.smallCoinImage = (ImageView) itemView.findViewById(R.id.iv_coin_small);
            this.coinText = (TextView) itemView.findViewById(R.id.tv_coin);
        }

        /**
         * One add-coin cycle: moves the small coin along a curve while growing it, then on end
         * fades it out, pulses the big coin, schedules the next cycle and adds one to the count.
         */
        public void playAddCoinAnimation() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1783, new Class[0], void.class).isSupported) {
                return;
            }
            // The loop stops, hiding the small coin, once the flag is cleared or the count reaches
            // the limit. Example: count 10 and limit 12 runs two cycles, 10 to 11 and 11 to 12,
            // and the third call hides the coin.
            if (!TaskRewardAdapter.this.carveUpRunning || this.coinCount >= this.maxCoin) {
                this.smallCoinImage.setVisibility(View.GONE);
            } else if (this.addCoinAnimator == null) {
                List<Animator> list = new ArrayList<>();
                Path path = new Path();
                // Quadratic curve in raw pixel coordinates of the parent, not scaled for screen
                // size; it ends at the point where the fade path begins.
                path.moveTo(144.0f, 248.0f);
                path.quadTo(230.0f, 195.0f, 270.0f, 210.0f);
                final PathMeasure pathMeasure = new PathMeasure();
                pathMeasure.setPath(path, false);
                ValueAnimator anim = ValueAnimator.ofFloat(0.0f, pathMeasure.getLength());
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1788, new Class[]{ValueAnimator.class}, void.class).isSupported) {
                            return;
                        }
                        float[] coordinate = new float[2];
                        // Converts the animated distance along the curve into an x,y point and
                        // places the coin there on every frame.
                        pathMeasure.getPosTan((Float) animation.getAnimatedValue(), coordinate, null);
                        smallCoinImage.setX(coordinate[0]);
                        smallCoinImage.setY(coordinate[1]);
                    }
                });
                anim.setDuration(3000);
                list.add(anim);
                ObjectAnimator animX = ObjectAnimator.ofFloat(this.smallCoinImage, "scaleX", 0.5f, 1.0f);
                animX.setDuration(3000);
                list.add(animX);
                ObjectAnimator animY = ObjectAnimator.ofFloat(this.smallCoinImage, "scaleY", 0.5f, 1.0f);
                animY.setDuration(3000);
                list.add(animY);
                this.addCoinRunnable = new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1789, new Class[0], void.class).isSupported) {
                            return;
                        }
                        playAddCoinAnimation();
                    }
                };
                this.addCoinAnimator = new AnimatorSet();
                this.addCoinAnimator.addListener(new Animator.AnimatorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1790, new Class[]{Animator.class}, void.class).isSupported) {
                            return;
                        }
                        playFadeAnimation();
                        playPulseAnimation();
                        // The next cycle is posted before the count changes; because the count is
                        // raised immediately after and the runnable waits 500 ms, the next cycle
                        // sees the new count.
                        tipLayout.postDelayed(addCoinRunnable, 500);
                        if (TaskRewardAdapter.this.carveUpRunning) {
                            // Counts only while the flag is still set, so a cycle that finishes
                            // after the flag was cleared shows no extra coin.
                            SleepHolder.this.coinCount = SleepHolder.this.coinCount + 1;
                            coinText.setText(String.valueOf(coinCount));
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                this.addCoinAnimator.playTogether(list);
                this.addCoinAnimator.start();
            } else {
                this.addCoinAnimator.start();
            }
        }

        /**
         * Slides the small coin a short straight distance from the end of the add curve while its
         * scale drops to zero in 30 ms, so it vanishes almost at once; built once and restarted
         * afterwards.
         */
        public void playFadeAnimation() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1784, new Class[0], void.class).isSupported) {
                return;
            }
            if (this.fadeCoinAnimator == null) {
                List<Animator> list = new ArrayList<>();
                Path path = new Path();
                path.moveTo(270.0f, 210.0f);
                path.lineTo(315.0f, 210.0f);
                final PathMeasure pathMeasure = new PathMeasure();
                pathMeasure.setPath(path, false);
                ValueAnimator anim = ValueAnimator.ofFloat(0.0f, pathMeasure.getLength());
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1791, new Class[]{ValueAnimator.class}, void.class).isSupported) {
                            return;
                        }
                        float[] coordinate = new float[2];
                        pathMeasure.getPosTan((Float) animation.getAnimatedValue(), coordinate, null);
                        smallCoinImage.setX(coordinate[0]);
                        smallCoinImage.setY(coordinate[1]);
                    }
                });
                anim.setDuration(3000);
                list.add(anim);
                ObjectAnimator animX = ObjectAnimator.ofFloat(this.smallCoinImage, "scaleX", 1.0f, 0.0f);
                animX.setDuration(30);
                list.add(animX);
                ObjectAnimator animY = ObjectAnimator.ofFloat(this.smallCoinImage, "scaleY", 1.0f, 0.0f);
                animY.setDuration(30);
                list.add(animY);
                this.fadeCoinAnimator = new AnimatorSet();
                this.fadeCoinAnimator.playTogether(list);
                this.fadeCoinAnimator.start();
            } else {
                this.fadeCoinAnimator.start();
            }
        }

        /**
         * Briefly scales the big coin up by 15% and back, once per add or remove cycle; built once
         * and restarted afterwards.
         */
        public void playPulseAnimation() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1785, new Class[0], void.class).isSupported) {
                return;
            }
            if (this.pulseAnimator != null) {
                this.pulseAnimator.start();
                return;
            }
            List<Animator> list = new ArrayList<>();
            ObjectAnimator animX = ObjectAnimator.ofFloat(this.bigCoinImage, "scaleX", 1.0f, 1.15f, 1.0f);
            animX.setDuration(300);
            list.add(animX);
            ObjectAnimator animY = ObjectAnimator.ofFloat(this.bigCoinImage, "scaleY", 1.0f, 1.15f, 1.0f);
            animX.setDuration(300);
            list.add(animY);
            this.pulseAnimator = new AnimatorSet();
            this.pulseAnimator.playTogether(list);
            this.pulseAnimator.start();
        }

        /**
         * One remove-coin cycle: fades the small coin in and moves it along a curve away from the
         * big coin while shrinking it slightly, pulses the big coin and lowers the count at once;
         * on end it shrinks the coin and schedules the next cycle.
         */
        public void playRemoveCoinAnimation() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1786, new Class[0], void.class).isSupported) {
                return;
            }
            // The loop stops, hiding the small coin, once the flag is cleared or the count is at
            // or below the floor. Example: count 5 and floor 3 removes two coins, 5 to 4 and 4 to
            // 3, and the third call hides the coin.
            if (!TaskRewardAdapter.this.sleepRunning || this.coinCount <= this.floorCoin) {
                this.smallCoinImage.setVisibility(View.GONE);
            } else {
                if (this.removeCoinAnimator == null) {
                    List<Animator> list = new ArrayList<>();
                    ObjectAnimator anim = ObjectAnimator.ofFloat(this.smallCoinImage, "alpha", 0.0f, 1.0f);
                    anim.setDuration(1500);
                    list.add(anim);
                    Path path = new Path();
                    // Starts where the fade path ends and curves up and to the right, again in raw
                    // parent pixel coordinates.
                    path.moveTo(315.0f, 210.0f);
                    path.quadTo(340.0f, 180.0f, 387.0f, 74.0f);
                    final PathMeasure pathMeasure = new PathMeasure();
                    pathMeasure.setPath(path, false);
                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, pathMeasure.getLength());
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1792, new Class[]{ValueAnimator.class}, void.class).isSupported) {
                                return;
                            }
                            float[] coordinate = new float[2];
                            pathMeasure.getPosTan((Float) animation.getAnimatedValue(), coordinate, null);
                            smallCoinImage.setX(coordinate[0]);
                            smallCoinImage.setY(coordinate[1]);
                        }
                    });
                    valueAnimator.setDuration(3000);
                    list.add(valueAnimator);
                    ObjectAnimator animX = ObjectAnimator.ofFloat(this.smallCoinImage, "scaleX", 1.0f, 0.8f);
                    animX.setDuration(3000);
                    list.add(animX);
                    ObjectAnimator animY = ObjectAnimator.ofFloat(this.smallCoinImage, "scaleY", 1.0f, 0.8f);
                    animY.setDuration(3000);
                    list.add(animY);
                    this.removeCoinRunnable = new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1793, new Class[0], void.class).isSupported) {
                                return;
                            }
                            playRemoveCoinAnimation();
                        }
                    };
                    this.removeCoinAnimator = new AnimatorSet();
                    this.removeCoinAnimator.addListener(new Animator.AnimatorListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1794, new Class[]{Animator.class}, void.class).isSupported) {
                                return;
                            }
                            playShrinkAnimation();
                            // Repeats through the posted runnable after 500 ms; the limit check at
                            // the top of the next call ends the loop.
                            tipLayout.postDelayed(removeCoinRunnable, 500);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    this.removeCoinAnimator.playTogether(list);
                    this.removeCoinAnimator.start();
                } else {
                    this.removeCoinAnimator.start();
                }
                playPulseAnimation();
                // Unlike the add loop, the count drops when the cycle starts rather than when it
                // ends.
                this.coinCount = this.coinCount - 1;
                this.coinText.setText(String.valueOf(this.coinCount));
            }
        }

        /**
         * Shrinks the small coin from 0.7 to nothing in 200 ms after each remove cycle; built once
         * and restarted afterwards.
         */
        public void playShrinkAnimation() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1787, new Class[0], void.class).isSupported) {
                return;
            }
            if (this.shrinkCoinAnimator != null) {
                this.shrinkCoinAnimator.start();
                return;
            }
            List<Animator> list = new ArrayList<>();
            ObjectAnimator animX = ObjectAnimator.ofFloat(this.smallCoinImage, "scaleX", 0.7f, 0.0f);
            animX.setDuration(200);
            list.add(animX);
            ObjectAnimator animY = ObjectAnimator.ofFloat(this.smallCoinImage, "scaleY", 0.7f, 0.0f);
            animY.setDuration(200);
            list.add(animY);
            this.shrinkCoinAnimator = new AnimatorSet();
            this.shrinkCoinAnimator.playTogether(list);
            this.shrinkCoinAnimator.start();
        }
    }

    /**
     * Holder for the cashA row, which shows the coin balance next to the title.
     */
    public class CoinHolder extends EventHolder {
        public TextView coinNumText;

        public CoinHolder(View itemView) {
            super(itemView);
            this.coinNumText = (TextView) itemView.findViewById(R.id.tv_coin_num);
        }
    }

    /**
     * Holder for the cashB row: the main cash amount, a first panel with left and right values,
     * and a second panel that the carousel swaps in and out.
     */
    public class CashHolder extends EventHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public LinearLayout cashLayout;
        public TextView subtitleText;
        public TextView cashNumText;
        public LinearLayout firstLayout;
        public TextView leftFirstContent;
        public LinearLayout leftFirstNumLayout;
        public TextView leftFirstNum;
        public TextView rightFirstContent;
        public ImageView rightFirstCorner;
        public LinearLayout rightFirstNumLayout;
        public TextView rightFirstNum;
        public TextView rightFirstNumContent;
        public LinearLayout secondLayout;
        public LinearLayout secondContentLayout;
        public TextView secondContent;
        public TextView leftSecondNum;
        public TextView rightSecondContent;
        public TextView rightSecondNum;
        public TextView rightSecondNumContent;
        /**
         * Panel currently shown by the carousel; the switch runnable is always posted on this
         * view.
         */
        public View currentView;
        /**
         * Created once per holder by startCarousel and reused; it reposts itself every six seconds
         * while cashAnimating is true.
         */
        public Runnable switchRunnable;

        public CashHolder(View itemView) {
            super(itemView);
            this.cashLayout = (LinearLayout) itemView.findViewById(R.id.linear_cash);
            this.subtitleText = (TextView) itemView.findViewById(R.id.tv_subtitle);
            this.cashNumText = (TextView) itemView.findViewById(R.id.tv_cash_num);
            this.firstLayout = (LinearLayout) itemView.findViewById(R.id.linear_first);
            this.leftFirstContent = (TextView) itemView.findViewById(R.id.tv_left_first_content);
            this.leftFirstNumLayout = (LinearLayout) itemView.findViewById(R.id.linear_first_left_num);
            this.leftFirstNum = (TextView) itemView.findViewById(R.id.tv_left_first_num);
            this.rightFirstContent = (TextView) itemView.findViewById(R.id.tv_right_first_content);
            this.rightFirstCorner = (ImageView) itemView.findViewById(R.id.iv_right_first_corner);
            this.rightFirstNumLayout = (LinearLayout) itemView.findViewById(R.id.linear_first_right_num);
            this.rightFirstNum = (TextView) itemView.findViewById(R.id.tv_right_first_num);
            this.rightFirstNumContent = (TextView) itemView.findViewById(R.id.tv_right_first_num_content);
            this.secondLayout = (LinearLayout) itemView.findViewById(R.id.linear_second);
            TextView leftSecondContent = (TextView) itemView.findViewById(R.id.tv_second_left_content);
            LinearLayout leftSecondNumLayout = (LinearLayout) itemView.findViewById(R.id.linear_second_left_num);
            this.leftSecondNum = (TextView) itemView.findViewById(R.id.tv_left_second_num);
            this.rightSecondContent = (TextView) itemView.findViewById(R.id.tv_right_second_content);
            LinearLayout rightSecondNumLayout = (LinearLayout) itemView.findViewById(R.id.linear_second_right_num);
            this.rightSecondNum = (TextView) itemView.findViewById(R.id.tv_right_second_num);
            this.rightSecondNumContent = (TextView) itemView.findViewById(R.id.tv_right_second_num_content);
            this.secondContentLayout = (LinearLayout) itemView.findViewById(R.id.linear_second_content);
            this.secondContent = (TextView) itemView.findViewById(R.id.tv_second_content);
            // The number font is loaded from assets once per holder and applied to every numeric
            // text view.
            Typeface typeFace = Typeface.createFromAsset(TaskRewardAdapter.this.context.getAssets(), "num.ttf");
            this.cashNumText.setTypeface(typeFace);
            this.leftFirstNum.setTypeface(typeFace);
            this.rightFirstNum.setTypeface(typeFace);
            this.leftSecondNum.setTypeface(typeFace);
            this.rightSecondNum.setTypeface(typeFace);
            int top = TaskRewardAdapter.this.context.getResources().getColor(R.color.cash_top);
            int bottom = TaskRewardAdapter.this.context.getResources().getColor(R.color.cash_bottom);
            // Vertical gradient from the top colour to the bottom colour spanning one text height,
            // clamped beyond it, applied to the subtitle and the cash amount.
            LinearGradient shaderSubtitle = new LinearGradient(0.0f, 0.0f, 0.0f, this.subtitleText.getTextSize(), top, bottom, Shader.TileMode.CLAMP);
            this.subtitleText.getPaint().setShader(shaderSubtitle);
            LinearGradient shaderNum = new LinearGradient(0.0f, 0.0f, 0.0f, this.cashNumText.getTextSize(), top, bottom, Shader.TileMode.CLAMP);
            this.cashNumText.getPaint().setShader(shaderNum);
        }

        /**
         * Shows the first panel and schedules the first swap in six seconds; it also sets the
         * adapter-wide cashAnimating flag, which keeps every cash row's carousel alive.
         */
        public void startCarousel() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1780, new Class[0], void.class).isSupported) {
                return;
            }
            // Removes any pending swap first so repeated binds never leave two chains of the same
            // runnable posted.
            stopCarousel();
            TaskRewardAdapter.this.cashAnimating = true;
            this.firstLayout.setVisibility(View.VISIBLE);
            this.currentView = this.firstLayout;
            if (this.switchRunnable == null) {
                this.switchRunnable = new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1782, new Class[0], void.class).isSupported) {
                            return;
                        }
                        // Each tick swaps the shown panel with the other one, animating the old
                        // one out and the new one in, then posts the next tick on the newly shown
                        // panel.
                        if (TaskRewardAdapter.this.cashAnimating) {
                            currentView.removeCallbacks(switchRunnable);
                            if (inAnimation == null) {
                                inAnimation = AnimationUtils.loadAnimation(context, R.anim.cash_bottom_in);
                            }
                            if (outAnimation == null) {
                                outAnimation = AnimationUtils.loadAnimation(context, R.anim.cash_top_out);
                            }
                            // Alternates strictly between the two panels: first goes to second,
                            // anything else goes back to first.
                            View nextLayout = currentView == firstLayout ? secondLayout : firstLayout;
                            View preLayout = currentView;
                            currentView = nextLayout;
                            preLayout.startAnimation(outAnimation);
                            preLayout.setVisibility(View.GONE);
                            nextLayout.startAnimation(inAnimation);
                            nextLayout.setVisibility(View.VISIBLE);
                            currentView.postDelayed(switchRunnable, 6000);
                            return;
                        }
                        // When the flag has been cleared the chain ends here instead of reposting.
                        stopCarousel();
                    }
                };
            }
            this.currentView.postDelayed(this.switchRunnable, 6000);
        }

        /**
         * Clears animations on both panels and removes the runnable from both, since the pending
         * tick may be posted on either one depending on which was shown last.
         */
        public void stopCarousel() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1781, new Class[0], void.class).isSupported) {
                return;
            }
            this.firstLayout.clearAnimation();
            this.firstLayout.removeCallbacks(this.switchRunnable);
            this.secondLayout.clearAnimation();
            this.secondLayout.removeCallbacks(this.switchRunnable);
        }
    }
}
