/*
 * Builds one exit-panel column: a category header with an icon and a divider, above a vertical
 * grid of channels. The constructor inflates the layout and hooks grid selection to redraw
 * highlights. bindGroup sizes the views and fills the grid, and on its first call it creates the
 * adapter and wires its click, touch, focus and key callbacks. Those callbacks read the group and
 * displayMode fields when an event fires, so a later bindGroup changes their behaviour without
 * rewiring. The owner receives the picked channel and left-edge events through
 * ExitChannelListener.
 */
package app.core;

import android.content.Context;
import android.view.FocusFinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.OnChildSelectedListener;
import androidx.leanback.widget.VerticalGridView;

import com.ralredor.tvcore.epg.model.CategoryUtils;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.ixvonex.run.R;

import java.util.List;

public class ExitChannelView {
    public View rootView;
    public Context context;
    public FrameLayout container;
    public View divider;
    public ImageView icon;
    public TextView categoryName;
    public VerticalGridView channelGrid;
    public ChannelGroupOuterClass.ChannelGroup group;
    public int displayMode;
    /**
     * Null until the first bindGroup, which creates it and reuses it on every later call.
     */
    public ExitChannelPanel adapter;
    /**
     * Last focus state passed to updateItem, so a holder is redrawn only when focus actually
     * flips.
     */
    public boolean focused = false;
    public ExitChannelListener listener;

    public ExitChannelView(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.exit_channel_item, null);
        container = rootView.findViewById(R.id.frame_container);
        divider = rootView.findViewById(R.id.v_exit_channel_line);
        icon = rootView.findViewById(R.id.iv_exit_channel_icon);
        categoryName = rootView.findViewById(R.id.tv_exit_channel_category_name);
        channelGrid = rootView.findViewById(R.id.vgv_exit_channel);

