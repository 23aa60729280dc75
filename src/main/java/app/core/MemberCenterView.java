/*
 * Runs the member center panel: a leanback VerticalGridView of cards fed by MemberCenterAdapter,
 * with a tip overlay for the loading and load-failed states. initViews binds the views and
 * initEvents builds the adapter and wires its focus, key and click callbacks, so initViews must
 * run first. Data arrives through the MemberContentCallback methods, which copy values from
 * memberData and their arguments into the adapter and then ask it to redraw one kind of card. Row
 * 0 holds the user info card, and focus skips that row whenever its okFrame is not visible. Clicks
 * and statistics go to memberData, while leaving or closing the page goes through listener.
 */
package app.core;

import android.content.Context;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.leanback.widget.OnChildSelectedListener;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.ralredor.newlive.core.ui.widget.TvLiveProgressBar;
import com.ralredor.newlive.home.menu.membercenter.grid.entity.MemberAdGroup;
import com.ralredor.newlive.home.menu.membercenter.grid.entity.MemberAdItem;
import com.ralredor.newlive.task.entity.PcEventInfo;
import com.ralredor.newlive.task.entity.TaskInfo;
import com.ralredor.tvcore.coin.entity.CoinInfo;
import com.ralredor.tvcore.family.model.FamilyAccountInfo;
import com.ralredor.tvcore.family.model.FamilyInfo;
import com.ralredor.tvcore.redenve.entity.ReceiveRedEnveInfo;
import com.ixvonex.run.R;

import java.util.HashMap;
import java.util.List;

public class MemberCenterView extends BasePickerPanel implements MemberContentCallback {

    /**
     * Rows of the page; row 0 is cast to the user info card holder and the other rows to ad group
     * holders.
     */
    public VerticalGridView memberGrid;
    public LinearLayout loadTipContainer;
    public TvLiveProgressBar loadingProgressBar;
    public ImageView loadFailImage;
    public TextView loadTipText;

    /**
     * Also returned by getFragmentManager and used to show the red envelope dialogs.
     */
    public FragmentManager actionListener;

    public MemberCenterAdapter adapter;
    /**
     * Source of cash, sign-in, family, coin and event data and target of click reports; set
     * through setMemberData, and used without a null check by show and the data callbacks.
     */
    public core.MemberCenterView memberData;

    /**
     * Counts DPAD_DOWN presses reported by the adapter; sent and reset to 0 by reportStatistics.
     */
    public int downKeyCount = 0;

    public MemberCenterView(ViewGroup container, Context context, FragmentManager actionListener) {
        super(container, context);
        this.actionListener = actionListener;
    }

    @Override
    public FragmentManager getFragmentManager() {
        return actionListener;
    }

