/*
 * Runs a two-column sports schedule panel for a TV menu: a vertical grid of dates beside a
 * vertical grid of sport programs, both VerticalGridViews fed by adapters built here. Setup must
 * go in order: bindViews finds the child views and computes the pixel widths, then initViews wires
 * listeners, creates both adapters and attaches the panel to the SportPresenter. The presenter
 * pushes data back through setDateItems, setSportDataList, setSportData and onDateSelected.
 * Selection, focus and key events from the grids go out to the presenter through selectDate,
 * selectSport, clickItem and handleFocusKey. Several updates are posted to a grid so they run
 * after the current layout pass, and a global-layout listener re-binds both lists whenever the
 * panel settles back at baseWidth.
 */
package app.core;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.OnChildSelectedListener;
import androidx.leanback.widget.VerticalGridView;

import com.ralredor.newlive.home.menu.tvlive.sport.SportPresenter;
import com.ralredor.tvcore.discovery.sport.entity.SportData;
import com.ralredor.tvcore.discovery.sport.entity.SportDateItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;

import java.util.List;

/**
 * Implements the presenter's data callbacks and the item listener interfaces, so the sport adapter
 * can report clicks, focus changes and keys straight back to this panel. It is also the
 * child-selected listener of the program grid.
 */
public class SportPanel extends CollapsibleView implements SportDataListener, OnChildSelectedListener,
        WheelItemListener, ItemFocusListener, OnItemKeyListener {
    /**
     * Every method starts by calling PatchProxy.proxy with this field and a fixed int id; when the
     * result reports isSupported, the method returns that result, or nothing, and skips its own
     * body. Each anonymous class carries its own field of the same name for the same check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public VerticalGridView sportListView;
    public VerticalGridView sportDateList;
    public ImageView bgSportDate;
    public TextView dateTopText;
    public TextView dateBottomText;
    public LinearLayout linearSportDateTop;
    public LinearLayout linearSportDateBottom;
    public TextView negativeText;
    public ImageView negativeImage;

    public ProgramDateAdapter dateAdapter;
    public SportListAdapter sportAdapter;
    public RelativeLayout sportDateLayout;

    public SportPresenter presenter;
    public RelativeLayout noDataLayout;

    /**
     * These pixel widths are computed once in bindViews from dimension resources scaled by
     * ScreenAdapter. currentWidth starts at baseWidth, setSportDataList resets it there, and
     * getCollapsedHeight reports it.
     */
    public int baseWidth;
    public int currentWidth;
    public int expandedWidth;
    public int smallWidth;
    public int noDataWidth;

    /**
     * Starts true so the first layout at baseWidth after expand re-binds both adapters. The layout
     * listener sets it back to true on any pass with another width, so each return to baseWidth
     * triggers exactly one refresh.
     */
    public boolean pendingLayoutUpdate = true;

    /**
     * Kept so expand can unregister the previous listener before adding a new one; without that,
     * repeated expands would stack listeners that each refresh both adapters.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * initViews attaches the presenter only when it is non-null, but the data, key and click
     * callbacks call it without a check, so it has to be set before any of those arrive.
     */
    public SportPanel(Fragment fragment, ViewGroup root, SportPresenter presenter) {
        super(root, fragment);
        this.presenter = presenter;
    }

    /**
     * Defers to the base class unless a patch supplies the result.
     */
    @Override
    public boolean isExpanded() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2831,
                new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        return super.isExpanded();
    }

    @Override
    public int getExpandedHeight() {
        // Always 0 here; updateNoDataState animates the panel width to this value in its fallback
        // branch.
        return 0;
    }

    @Override
    public int getCollapsedHeight() {
        // Reports the current panel width, not a height. It equals baseWidth after bindViews and
        // after every setSportDataList call.
        return currentWidth;
    }

    @Override
    public void expand(boolean animate) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(animate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 2829, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The base class runs first, and the new layout listener is registered afterwards.
        super.expand(animate);
        // Only an animated expand clears the enlarged date texts.
        if (animate) {
            resetDateViews();
        }
        if (this.layoutListener != null) {
            this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
        }
        // On every layout pass the listener compares the measured width with baseWidth. While the
        // width differs, it only marks a refresh as pending; the first pass that lands exactly on
        // baseWidth notifies both adapters once. The listener stays registered after collapse
        // until the next expand replaces it.
        this.layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2861,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Refresh both lists once the panel is back at its base width
                if (SportPanel.this.view.getWidth() == SportPanel.this.baseWidth) {
                    if (SportPanel.this.pendingLayoutUpdate) {
                        SportPanel.this.dateAdapter.notifyDataSetChanged();
                        SportPanel.this.sportAdapter.notifyDataSetChanged();
                        SportPanel.this.pendingLayoutUpdate = false;
                    }
                    return;
                }
                SportPanel.this.pendingLayoutUpdate = true;
            }
        };
        this.view.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
    }

    @Override
    public void collapse(boolean animate) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(animate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 2830, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.collapse(animate);
    }

    /**
     * Must run before initViews. It sets this.view, which the adapters, image loads and toasts
     * take their Context from, and it caches every child view that the other methods use without
     * null checks.
     */
    public void bindViews(View view2) {
        if (PatchProxy.proxy(new Object[]{view2}, this, changeQuickRedirect, false, 2832,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.view = view2;
        this.sportListView = (VerticalGridView) findChildView(view2, R.id.vgv_sport_list);
        this.sportDateLayout = (RelativeLayout) findChildView(this.view, R.id.relative_sport_date);
        this.sportDateList = (VerticalGridView) findChildView(this.view, R.id.vgv_sport_date_list);
        this.linearSportDateTop = (LinearLayout) findChildView(this.view, R.id.linear_sport_date_top);
        this.linearSportDateBottom = (LinearLayout) findChildView(this.view, R.id.linear_sport_date_bottom);
        this.noDataLayout = (RelativeLayout) findChildView(this.view, R.id.relative_sport_no_data);
        this.negativeImage = (ImageView) findChildView(this.view, R.id.iv_sport_negative);
        this.negativeText = (TextView) findChildView(this.view, R.id.tv_sport_negative);
        this.bgSportDate = (ImageView) findChildView(this.view, R.id.iv_bg_sport_date);
        this.dateTopText = (TextView) findChildView(this.view, R.id.tv_sport_date_top);
        this.dateBottomText = (TextView) findChildView(this.view, R.id.tv_sport_date_bottom);
        this.baseWidth = ScreenAdapter.getInstance().scaleHeight((int) this.view.getResources().getDimension(R.dimen.p_580));
        this.expandedWidth = ScreenAdapter.getInstance().scaleHeight((int) this.view.getResources().getDimension(R.dimen.p_865));
        this.smallWidth = ScreenAdapter.getInstance().scaleHeight((int) this.view.getResources().getDimension(R.dimen.p_130));
        this.noDataWidth = ScreenAdapter.getInstance().scaleHeight((int) this.view.getResources().getDimension(R.dimen.p_450));
        // The panel starts at baseWidth, the same width the layout listener treats as settled.
        this.currentWidth = this.baseWidth;
    }

    /**
     * Requires bindViews first. Both adapters are created and given their listeners before they
     * are set on the grids, so the first bind already has the styling and key hooks in place.
     */
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2846, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.sportListView.setOnChildSelectedListener(this);
        // The date list itself swallows all key events; items handle navigation
        this.sportDateList.setOnKeyListener(new View.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                return true;
            }
        });
        // Fires when the date grid's selection changes. The handler restyles the selected row,
        // refreshes the alphas around the new position, and asks the presenter to load that date.
        this.sportDateList.setOnChildSelectedListener(new OnChildSelectedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChildSelected(ViewGroup parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, Integer.valueOf(position), Long.valueOf(id)}, this,
                        changeQuickRedirect, false, 2862,
                        new Class[]{ViewGroup.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // A child that already has focus was styled by the focus listener. An unfocused
                // one, whose selection moved without focus, is styled here as selected but not
                // focused.
                if (!view.hasFocus()) {
                    SportPanel.this.dateAdapter.applyItemStyle(SportPanel.this.dateAdapter.getItem(position),
                            true, false, SportPanel.this.sportListView.hasFocus());
                }
                SportPanel.this.dateAdapter.updateItemAlphas(position);
                SportPanel.this.presenter.selectDate(SportPanel.this.dateAdapter.getItemAt(position), position);
            }
        });
        this.linearSportDateBottom.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2863,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Steps the selection back by one but never below index 1: selected 4 becomes 3,
                // while 1 or 0 stays put. This is the same lower bound that the key interceptor
                // keeps.
                int selected = SportPanel.this.sportDateList.getSelectedPosition();
                if (selected >= 2) {
                    SportPanel.this.sportDateList.setSelectedPosition(selected - 1);
                    SportPanel.this.sportDateList.requestFocus();
                }
            }
        });
        this.linearSportDateTop.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2864,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Steps the selection forward by one while it is at most itemCount - 3, so the
                // highest reachable index is itemCount - 2. With 9 items, count is 7; selection 6
                // goes to 7, and 7 stays.
                int count = SportPanel.this.sportDateList.getLayoutManager().getItemCount() - 2;
                int selected = SportPanel.this.sportDateList.getSelectedPosition();
                if (selected <= count - 1) {
                    SportPanel.this.sportDateList.setSelectedPosition(selected + 1);
                    SportPanel.this.sportDateList.requestFocus();
                }
            }
        });
        // With no item animator, the notifyDataSetChanged calls on this grid rebind rows without
        // change animations.
        this.sportListView.setItemAnimator(null);
        initSportAdapter();
        initDateAdapter();
        this.sportListView.setAdapter(this.sportAdapter);
        this.sportDateList.setAdapter(this.dateAdapter);
        // Attaching last means the presenter gets a panel whose adapters already exist when it
        // starts pushing data.
        SportPresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    /**
     * Restores both neighbour-date circles to the normal background, empty text and scale 1. It is
     * called on an animated expand and whenever the date column's key listener hands focus
     * elsewhere.
     */
    public final void resetDateViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2845, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.dateBottomText.setBackgroundResource(R.drawable.bg_program_date_circle_normal);
        this.dateTopText.setBackgroundResource(R.drawable.bg_program_date_circle_normal);
        this.dateTopText.setText("");
        this.dateBottomText.setText("");
        ViewUtils.setScale(this.dateTopText, 1.0f);
        ViewUtils.setScale(this.dateBottomText, 1.0f);
    }

    /**
     * Counterpart of resetDateViews, run when a date row gains focus. It shows the previous-week
     * and next-week labels for the grid's selected position on the highlighted background and
     * scales both circles by 2.86.
     */
    public final void highlightDateViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2844, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.dateBottomText.setBackgroundResource(R.drawable.bg_program_date_circle);
        this.dateTopText.setBackgroundResource(R.drawable.bg_program_date_circle);
        this.dateTopText.setText(this.dateAdapter.getPreviousWeek(this.sportDateList.getSelectedPosition()));
        this.dateBottomText.setText(this.dateAdapter.getNextWeek(this.sportDateList.getSelectedPosition()));
        ViewUtils.setScale(this.dateTopText, 2.86f);
        ViewUtils.setScale(this.dateBottomText, 2.86f);
    }

    /**
     * Returns true as soon as a focus request is posted, not when focus has moved. The date grid
     * is chosen when it and its container are visible, otherwise the program grid if it is
     * visible, otherwise the method returns false.
     */
    public boolean requestContentFocus(int direction) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(direction)}, this,
                changeQuickRedirect, false, 2851, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // When the panel is not at baseWidth, the layout listener's refresh has not fired for it,
        // so the date adapter is rebound here directly.
        if (this.view.getWidth() != this.baseWidth) {
            this.dateAdapter.notifyDataSetChanged();
        }
        if (this.sportDateList == null || this.sportDateList.getVisibility() != View.VISIBLE || this.sportDateLayout.getVisibility() != View.VISIBLE) {
            VerticalGridView verticalGridView = this.sportListView;
            if (verticalGridView == null || verticalGridView.getVisibility() != View.VISIBLE) {
                return false;
            }
            // Posted so focus is requested after the pending layout. The current selection is
            // re-applied first so the grid focuses its selected row.
            this.sportListView.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2866,
                            new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    SportPanel.this.sportListView.setSelectedPosition(SportPanel.this.sportListView.getSelectedPosition());
                    SportPanel.this.sportListView.requestFocus();
                }
            });
            return true;
        }
        // Same pattern for the date grid, which also refreshes the row alphas around the selection
        // before taking focus.
        this.sportDateList.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2865,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                SportPanel.this.sportDateList.setSelectedPosition(SportPanel.this.sportDateList.getSelectedPosition());
                SportPanel.this.dateAdapter.updateItemAlphas(SportPanel.this.sportDateList.getSelectedPosition());
                SportPanel.this.sportDateList.requestFocus();
            }
        });
        return true;
    }

    @Override
    public void setDateItems(List<SportDateItem> dates, int selectedPosition) {
        if (PatchProxy.proxy(new Object[]{dates, Integer.valueOf(selectedPosition)}, this, changeQuickRedirect,
                false, 2837, new Class[]{List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null list hides the date column and shows the empty-schedule tip. An empty but
        // non-null list still shows the column.
        if (dates == null) {
            this.sportDateLayout.setVisibility(View.GONE);
            showNoDataState(false);
            return;
        }
        this.sportDateLayout.setVisibility(View.VISIBLE);
        // The data and the selected position are applied in a posted runnable, so reading the
        // adapter right after this method returns still gives the old dates.
        this.sportDateList.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2867, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                SportPanel.this.dateAdapter.setData(dates);
                SportPanel.this.sportDateList.setSelectedPosition(selectedPosition);
                SportPanel.this.sportDateLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    // Dispatches an appointment result code to the matching feedback
    @Override
    public void setSportData(int code, SportData sportData) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), sportData}, this, changeQuickRedirect,
                false, 2852, new Class[]{Integer.TYPE, SportData.class}, Void.TYPE).isSupported) {
            return;
        }
        // Code 0 shows the success toast and refreshes matching rows; 1 shows the failure toast; 2
        // shows the cancel toast and refreshes rows; 3 refreshes rows silently; 5, 6 and 7 show
        // their failure toasts. Code 4 and every other value do nothing.
        if (code != 0) {
            if (code != 1) {
                if (code != 2) {
                    if (code != 3) {
                        if (code != 5) {
                            if (code != 6) {
                                if (code == 7) {
                                    showTimeoutFailed(sportData);
                                }
                            } else {
                                showCancelAppointFailed();
                            }
                        } else {
                            showReplaceAppointFailed();
                        }
                    } else {
                        updateItemState(sportData);
                    }
                } else {
                    showCancelAppointment(sportData);
                }
            } else {
                showAppointFailed();
            }
        } else {
            showAppointSuccess(sportData);
        }
    }

    /**
     * Scans the date adapter from index 0 and returns the first row whose mProgramDate equals
     * date, so duplicates resolve to the lowest index. Null rows are skipped, and an empty date or
     * no match gives -1.
     */
    @Override
    public int getPosition(String date) {
        int i = 0;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false,
                2839, new Class[]{String.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        if (StringUtils.isEmpty(date)) {
            return -1;
        }
        while (i < this.dateAdapter.getItemCount()) {
            SportDateItem item = (SportDateItem) this.dateAdapter.getItemAt(i);
            if (item == null || !date.equals(item.mProgramDate)) {
                i++;
            } else {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void setSportDataList(int selectedPosition, final List<SportData> sportDataList) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(selectedPosition), sportDataList}, this, changeQuickRedirect,
                false, 2840, new Class[]{Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.presenter.getPlayingChannel();
        // Every new list resets the width state to baseWidth before updateNoDataState reads it at
        // the end of this method.
        this.currentWidth = this.baseWidth;
        // Null and empty lists are treated alike: the program grid hides and the no-data tip
        // shows. When the date column is also hidden, the tip area is sized to noDataWidth +
        // smallWidth, and setViewWidth is skipped if the measured width already matches.
        if (sportDataList == null || sportDataList.size() <= 0) {
            this.sportListView.setVisibility(View.GONE);
            if (this.sportDateLayout.getVisibility() != View.VISIBLE) {
                RelativeLayout relativeLayout = this.noDataLayout;
                int noDataWidth = this.noDataWidth;
                int smallWidth = this.smallWidth;
                if (relativeLayout.getWidth() != noDataWidth + smallWidth) {
                    setViewWidth(this.noDataLayout, noDataWidth + smallWidth);
                }
            }
            showNoDataTip();
            this.noDataLayout.setVisibility(View.VISIBLE);
        } else {
            ImageLoader.loadImage(this.view.getContext(), R.drawable.bg_program_date, this.bgSportDate);
            this.sportListView.setVisibility(View.VISIBLE);
            this.noDataLayout.setVisibility(View.GONE);
            // Copied into a final local so the posted runnable can use it.
            final int indexToSelect = selectedPosition;
            // The playing channel, the data and the selection are applied in that order after the
            // current frame, so the selection index refers to the new rows. notifyDataSetChanged
            // then rebinds every row.
            this.sportListView.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2869,
                            new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    SportPanel.this.sportAdapter.onChannelChanged(SportPanel.this.presenter.getPlayingChannel());
                    SportPanel.this.sportAdapter.setData(sportDataList);
                    SportPanel.this.sportListView.setSelectedPosition(indexToSelect);
                    SportPanel.this.sportAdapter.notifyDataSetChanged();
                }
            });
        }
        // Runs synchronously, before the posted runnable has put the new rows in the adapter.
        // Because currentWidth was just reset to baseWidth, the first alternative in its condition
        // holds here only if baseWidth equals expandedWidth.
        updateNoDataState();
    }

    @Override
    public void onItemClick(View view, int position, ItemDelegate.ItemViewHolder holder, Object item) {
        if (PatchProxy.proxy(new Object[]{view, Integer.valueOf(position), holder, item}, this, changeQuickRedirect,
                false, 2849, new Class[]{View.class, Integer.TYPE, ItemDelegate.ItemViewHolder.class, Object.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Same action as the click listener registered in initSportAdapter: both forward the item,
        // its position and a Context to presenter.clickItem.
        this.presenter.clickItem(item, position, view.getContext());
    }

    @Override
    public void onItemFocusChange(View view, ItemDelegate.ItemViewHolder holder, Object item, int position, boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{view, holder, item, Integer.valueOf(position),
                        Byte.valueOf(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2850,
                new Class[]{View.class, ItemDelegate.ItemViewHolder.class, Object.class, Integer.TYPE, Boolean.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        // A focused row is drawn as selected and focused. A row losing focus keeps the selected
        // look only if it is still the grid's selected position. Both cases use the row's own
        // appointment flag.
        if (hasFocus) {
            if (item == null || holder == null) {
                return;
            }
            this.sportAdapter.bindItemState(holder, true, true, ((SportData) item).isAppointment());
            return;
        }
        this.sportAdapter.bindItemState(holder, position == this.sportListView.getSelectedPosition(), false, ((SportData) item).isAppointment());
    }

    @Override
    public boolean onItemKey(View view, ItemDelegate.ItemViewHolder holder, int direction) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view, holder, Integer.valueOf(direction)},
                this, changeQuickRedirect, false, 2847,
                new Class[]{View.class, ItemDelegate.ItemViewHolder.class, Integer.TYPE}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // Always returns true, so the program grid consumes every key routed here. Direction 0
        // jumps to the date grid when its container is visible and otherwise goes to the
        // presenter. Other directions go to handleFocusKey, and a move the presenter refuses
        // shakes the list.
        if (direction == 0) {
            if (this.sportDateLayout.getVisibility() == View.VISIBLE) {
                this.sportDateList.requestFocus();
            } else {
                this.presenter.handleFocusKey(direction);
            }
            return true;
        } else if (this.presenter.handleFocusKey(direction)) {
            return true;
        } else {
            ViewUtils.shakeView(this.sportListView, direction);
            return true;
        }
    }

    @Override
    public void onChildSelected(ViewGroup parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, Integer.valueOf(position), Long.valueOf(id)}, this,
                changeQuickRedirect, false, 2848,
                new Class[]{ViewGroup.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Reports the program at the newly selected position to the presenter.
        this.presenter.selectSport(this.sportAdapter.getItemAt(position), position);
    }

    public void showNoDataState(boolean isEmpty) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isEmpty ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 2833, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Hides both the date column and the program grid, then shows the tip; setDateItems calls
        // it when dates is null.
        this.sportDateLayout.setVisibility(View.GONE);
        this.sportListView.setVisibility(View.GONE);
        showNoDataTip();
        this.noDataLayout.setVisibility(View.VISIBLE);
    }

    public final void showNoDataTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2836, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Loads the tip image and sets the empty-schedule text; callers make noDataLayout visible
        // themselves.
        ImageLoader.loadImage(this.view.getContext(), R.drawable.ic_no_date_tip, this.negativeImage);
        this.negativeText.setText(R.string.playbill_null);
    }

    public final void showAppointSuccess(SportData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 2857,
                new Class[]{SportData.class}, Void.TYPE).isSupported) {
            return;
        }
        // Positive toast, followed by a refresh of the matching rows so their appointment mark
        // follows data.isAppointment().
        ToastUtils.show(this.view.getContext(), R.string.appoint_success, R.drawable.ic_positive);
        updateAppointItems(data);
    }

    public final void showAppointFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2853, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ToastUtils.show(this.view.getContext(), R.string.appoint_failed, R.drawable.ic_negative);
    }

    public final void showTimeoutFailed(SportData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 2854,
                new Class[]{SportData.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastUtils.show(this.view.getContext(), R.string.timeout_appoint_failed, R.drawable.ic_negative);
    }

    public final void updateItemState(SportData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 2858,
                new Class[]{SportData.class}, Void.TYPE).isSupported) {
            return;
        }
        // The path for code 3: matching rows are restyled with no toast.
        updateAppointItems(data);
    }

    // Refreshes the appointment state of every bound item that shows the same program
    public final void updateAppointItems(SportData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 2860,
                new Class[]{SportData.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null) {
            return;
        }
        List<ItemBridge.ItemHolder> holders = this.sportAdapter.getItemHolders();
        if (holders != null && holders.size() > 0) {
            for (ItemBridge.ItemHolder holderInfo : holders) {
                if (holderInfo != null) {
                    SportData holderData = (SportData) holderInfo.getSection();
                    // A bound row matches only when channel id, category id and start time all
                    // equal those of data. Rows where either side has an empty channel or category
                    // id are never touched. For example, the same channel and category with a
                    // different start time leaves the row unchanged.
                    if (!(holderData == null || TextUtils.isEmpty(data.getChannelId()) || TextUtils.isEmpty(holderData.getChannelId()) || TextUtils.isEmpty(data.getCateId()) || TextUtils.isEmpty(holderData.getCateId()) || !data.getChannelId().equals(holderData.getChannelId()) || data.getStartTime() != holderData.getStartTime() || !data.getCateId().equals(holderData.getCateId()))) {
                        // The row's selected and focused look is read from the grid and the view;
                        // only the appointment flag comes from data.
                        this.sportAdapter.bindItemState(holderInfo.getHolder(), this.sportListView.getSelectedPosition() == holderInfo.getPosition(), holderInfo.getHolder().view.hasFocus(), data.isAppointment());
                    }
                }
            }
        }
    }

    public final void showCancelAppointment(SportData sportData) {
        if (PatchProxy.proxy(new Object[]{sportData}, this, changeQuickRedirect, false, 2859,
                new Class[]{SportData.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastUtils.show(this.view.getContext(), R.string.cancel_appointment, R.drawable.ic_positive);
        updateAppointItems(sportData);
    }

    public final void showCancelAppointFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2855, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ToastUtils.show(this.view.getContext(), R.string.cancel_appoint_failed, R.drawable.ic_negative);
    }

    public final void showReplaceAppointFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2856, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ToastUtils.show(this.view.getContext(), R.string.replace_appoint_failed, R.drawable.ic_negative);
    }

    public final void updateNoDataState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2841, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The panel width is set instantly to currentWidth when no detail, tip, dialog or loading
        // state is showing and either the data is not ready, or the panel is at expandedWidth in
        // the presenter's wide layout. In every other case the width animates to
        // getExpandedHeight(), which is 0 here.
        if ((this.currentWidth == this.expandedWidth && this.presenter.isWideLayout() || !this.presenter.isDataReady())
                && !this.presenter.isDetailShown() && !this.presenter.isTipShown()
                && !this.presenter.isDialogShown() && !this.presenter.isLoading()) {
            ViewUtils.setWidth(this.view, this.currentWidth);
        } else {
            ViewUtils.animateWidth(this.view, getExpandedHeight());
        }
    }

    /**
     * Static helper. When the view has no LayoutParams it creates them with the given width and a
     * height of -1 (MATCH_PARENT); otherwise it edits the width in place. Reassigning the params
     * with setLayoutParams requests a new layout. Returns true unless a patch supplies another
     * result.
     */
    public static boolean setViewWidth(View view2, int width) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view2, Integer.valueOf(width)}, null,
                changeQuickRedirect, true, 2835, new Class[]{View.class, Integer.TYPE}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        ViewGroup.LayoutParams params = view2.getLayoutParams();
        if (params == null) {
            view2.setLayoutParams(new ViewGroup.LayoutParams(width, -1));
        } else {
            params.width = width;
            view2.setLayoutParams(params);
        }
        return true;
    }

    public final void initSportAdapter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2842, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Built only once. Both the explicit click listener and the holder's touch listener route
        // to presenter.clickItem, while focus changes and keys come back to this panel's
        // onItemFocusChange and onItemKey.
        if (this.sportAdapter == null) {
            this.sportAdapter = new SportListAdapter(this.view.getContext());
            this.sportAdapter.setOnItemClickListener(new WheelItemListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemClick(View view, int position, ItemDelegate.ItemViewHolder holder, Object item) {
                    if (PatchProxy.proxy(new Object[]{view, Integer.valueOf(position), holder, item}, this,
                            changeQuickRedirect, false, 2870,
                            new Class[]{View.class, Integer.TYPE, ItemDelegate.ItemViewHolder.class, Object.class},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    SportPanel.this.presenter.clickItem(item, position, SportPanel.this.view.getContext());
                }
            });
            this.sportAdapter.setFocusChangeListener((ItemFocusListener) this);
            this.sportAdapter.holder.setItemTouchListener((WheelItemListener) this);
            this.sportAdapter.setOnItemKeyListener((OnItemKeyListener) this);
        }
    }

    public final void initDateAdapter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2843, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Built only once, with four hooks: bind styling, a key interceptor that keeps the
        // selection between 1 and itemCount - 2, focus styling that drives the neighbour-date
        // circles, and a key listener for leaving the column.
        if (this.dateAdapter == null) {
            this.dateAdapter = new ProgramDateAdapter(this.view.getContext());
            this.dateAdapter.setBindCallback(new ItemBridge.BindCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onBind(ItemBridge.BridgeHolder holderInfo) {
                    if (PatchProxy.proxy(new Object[]{holderInfo}, this, changeQuickRedirect, false, 2871,
                            new Class[]{ItemBridge.BridgeHolder.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onBind(holderInfo);
                    // Each bound row is styled as selected when it matches the grid's selection
                    // and gets an alpha relative to that selection, so rows recycled during
                    // scrolling pick up the current state.
                    int currentPos = holderInfo.getPosition();
                    SportPanel.this.dateAdapter.applyItemStyle(holderInfo.getHolder(), currentPos == SportPanel.this.sportDateList.getSelectedPosition(), holderInfo.getHolder().view.hasFocus(), SportPanel.this.sportListView.hasFocus());
                    SportPanel.this.dateAdapter.setItemAlpha(SportPanel.this.sportDateList.getSelectedPosition(), currentPos, holderInfo.getHolder());
                }

                @Override
                public void onUnbind(ItemBridge.BridgeHolder holderInfo) {
                    if (PatchProxy.proxy(new Object[]{holderInfo}, this, changeQuickRedirect, false, 2872,
                            new Class[]{ItemBridge.BridgeHolder.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onUnbind(holderInfo);
                }
            });
            this.dateAdapter.setKeyInterceptor(new GridItemKeyEventListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onKeyEvent(View view, int position, KeyEvent event, int direction, ItemDelegate.ItemViewHolder holder, Object item) {
                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view, Integer.valueOf(position),
                                    event, Integer.valueOf(direction), holder, item}, this, changeQuickRedirect, false,
                            2873, new Class[]{View.class, Integer.TYPE, KeyEvent.class, Integer.TYPE,
                                    ItemDelegate.ItemViewHolder.class, Object.class}, Boolean.TYPE);
                    if (patchProxyResult.isSupported) {
                        return ((Boolean) patchProxyResult.result).booleanValue();
                    }
                    // Only ACTION_DOWN with direction 19 or 20 is handled. Key-up events and other
                    // directions return false and go on to other handlers.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        int count = SportPanel.this.sportDateList.getLayoutManager().getItemCount() - 2;
                        if (direction == 19) {
                            // With direction 19 at position 0 or 1, the selection does not move;
                            // the focus-move listener is called with 1, if one is set, and the key
                            // is consumed. From 2 upward the selection steps back one, so 5 goes
                            // to 4.
                            if (position < 2) {
                                if (SportPanel.this.dateAdapter.holder.getFocusMoveListener() != null) {
                                    SportPanel.this.dateAdapter.holder.getFocusMoveListener().onFocusMove(holder.view, holder, 1);
                                }
                                return true;
                            }
                            SportPanel.this.sportDateList.setSelectedPosition(position - 1);
                            SportPanel.this.sportDateList.requestFocus();
                            return true;
                        } else if (direction == 20) {
                            // Direction 20 steps forward while the position is at most itemCount -
                            // 3. With 9 items, count is 7, so 6 goes to 7; from 7 the focus-move
                            // listener is called with 3 instead.
                            if (position > count - 1) {
                                if (SportPanel.this.dateAdapter.holder.getFocusMoveListener() != null) {
                                    SportPanel.this.dateAdapter.holder.getFocusMoveListener().onFocusMove(holder.view, holder, 3);
                                }
                                return true;
                            }
                            SportPanel.this.sportDateList.setSelectedPosition(position + 1);
                            SportPanel.this.sportDateList.requestFocus();
                            return true;
                        }
                    }
                    return false;
                }
            });
            this.dateAdapter.setFocusChangeListener(new ItemFocusListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemFocusChange(View view, ItemDelegate.ItemViewHolder holder, Object item, int position, boolean hasFocus) {
                    if (PatchProxy.proxy(new Object[]{view, holder, item, Integer.valueOf(position),
                                    Byte.valueOf(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2874,
                            new Class[]{View.class, ItemDelegate.ItemViewHolder.class, Object.class, Integer.TYPE,
                                    Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Gaining focus both styles the row and calls highlightDateViews, so the
                    // neighbour circles show the week labels. Losing focus only restyles the row,
                    // and the circles stay enlarged until resetDateViews runs.
                    if (hasFocus) {
                        if (item == null || holder == null) {
                            return;
                        }
                        SportPanel.this.dateAdapter.applyItemStyle(holder, true, true, SportPanel.this.sportListView.hasFocus());
                        SportPanel.this.highlightDateViews();
                        return;
                    }
                    SportPanel.this.dateAdapter.applyItemStyle(holder, position == SportPanel.this.sportDateList.getSelectedPosition(), false, SportPanel.this.sportListView.hasFocus());
                }
            });
            this.dateAdapter.setOnItemKeyListener(new OnItemKeyListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onItemKey(View view, ItemDelegate.ItemViewHolder holder, int direction) {
                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view, holder,
                                    Integer.valueOf(direction)}, this, changeQuickRedirect, false, 2875,
                            new Class[]{View.class, ItemDelegate.ItemViewHolder.class, Integer.TYPE}, Boolean.TYPE);
                    if (patchProxyResult.isSupported) {
                        return ((Boolean) patchProxyResult.result).booleanValue();
                    }
                    // Always consumes the key. Direction 2 moves focus to the program grid when it
                    // is visible, recording an analytics event and clearing the circles; with that
                    // grid hidden the date list shakes. Other directions go to
                    // presenter.handleFocusKey, and the circles are cleared only if it accepted
                    // the move.
                    if (direction == 2) {
                        if (SportPanel.this.sportListView.getVisibility() == View.VISIBLE) {
                            UmengEventTracker.reportEvent(SportPanel.this.fragment.getContext(), "main_menu_epg_focused");
                            SportPanel.this.sportListView.requestFocus();
                            SportPanel.this.resetDateViews();
                        } else {
                            ViewUtils.shakeView(SportPanel.this.sportDateList, direction);
                        }
                    } else if (SportPanel.this.presenter.handleFocusKey(direction)) {
                        SportPanel.this.resetDateViews();
                        return true;
                    } else {
                        ViewUtils.shakeView(SportPanel.this.sportDateList, direction);
                    }
                    return true;
                }
            });
        }
    }

    @Override
    public void onDateSelected(String newDate) {
        if (PatchProxy.proxy(new Object[]{newDate}, this, changeQuickRedirect, false, 2838,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Posted to the date grid, so it runs after runnables already queued there, such as the
        // one from setDateItems. It shows the date column and restyles every currently bound date
        // row against the grid's selection and the focus state of both grids.
        this.sportDateList.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2868, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                SportPanel.this.sportDateLayout.setVisibility(View.VISIBLE);
                SportPanel.this.dateAdapter.getItemHolders();
                if (SportPanel.this.dateAdapter.getItemHolders() != null) {
                    for (ItemBridge.ItemHolder holder : SportPanel.this.dateAdapter.getItemHolders()) {
                        if (holder == null || holder.getHolder() == null) {
                            continue;
                        }
                        SportPanel.this.dateAdapter.applyItemStyle(holder.getHolder(), holder.getPosition() == SportPanel.this.sportDateList.getSelectedPosition(), holder.getHolder().view.hasFocus(), SportPanel.this.sportListView.hasFocus());
                    }
                }
            }
        });
    }
}
