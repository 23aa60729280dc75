/*
 * Runs a TV menu's programme-guide panel: a vertical list of programmes, a vertical list of dates
 * beside it, a loading or no-data placeholder and an optional offline recommendation view, each
 * shown or hidden as data callbacks arrive. bindViews must run before setupViews, which wires
 * listeners, builds both adapters and then registers the panel with the presenter through
 * setEpgView. Selecting a date or a programme reports it to the presenter. setDateItems,
 * setProgramItems, showNoData and showOfflineRecommend update the views and set currentWidth, and
 * updateEmptyState turns that width and the presenter's capability checks into the panel's actual
 * width. Appointment results arrive as numeric codes in handleAppointAction, which shows a toast
 * and restyles the matching programme rows.
 */
package app.core;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.VerticalGridView;
import androidx.leanback.widget.OnChildSelectedListener;

import com.ralredor.newlive.home.menu.tvlive.program.ProgramPresenter;
import com.ralredor.tvcore.epg.ProgramContent;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.ixvonex.run.R;

import java.util.List;

/**
 * 节目列表面板：负责节目单列表、日期列表、离线推荐等视图状态。
 */
public class ProgramListPanel extends CollapsibleView implements PanelLifecycle, OnChildSelectedListener, WheelItemListener, ItemFocusListener, OnItemKeyListener {
    public VerticalGridView programList;
    public RelativeLayout dateLayout;
    public RelativeLayout noDataLayout;
    public VerticalGridView dateList;
    public LinearLayout topDateLayout;
    public LinearLayout bottomDateLayout;
    public ImageView negativeImage;
    public TextView negativeText;
    public ImageView dateBackground;
    public TextView topDateText;
    public TextView bottomDateText;
    public ProgramListAdapter programAdapter;
    public ProgramDateListAdapter dateAdapter;
    public ProgramPresenter presenter;

    /**
     * Pixel widths set once in bindViews from dimension resources passed through
     * ScreenAdapter.scaleHeight. listWidth is also the width that the layout listener installed by
     * expand waits for before it refreshes the adapters.
     */
    public int listWidth;
    public int expandedWidth;
    public int gapWidth;
    public int noDataWidth;
    /**
     * Width that updateEmptyState applies to the panel. Each setProgramItems call resets it to
     * listWidth, or to 0 for a channel numbered -101, and showOfflineRecommend raises it to
     * expandedWidth. getCollapsedHeight also returns it.
     */
    public int currentWidth;

    /**
     * Created on the first showOfflineRecommend call with non-null info and null until then, so
     * every other use checks for null first.
     */
    public OfflineRecommendView offlineRecommendView;
    public ViewGroup offlineContainer;

    /**
     * Only stores the presenter. Every view field stays null until bindViews runs.
     */
    public ProgramListPanel(Fragment fragment, ViewGroup container, ProgramPresenter presenter) {
        super(container, fragment);
        this.presenter = presenter;
    }

    /**
     * offlineContainer is looked up on root and the other views on view, which is the same object
     * once the first line has run. Must run before setupViews and before any data callback.
     */
    public void bindViews(View root) {
        view = root;
        offlineContainer = (ViewGroup) findChildView(root, R.id.frame_offline_container);
        programList = (VerticalGridView) findChildView(view, R.id.vgv_program_list);
        dateLayout = (RelativeLayout) findChildView(view, R.id.relative_program_date);
        dateList = (VerticalGridView) findChildView(view, R.id.vgv_program_date_list);
        topDateLayout = (LinearLayout) findChildView(view, R.id.linear_date_top);
        bottomDateLayout = (LinearLayout) findChildView(view, R.id.linear_date_bottom);
        noDataLayout = (RelativeLayout) findChildView(view, R.id.relative_program_no_data);
        negativeImage = (ImageView) findChildView(view, R.id.iv_program_negative);
        negativeText = (TextView) findChildView(view, R.id.tv_program_negative);
        dateBackground = (ImageView) findChildView(view, R.id.iv_bg_program_date);
        topDateText = (TextView) findChildView(view, R.id.tv_date_top);
        bottomDateText = (TextView) findChildView(view, R.id.tv_date_bottom);
        listWidth = ScreenAdapter.getInstance().scaleHeight((int) view.getResources().getDimension(R.dimen.p_580));
        expandedWidth = ScreenAdapter.getInstance().scaleHeight((int) view.getResources().getDimension(R.dimen.p_865));
        gapWidth = ScreenAdapter.getInstance().scaleHeight((int) view.getResources().getDimension(R.dimen.p_130));
        noDataWidth = ScreenAdapter.getInstance().scaleHeight((int) view.getResources().getDimension(R.dimen.p_450));
        // The panel starts at the list width until a data callback chooses another width.
        currentWidth = listWidth;
    }