    @Override
    public void initEvents() {

        adapter = new MemberCenterAdapter();
        // Focus changes inside a row and row selection by the grid both go through
        // handleItemFocus, so focus ends on the row's inner control whichever way the row was
        // reached.
        adapter.setItemFocusListener(new ItemFocusListener() {
            @Override
            public void onItemFocusChange(View view, ItemDelegate.ItemViewHolder viewHolder, Object item, int groupPosition, boolean hasFocus) {
                handleItemFocus(view, viewHolder);
            }
        });
        memberGrid.setOnChildSelectedListener(new OnChildSelectedListener() {
            @Override
            public void onChildSelected(ViewGroup parent, View view, int position, long id) {
                if (view != null) {
                    handleItemFocus(view, adapter.getViewHolder(position));
                }
            }
        });
        adapter.setListener(new MemberCenterAdapter.OnMemberActionListener() {
            @Override
            public void onMemberItemFocus(boolean hasFocus, View view, MemberAdGroup itemInfo, MemberAdItem item) {

            }

            @Override
            public void onPcEventFocus(boolean hasFocus, View view, MemberAdGroup groupInfo, PcEventInfo item) {

            }

            @Override
            public void onMemberItemClick(View view, MemberAdGroup groupInfo, MemberAdItem item, TaskInfo task, CoinInfo coinInfo) {
                MemberCenterAdapter.AdGroupViewHolder adHolder = (MemberCenterAdapter.AdGroupViewHolder) adapter.getViewHolder(memberGrid.getSelectedPosition());
                // Only memberData receives the click; the selected row's holder is not used
                // further.
                memberData.reportAdClick(groupInfo, item, coinInfo, task);
            }

            @Override
            public void onPcEventClick(View view, MemberAdGroup groupInfo, PcEventInfo item, CoinInfo coinInfo) {
                memberData.reportEventClick(groupInfo, item, coinInfo);
            }

            @Override
            public boolean onOverstepBorder(View view, RecyclerView.ViewHolder viewHolder, int direction, int count) {

                // Left (0) hands control back to the host and consumes the key. With no listener
                // it returns false, so default navigation runs. Right (2) is always consumed.
                if (direction == 0) {
                    if (listener != null) {
                        listener.onConfirm();
                        return true;
                    }
                } else if(direction == 2) {
                    return true;
                } else if (direction == 1) {
                    // Up with row 1 selected: the key is consumed unless row 0's okFrame is visible,
                    // so focus cannot move onto a card with nothing to focus.
                    if (memberGrid.getSelectedPosition() == 1) {
                        ItemDelegate.ItemViewHolder actionView = adapter.getViewHolder(0);
                        if (actionView != null) {
                            MemberCenterAdapter.UserInfoCardHolder holder = (MemberCenterAdapter.UserInfoCardHolder) actionView;
                            if (null == holder.okFrame || holder.okFrame.getVisibility() != View.VISIBLE) {
                                return true;
                            }
                        }
                    }
                }
                return false;
            }

            @Override
            public boolean onFamilyAction(FamilyAccountInfo familyAccountInfo) {
                // Returns false after passing the account on, so the adapter is not told that the
                // action was consumed.
                memberData.updateFamilyAccount(familyAccountInfo);
                return false;
            }

            @Override
            public void onKeyEvent(KeyEvent event) {
                // Key-up events and other keys are ignored, so each press counts once.
                if(event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                    downKeyCount++;
                }
            }

            @Override
            public boolean onDirectionKey(int position) {
                // Same mapping as onOverstepBorder, except that up (1) is always consumed here,
                // whatever row 0 shows.
                if (position == 0) {
                    if (listener != null) {
                        listener.onConfirm();
                        return true;
                    }
                } else if (position == 2) {
                    return true;
                } else if (position == 1) {
                    return true;
                }
                return false;
            }
        });
        memberGrid.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing grid focus closes the page through onConfirm. Gaining it skips row 0 when
                // that row's action view is hidden.
                if (!hasFocus) {
                    // With no listener, losing focus does nothing.
                    if (listener != null)
                        listener.onConfirm();
                } else {
                    try {
                        // 恢复默认位置
                        if (memberGrid.getSelectedPosition() == 0) {
                            ItemDelegate.ItemViewHolder viewHolder = adapter.getViewHolder(0);
                            if (viewHolder != null) {
                                MemberCenterAdapter.UserInfoCardHolder holder = (MemberCenterAdapter.UserInfoCardHolder) viewHolder;
                                if (holder.okFrame == null || holder.okFrame.getVisibility() != View.VISIBLE) {
                                    memberGrid.setSelectedPosition(1);
                                    memberGrid.requestFocus();
                                    // Any exception in this block, such as a failed cast of row 0,
                                    // is swallowed and focus stays where it was.
                                    memberGrid.requestFocusFromTouch();
                                }
                            }
                        }
                    } catch (Exception e) {

                    }

                }
            }
        });
        // Set last, after all listeners, so the grid only binds rows once the focus wiring is in
        // place.
        memberGrid.setAdapter(adapter);
    }

    /**
     * Moves focus from a row into its focusable part: the okFrame of the user card, or the inner
     * contentList of an ad group, and only when the row's view holds focus and that part is
     * visible.
     */
    public final void handleItemFocus(View view, ItemDelegate.ItemViewHolder groupPosition) {
        if (groupPosition instanceof MemberCenterAdapter.UserInfoCardHolder) {
            MemberCenterAdapter.UserInfoCardHolder holder = ((MemberCenterAdapter.UserInfoCardHolder) groupPosition);
            if (view.findFocus() != null && holder.okFrame.getVisibility() == View.VISIBLE) {
                holder.okFrame.requestFocus();
                holder.okFrame.requestFocusFromTouch();
            }
        } else {
            MemberCenterAdapter.AdGroupViewHolder holder = ((MemberCenterAdapter.AdGroupViewHolder) groupPosition);
            if (view.findFocus() != null && groupPosition != null && holder.contentList.getVisibility() == View.VISIBLE) {
                holder.contentList.requestFocus();
                holder.contentList.requestFocusFromTouch();
                View childView = holder.contentList.getChildAt(holder.contentList.getVisibleCount() - holder.contentList.getSelectedPosition());
                // When the chosen child is missing or its top edge is clipped, selection moves to
                // the next item.
                if (childView == null || !isViewFullyVisible(childView)) {
                    int selection = holder.contentList.getSelectedPosition();
                    // Clamped to the last item: with 4 items, selection 2 becomes 3 but selection
                    // 3 stays 3.
                    selection = selection + 1 >= holder.contentAdapter.getItemCount() ? selection : selection+1;
                    holder.contentList.setItemSelected(selection);
                }
            }
        }
    }


     /**
      * True when the part of the view visible on screen starts at its own top edge; only the top
      * edge is checked, so a view cut off at the bottom still counts as fully visible.
      */
     public static boolean isViewFullyVisible(View view) {
        Rect bounds = new Rect();
        view.getLocalVisibleRect(bounds);
        return bounds.top == 0;
    }

    @Override
    public void initViews() {
        memberGrid = container.findViewById(R.id.vgv_member_content);
        loadTipContainer = container.findViewById(R.id.linear_load_tip_container);
        loadingProgressBar = container.findViewById(R.id.pb_load_animation);
        loadFailImage = container.findViewById(R.id.iv_load_fail);
        loadTipText = container.findViewById(R.id.tv_load_tip);
    }

    @Override
    public void showAdGroups(List<MemberAdGroup> groupInfos, CoinInfo coinInfo, HashMap<String, TaskInfo> taskMap) {
        // At least two groups are needed to hide the tip: a null list, an empty list or a single
        // group shows the load-failed state, yet the adapter still receives that data below.
        if (groupInfos != null && groupInfos.size() > 1) {
            hideLoadTip();
        } else {
            showLoadFailed();
        }
        // Every setter runs before the single notifyDataSetChanged, so all rows are rebound once
        // with the full set of values.
        adapter.setRightsProvider(memberData);
        adapter.setCashInfo(memberData.getCashInfo());
        adapter.setSignInfo(memberData.getSignInfo());
        adapter.setFamilyInfo(memberData.getFamilyAccount());
        adapter.setPcEvents(memberData.getPcEvents());
        adapter.setCoinInfo(coinInfo);
        adapter.setData(groupInfos);
        adapter.setTaskMap(taskMap);
        adapter.notifyDataSetChanged();
    }

    public final void hideLoadTip() {
        loadTipContainer.setVisibility(View.GONE);
    }

    /**
     * Follows the container's visibility, so it turns false as soon as the panel is hidden.
     */
    public boolean isShowing() {
        return container.getVisibility() == View.VISIBLE;
    }

    @Override
    public void openOnlineTv() {
        if (listener != null) {
            // Opening online TV is forwarded as a cancel, while a group click below is forwarded
            // as a dismiss.
            listener.onCancel();
        }
    }

    @Override
    public void onGroupClick() {
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        // The loading tip shows only while the adapter has no rows; a panel shown again with data
        // keeps its content.
        if (adapter == null || adapter.getItemCount() <= 0) {
            showLoading();
        }
        // Called on every show, before the red envelope check, so memberData must already be set.
        memberData.release();
        // 显示一个红包
        if (listener != null && listener.getItems() != null && listener.getItems().length >= 2) {
            // The claim runs only when the host supplies at least two items and the second one is
            // exactly "-1".
            String tag = listener.getItems()[1];
            if ("-1".equals(tag)) {
                RedEnvelopeManager.receiveRedEnve(new ReceiveRedEnveCallback() {
                    @Override
                    public void onSuccess(final ReceiveRedEnveInfo receiveRedEnveInfo) {
                        // The last receive time is saved on success, and also on failure with
                        // codes 13001, 13002 or 13005, but not for other failure codes.
                        DeviceInfoManager.getInstance(context).saveLastRecRedTime();
                        RedEnvelopeDialog redEnvelopeDialog = new RedEnvelopeDialog();
                        redEnvelopeDialog.setButtonText("立即提现");
                        redEnvelopeDialog.setImageResId(R.drawable.red_open);
                        // Rewards type 1 swaps both the image and the button text set just above;
                        // other types keep the defaults.
                        if (receiveRedEnveInfo.getRewardsType() == 1) {
                            redEnvelopeDialog.setImageResId(R.drawable.red_open_coin);
                            redEnvelopeDialog.setButtonText("确定");
                        }
                        redEnvelopeDialog.setCash(true);
                        redEnvelopeDialog.setInfo(receiveRedEnveInfo);
                        redEnvelopeDialog.setCallback(new RedEnvelopeDialog.Callback() {
                            @Override
                            public void onReward(final int reward) {
                                // The scale animation runs 100 ms later and only if the panel is
                                // still visible at that moment, so a dialog closed after the panel
                                // was hidden does not animate hidden views.
                                container.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isShowing()) {
                                            adapter.playScaleAnimation(reward);
                                        }
                                    }
                                }, 100);

                            }

                            @Override
                            public void onClose() {
                                List<PcEventInfo> eventInfos = memberData.getPcEvents();
                                if (eventInfos != null && !eventInfos.isEmpty()) {
                                    for (PcEventInfo info : eventInfos) {
                                        // Each event whose code is "cashA" or "cashB" is reported,
                                        // so both are reported if both are present; a null or
                                        // empty list reports nothing.
                                        if (info != null && ("cashB".equals(info.getCode()) || "cashA".equals(info.getCode()))) {
                                            memberData.reportEvent(info);
                                        }
                                    }
                                }
                            }
                        });
                        redEnvelopeDialog.show(actionListener, "ReceiveRedDialogFragment");
                        // Type 1 refreshes user info and type 2 refreshes sign-in; any other type
                        // refreshes nothing.
                        if (receiveRedEnveInfo.getRewardsType() == 1) {
                            memberData.refreshUserInfo();
                        } else if (receiveRedEnveInfo.getRewardsType() == 2) {
                            memberData.refreshSignIn();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Failure dialogs never set cash and always use the same button text; only
                        // the image changes with the code.
                        RedEnvelopeDialog redEnvelopeDialog = new RedEnvelopeDialog();
                        redEnvelopeDialog.setButtonText("确定");
                        redEnvelopeDialog.setCash(false);
                        if (code == 13001) {
                            DeviceInfoManager.getInstance(context).saveLastRecRedTime();
                            redEnvelopeDialog.setImageResId(R.drawable.red_received);
                        } else if (code == 13002 || code == 13005) {
                            DeviceInfoManager.getInstance(context).saveLastRecRedTime();
                            redEnvelopeDialog.setImageResId(R.drawable.red_receive_finish);
                        } else {
                            redEnvelopeDialog.setImageResId(R.drawable.red_receive_fail);
                        }
                        redEnvelopeDialog.show(actionListener, "ReceiveRedDialogFragment");
                    }
                });
            }
        }

    }

    /**
     * Shows the spinner and hides the failure image, the reverse of showLoadFailed.
     */
    public final void showLoading() {
        loadTipContainer.setVisibility(View.VISIBLE);
        loadTipText.setText(R.string.member_loading);
        loadingProgressBar.setVisibility(View.VISIBLE);
        loadFailImage.setVisibility(View.GONE);
    }

    public final void showLoadFailed() {
        // The failure image is loaded again on each call, before the overlay is made visible.
        ImageLoader.loadImage(context, R.drawable.ic_member_load_fail, loadFailImage);
        loadTipContainer.setVisibility(View.VISIBLE);
        loadTipText.setText(R.string.member_loading_fail);
        loadingProgressBar.setVisibility(View.GONE);
        loadFailImage.setVisibility(View.VISIBLE);
    }

    /**
     * Puts focus back on the grid, first choosing row 0 or row 1 when no row or row 0 is selected,
     * with the same okFrame rule used when the grid gains focus.
     */
    public void restoreFocus() {
        try {
            int groupPosition = memberGrid.getSelectedPosition();
            // A position of 0 or below means the user card or no row at all; any other row is kept
            // as it is.
            if (groupPosition <= 0) {
                ItemDelegate.ItemViewHolder viewHolder = adapter.getViewHolder(0);
                if (viewHolder != null) {
                    MemberCenterAdapter.UserInfoCardHolder holder = (MemberCenterAdapter.UserInfoCardHolder) viewHolder;
                    if (holder.okFrame == null || holder.okFrame.getVisibility() != View.VISIBLE) {
                        memberGrid.setSelectedPosition(1);
                    } else {
                        memberGrid.setSelectedPosition(0);
                    }
                }
            }
            // Runs whatever row was chosen, and any exception in the block is swallowed.
            memberGrid.requestFocus();
            memberGrid.requestFocusFromTouch();
        } catch (Exception e) {

        }

    }

    /**
     * Redraws only the family card through the adapter.
     */
    public void refreshAll() {
        adapter.refreshFamilyCard();
    }

    @Override
    public void refreshTasks() {
        // Despite its name this only stops task animations; it is also called by hide, before the
        // panel hides.
        if (adapter != null) {
            adapter.stopTaskAnimations();
        }
    }

    @Override
    public void showPcEvents(List<PcEventInfo> eventInfos) {
        // Cash, coin and sign-in values are taken fresh from memberData, so ad groups redraw with
        // current values next to the new events.
        adapter.setCashInfo(memberData.getCashInfo());
        adapter.setPcEvents(eventInfos);
        adapter.setCoinInfo(memberData.getCoinInfo());
        adapter.setSignInfo(memberData.getSignInfo());
        adapter.refreshAdGroups();
    }

    @Override
    public void showTaskMap(HashMap<String, TaskInfo> taskMap) {
        // Only task groups redraw; other rows keep their current binding.
        adapter.setTaskMap(taskMap);
        adapter.refreshTaskGroups();
    }

    @Override
    public void showCoinInfo(CoinInfo coinInfo) {
        // Same coin setter as refreshCoinInfo, but this one redraws the family card instead of the
        // coin groups.
        adapter.setCoinInfo(coinInfo);
        adapter.refreshFamilyCard();
    }

    @Override
    public void refreshCoinInfo(CoinInfo coinInfo) {
        adapter.setCoinInfo(coinInfo);
        adapter.refreshCoinGroups();
    }

    /**
     * Can be called before or after initEvents; if the adapter already exists it gets the new
     * rights provider at once, otherwise showAdGroups passes it later.
     */
    public void setMemberData(core.MemberCenterView memberData) {
        this.memberData = memberData;
        if (adapter != null) {
            adapter.setRightsProvider(memberData);
        }

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void hide() {
        // Stopping task animations first keeps them from running on a hidden panel.
        refreshTasks();
        super.hide();
    }


    /**
     * Reports the family account visit with its duration and the counted down presses.
     */
    public void reportStatistics(long duration) {
        try {
            FamilyAccountInfo familyInfo = memberData.getFamilyAccount();
            FamilyInfo info = familyInfo.getFamilyAccount();
            boolean isMaster = false;
            if (info != null) {
                // isMaster stays false when the account has no FamilyInfo.
                isMaster = info.isAdmin();
            }
            // Any Throwable, such as a null family account, skips the report without a retry.
            EventTracker.trackVisitFamilyAccount(!familyInfo.isFamilyNotOpen(), isMaster, duration, downKeyCount);
        } catch (Throwable throwable) {

        }
        // Reset even when the report failed, so each visit starts counting from zero.
        downKeyCount = 0;
    }

    /** Coins or cash changed after a reward: the user card shows them. */
    @Override
    public void onRewardCollected() {
        // Through refreshAll this redraws the family card only.
        refreshAll();
    }

    /** The temp-coin exchange failed: show the coin cells from the current coin info again. */
    @Override
    public void resetTempCoin() {
        // Reuses refreshCoinInfo, so only the coin groups redraw.
        refreshCoinInfo(memberData.getCoinInfo());
    }

    @Override
    public void withdrawCash() {
        // Same as the first half of showPcEvents but with the cash value only; the other stored
        // values are left as they are.
        adapter.setCashInfo(memberData.getCashInfo());
        adapter.refreshAdGroups();
    }
}
