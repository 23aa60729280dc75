/*
 * Builds the member-centre screen as a list of rows, one row per group. A factory in this class
 * hands out one cached row delegate per group layout key: a user/family card for adapter type 100,
 * and an icon-grid row for every other type. Each grid row holds a nested TvRecyclerView whose
 * inner adapter depends on the group's adapter type, and type 101 shows up to three PC events
 * through a TaskRewardAdapter. Data handed in from outside (coin, cash, sign, task map, PC events,
 * family account, listener, rights provider) is read only at bind time, so later changes need one
 * of the refresh methods, which touch only rows that currently have a holder. Key, focus and click
 * events from both row kinds go to one OnMemberActionListener, and the family card cycles its
 * rights images on a six-second posted runnable that unbinding cancels.
 */
package app.core;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.ralredor.newlive.home.menu.membercenter.grid.entity.GridGroup;
import com.ralredor.newlive.home.menu.membercenter.grid.entity.MemberAdGroup;
import com.ralredor.newlive.home.menu.membercenter.grid.entity.MemberAdItem;
import com.ralredor.newlive.main.LiveApplication;
import com.ralredor.newlive.sign.entity.SignInfo;
import com.ralredor.newlive.task.entity.PcEventInfo;
import com.ralredor.newlive.task.entity.TaskInfo;
import com.ralredor.tvcore.cash.entity.CashInfo;
import com.ralredor.tvcore.coin.entity.CoinInfo;
import com.ralredor.tvcore.family.model.FamilyAccountInfo;
import com.ralredor.tvcore.family.model.FamilyInfo;
import com.ralredor.tvcore.family.model.FamilyMemInfo;
import com.ralredor.tvcore.ui.CircleImageView;
import com.ralredor.tvrecyclerview.TvGridLayoutManager;
import com.ralredor.tvrecyclerview.TvRecyclerView;
import com.ixvonex.run.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/*
  会员中心列表
 */

public class MemberCenterAdapter extends BaseMemberAdapter {
    /**
     * Row delegates keyed by buildGroupKey, so every group with the same layout fields shares one
     * delegate instance; entries are added by GroupAdapterFactory and nothing in this class
     * removes them.
     */
    public HashMap<String, ItemDelegate> adapterCache = new HashMap<>();
    /**
     * Family account shown on the card; read by the bind, pulse and rights-rotation methods, and
     * null makes those methods return early.
     */
    public FamilyAccountInfo familyInfo;
    /**
     * Pulse animation for the family card's ok button, loaded on first use and then shared by
     * every card holder.
     */
    public Animation familyScaleAnim;
    /**
     * Position in the family account's rights list. It lives on the adapter, not on a holder, so a
     * rebind continues from the current image instead of starting again at 0; showCurrentRight
     * resets it to 0 when it falls outside the list.
     */
    public int rightsIndex = 0;

    /**
     * Slide-in animation for the rights image, loaded on the first rotation and reused afterwards.
     */
    public Animation rightsInAnim;
    /**
     * One shared outlined background that the focused card puts on its ok frame; it is built once
     * in the constructor with scaled sizes.
     */
    public final GradientDrawable strokeDrawable;
    /**
     * Raw PC event list; getPcEventPreview cuts it down to three entries for the type 101 row.
     */
    public List<PcEventInfo> pcEvents;
    /**
     * Task lookup handed to every MemberAdAdapter on bind and on refreshTaskGroups or
     * refreshCoinGroups.
     */
    public HashMap<String, TaskInfo> taskMap;
    public CoinInfo coinInfo;
    public CashInfo cashInfo;
    public SignInfo signInfo;

    /**
     * Receiver for all row events; it may be null, and most of the forwarding code checks for that
     * first.
     */
    public OnMemberActionListener listener;

    /**
     * Passed to each TaskRewardAdapter through setListener in bindAdGroup.
     */
    public RewardListener rightsProvider;

    /**
     * Needs the application context and ScreenAdapter to be ready, because the stroke width (6)
     * and corner radius (58) are scaled through ScreenAdapter.scaleHeight here.
     */
    public MemberCenterAdapter() {
        Resources resources = LiveApplication.getAppContext().getResources();
        ScreenAdapter screenAdapter = ScreenAdapter.getInstance();
        strokeDrawable = new GradientDrawable();
        strokeDrawable.setShape(GradientDrawable.RECTANGLE);
        strokeDrawable.setStroke(screenAdapter.scaleHeight(6), resources.getColor(R.color.white));
        strokeDrawable.setColor(Color.parseColor("#033E7D"));
        strokeDrawable.setCornerRadius(screenAdapter.scaleHeight(58));
    }


      /*
    图标数据组
     */