    public void setupViews() {
        programList.setOnChildSelectedListener(this);
        // Returning true consumes every key event handed to dateList's own key listener. Up and
        // down movement between date items is done by the key interceptor set in
        // createDateAdapter.
        dateList.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return true;
            }
        });
        dateList.setOnChildSelectedListener(new OnChildSelectedListener() {
            @Override
            public void onChildSelected(ViewGroup parent, View view, int position, long subposition) {
                // A selection that arrives without focus, for example one set through
                // setSelectedPosition, is still styled as selected but unfocused. The programme
                // list's focus is passed along so the adapter can style the date to match it.
                if (!view.hasFocus()) {
                    dateAdapter.applyFocusState(dateAdapter.getItem(position), true, false, programList.hasFocus());
                }

                // Re-shades every date relative to the newly selected index.
                dateAdapter.refreshAlphas(position);

                // Every date selection, whether from the user or from code, reports the date item
                // and its index to the presenter.
                presenter.onDayChanged(dateAdapter.getItemAt(position), position);
            }
        });
        bottomDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves one date toward index 0, but only from index 2 up, so index 1 is the
                // lowest this button reaches. For example, 2 goes to 1, while 1 stays where it is.
                int position = dateList.getSelectedPosition();
                if (position >= 2) {
                    dateList.setSelectedPosition(position - 1);
                    dateList.requestFocus();
                }

            }
        });
        topDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the bottom button in the other direction. With 9 dates, totalNum is 7,
                // so positions 0 to 6 advance by one and the highest index reached is 7, never 8.
                int totalNum = dateList.getLayoutManager().getItemCount() - 2;
                int position = dateList.getSelectedPosition();
                if (position <= totalNum - 1) {
                    dateList.setSelectedPosition(position + 1);
                    dateList.requestFocus();
                }

            }
        });
        // With no item animator, replaceAll and notifyDataSetChanged redraw the rows at once
        // instead of animating the change.
        programList.setItemAnimator(null);
        // Both adapters are created only when still null, so they exist before being attached to
        // their grids.
        initProgramAdapter();
        createDateAdapter();
        programList.setAdapter(programAdapter);
        dateList.setAdapter(dateAdapter);
        // Registration comes last so that any callback the presenter makes already finds the views
        // and adapters in place.
        if (presenter != null) {
            presenter.setEpgView(this);
        }
    }

    @Override
    public void showNoData(boolean isFirst) {
        if (isFirst) {
            dateLayout.setVisibility(View.GONE);
        }
        programList.setVisibility(View.GONE);
        if (offlineRecommendView != null) {
            offlineRecommendView.hide();
        }
        showLoadingState(true);
        noDataLayout.setVisibility(View.VISIBLE);
    }


    @Override
    public void setDateItems(List<ProgramDateItem> dates, final int todayIndex) {
        if (dates == null) {
            dateLayout.setVisibility(View.GONE);
            return;
        }
        dateLayout.setVisibility(View.VISIBLE);
        dateList.post(new Runnable() {
            @Override
            public void run() {
                dateAdapter.replaceAll(dates);
                dateList.setSelectedPosition(todayIndex);
                dateLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public int findDateIndex(String selProgram) {
        if (StringUtils.isEmpty(selProgram))
            return -1;
        for (int i = 0; i < dateAdapter.getItemCount(); i++) {
            ProgramDateItem item = (ProgramDateItem) dateAdapter.getItemAt(i);
            if (item == null)
                continue;
            if (selProgram.equals(item.programDate))
                return i;
        }
        return -1;
    }

    @Override
    public void setProgramItems(final int selectedIndex, final List<ProgramContent> data) {
        ChannelGroupOuterClass.Channel channel = presenter.getChannel();
        currentWidth = listWidth;
        if (channel != null && channel.getNum() == -101) {
            currentWidth = 0;
        } else if (data != null && data.size() > 0) {
            ImageLoader.loadImage(view.getContext(), R.drawable.bg_program_date, dateBackground);
            programList.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            if (offlineRecommendView != null) {
                offlineRecommendView.hide();
            }
            programList.post(new Runnable() {
                @Override
                public void run() {
                    // The channel is read from the presenter when the runnable runs, not when
                    // setProgramItems is called, and it is handed to the adapter before its rows
                    // are replaced. notifyDataSetChanged after the selection rebinds every row so
                    // the selected styling matches.
                    programAdapter.setCurrentChannel(presenter.getChannel());
                    programAdapter.replaceAll(data);
                    programList.setSelectedPosition(selectedIndex);
                    programAdapter.notifyDataSetChanged();
                }
            });
        } else {
            programList.setVisibility(View.GONE);
            if (offlineRecommendView != null) {
                offlineRecommendView.hide();
            }
            // Without the date column, the placeholder is widened by gapWidth. For example, with
            // noDataWidth 300 and gapWidth 90, it becomes 390 pixels wide. The width check skips
            // setting layout params that already hold that width.
            if (dateLayout.getVisibility() != View.VISIBLE) {
                if (noDataLayout.getWidth() != noDataWidth + gapWidth) {
                    setViewWidth(noDataLayout, noDataWidth + gapWidth);
                }
            }
            // false selects the no-data tip instead of the loading text. The tip's wording depends
            // on the channel number, as set in showLoadingState.
            showLoadingState(false);
            noDataLayout.setVisibility(View.VISIBLE);
        }
        updateEmptyState();
    }

    @Override
    public void handleAppointAction(int resultCode, ProgramContent... programmes) {
        ProgramContent programme = null;
        ProgramContent fallback = null;
        if (programmes != null && programmes.length > 0) {
            programme = programmes[0];
        }
        if (programmes != null && programmes.length > 1) {
            fallback = programmes[1];
        }
        switch (resultCode) {
            case 0:
                onAppointSuccess(programme);
                break;
            case 1:
                showAppointFailed();
                break;
            case 2:
                onAppointCancelled(programme);
                break;
            case 3:
                onProgramUpdated(programme);
                break;
            case 4:
                onAppointReplaced(programme, fallback);
                break;
            case 5:
                showReplaceAppointFailed();
                break;
            case 6:
                showCancelAppointFailed();
                break;
            case 7:
                showTimeoutAppointFailed(programme);
                break;
        }
    }

    /**
     * Shows a success toast and restyles the rows that show this programme, so their appointment
     * state is redrawn.
     */
    public final void onAppointSuccess(ProgramContent program) {
        ToastUtils.showToastWithDuration(view.getContext(), R.string.appoint_success, R.drawable.ic_positive);
        refreshAppointItems(program);
    }

    public final void showAppointFailed() {
        ToastUtils.showToastWithDuration(view.getContext(), R.string.appoint_failed, R.drawable.ic_negative);
    }

    /**
     * Shows a positive toast, then restyles the programme's rows.
     */
    public final void onAppointCancelled(ProgramContent program) {
        ToastUtils.showToastWithDuration(view.getContext(), R.string.cancel_appointment, R.drawable.ic_positive);
        refreshAppointItems(program);
    }

    /**
     * Both rows are restyled: the first argument and then the second. Either one may be null and
     * is then skipped.
     */
    public final void onAppointReplaced(ProgramContent removedProgram, ProgramContent addedProgram) {
        ToastUtils.showToastWithDuration(view.getContext(), R.string.replace_appoint_success, R.drawable.ic_positive);
        refreshAppointItems(removedProgram);
        refreshAppointItems(addedProgram);
    }

    public final void showCancelAppointFailed() {
        ToastUtils.showToastWithDuration(view.getContext(), R.string.cancel_appoint_failed, R.drawable.ic_negative);
    }

    public final void showReplaceAppointFailed() {
        ToastUtils.showToastWithDuration(view.getContext(), R.string.replace_appoint_failed, R.drawable.ic_negative);
    }

    public final void showTimeoutAppointFailed(ProgramContent program) {
        ToastUtils.showToastWithDuration(view.getContext(), R.string.timeout_appoint_failed, R.drawable.ic_negative);
    }

    /**
     * Restyles the rows for a changed programme without showing a toast.
     */
    public final void onProgramUpdated(ProgramContent program) {
        refreshAppointItems(program);
    }

    /**
     * Rows are matched by hashCode, not equals, and only the holders the adapter currently tracks
     * are checked. Each matching row is restyled as selected when its position equals the list's
     * selected position, and as focused when its item view holds focus.
     */
    public final void refreshAppointItems(ProgramContent target) {
        if (target == null) {
            return;
        }
        int hashCode = target.hashCode();
        List<ItemBridge.ItemHolder> items = programAdapter.getItemHolders();
        if (items != null && items.size() > 0) {
            for (ItemBridge.ItemHolder item : items) {
                if (item == null) {
                    continue;
                }
                ProgramContent programme = (ProgramContent) item.getSection();
                if (programme != null && hashCode == programme.hashCode()) {
                    programAdapter.updateItemState(item.getHolder(), programList.getSelectedPosition() == item.getPosition(), item.getViewHolder().itemView.hasFocus());
                }
            }
        }
    }

    @Override
    public void expand(boolean animate) {
        super.expand(animate);
        if (animate) {
            clearDateHighlight();
        }
        if (relayoutListener != null) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(relayoutListener);
        }
        relayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Each layout pass at a width other than listWidth sets the flag. The first pass
                // back at listWidth then refreshes both adapters once and clears it. Because the
                // flag starts true, the first pass at listWidth also refreshes them.
                if (view.getWidth() == listWidth) {
                    if (needsRelayout) {
                        dateAdapter.notifyDataSetChanged();
                        programAdapter.notifyDataSetChanged();
                        needsRelayout = false;
                    }
                } else {
                    needsRelayout = true;
                }
            }
        };
        view.getViewTreeObserver().addOnGlobalLayoutListener(relayoutListener);
    }

    @Override
    public void collapse(boolean animate) {
        super.collapse(animate);
    }


    @Override
    public int getCollapsedHeight() {
        return currentWidth;
    }

    @Override
    public int getExpandedHeight() {
        return 0;
    }

    @Override
    public boolean isExpanded() {
        return super.isExpanded();
    }

    @Override
    public void setPanelExpanded(boolean expanded) {
        if (expanded) {
            setViewWidth(noDataLayout, noDataWidth + gapWidth);
        } else {
            setViewWidth(noDataLayout, noDataWidth);
        }
    }

    /**
     * When the view has no layout params yet, new ones are created with the given width and
     * MATCH_PARENT height. Otherwise only the width changes. Always returns true.
     */
    public static boolean setViewWidth(View view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            params.width = width;
        }
        view.setLayoutParams(params);
        return true;
    }

    /**
     * Set by the layout listener from expand when the panel is not at listWidth, and cleared after
     * the adapters are refreshed.
     */
    public boolean needsRelayout = true;

    /**
     * The layout listener added by the latest expand call. It is kept so the next expand can
     * remove it.
     */
    private ViewTreeObserver.OnGlobalLayoutListener relayoutListener;

    /**
     * Focus goes to the first target available, in this order: the date column when both it and
     * its layout are visible, then the offline recommendation's button, then the programme list.
     * Returns false when none is available. Focus requests are posted, and re-setting the current
     * selection first brings the selected item into place.
     */
    public boolean requestFocusAt(int position) {
        // At any width other than listWidth, the date rows are rebound before focus moves.
        if (view.getWidth() != listWidth) {
            dateAdapter.notifyDataSetChanged();
        }
        if (dateList != null && dateList.getVisibility() == View.VISIBLE && dateLayout.getVisibility() == View.VISIBLE) {
            dateList.post(new Runnable() {
                @Override
                public void run() {
                    dateList.setSelectedPosition(dateList.getSelectedPosition());
                    dateAdapter.refreshAlphas(dateList.getSelectedPosition());
                    dateList.requestFocus();
                }
            });
            return true;
        }
        if (offlineRecommendView != null && offlineRecommendView.isShowing()) {
            return offlineRecommendView.requestButtonFocus();
        }
        if (programList != null && programList.getVisibility() == View.VISIBLE) {
            programList.post(new Runnable() {
                @Override
                public void run() {
                    programList.setSelectedPosition(programList.getSelectedPosition());
                    programList.requestFocus();
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Undoes highlightDateSelection: both arrow labels get the normal background, empty text and
     * scale 1.
     */
    public final void clearDateHighlight() {
        bottomDateText.setBackgroundResource(R.drawable.bg_program_date_circle_normal);
        topDateText.setBackgroundResource(R.drawable.bg_program_date_circle_normal);
        topDateText.setText("");
        bottomDateText.setText("");
        ViewUtils.setViewScale(topDateText, 1);
        ViewUtils.setViewScale(bottomDateText, 1);
    }

    /**
     * The labels show the adapter's next and previous week for the selected date and are scaled to
     * 2.86 times their size. clearDateHighlight resets this.
     */
    public final void highlightDateSelection() {
        bottomDateText.setBackgroundResource(R.drawable.bg_program_date_circle);
        topDateText.setBackgroundResource(R.drawable.bg_program_date_circle);
        topDateText.setText(dateAdapter.getNextWeek(dateList.getSelectedPosition()));
        bottomDateText.setText(dateAdapter.getPreviousWeek(dateList.getSelectedPosition()));
        ViewUtils.setViewScale(topDateText, 2.86f);
        ViewUtils.setViewScale(bottomDateText, 2.86f);
    }

    public void dismissOfflineRecommend() {
        if (offlineRecommendView != null) {
            offlineRecommendView.hide();
        }
    }

    /**
     * Changes the panel background only while the offline view is showing and reports its own
     * background as shown.
     */
    public void updateOfflineBackground() {
        if (offlineRecommendView != null && offlineRecommendView.isShowing()) {
            if (offlineRecommendView.isOfflineBgShown()) {
                setBackgroundResourceId(R.color.black_0);
            }
        }
    }

    /**
     * Runs only once per adapter. The click listener plays content with the panel's context. Touch
     * goes to this panel's onItemClick, focus changes to onItemFocusChange and focus moves to
     * onItemKey. The casts pick which interface each setter receives.
     */
    public final void initProgramAdapter() {
        if (programAdapter == null) {
            programAdapter = new ProgramListAdapter(view.getContext());
            programAdapter.setItemClickListener(new WheelItemListener() {
                @Override
                public void onItemClick(View view, int position, ItemDelegate.ItemViewHolder holder, Object item) {
                    presenter.playContent(item, position, ProgramListPanel.this.view.getContext());
                }
            });
            programAdapter.setFocusChangeListener((ItemFocusListener) this);
            programAdapter.setItemTouchListener((WheelItemListener) this);
            programAdapter.setFocusMoveListener((OnItemKeyListener) this);
        }
    }

    public final void createDateAdapter() {
        if (dateAdapter == null) {
            dateAdapter = new ProgramDateListAdapter(view.getContext());
            dateAdapter.setBindCallback(new ItemBridge.BindCallback() {
                @Override
                public void onUnbind(ItemBridge.BridgeHolder holder) {
                    super.onUnbind(holder);
                }

                @Override
                public void onBind(ItemBridge.BridgeHolder holder) {
                    super.onBind(holder);
                    int position = holder.getPosition();
                    boolean selected = position == dateList.getSelectedPosition();
                    boolean focused = holder.getViewHolder().itemView.hasFocus();
                    dateAdapter.applyFocusState(holder.getHolder(), selected, focused, programList.hasFocus());
                    dateAdapter.updateItemAlpha(dateList.getSelectedPosition(), position, holder.getHolder());
                }
            });
            dateAdapter.setKeyInterceptor(new GridItemKeyEventListener() {
                @Override
                public boolean onKeyEvent(View v, int position, KeyEvent event, int keyCode, ItemDelegate.ItemViewHolder holder, Object item) {
                    // Only key-down events are handled, and key-up events fall through with false.
                    // With 9 dates, total is 7. UP from position 2 moves to 1, but UP at 0 or 1
                    // hands focus out in direction 1. DOWN from 6 moves to 7, but DOWN at 7 or 8
                    // hands focus out in direction 3.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        int total = dateList.getLayoutManager().getItemCount() - 2;
                        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                            if (position < 2) {
                                if (dateAdapter.holder.getFocusMoveListener() != null) {
                                    dateAdapter.holder.getFocusMoveListener().onFocusMove(holder.itemView, holder, 1);
                                }
                                return true;
                            } else {
                                dateList.setSelectedPosition(position - 1);
                                dateList.requestFocus();
                                return true;
                            }
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                            if (position > total - 1) {
                                if (dateAdapter.holder.getFocusMoveListener() != null) {
                                    dateAdapter.holder.getFocusMoveListener().onFocusMove(holder.itemView, holder, 3);
                                }
                                return true;
                            } else {
                                dateList.setSelectedPosition(position + 1);
                                dateList.requestFocus();
                                return true;
                            }
                        }
                    }
                    return false;
                }
            });
            dateAdapter.setFocusChangeListener(new ItemFocusListener() {
                @Override
                public void onItemFocusChange(View v, ItemDelegate.ItemViewHolder holder, Object item, int position, boolean focus) {
                    // Gaining focus styles the date as focused and shows the week labels. Losing
                    // focus keeps the selected styling only on the selected position and leaves
                    // the labels as they are.
                    if (focus) {
                        if (item != null && holder != null) {
                            dateAdapter.applyFocusState(holder, true, true, programList.hasFocus());
                            highlightDateSelection();
                        }
                    } else {
                        dateAdapter.applyFocusState(holder, position == dateList.getSelectedPosition(), false, programList.hasFocus());
                    }
                }
            });
            dateAdapter.setOnItemKeyListener(new OnItemKeyListener() {
                @Override
                public boolean onItemKey(View view, ItemDelegate.ItemViewHolder holder, int key) {
                    // Key 2 moves focus into the programme list when it is visible, reports an
                    // analytics event and clears the labels. Otherwise the key goes back to
                    // dateList.
                    if (key == 2) {
                        if (programList.getVisibility() == View.VISIBLE) {
                            UmengEventTracker.reportEvent(fragment.getContext(), "main_menu_epg_focused");
                            programList.requestFocus();
                            clearDateHighlight();
                        } else {
                            ViewUtils.consumeKey(dateList, key);
                        }
                    } else {
                        // Any other key goes to the presenter first. When the presenter accepts
                        // it, the labels are cleared. When it does not, the key goes back to
                        // dateList. The method returns true in every case.
                        if (presenter.isDayAvailable(key)) {
                            clearDateHighlight();
                            return true;
                        }
                        ViewUtils.consumeKey(dateList, key);
                    }
                    return true;
                }
            });
        }
    }

    @Override
    public void scrollToChannel(final String selDate) {
        dateList.post(new Runnable() {
            @Override
            public void run() {
                dateLayout.setVisibility(View.VISIBLE);
                List<ItemBridge.ItemHolder> items = dateAdapter.getItemHolders();
                if (dateAdapter.getItemHolders() != null) {
                    for (ItemBridge.ItemHolder item : dateAdapter.getItemHolders()) {
                        if (item == null || item.getViewHolder() == null) {
                            continue;
                        }
                        dateAdapter.applyFocusState(item.getHolder(), item.getPosition() == dateList.getSelectedPosition(), item.getViewHolder().itemView.hasFocus(), programList.hasFocus());
                    }
                }
                ProgramDateItem item;
                for (int i = 0; i < dateAdapter.getItemCount(); i++) {
                    item = (ProgramDateItem) dateAdapter.getItemAt(i);
                    if (item == null)
                        continue;
                    if (selDate.equals(item.programDate)) {

                        presenter.onDayChanged(item, i);
                        dateList.setSelectedPosition(i);
                        dateAdapter.refreshAlphas(i);
                        return;
                    }
                }
            }
        });
    }

    /**
     * true shows the loading image and text. false shows the no-data image, with a different
     * message for a channel numbered -100.
     */
    public final void showLoadingState(boolean loading) {
        if (loading) {
            ImageLoader.loadImage(view.getContext(), R.drawable.ic_loading, negativeImage);
            negativeText.setText(R.string.loading);
        } else {
            ImageLoader.loadImage(view.getContext(), R.drawable.ic_no_date_tip, negativeImage);
            if (presenter.getChannel() != null && presenter.getChannel().getNum() == -100) {
                negativeText.setText(R.string.offline_favorite_tip);
            } else {
                negativeText.setText(R.string.playbill_null);
            }
        }
    }

    /**
     * The panel is sized by width to currentWidth only when presenter.isError() is false (the
     * menu's category column is not expanded and it is not in live mode), or when it is at
     * expandedWidth and can remind, and also supports none of live, time shift, watch back or
     * preview. In every other case the width is set to getExpandedHeight(), which is 0 here.
     */
    public final void updateEmptyState() {
        // For example, after showOfflineRecommend, currentWidth equals expandedWidth, so canRemind
        // alone passes the first test even when isError is true. Any true can* check still falls
        // through to width 0.
        if ((currentWidth == expandedWidth && presenter.canRemind()) || !presenter.isError()) {
            if (!presenter.canPlayLive() && !presenter.canTimeShift() && !presenter.canWatchBack() && !presenter.canPreview()) {
                ViewUtils.setViewWidth(view, currentWidth);
                return;
            }
        }
        ViewUtils.setViewWidth(view, getExpandedHeight());
    }

    @Override
    public void showOfflineRecommend(AppUpgradeInfo info) {
        if (info != null) {
            dateLayout.setVisibility(View.GONE);
            programList.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            if (offlineRecommendView == null) {
                offlineRecommendView = new OfflineRecommendView(fragment.getContext(), presenter.getListView(),
                        new BaseOfflineRecommendView.OnLeftKeyListener() {
                            @Override
                            public void onLeft() {
                                // A left key from the recommendation view is passed to the
                                // presenter as key 0, and the result is ignored.
                                presenter.isDayAvailable(0);
                            }
                        }, R.layout.layout_offline_recommend);
                offlineRecommendView.setOnPlayListener(new BaseOfflineRecommendView.OnPlayListener() {
                    @Override
                    public void onPlay() {
                        if (presenter != null) {
                            // Playing from the recommendation asks the presenter to reload the
                            // programme list.
                            presenter.refreshProgramList();
                        }
                    }
                });

            }
            offlineRecommendView.setRecommend(info, presenter.getChannel());
            offlineRecommendView.show(offlineContainer);
            currentWidth = expandedWidth;
        }
        updateEmptyState();
    }

    @Override
    public boolean onItemKey(View view, ItemDelegate.ItemViewHolder holder, int key) {
        if (key == 0) {
            if (dateLayout.getVisibility() == View.VISIBLE) {
                dateList.requestFocus();
            } else {
                presenter.isDayAvailable(key);
            }
        } else if (!presenter.isDayAvailable(key)) {
            ViewUtils.consumeKey(programList, key);
        }
        return true;
    }

    @Override
    public void onChildSelected(ViewGroup parent, View child, int adapterPosition, long id) {
        presenter.onProgramChanged(programAdapter.getItemAt(adapterPosition), adapterPosition);
    }

    @Override
    public void onItemClick(View view, int position, ItemDelegate.ItemViewHolder holder, Object item) {
        presenter.playContent(item, position, view.getContext());
    }

    @Override
    public void onItemFocusChange(View view, ItemDelegate.ItemViewHolder holder, Object item, int position, boolean focus) {
        if (focus) {
            if (item != null && holder != null) {
                programAdapter.updateItemState(holder, true, true);
            }
        } else {
            programAdapter.updateItemState(holder, position == programList.getSelectedPosition(), false);
        }
    }
}