        // When the selection moves, the old position is read before setSelectedPosition overwrites
        // it, and then both the old and new items are redrawn. For example, moving from 2 to 3
        // redraws item 2 unhighlighted and item 3 highlighted.
        channelGrid.setOnChildSelectedListener(new OnChildSelectedListener() {
            @Override
            public void onChildSelected(ViewGroup parent, View view, int position, long id) {
                if (adapter != null) {
                    int lastSelectedPosition = adapter.getSelectedPosition();
                    adapter.setSelectedPosition(position);
                    adapter.updateItem((ExitChannelPanel.ExitChannelHolder) adapter.getItem(lastSelectedPosition), channelGrid.hasFocus(), lastSelectedPosition);
                    adapter.updateItem((ExitChannelPanel.ExitChannelHolder) adapter.getItem(position), channelGrid.hasFocus(), position);
                }

            }
        });

    }


    public void setListener(ExitChannelListener listener) {
        this.listener = listener;
    }

    /**
     * Resets the tracked state, so the next focus gain counts as a change and redraws its item.
     */
    public void clearFocused() {
        focused = false;
    }

    /**
     * The container width is set to cScreenWith and the height to a scaled 1080. The header text
     * and icon size depend on the group's category. A displayMode of 3 hides the divider and
     * blocks moving right, and a displayMode of 1 turns a left move into an edge event.
     */
    public void bindGroup(int localResId, ChannelGroupOuterClass.ChannelGroup group, List<ChannelGroupOuterClass.Channel> channelList, int displayMode, int cScreenWith) {

        ViewGroup.LayoutParams lp = container.getLayoutParams();
        if (lp == null) {
            // Fallback for a container that has no layout params yet.
            lp = new ViewGroup.LayoutParams(cScreenWith, ScreenAdapter.getInstance().scaleWidth(1080));
        }
        lp.width = cScreenWith;
        lp.height = ScreenAdapter.getInstance().scaleWidth(1080);
        container.setLayoutParams(lp);
        ViewGroup.LayoutParams ivLp = icon.getLayoutParams();
        // The icon is a scaled 52 by 52 square by default. CCTV groups widen it to a scaled 130
        // and use a fixed header label.
        int width = ScreenAdapter.getInstance().scaleHeight(52), height = ScreenAdapter.getInstance().scaleHeight(52);
        if (CategoryUtils.isCctv(group)) {
            width = ScreenAdapter.getInstance().scaleHeight(130);
            categoryName.setText("频道");
        } else if (CategoryUtils.isLocalSetting(group)) {
            categoryName.setText(LiveChannelManager.getInstance().getLocalGroupName());
        } else {
            categoryName.setText(group == null ? "" : group.getName());
        }
        if (lp == null) {
            ivLp = new ViewGroup.LayoutParams(width, height);
        } else {
            ivLp.width = width;
            ivLp.height = height;
        }
        icon.setLayoutParams(ivLp);
        this.group = group;
        this.displayMode = displayMode;
        // A zero or negative resource id skips loading, so the icon keeps whatever image it last
        // had.
        if (localResId > 0) {
            ImageLoader.loadImage(context, localResId, icon);
        }
        if (displayMode == 3) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
        // The callbacks below are registered only once, while the grid adapter is being created.
        if (adapter == null) {
            if (adapter == null) {
                adapter = new ExitChannelPanel(context);
            }
            adapter.setItemClickListener(new WheelItemListener() {
                @Override
                public void onItemClick(View view, int position, ItemDelegate.ItemViewHolder holder, Object item) {
                    if (listener != null) {
                        listener.onChannelSelected((ChannelGroupOuterClass.Channel) item, ExitChannelView.this.group);
                    }
                }
            });
            // A touch tap reports the same selection as a click.
            adapter.setItemTouchListener(new WheelItemListener() {
                @Override
                public void onItemClick(View view, int position, ItemDelegate.ItemViewHolder holder, Object item) {
                    if (listener != null) {
                        listener.onChannelSelected((ChannelGroupOuterClass.Channel) item, ExitChannelView.this.group);
                    }
                }
            });
            adapter.setFocusChangeListener(new ItemFocusListener() {
                @Override
                public void onItemFocusChange(View view, ItemDelegate.ItemViewHolder holder, Object item, int position, boolean hasFocus) {
                    // The comparison filters repeated focus events for the same state.
                    if (hasFocus != focused) {
                        adapter.updateItem((ExitChannelPanel.ExitChannelHolder) holder, hasFocus, position);
                        focused = hasFocus;
                    }

                }
            });
            adapter.setFocusMoveListener(new OnItemKeyListener() {
                @Override
                public boolean onItemKey(View v, ItemDelegate.ItemViewHolder holder, int direction) {
                    // Direction 0 moves focus to the left, direction 2 to the right.
                    if (direction == 0 && ExitChannelView.this.displayMode == 1) {
                        if (listener != null) {
                            listener.onEdgeReached();
                        }
                        return true;
                    }
                    // In mode 3 a right move is consumed with nothing done.
                    if (direction == 2 && ExitChannelView.this.displayMode == 3) {
                        return true;
                    }
                    // In other cases the search uses rootView's parent, which must be a ViewGroup.
                    // The next column to the left or right gets focus, and the method returns
                    // false whether or not one is found.
                    View nextItem = null;
                    if (direction == 0) {
                        nextItem = FocusFinder.getInstance().findNextFocus((ViewGroup) rootView.getParent(), rootView, View.FOCUS_LEFT);
                    } else if (direction == 2) {
                        nextItem = FocusFinder.getInstance().findNextFocus((ViewGroup) rootView.getParent(), rootView, View.FOCUS_RIGHT);
                    }
                    if (nextItem != null) {
                        nextItem.requestFocus();
                        return false;
                    }
                    return false;
                }
            });
            channelGrid.setAdapter(adapter);
        }
        // Every bind updates the item width and replaces the whole channel list, then refreshes
        // the grid.
        adapter.setItemWidth(cScreenWith);
        adapter.replaceAll(channelList);
        adapter.notifyDataSetChanged();

    }

    public View getView() {
        return rootView;
    }

    public void release(){

    }

    /**
     * Callbacks to the owner: onEdgeReached fires on a left move in mode 1, and onChannelSelected
     * fires on a click or tap with the group bound at that moment.
     */
    public interface ExitChannelListener {
        void onEdgeReached();

        void onChannelSelected(ChannelGroupOuterClass.Channel channel, ChannelGroupOuterClass.ChannelGroup group);
    }

}