    public class AdGroupAdapter extends ItemDelegate {
        /**
         * Inflates item_member_view; both the plain grid path and the type 101 path use the holder
         * created here.
         */
        @Override
        public ItemViewHolder createHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member_view, parent, false);
            return new AdGroupViewHolder(view);
        }

        /**
         * Type 101 groups are handed to bindAdGroup. Any other group is sized from its columns,
         * base size and item layout, given an inner adapter on first bind and a grid layout
         * manager when its layout key changes, and then gets the current items and task map. A
         * group with no items, no columns or a non-positive base size collapses the row instead.
         */
        @Override
        public void bindHolder(ItemViewHolder holder, final Object data) {
            if (holder == null || data == null) {
                return;
            }
            final AdGroupViewHolder groupHolder = (AdGroupViewHolder) holder;
            final MemberAdGroup group = (MemberAdGroup) data;

            // Type 101 rows take their content from pcEvents, not from group.getItems(), so they
            // are routed before the item-based checks below.
            if (group != null && group.getAdapterType() == 101) {
                bindAdGroup(groupHolder, (MemberAdGroup) data);
                return;
            }

            ViewGroup.LayoutParams lp = groupHolder.itemView.getLayoutParams();
            // Any of these conditions would lead to a division by zero columns, a zero-sized grid
            // or an out-of-range get(size - 1), so the row is collapsed and no list work is done.
            if (group.getItems() == null || group.getItems().isEmpty() || group.getColumns() <= 0 ||
                    group.getBaseHeight() <= 0 || group.getBaseWidth() <= 0) {
                if (lp == null) {
                    lp = new ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                } else {
                    lp.height = 0;
                }
                groupHolder.itemView.setLayoutParams(lp);
            } else {
                int size = group.getItems().size();
                //当前图类型的宽、高
                int itemWidth = ScreenAdapter.getInstance().scaleHeight(group.getBaseWidth());
                int itemHeight = ScreenAdapter.getInstance().scaleWidth(group.getBaseHeight());
                //当前图标类型的横向间距
                int space = Math.min(ScreenAdapter.getInstance().scaleHeight(group.getSpace()),
                        ScreenAdapter.getInstance().scaleWidth(group.getSpace()));

                int orientation = RecyclerView.VERTICAL;
                int containerSize;
                // Orientation 1 lays items out horizontally, and the container only needs room for
                // the cross-axis cells: with 2 columns of height 150 the list is 300 tall, with no
                // spacing added.
                if (group.getOrientation() == 1) {
                    orientation = RecyclerView.HORIZONTAL;
                    // 列表高度 = 列数 * item高度
                    containerSize = group.getColumns() * itemHeight;
                } else {
                    // 行数 = （最后一个item开始位置索引 / 列数）向上取整
                    // 列表高度 = 行数 * item高度 + （行数 - 1）* 间距
                    double cols = Math.ceil((double) group.getItems().get(size - 1).getStartIndex() /
                            (double) group.getColumns());
                    containerSize = (int) (cols - 1) * space + itemHeight * (int) cols;
                    // Only single-column vertical groups change the selected-item scale; other
                    // groups keep the list's default value.
                    if (group.getColumns() == 1) {
                        //单列时选中项放大比例为1.02
                        groupHolder.contentList.setSelectedScale(1.02f);
                    }
                }

                int headHeight;
                // A group without a name hides its title and keeps only a small header (42
                // scaled); a named group reserves 142 scaled for the title.
                if (TextUtils.isEmpty(group.getName())) {
                    groupHolder.titleText.setVisibility(View.GONE);
                    headHeight = ScreenAdapter.getInstance().scaleWidth(42);
                } else {
                    groupHolder.titleText.setVisibility(View.VISIBLE);
                    groupHolder.titleText.setText(group.getName());
                    headHeight = ScreenAdapter.getInstance().scaleWidth(142);
                }

                // The row's size is the grid size plus the header. Example: 420 + scaleWidth(142)
                // for a named group.
                int heightValue = containerSize + headHeight;
                if (lp == null) {
                    lp = new ViewGroup.LayoutParams(heightValue, ViewGroup.LayoutParams.MATCH_PARENT);
                } else {
                    lp.height = heightValue;
                }
                groupHolder.itemView.setLayoutParams(lp);

                // Horizontal groups get a smaller trailing gap (32 scaled) than vertical ones (56
                // scaled). The gap is passed as the right padding of setPadding, together with a
                // scaled top padding of 30.
                int bottomGap = 0;
                if (group.getOrientation() == 1) {
                    bottomGap = ScreenAdapter.getInstance().scaleHeight(32);
                } else {
                    bottomGap = ScreenAdapter.getInstance().scaleHeight(56);
                }
                groupHolder.itemView.setPadding(0, ScreenAdapter.getInstance().scaleWidth(30), bottomGap, 0);

                groupHolder.contentList.setVisibility(View.VISIBLE);
                // The inner adapter is created only on the holder's first bind, and the listeners
                // are attached only then because the holder keeps them. Adapter type 1 gets a
                // CoinAdapter seeded with coinInfo, 2 a CoinEventAdapter, 3 a DayTaskAdapter, and
                // anything else a DefaultAdapter. On this path the layout manager is still null,
                // so the key check further down always builds it.
                if (groupHolder.contentAdapter == null) {
                    if (group.getAdapterType() == 1) {
                        if (groupHolder.contentAdapter != null) {
                            ((CoinAdapter) groupHolder.contentAdapter).setCoinInfo(coinInfo);
                        } else {
                            CoinAdapter coinAdapter = new CoinAdapter(groupHolder.contentList.getContext());
                            coinAdapter.setCoinInfo(coinInfo);
                            groupHolder.contentAdapter = coinAdapter;
                        }
                    } else if (group.getAdapterType() == 2) {
                        groupHolder.contentAdapter = new CoinEventAdapter(groupHolder.contentList.getContext());
                    } else if (group.getAdapterType() == 3) {
                        groupHolder.contentAdapter = new DayTaskAdapter(groupHolder.contentList.getContext());
                    } else {
                        groupHolder.contentAdapter = new DefaultAdapter(groupHolder.contentList.getContext());
                    }
                    // Every key is reported to the listener, and false is returned so
                    // TvRecyclerView still moves focus itself.
                    groupHolder.contentList.setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                            if (listener != null) {
                                listener.onKeyEvent(event);
                            }
                            return false;
                        }
                    });
                    // The click and focus callbacks cast the inner adapter to MemberAdAdapter,
                    // which works only if every adapter chosen above is one; otherwise the cast
                    // throws ClassCastException. coinInfo is read when the click happens, so a
                    // setCoinInfo made after binding is still passed on.
                    groupHolder.contentList.setOnItemStateListener(new TvRecyclerView.OnItemStateListener() {
                        @Override
                        public void onItemViewClick(View itemView, int position) {
                            MemberAdItem item = ((MemberAdAdapter) groupHolder.contentAdapter).getItem(position);
                            if (listener != null) {
                                listener.onMemberItemClick(itemView, group, item,
                                        ((MemberAdAdapter) groupHolder.contentAdapter).getTaskInfo(item), coinInfo);
                            }
                        }

                        @Override
                        public void onItemViewFocusChanged(boolean hasFocus, View itemView, int position) {
                            if (listener != null) {
                                listener.onMemberItemFocus(hasFocus, itemView, group,
                                        ((MemberAdAdapter) groupHolder.contentAdapter).getItem(position));
                            }
                        }
                    });
                    // The listener decides whether a focus move past the inner list's edge is
                    // consumed and gets the inner item count to help decide; without a listener
                    // the move is not consumed.
                    groupHolder.contentList.setOverstepBorderListener(new TvRecyclerView.OnOverstepBorderListener() {
                        @Override
                        public boolean onOverstepBorder(View focused, RecyclerView.ViewHolder vh, int direction) {
                            if (listener != null) {
                                return listener.onOverstepBorder(focused, vh, direction,
                                        groupHolder.contentAdapter.getItemCount());
                            }
                            return false;
                        }
                    });

                    groupHolder.contentList.setSelectPadding(32, 32, 32, 32);
                } else {
                    if (group.getAdapterType() == 1) {
                        ((CoinAdapter) groupHolder.contentAdapter).setCoinInfo(coinInfo);
                    }
                    groupHolder.gridLayoutManager.reset(group.getColumns(), orientation, itemWidth, itemHeight);
                    groupHolder.gridLayoutManager.setHorizontalSpace(space);
                    groupHolder.gridLayoutManager.setVerticalSpace(space);
                    groupHolder.gridLayoutManager.setItems((List) group.getItems());

                }

                // The layout manager is rebuilt and the adapter set again when there is no
                // manager, no bound group, or the bound group's key differs. Example: a holder
                // bound to "0-0-200-300-4-20" that is now given "0-1-200-300-2-20" gets a new
                // manager. boundGroup changes only here, so it records the group behind the last
                // rebuild, not simply the last bound group.
                if (groupHolder.gridLayoutManager == null ||
                        TextUtils.isEmpty(buildGroupKey(groupHolder.boundGroup)) ||
                        !buildGroupKey(groupHolder.boundGroup).equals(buildGroupKey(group))) {
                    groupHolder.gridLayoutManager = new TvGridLayoutManager(group.getColumns(),
                            orientation, itemWidth, itemHeight);
                    groupHolder.gridLayoutManager.setHorizontalSpace(space);
                    groupHolder.gridLayoutManager.setVerticalSpace(space);
                    groupHolder.gridLayoutManager.setItems((List) group.getItems());
                    groupHolder.contentList.setLayoutManager(groupHolder.gridLayoutManager);
                    groupHolder.boundGroup = group;
                    groupHolder.contentList.setAdapter(groupHolder.contentAdapter);
                }

                // The decoration is replaced only when the spacing changes. Adding another one on
                // every bind would stack the offsets: two decorations of 20 would put 40 on each
                // side.
                if (groupHolder.spaceDecoration == null) {
                    groupHolder.spaceDecoration = new GridSpaceDecoration(space);
                    groupHolder.contentList.addItemDecoration(groupHolder.spaceDecoration);
                } else {
                    if (groupHolder.spaceDecoration.getSpace() != space) {
                        groupHolder.contentList.removeItemDecoration(groupHolder.spaceDecoration);
                        groupHolder.spaceDecoration = new GridSpaceDecoration(space);
                        groupHolder.contentList.addItemDecoration(groupHolder.spaceDecoration);
                    }
                }

                ((MemberAdAdapter) groupHolder.contentAdapter).setTaskMap(taskMap);
                ((MemberAdAdapter) groupHolder.contentAdapter).setItems(group.getItems());
                groupHolder.contentAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void unbindHolder(ItemViewHolder holder) {

        }

        @Override
        public void onAttachHolder(ItemViewHolder holder) {
            super.onAttachHolder(holder);
        }

        @Override
        public void recycleHolder(ItemViewHolder holder) {
            super.recycleHolder(holder);
        }
    }

    /**
     * Per-row state that survives rebinds of a recycled holder: inner adapter, layout manager,
     * last rebuilt group and spacing decoration. The bind code decides from these whether to reuse
     * or rebuild.
     */
    public class AdGroupViewHolder extends ItemDelegate.ItemViewHolder {
        public TvGridLayoutManager gridLayoutManager;
        public TextView titleText;
        public TvRecyclerView contentList;
        public RecyclerView.Adapter contentAdapter;
        /**
         * Compared through buildGroupKey against the incoming group to decide whether the layout
         * manager must be rebuilt; null gives an empty key, which forces a rebuild.
         */
        public MemberAdGroup boundGroup;
        public GridSpaceDecoration spaceDecoration;

        public AdGroupViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.tv_title);
            contentList = (TvRecyclerView) view.findViewById(R.id.tvrv_content);
        }
    }

    /**
     * Adds the same gap to the left and bottom of each child and leaves top and right at zero, so
     * the gaps appear only between cells and along the left and bottom edges.
     */
    public class GridSpaceDecoration extends RecyclerView.ItemDecoration {
        public int space;

        public GridSpaceDecoration(int space) {
            this.space = space;
        }

        /**
         * Used by the bind methods to tell whether the installed decoration already matches the
         * newly computed spacing.
         */
        public int getSpace() {
            return space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.bottom = space;
        }
    }

    /*
   用户信息
   */
    public class UserInfoCardAdapter extends ItemDelegate {


        @Override
        public ItemViewHolder createHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member_user_info_view, parent, false);
            return new UserInfoCardHolder(view);
        }

        /**
         * Fills the card through bindFamilyCard, then attaches click, focus and key listeners
         * again on every bind, replacing the previous ones because each setter holds a single
         * listener. Last, it restarts the ok-button pulse.
         */
        @Override
        public void bindHolder(ItemViewHolder holder, Object data) {
            if (holder == null || data == null) {
                return;
            }
            final UserInfoCardHolder cardHolder = (UserInfoCardHolder) holder;
            MemberCenterAdapter.this.bindFamilyCard(cardHolder);
            // The listener is told first; the tracking event is then picked by family state: not
            // open, current account is admin, or a plain member. Each event is sent with whether a
            // QR URL exists. Anything thrown while reading family state for tracking is caught and
            // printed, so the click still completes.
            cardHolder.familyContentFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onFamilyAction(familyInfo);
                    try {
                        boolean hasQR = !StringUtils.isEmpty(familyInfo.getQrUrl());
                        if (familyInfo.isFamilyNotOpen()) {
                            EventTracker.trackAskCreateFamilyTv(hasQR);
                        } else if (familyInfo.getFamilyAccount().isAdmin()) {
                            EventTracker.trackManageFamily(hasQR);
                        } else {
                            EventTracker.trackEnterFamily(hasQR);
                        }
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            });
            // Focus stops the pulse, sets the ok frame to full size and gives it the shared stroke
            // background. Losing focus restarts the pulse (only for a family that is not open),
            // shrinks the frame to 0.9 and removes the background.
            cardHolder.familyContentFrame.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean focus) {
                    if (focus) {
                        clearOkAnimation(cardHolder);
                        cardHolder.okFrame.setScaleX(1f);
                        cardHolder.okFrame.setScaleY(1f);
                        cardHolder.okFrame.setBackgroundDrawable(strokeDrawable);
                    } else {
                        playFamilyScale(cardHolder);
                        cardHolder.okFrame.setScaleX(0.9f);
                        cardHolder.okFrame.setScaleY(0.9f);
                        cardHolder.okFrame.setBackgroundResource(0);
                    }
                }
            });
            // Every key, including key-up, goes to onKeyEvent first. On key-down, up, right and
            // left become direction codes 1, 2 and 0, and returning true keeps the frame's own
            // focus search from also moving. Down and all other keys return false and get default
            // handling.
            cardHolder.familyContentFrame.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (listener == null) {
                        return false;
                    }
                    listener.onKeyEvent(event);
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_DPAD_UP:
                                listener.onDirectionKey(1);
                                return true;
                            case KeyEvent.KEYCODE_DPAD_RIGHT:
                                listener.onDirectionKey(2);
                                return true;
                            case KeyEvent.KEYCODE_DPAD_LEFT:
                                listener.onDirectionKey(0);
                                return true;
                        }
                    }
                    return false;
                }
            });

            // Starts the pulse on bind, because the card may show unfocused with a family that is
            // not open.
            playFamilyScale(cardHolder);
        }

        /**
         * Cancels the pending rights rotation and the pulse so no posted runnable or animation
         * keeps running on a holder that has been unbound.
         */
        @Override
        public void unbindHolder(ItemViewHolder holder) {
            UserInfoCardHolder cardHolder = (UserInfoCardHolder) holder;
            cancelRightRotation(cardHolder);
            clearOkAnimation(cardHolder);
        }

        @Override
        public void onAttachHolder(ItemViewHolder holder) {
            super.onAttachHolder(holder);
        }

        @Override
        public void recycleHolder(ItemViewHolder holder) {
            super.recycleHolder(holder);
        }
    }

    public class UserInfoCardHolder extends ItemDelegate.ItemViewHolder {
        public CircleImageView avatar;
        public ImageView vipBadge;
        public TextView memberName;
        public TextView integrateText;
        public TextView levelInfo;
        public TextView loginInfoText;
        public TextView adEquityText;
        public FrameLayout familyContentFrame;
        public ImageView familyBgView;
        public ImageView titleLeftView;
        public ImageView titleRightView;
        public TextView titleText;
        public TextView subtitleText;
        public LinearLayout progressLayout;
        public TextView albumText;
        public ProgressBar albumProgress;
        public TextView songText;
        public ProgressBar songProgress;
        public TextView albumTitleText;
        public TextView songTitleText;
        public GridView memberGrid;
        public FrameLayout okFrame;
        public TextView okText;

        /**
         * Created once per holder by initRotationTask, so the same instance can be passed to
         * removeCallbacks and postDelayed and removed again reliably.
         */
        public Runnable rotationTask;
        /**
         * URL of the last avatar that loaded successfully; it is set back to an empty string on
         * failure so the next bind tries again.
         */
        public String avatarUrl = "";
        public ImageView rightsView;
        /**
         * Created and attached to memberGrid the first time bindFamilyMembers runs for this
         * holder.
         */
        public FamilyMemberAdapter memberAdapter;

        public UserInfoCardHolder(View view) {
            super(view);
            avatar = (CircleImageView) view.findViewById(R.id.civ_member_portrait);
            vipBadge = (ImageView) view.findViewById(R.id.v_vip);
            memberName = (TextView) view.findViewById(R.id.tv_member_name);
            integrateText = (TextView) view.findViewById(R.id.tv_integrate_info);
            levelInfo = (TextView) view.findViewById(R.id.tv_level_info);
            loginInfoText = (TextView) view.findViewById(R.id.tv_member_login_info);
            adEquityText = (TextView) view.findViewById(R.id.tv_member_ad_equity_info);
            familyContentFrame = (FrameLayout) view.findViewById(R.id.frame_family_content);
            familyBgView = (ImageView) view.findViewById(R.id.iv_family_bg);
            titleLeftView = (ImageView) view.findViewById(R.id.iv_title_left);
            titleRightView = (ImageView) view.findViewById(R.id.iv_title_right);
            titleText = (TextView) view.findViewById(R.id.tv_title);
            subtitleText = (TextView) view.findViewById(R.id.tv_subtitle);
            progressLayout = (LinearLayout) view.findViewById(R.id.linear_progress);
            albumText = (TextView) view.findViewById(R.id.tv_album);
            albumProgress = (ProgressBar) view.findViewById(R.id.pb_album);
            songText = (TextView) view.findViewById(R.id.tv_song);
            songProgress = (ProgressBar) view.findViewById(R.id.pb_song);
            albumTitleText = (TextView) view.findViewById(R.id.tv_album_content_title);
            songTitleText = (TextView) view.findViewById(R.id.tv_song_content_title);
            rightsView = (ImageView) view.findViewById(R.id.iv_rights);
            memberGrid = (GridView) view.findViewById(R.id.gv_family_member);
            // Scaled horizontal spacing between family member cells, set once when the holder is
            // built.
            memberGrid.setHorizontalSpacing(ScreenAdapter.getInstance().scaleHeight(20));
            okFrame = (FrameLayout) view.findViewById(R.id.frame_ok);
            okText = (TextView) view.findViewById(R.id.tv_ok);
        }

        /**
         * Idempotent: later calls keep the first runnable, which advances this holder's rights
         * image through showNextRight.
         */
        public final void initRotationTask() {
            if (rotationTask == null) {
                rotationTask = new Runnable() {
                    @Override
                    public void run() {
                        showNextRight(UserInfoCardHolder.this);
                    }
                };
            }
        }
    }


    /**
     * Only stores the value; rows already bound see it after refreshCoinGroups, refreshAdGroups or
     * a rebind.
     */
    public void setCoinInfo(CoinInfo coinInfo) {
        this.coinInfo = coinInfo;
    }

    /**
     * Read only by bindAdGroup, so bound type 101 rows need refreshAdGroups to show a change.
     */
    public void setCashInfo(CashInfo cashInfo) {
        this.cashInfo = cashInfo;
    }

    /**
     * Like cash info, used only when a type 101 row is bound or refreshed.
     */
    public void setSignInfo(SignInfo signInfo) {
        this.signInfo = signInfo;
    }

    /**
     * Stored as given; getPcEventPreview reads it again on each bindAdGroup call.
     */
    public void setPcEvents(List<PcEventInfo> events) {
        this.pcEvents = events;
    }


    /**
     * Removes this holder's queued rotation step so the rights image stops cycling; a rotation
     * that has not been scheduled yet is not affected.
     */
    public final void cancelRightRotation(UserInfoCardHolder holder) {
        if (holder == null) {
            return;
        }
        holder.itemView.removeCallbacks(holder.rotationTask);
    }

    @Override
    public void setData(Collection items) {
        super.setData(items);
    }

    /**
     * Makes row delegates come from GroupAdapterFactory, which reuses one delegate per group
     * layout key.
     */
    @Override
    public AdapterFactory createFactory() {
        return new GroupAdapterFactory();
    }

    /**
     * For each bound type 101 row, finds the cash child at the child index given by indexOfCashB
     * and plays a 500 ms linear pulse on both axes (1.0 → 1.2 → 0.9 → 1.0). Type 1 pulses
     * leftFirstNumLayout, and only while firstLayout is visible; any other type pulses cashLayout.
     * getChildAt counts laid-out child views, not adapter positions.
     */
    public void playScaleAnimation(int type) {
        for (ItemBridge.ItemHolder item : getItems()) {
            if (item == null || item.getSection() == null || item.getHolder() == null) {
                continue;
            }
            try {
                MemberAdGroup group = (MemberAdGroup) item.getSection();
                if (group == null || group.getAdapterType() != 101) {
                    continue;
                }

                AdGroupViewHolder holder = (AdGroupViewHolder) item.getHolder();
                if (holder.contentAdapter == null) {
                    continue;
                }

                TaskRewardAdapter adapter = (TaskRewardAdapter) holder.contentAdapter;
                View viewChild = holder.contentList.getChildAt(adapter.indexOfCashB());
                // A missing child ends the whole method, not just this row, so rows after it are
                // not scanned.
                if (viewChild == null) {
                    return;
                }
                RecyclerView.ViewHolder viewHolder = holder.contentList.getChildViewHolder(viewChild);
                if (viewHolder == null) {
                    continue;
                }
                TaskRewardAdapter.CashHolder cashHolder = (TaskRewardAdapter.CashHolder) viewHolder;

                LinearLayout anim = cashHolder.cashLayout;
                if (type == 1) {
                    if (cashHolder.firstLayout.getVisibility() != View.VISIBLE) {
                        return;
                    }

                    anim = cashHolder.leftFirstNumLayout;
                }


                ObjectAnimator objectAnimatorSX = ObjectAnimator.ofFloat(anim, "scaleX", 1.0f, 1.2f, 0.9f, 1.0f);
                ObjectAnimator objectAnimatorSY = ObjectAnimator.ofFloat(anim, "scaleY", 1.0f, 1.2f, 0.9f, 1.0f);
                objectAnimatorSX.setDuration(500);
                objectAnimatorSX.setRepeatCount(0);
                objectAnimatorSY.setDuration(500);
                objectAnimatorSY.setRepeatCount(0);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setInterpolator(new LinearInterpolator());
                animatorSet.play(objectAnimatorSY).with(objectAnimatorSX);
                animatorSet.start();
            } catch (Throwable th) {

            }
        }
    }

    /**
     * Scans rows in order: a type 100 card has its pulse cleared, and the first type 101 row has
     * its reward animations stopped, after which the loop breaks. Cards after that row are
     * therefore not reached. Every section is cast to MemberAdGroup.
     */
    public void stopTaskAnimations() {
        for (ItemBridge.ItemHolder item : getItems()) {
            if (item == null || item.getHolder() == null) {
                continue;
            }

            MemberAdGroup group = (MemberAdGroup) item.getSection();
            if (group != null && group.getAdapterType() == 101) {
                AdGroupViewHolder holder = (AdGroupViewHolder) item.getHolder();
                if (holder.contentAdapter != null) {
                    ((TaskRewardAdapter) holder.contentAdapter).stopAnimations();
                }
                break;
            } else if (group != null && group.getAdapterType() == 100) {
                clearOkAnimation((UserInfoCardHolder) item.getHolder());
            }
        }
    }

    public final void setLevelText(int level, UserInfoCardHolder holder) {
    }

    /**
     * Runs only for a family that is not open. clearAnimation comes first so startAnimation plays
     * the shared animation from its beginning, even when it is already running on this frame.
     */
    public final void playFamilyScale(UserInfoCardHolder holder) {
        if (holder == null) {
            return;
        }
        if (familyInfo == null) {
            return;
        }
        if (familyInfo.isFamilyNotOpen()) {
            if (familyScaleAnim == null) {
                familyScaleAnim = AnimationUtils.loadAnimation(holder.itemView.getContext(), R.anim.family_scale);
            }
            holder.okFrame.clearAnimation();
            holder.okFrame.startAnimation(familyScaleAnim);
        }
    }

    /**
     * Stops only the ok-frame animation; the scale and background set by the focus listener stay
     * as they are.
     */
    public final void clearOkAnimation(UserInfoCardHolder holder) {
        if (holder == null) {
            return;
        }
        holder.okFrame.clearAnimation();
    }

    /**
     * Joins the six layout-relevant fields with dashes. Example: type 1, orientation 0, baseHeight
     * 200, baseWidth 300, 4 columns, space 20 gives "1-0-200-300-4-20". The group name is left
     * out, so groups that differ only in title share a key and a delegate. A null group gives an
     * empty string, which the bind code reads as having nothing bound.
     */
    public final String buildGroupKey(GridGroup group) {
        if (group == null) {
            return "";
        }

        return group.getAdapterType() + "-" + group.getOrientation() + "-" +
                group.getBaseHeight() + "-" + group.getBaseWidth() + "-" +
                group.getColumns() + "-" + group.getSpace();
    }

    /** The bound row holder at a position, null when that row is not bound. */
    public ItemDelegate.ItemViewHolder getViewHolder(int position) {
        return (ItemDelegate.ItemViewHolder) holder.findViewHolderByPosition(position);
    }

    public void setListener(OnMemberActionListener listener) {
        this.listener = listener;
    }

    public void setRightsProvider(RewardListener rightsProvider) {
        this.rightsProvider = rightsProvider;
    }

    /**
     * Rebinds the first bound family card with the current user and family data and then stops;
     * nothing happens if no card row currently has a holder.
     */
    public void refreshFamilyCard() {
        for (ItemBridge.ItemHolder item : getItems()) {
            if (item == null || item.getHolder() == null) {
                continue;
            }

            if (item.getHolder() instanceof UserInfoCardHolder) {
                UserInfoCardHolder holder = (UserInfoCardHolder) item.getHolder();
                bindFamilyCard(holder);
                break;
            }
        }
    }

    /**
     * Only stores the account; call refreshFamilyCard to show it on a card that is already bound.
     */
    public void setFamilyInfo(FamilyAccountInfo familyInfo) {
        this.familyInfo = familyInfo;
    }

    public class GroupAdapterFactory extends AdapterFactory {

        @Override
        public ItemDelegate createGroupAdapter(Object data) {
            if (data == null || !(data instanceof GridGroup)) {
                return new AdGroupAdapter();
            }

            GridGroup group = (GridGroup) data;
            String key = buildGroupKey(group);
            ItemDelegate delegate = null;
            if (adapterCache != null && !adapterCache.isEmpty()) {
                delegate = adapterCache.get(key);
            }

            if (delegate != null) {
                return delegate;
            }

            if (group.getAdapterType() == 100) {
                delegate = new UserInfoCardAdapter();
            } else {
                delegate = new AdGroupAdapter();
            }

            adapterCache.put(key, delegate);
            return delegate;
        }


    }

    /**
     * Fills the card from the user and login singletons. It reloads the avatar only when needed,
     * writes the name, level and growth text, and picks badge and info lines from VIP and
     * family-equity state. It then binds the family area, which also starts the rights rotation.
     */
    public final void bindFamilyCard(final UserInfoCardHolder holder) {
        LoginManager loginManager = LoginManager.getInstance();
        UserInfoStore userInfo = UserManager.getUserInfo(UserManager.getInstance());
        loadAvatarIfChanged(holder, userInfo.getHeadImgUrl());
        holder.memberName.setText(loginManager.getNickname());
        holder.levelInfo.setText(userInfo.getNowLevelName());
        // Below the top level the text shows the current value, the next level name and the amount
        // still missing. Example: 120 now and 80 more needed gives the current 120 followed by the
        // next level name and 80. At the top level only the current value is shown.
        if (!userInfo.isTopLevel()) {
            String info = "成长值: " + userInfo.getIntegrate() + "  (距" + userInfo.getNextLevelName()
                    + "还需" + userInfo.getNextIntegrate() + "成长值)";
            holder.integrateText.setText(info);
        } else {
            String info = "成长值: " + userInfo.getIntegrate();
            holder.integrateText.setText(info);
        }

        setLevelText(loginManager.getUserLevel(), holder);

        bindFamilyMembers(holder);

        // Family equity counts as active only while its expiry time is later than the server time
        // from ConfigManager, not the device clock.
        long adEquityTime = loginManager.getAdExpireTime();
        long familyEquityTime = userInfo.getFamilyAdEquityTime2();
        boolean isVip = loginManager.isVip();
        boolean hasFamilyEquity = familyEquityTime > ConfigManager.getInstance().getServerTime();

        // A VIP with active family equity shows two lines: family expiry first, then ad expiry.
        // Without family equity, only the ad-expiry line is shown, in loginInfoText.
        if (isVip) {
            holder.vipBadge.setVisibility(View.VISIBLE);
            ResourceImageLoader.loadImage(holder.itemView.getContext(), R.drawable.ic_vip, holder.vipBadge);
            holder.memberName.setTextColor(holder.itemView.getResources().getColor(R.color.nick_vip));
            if (hasFamilyEquity) {
                holder.loginInfoText.setVisibility(View.VISIBLE);
                holder.loginInfoText.setText(holder.itemView.getContext().getString(R.string.family_equity_info,
                        DateUtils.formatDate(familyEquityTime)));
                holder.adEquityText.setVisibility(View.VISIBLE);
                holder.adEquityText.setText(holder.itemView.getContext().getString(R.string.member_ad_equity_info,
                        DateUtils.formatDate(adEquityTime)));
            } else {
                holder.loginInfoText.setVisibility(View.VISIBLE);
                holder.loginInfoText.setText(holder.itemView.getContext().getString(R.string.member_ad_equity_info,
                        DateUtils.formatDate(adEquityTime)));
                holder.adEquityText.setVisibility(View.GONE);
            }
        } else {
            holder.memberName.setTextColor(holder.itemView.getResources().getColor(R.color.white_70));
            if (hasFamilyEquity) {
                holder.vipBadge.setVisibility(View.VISIBLE);
                ResourceImageLoader.loadImage(holder.itemView.getContext(), R.drawable.ic_member_family, holder.vipBadge);
                holder.loginInfoText.setVisibility(View.VISIBLE);
                holder.loginInfoText.setText(holder.itemView.getContext().getString(R.string.family_equity_info,
                        DateUtils.formatDate(familyEquityTime)));
                holder.adEquityText.setVisibility(View.GONE);
            } else if (LoginManager.getInstance().isFamilyAccount()) {
                holder.vipBadge.setVisibility(View.VISIBLE);
                ResourceImageLoader.loadImage(holder.itemView.getContext(), R.drawable.ic_member_family, holder.vipBadge);
                holder.loginInfoText.setVisibility(View.VISIBLE);
                holder.loginInfoText.setText(holder.itemView.getContext().getString(R.string.member_login_info,
                        userInfo.getFamilyAdEquityTime(), userInfo.getLoginDays()));
                holder.adEquityText.setVisibility(View.GONE);
            } else {
                holder.loginInfoText.setVisibility(View.VISIBLE);
                holder.loginInfoText.setText(holder.itemView.getContext().getString(R.string.member_login_info,
                        userInfo.getFamilyAdEquityTime(), userInfo.getLoginDays()));
                holder.adEquityText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Needs both familyInfo and its account, and returns before any family view or rights rotation
     * is touched if either is null. It sets the ok-button label by state, fills the usage bars and
     * builds the member cells, then applies the VIP or default theme and starts the current rights
     * image.
     */
    public final void bindFamilyMembers(UserInfoCardHolder holder) {
        if (familyInfo == null) {
            return;
        }

        FamilyInfo account = familyInfo.getFamilyAccount();
        if (account == null) {
            return;
        }

        // Width of this title decoration is set further down: 132 scaled for a VIP family, 52
        // scaled otherwise.
        ViewGroup.LayoutParams lp = holder.titleLeftView.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ScreenAdapter.getInstance().scaleWidth(80));
        }

        if (holder.memberAdapter == null) {
            holder.memberAdapter = new FamilyMemberAdapter(holder.itemView.getContext());
            holder.memberGrid.setAdapter(holder.memberAdapter);
        }
        // Set back to visible on every bind because the not-open branch below hides it; a recycled
        // card would otherwise keep the old state.
        holder.progressLayout.setVisibility(View.VISIBLE);

        if (familyInfo.isFamilyNotOpen()) {
            holder.okText.setText(R.string.ok_open_family);
        } else {
            if (account.isAdmin()) {
                holder.okText.setText(R.string.ok_manager_family);
            } else {
                holder.okText.setText(R.string.ok_enter_family);
            }
        }
        List items = new ArrayList<>();
        List<FamilyMemInfo> users = account.getUserList();
        String title = account.getAccountNewName();
        if (StringUtils.isEmpty(title)) {
            title = account.getAccountName();
        }
        if (!familyInfo.isFamilyNotOpen() && users != null && !users.isEmpty()) {
            // Song usage as a percentage through float division. Example: 30 used of 120 gives 25.
            // A songTotal of 0 is passed through: the division gives Infinity or NaN, which the
            // int cast turns into Integer.MAX_VALUE or 0.
            int songPercent = (int) ((account.getSongUsedTotal() / (float) account.getSongTotal()) * 100);
            holder.songProgress.setProgress(songPercent);
            holder.songText.setText(holder.itemView.getContext().getResources().getString(R.string.song_times,
                    account.getSongUsedTotal(), account.getSongTotal()));

            // Used album storage is capped at the total so the bar never goes past 100 percent.
            // Byte counts are divided by 1024 twice; values under 1024 become a truncated number
            // with "M", larger ones are divided once more and formatted "#.00" with "G". Example:
            // total 5368709120 gives "5.00G"; used 314572800 gives "300M".
            if (account.getAlbumTotal() > 0) {
                long albumTotal = account.getAlbumTotal();
                long albumUserd = account.getAlbumUsedTotal();

                long used = albumUserd > albumTotal ? albumTotal : albumUserd;
                int albumPercent = (int) ((used / (float) albumTotal) * 100);
                holder.albumProgress.setProgress(albumPercent);


                float totalMg = albumTotal / 1024f / 1024f;
                float usedMg = used / 1024f / 1024f;

                DecimalFormat df = new DecimalFormat("#.00");
                String totalText;
                String useText;
                if (totalMg < 1024) {
                    totalText = (int) totalMg + "M";
                } else {
                    totalText = df.format(totalMg / 1024f) + "G";
                }

                if (usedMg < 1024) {
                    useText = (int) usedMg + "M";
                } else {
                    useText = df.format(usedMg / 1024f) + "G";
                }

                holder.albumText.setText(holder.itemView.getContext().getResources().getString(R.string.album_dis,
                        useText, totalText));
            } else {
                holder.albumText.setText(R.string.vip_get_album_dis);
                holder.albumProgress.setProgress(0);
            }
            // Packs members into four grid cells. Fewer than 4 users each get a cell. With 4 to 7
            // users, the first two get their own cells and the rest share the third. With 8 or
            // more, users 2–4 share the third cell, 5–7 the fourth, and later users are left out.
            // Example: 6 users become [u0, u1, [u2..u5]] plus one empty cell.
            try {
                int userSize = users.size();
                if (userSize < 4) {
                    items.addAll(users);
                } else {
                    items.add(users.get(0));
                    items.add(users.get(1));

                    List<FamilyMemInfo> thirdCellMembers = new ArrayList<>();
                    if (userSize < 8) {
                        for (int i = 2; i < userSize; i++) {
                            thirdCellMembers.add(users.get(i));
                        }
                        items.add(thirdCellMembers);
                    } else {
                        thirdCellMembers.add(users.get(2));
                        thirdCellMembers.add(users.get(3));
                        thirdCellMembers.add(users.get(4));
                        items.add(thirdCellMembers);

                        List<FamilyMemInfo> fourthCellMembers = new ArrayList<>();
                        fourthCellMembers.add(users.get(5));
                        fourthCellMembers.add(users.get(6));
                        fourthCellMembers.add(users.get(7));
                        items.add(fourthCellMembers);
                    }
                }

                // Pads with empty members up to four cells. Example: 3 users give [u0, u1, u2,
                // empty].
                for (int i = items.size(); i < 4; i++) {
                    items.add(new FamilyMemInfo());
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } else {
            if (familyInfo.isFamilyNotOpen()) {
                title = account.getTitle();
            }
            items.add(new FamilyMemInfo("爸爸"));
            items.add(new FamilyMemInfo("妈妈"));
            items.add(new FamilyMemInfo("爱人"));
            items.add(new FamilyMemInfo("姐姐"));
        }

        holder.titleText.setText(title);
        holder.subtitleText.setVisibility(View.GONE);
        // A family that is not open always takes the else branch. That branch is the only one that
        // shows the subtitle and hides the progress bars, and it also applies the non-VIP colours
        // and placeholder icon.
        if (!familyInfo.isFamilyNotOpen() && familyInfo.getFamilyAccount().isVip()) {
            lp.width = ScreenAdapter.getInstance().scaleHeight(132);
            holder.titleText.setBackgroundResource(R.drawable.bg_family_title);
            ResourceImageLoader.loadImage(holder.itemView.getContext(), R.drawable.family_vip_bg, holder.familyBgView);
            ResourceImageLoader.loadImage(holder.itemView.getContext(), R.drawable.ic_family_vip_left, holder.titleLeftView);
            ResourceImageLoader.loadImage(holder.itemView.getContext(), R.drawable.ic_family_vip_right, holder.titleRightView);
            holder.memberAdapter.setPlaceholderRes(R.drawable.ic_family_add_vip);
            holder.albumText.setTextColor(holder.itemView.getResources().getColor(R.color.family_progress_vip));
            holder.albumProgress.setProgressDrawable(holder.itemView.getResources().getDrawable(R.drawable.family_vip_progress_horizontal));
            holder.songText.setTextColor(holder.itemView.getResources().getColor(R.color.family_progress_vip));
            holder.songProgress.setProgressDrawable(holder.itemView.getResources().getDrawable(R.drawable.family_vip_progress_horizontal));
            holder.titleText.setTextColor(holder.itemView.getResources().getColor(R.color.family_vip_title));
            holder.albumTitleText.setTextColor(holder.itemView.getResources().getColor(R.color.family_content_title_vip));
            holder.songTitleText.setTextColor(holder.itemView.getResources().getColor(R.color.family_content_title_vip));
            holder.memberAdapter.setNameTextColor(holder.itemView.getResources().getColor(R.color.family_content_vip));
            holder.okText.setTextColor(holder.itemView.getResources().getColor(R.color.family_btn_vip));
            holder.okText.setBackgroundResource(R.drawable.selector_family_vip_bg);
        } else {
            holder.titleText.setBackgroundResource(R.drawable.bg_family_vip_title);
            lp.width = ScreenAdapter.getInstance().scaleHeight(52);
            ResourceImageLoader.loadImage(holder.itemView.getContext(), R.drawable.family_bg, holder.familyBgView);
            ResourceImageLoader.loadImage(holder.itemView.getContext(), R.drawable.ic_family_left, holder.titleLeftView);
            ResourceImageLoader.loadImage(holder.itemView.getContext(), R.drawable.ic_family_right, holder.titleRightView);
            holder.memberAdapter.setPlaceholderRes(R.drawable.ic_family_add);
            if (familyInfo.isFamilyNotOpen()) {
                holder.titleText.setText(title);
                holder.subtitleText.setText(account.getCopy());
                holder.subtitleText.setVisibility(View.VISIBLE);
                holder.progressLayout.setVisibility(View.GONE);
            }
            holder.albumText.setTextColor(holder.itemView.getResources().getColor(R.color.family_progress));
            holder.albumProgress.setProgressDrawable(holder.itemView.getResources().getDrawable(R.drawable.family_progress_horizontal));
            holder.songText.setTextColor(holder.itemView.getResources().getColor(R.color.family_progress));
            holder.songProgress.setProgressDrawable(holder.itemView.getResources().getDrawable(R.drawable.family_progress_horizontal));
            holder.titleText.setTextColor(holder.itemView.getResources().getColor(R.color.family_title));
            holder.albumTitleText.setTextColor(holder.itemView.getResources().getColor(R.color.family_content_title));
            holder.songTitleText.setTextColor(holder.itemView.getResources().getColor(R.color.family_content_title));
            holder.memberAdapter.setNameTextColor(holder.itemView.getResources().getColor(R.color.family_content));
            holder.okText.setTextColor(holder.itemView.getResources().getColor(R.color.family_btn));
            holder.okText.setBackgroundResource(R.drawable.selector_family_bg);
        }

        // The notify is posted to the grid's message queue, so it runs after the current bind
        // finishes. Admins see tags on other members, and the self tag is hidden once the family
        // is open.
        if (items != null && !items.isEmpty()) {
            holder.memberAdapter.setItems(items);
            holder.memberAdapter.setShowTagForOthers(account.isAdmin());
            holder.memberAdapter.setHideSelfTag(!familyInfo.isFamilyNotOpen());
            holder.memberGrid.post(new Runnable() {
                @Override
                public void run() {
                    holder.memberAdapter.notifyDataSetChanged();
                }
            });
        }

        showCurrentRight(holder);
    }

    /**
     * Clamps the shared index back to 0 if the rights list has shrunk (example: index 4 with 3
     * rights becomes 0), loads that image and schedules the next step. Returns early when there
     * are no rights, leaving the image as it was.
     */
    public final void showCurrentRight(UserInfoCardHolder holder) {
        if (holder == null) {
            return;
        }
        if (familyInfo == null || familyInfo.getFamilyAccount() == null || familyInfo.getFamilyAccount().getRights() == null ||
                familyInfo.getFamilyAccount().getRights().isEmpty()) {
            return;
        }

        if (rightsIndex < 0 || rightsIndex >= familyInfo.getFamilyAccount().getRights().size()) {
            rightsIndex = 0;
        }
        GlideImageLoader.loadImageDefault(holder.itemView.getContext(),
                familyInfo.getFamilyAccount().getRights().get(rightsIndex),
                holder.rightsView);
        scheduleRightRotation(holder);
    }

    /**
     * Removes any queued step first, so each holder has at most one pending rotation. A single
     * right is shown without rotating. Callers must have checked that the family account and its
     * rights list are non-null.
     */
    public final void scheduleRightRotation(UserInfoCardHolder holder) {
        holder.itemView.removeCallbacks(holder.rotationTask);
        if (familyInfo.getFamilyAccount().getRights().size() > 1) {
            holder.initRotationTask();
            holder.itemView.postDelayed(holder.rotationTask, 6000);
        }
    }

    /**
     * Moves the shared index forward with wraparound (example: index 2 of 3 rights becomes 0),
     * loads and slides in the image, then schedules itself again. This forms a loop that runs
     * until cancelRightRotation or a rescheduling removes the runnable.
     */
    public final void showNextRight(UserInfoCardHolder holder) {
        if (holder == null) {
            return;
        }
        if (familyInfo == null || familyInfo.getFamilyAccount() == null || familyInfo.getFamilyAccount().getRights() == null ||
                familyInfo.getFamilyAccount().getRights().isEmpty()) {
            return;
        }

        rightsIndex = (rightsIndex + 1) % familyInfo.getFamilyAccount().getRights().size();
        GlideImageLoader.loadImageDefault(holder.itemView.getContext(),
                familyInfo.getFamilyAccount().getRights().get(rightsIndex),
                holder.rightsView);
        if (rightsInAnim == null) {
            rightsInAnim = AnimationUtils.loadAnimation(holder.itemView.getContext(), R.anim.cash_bottom_in);
        }
        holder.rightsView.startAnimation(rightsInAnim);
        holder.rightsView.setVisibility(View.VISIBLE);
        scheduleRightRotation(holder);
    }

    /**
     * Loads when a non-empty URL differs from the last successful one. Otherwise it loads only
     * when the avatar shows no drawable, a non-bitmap drawable, or a missing or recycled bitmap,
     * so a rebind does not fetch an image that is already shown.
     */
    public final void loadAvatarIfChanged(UserInfoCardHolder holder, String url) {
        if (!TextUtils.isEmpty(url) && !url.equals(holder.avatarUrl)) {
            loadAvatarImage(holder, url);
        } else if (holder.avatar.getDrawable() == null || !(holder.avatar.getDrawable() instanceof BitmapDrawable) ||
                ((BitmapDrawable) holder.avatar.getDrawable()).getBitmap() == null
                || ((BitmapDrawable) holder.avatar.getDrawable()).getBitmap().isRecycled()) {
            loadAvatarImage(holder, url);
        }
    }

    /**
     * The Glide callbacks keep holder.avatarUrl in step with the outcome: set to the URL on
     * success and cleared on failure. Both callbacks return false.
     */
    public final void loadAvatarImage(UserInfoCardHolder holder, final String url) {
        Context context = holder.itemView.getContext();
        CircleImageView view = holder.avatar;
        GlideRequestOptions options = GlideRequestOptions.obtain();
        options.overrideHeight(R.drawable.ic_header_default);
        options.overrideWidth(Integer.valueOf(R.drawable.ic_header_default));
        GlideImageLoader.loadImageWithCallback(context, url, view, options, new ImageLoadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public boolean onLoadFailed(Exception e, Object model, Target<Drawable> target, boolean isFirstResource) {
                holder.avatarUrl = "";
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                holder.avatarUrl = url;
                return false;
            }
        });
    }

    /**
     * Only stores the map; refreshTaskGroups or refreshCoinGroups pass it to bound inner adapters.
     */
    public void setTaskMap(HashMap<String, TaskInfo> taskMap) {
        this.taskMap = taskMap;
    }

    public final void notifyGroupAdapter(AdGroupViewHolder holder) {
        if (holder.contentAdapter != null) {
            holder.contentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Gives every bound MemberAdAdapter the current task map, but redraws only CoinEventAdapter
     * and DayTaskAdapter rows. Any holder that is not a card is cast to AdGroupViewHolder. The
     * continue makes sure an adapter matching both checks is notified only once.
     */
    public void refreshTaskGroups() {
        for (ItemBridge.ItemHolder item : getItems()) {
            if (item != null && !(item.getHolder() instanceof UserInfoCardHolder)) {
                AdGroupViewHolder holder = (AdGroupViewHolder) item.getHolder();
                if (holder == null) {
                    continue;
                }
                if (holder.contentAdapter instanceof MemberAdAdapter) {
                    ((MemberAdAdapter) holder.contentAdapter).setTaskMap(taskMap);
                }
                if (holder.contentAdapter instanceof CoinEventAdapter) {
                    notifyGroupAdapter(holder);
                    continue;
                }
                if (holder.contentAdapter instanceof DayTaskAdapter) {
                    notifyGroupAdapter(holder);
                }
            }
        }
    }

    /**
     * Gives every bound MemberAdAdapter the task map and every CoinAdapter the current coin info,
     * and redraws only the coin rows.
     */
    public void refreshCoinGroups() {
        for (ItemBridge.ItemHolder item : getItems()) {
            if (item != null && !(item.getHolder() instanceof UserInfoCardHolder)) {
                AdGroupViewHolder holder = (AdGroupViewHolder) item.getHolder();
                if (holder == null) {
                    continue;
                }
                if (holder.contentAdapter instanceof MemberAdAdapter) {
                    ((MemberAdAdapter) holder.contentAdapter).setTaskMap(taskMap);
                }
                if (holder.contentAdapter instanceof CoinAdapter) {
                    ((CoinAdapter) holder.contentAdapter).setCoinInfo(coinInfo);
                    notifyGroupAdapter(holder);
                }
            }
        }
    }

    /**
     * Runs bindAdGroup again on each bound type 101 row so new PC events, cash, coin and sign
     * data, or the rights provider, take effect without a full list rebind.
     */
    public void refreshAdGroups() {
        for (ItemBridge.ItemHolder item : getItems()) {
            if (item != null && item.getSection() != null && item.getHolder() != null) {
                MemberAdGroup group = (MemberAdGroup) item.getSection();
                if (group != null && group.getAdapterType() == 101) {
                    bindAdGroup((AdGroupViewHolder) item.getHolder(), (MemberAdGroup) item.getSection());
                }
            }
        }
    }

    /**
     * Shows the first three PC events in a fixed-height strip. The row's size is the scaled item
     * height plus 112 scaled; example: itemHeight 240 gives 240 + scaleWidth(112). With no events
     * or a bad layout the row collapses and is made unfocusable and unselected, so D-pad focus
     * cannot land on it.
     */
    public final void bindAdGroup(AdGroupViewHolder groupHolder, final MemberAdGroup group) {
        ViewGroup.LayoutParams lp = groupHolder.itemView.getLayoutParams();
        final List<PcEventInfo> events = getPcEventPreview();
        if (events == null || events.isEmpty() || group.getColumns() <= 0 ||
                group.getBaseHeight() <= 0 || group.getBaseWidth() <= 0) {
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                lp.height = 0;
            }
            groupHolder.itemView.setLayoutParams(lp);
            groupHolder.itemView.setFocusable(false);
            groupHolder.itemView.setSelected(false);
            groupHolder.itemView.setFocusableInTouchMode(false);
            groupHolder.contentList.setVisibility(View.GONE);
        } else {
            groupHolder.itemView.setFocusable(true);
            groupHolder.itemView.setSelected(true);
            groupHolder.itemView.setFocusableInTouchMode(true);
            groupHolder.contentList.setVisibility(View.VISIBLE);
            groupHolder.titleText.setText(group.getName());

            //当前图类型的宽、高
            int itemWidth = ScreenAdapter.getInstance().scaleHeight(group.getBaseWidth());
            int itemHeight = ScreenAdapter.getInstance().scaleWidth(group.getBaseHeight());
            //当前图标类型的横向间距
            int space = Math.min(ScreenAdapter.getInstance().scaleHeight(group.getSpace()),
                    ScreenAdapter.getInstance().scaleWidth(group.getSpace()));

            int orientation = RecyclerView.VERTICAL;

            int containerHeight = ScreenAdapter.getInstance().scaleWidth(112) + itemHeight;

            if (group.getOrientation() == 1) {
                orientation = RecyclerView.HORIZONTAL;
            }

            if (lp == null) {
                lp = new ViewGroup.LayoutParams(containerHeight, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                lp.height = containerHeight;
            }
            groupHolder.itemView.setLayoutParams(lp);
            groupHolder.itemView.setPadding(0, 0, ScreenAdapter.getInstance().scaleHeight(32), 0);

            // As in the plain grid path, the TaskRewardAdapter and its listeners are created once
            // per holder. Later binds reconfigure the existing layout manager, which was built the
            // first time through the key check below.
            if (groupHolder.contentAdapter == null) {
                groupHolder.contentList.setSelectedScale(1.02f);
                if (groupHolder.contentAdapter == null) {
                    groupHolder.contentAdapter = new TaskRewardAdapter(groupHolder.contentList.getContext());
                }
                groupHolder.contentList.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (listener != null) {
                            listener.onKeyEvent(event);
                        }
                        return false;
                    }
                });
                // Clicks and focus changes report the event at that position instead of a grid
                // item, using the same listener; coinInfo is read when the click happens.
                groupHolder.contentList.setOnItemStateListener(new TvRecyclerView.OnItemStateListener() {
                    @Override
                    public void onItemViewClick(View itemView, int position) {
                        PcEventInfo event = ((TaskRewardAdapter) groupHolder.contentAdapter).getEvent(position);
                        if (listener != null) {
                            listener.onPcEventClick(itemView, group, event, coinInfo);
                        }
                    }

                    @Override
                    public void onItemViewFocusChanged(boolean hasFocus, View itemView, int position) {
                        PcEventInfo event = ((TaskRewardAdapter) groupHolder.contentAdapter).getEvent(position);
                        if (listener != null) {
                            listener.onPcEventFocus(hasFocus, itemView, group, event);
                        }
                    }
                });
                groupHolder.contentList.setOverstepBorderListener(new TvRecyclerView.OnOverstepBorderListener() {
                    @Override
                    public boolean onOverstepBorder(View focused, RecyclerView.ViewHolder vh, int direction) {
                        if (listener != null) {
                            return listener.onOverstepBorder(focused, vh, direction,
                                    groupHolder.contentAdapter.getItemCount());
                        }
                        return false;
                    }
                });

                groupHolder.contentList.setSelectPadding(32, 32, 32, 32);
            } else {
                groupHolder.gridLayoutManager.reset(group.getColumns(), orientation, itemWidth, itemHeight);
                groupHolder.gridLayoutManager.setHorizontalSpace(space);
                groupHolder.gridLayoutManager.setVerticalSpace(space);
                groupHolder.gridLayoutManager.setItems((List) group.getItems());
            }
            ((TaskRewardAdapter) groupHolder.contentAdapter).setEvents(events);
            ((TaskRewardAdapter) groupHolder.contentAdapter).setCashInfo(cashInfo);
            ((TaskRewardAdapter) groupHolder.contentAdapter).setCoinInfo(coinInfo);
            ((TaskRewardAdapter) groupHolder.contentAdapter).setSignInfo(signInfo);

            ((TaskRewardAdapter) groupHolder.contentAdapter).setListener(rightsProvider);

            // Same layout-key check as in the grid bind: a new manager and another setAdapter only
            // when the group's layout fields changed or nothing has been bound yet.
            if (groupHolder.gridLayoutManager == null ||
                    TextUtils.isEmpty(buildGroupKey(groupHolder.boundGroup)) ||
                    !buildGroupKey(groupHolder.boundGroup).equals(buildGroupKey(group))) {
                groupHolder.gridLayoutManager = new TvGridLayoutManager(group.getColumns(),
                        orientation, itemWidth, itemHeight);
                groupHolder.gridLayoutManager.setHorizontalSpace(space);
                groupHolder.gridLayoutManager.setVerticalSpace(space);
                groupHolder.gridLayoutManager.setItems((List) group.getItems());
                groupHolder.contentList.setLayoutManager(groupHolder.gridLayoutManager);
                groupHolder.boundGroup = group;
                groupHolder.contentList.setAdapter(groupHolder.contentAdapter);
            }

            if (groupHolder.spaceDecoration == null) {
                groupHolder.spaceDecoration = new GridSpaceDecoration(space);
                groupHolder.contentList.addItemDecoration(groupHolder.spaceDecoration);
            } else {
                if (groupHolder.spaceDecoration.getSpace() != space) {
                    groupHolder.contentList.removeItemDecoration(groupHolder.spaceDecoration);
                    groupHolder.spaceDecoration = new GridSpaceDecoration(space);
                    groupHolder.contentList.addItemDecoration(groupHolder.spaceDecoration);
                }
            }
            groupHolder.contentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns null when there are no events, which bindAdGroup treats as a reason to collapse the
     * row. Otherwise it always returns exactly three entries, padded with empty PcEventInfo
     * objects. Example: 1 event gives [e0, empty, empty]; 5 events give the first three.
     */
    public final List<PcEventInfo> getPcEventPreview() {
        if (pcEvents == null || pcEvents.isEmpty()) {
            return null;
        }
        List<PcEventInfo> result = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            if (i < pcEvents.size()) {
                result.add(pcEvents.get(i));
            } else {
                result.add(new PcEventInfo());
            }
        }
        return result;
    }

    public interface OnMemberActionListener {
        /**
         * 图标点击事件监听
         */
        void onMemberItemClick(View itemView, MemberAdGroup group, MemberAdItem item, TaskInfo taskInfo, CoinInfo coinInfo);

        /**
         * 图标焦点变化事件监听
         */
        void onMemberItemFocus(boolean hasFocus, View itemView, MemberAdGroup group, MemberAdItem item);

        /**
         * 按键事件监听
         */
        void onKeyEvent(KeyEvent event);

        /**
         * 焦点越过列表边界事件监听
         */
        boolean onOverstepBorder(View focused, RecyclerView.ViewHolder vh, int direction, int count);

        /**
         * 家庭卡片点击事件
         */
        boolean onFamilyAction(FamilyAccountInfo familyInfo);


        /**
         * Direction codes sent by the card's key listener: 0 for left, 1 for up, 2 for right. The
         * return value is not used there.
         */
        boolean onDirectionKey(int directionKey);

        /**
         * Sent from type 101 rows with the event at the clicked position, which may be one of the
         * empty padding entries from getPcEventPreview, along with the current coin info.
         */
        void onPcEventClick(View itemView, MemberAdGroup group, PcEventInfo event, CoinInfo coinInfo);

        /**
         * Focus counterpart of onPcEventClick, called on both gaining and losing focus within a
         * type 101 row.
         */
        void onPcEventFocus(boolean hasFocus, View itemView, MemberAdGroup group, PcEventInfo event);
    }
}
