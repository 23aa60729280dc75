/*
 * Shows a horizontal carousel of recommended flow materials as an overlay added to a host
 * FrameLayout, with a title that reads the flow name plus the current position and count. setData
 * binds the flow and channel context, showAt attaches the view and focuses a position, and hide
 * detaches it and notifies the CycleListener. Selection changes closer than 150 ms apart are shown
 * in a light "fast" state, and a full selection is applied after a delay. Focus changes and keys
 * restart an idle countdown that uses a background Timer and the main-thread Handler, and the
 * countdown ends by hiding the overlay.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.OnChildSelectedListener;

import com.ralredor.tvcore.R;
import com.ralredor.tvcore.ad.model.FlowInfo;
import com.ralredor.tvcore.ad.model.FlowMaterial;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;

import java.util.Timer;
import java.util.TimerTask;

public class CycleRecommendView {

    private View rootView;
    private FrameLayout container;
    private Context context;

    private CycleAdapter adapter;
    private HorizontalGridView gridView;

    private TextView titleView;

    private long lastKeyTime = 0;

    /**
     * -1 means nothing has been selected yet, so the first selectPosition always runs the deselect
     * branch.
     */
    private int selectedPosition = -1;

    private FlowInfo flowInfo;
    private ChannelGroupOuterClass.Channel channel;
    private ChannelGroupOuterClass.ChannelGroup channelGroup;

    private CycleListener listener;

    private Timer timer;
    private Handler handler;
    /**
     * Counts Timer ticks since the last stopTimer, and stopTimer resets it to zero.
     */
    private int switchCount;
    private static int msgSwitch = 1;
    private static int msgHide = 2;

    /**
     * With a 60000 ms interval and a 120000 ms limit, the third tick (3 × 60000 > 120000) triggers
     * the hide.
     */
    private static long switchInterval = 1 * 60 * 1000;
    private static long maxIdleTime = 120 * 1000;

    private static int msgSelect = 3;

    public interface CycleListener {
        void onItemSelected(FlowMaterial material, int position);
        void onHidden();
        void onKeyNavigate(KeyEvent e, int keyCode);
    }

    public CycleRecommendView(Context context, FrameLayout container) {
        this.context = context;
        this.container = container;
        initView();
    }

    private class CycleTimerTask extends TimerTask {

        @Override
        public void run() {
            // Runs on the Timer thread, so the hide is posted to the Handler instead of touching
            // views here. The first tick fires at once (count 1) and the next fires at 60 s (count
            // 2), so the hide comes at 120 s after startTimer, about 180 s after the last
            // restartTimer.
            switchCount++;
            // hide the view once it has been idle longer than maxIdleTime
            if(switchCount * switchInterval > maxIdleTime && handler != null ) {
                handler.sendEmptyMessage(msgHide);
            }
        }

    }

    private void startTimer() {
        if(timer == null) {
            timer = new Timer();
        }
        // A new task is scheduled on each call, so stopTimer must run first to avoid stacking tick
        // counters.
        timer.schedule(new CycleTimerTask(), 0, switchInterval);
    }

    private void stopTimer() {
        if(handler != null) {
            handler.removeMessages(msgSwitch);
            handler.removeMessages(msgHide);
        }
        if(timer != null) {
            timer.cancel();
        }
        timer = null;
        switchCount = 0;
    }

    private void restartTimer() {
        stopTimer();
        // The countdown only starts while the overlay is shown, and it is delayed one interval
        // before the Timer is even created.
        if(handler != null && visible) {
            handler.sendEmptyMessageDelayed(msgSwitch, switchInterval);
        }
    }

    @SuppressLint("HandlerLeak")
    private void initView() {
        switchCount = 0;
        rootView = LayoutInflater.from(context).inflate(R.layout.cycle_recommend_layout,container, false);
        gridView = (HorizontalGridView) rootView.findViewById(R.id.cycle_grid_view);
        titleView = (TextView) rootView.findViewById(R.id.cycle_top_title);

        // The negative margin, passed through ScreenAdapter scaling, pulls neighbouring items
        // closer together.
        gridView.setHorizontalMargin(ScreenAdapter.getInstance().scaleHeight(-170));
        adapter = new CycleAdapter(context);
        gridView.setAdapter(adapter);
        gridView.setOnChildSelectedListener(new OnChildSelectedListener() {
            @Override
            public void onChildSelected(ViewGroup parent, View view, int position, long id) {
                if(isRapidInput()) {
                    // During rapid scrolling, only the light selection state is drawn now. Each
                    // new rapid change replaces the pending msgSelect, so only the last position
                    // settles 350 ms later.
                    selectPosition(position, true);
                    scheduleSelect(position);
                } else {
                    // A slow change cancels any pending delayed select, so an older position
                    // cannot overwrite this one.
                    handler.removeMessages(msgSelect);
                    selectPosition(position, false);
                }
            }
        });
        adapter.setFocusChangeListener(new FocusChangeListener() {
            @Override
            public void onFocusChange(View focusedView, BaseItemAdapter.BaseViewHolder vh, Object item, int position, boolean hasFocus) {
                restartTimer();
            }
        });
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View clickedView, int position, BaseItemAdapter.BaseViewHolder vh, Object item) {
                if(item instanceof FlowMaterial) {
                    FlowMaterial material = (FlowMaterial)item;
                    if(material != null && item != null
                            && listener != null) {
                            listener.onItemSelected(material, position);
                        EventTracker.trackCarouselRecommendPlay(material, channel, channelGroup);
                    }
                }
                // The overlay closes on any click, even when the item is not a FlowMaterial.
                hide();
            }
        });
        adapter.setKeyInterceptor(new KeyInterceptor() {
            @Override
            public boolean onKeyIntercept(View directionView, int position, KeyEvent event, int keyCode, BaseItemAdapter.BaseViewHolder vh, Object item) {
                if(keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    // Up and down are handed to the listener, which must already be set, because
                    // the horizontal grid does not use them.
                    listener.onKeyNavigate(event, keyCode);
                }
                restartTimer();
                // Returning false lets the grid still process the key after the countdown is
                // reset.
                return false;
            }
        });
        // Created on the thread that builds the view, so hide and selectPosition run there even
        // when the Timer requests them.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if(msg.what == msgSwitch) {
                    startTimer();
                } else if(msg.what == msgHide) {
                    hide();
                } else if(msg.what == msgSelect) {
                    selectPosition(msg.arg1, false);
                }
            }
        };
    }

    private Runnable focusRunnable = new Runnable() {
        @Override
        public void run() {
            // Posted rather than called directly, so focus is requested after the newly added view
            // has been attached.
            gridView.requestFocus();
        }
    };

    private boolean visible;

    public void showAt(int position) {
        if(rootView.getParent() == null) {
            container.addView(rootView);
        }
        // An out-of-range position, including -1, falls back to the first item.
        if(position >= 0 && position < adapter.getItemCount()) {
            gridView.setSelectedPosition(position);
            if(flowInfo != null && flowInfo.getPosition().size() > position) {
                adapter.setMaterial(flowInfo.getMaterial().get(position));
            }
        } else {
            gridView.setSelectedPosition(0);
        }
        gridView.post(focusRunnable);
        visible = true;
    }

    private void selectPosition(int position, boolean isFast) {
        // When the same valid position is selected again, the deselect step is skipped, so its
        // highlight is not switched off and back on.
        if(selectedPosition != position || selectedPosition < 0) {
            ItemDelegate.ItemViewHolder lastVh =  adapter.getItem(selectedPosition);
            adapter.updateSelection(lastVh, isFast, false, adapter.getItemAt(selectedPosition));
        }
        ItemDelegate.ItemViewHolder vh = adapter.getItem(position);
        adapter.updateSelection(vh, isFast, true, adapter.getItemAt(position));
        selectedPosition = position;
        // This needs setData to have run first. For example, position 0 of 5 items shows
        // "Name(1/5)".
        titleView.setText(String.format("%s(%d/%d)", flowInfo.getName(), position + 1, adapter.getItemCount()));
        if(!isFast) {
            // Tracking happens only on a settled selection, not on each fast step while scrolling.
            EventTracker.trackCarouselRecommend((FlowMaterial) adapter.getItemAt(position), channel, channelGroup);
        }
    }

    // selection changes less than 150 ms apart count as rapid scrolling
    private boolean isRapidInput() {
        long now = System.currentTimeMillis();
        // On the first call lastKeyTime is still 0, so it is set to now, the delta becomes 0, and
        // that first change is never counted as rapid.
        if (lastKeyTime < 150L) {
            lastKeyTime = now;
        }
        long delta = now - lastKeyTime;
        if (delta < 150L && delta > 0) {
            lastKeyTime = now;
            return true;
        } else {
            lastKeyTime = now;
            return false;
        }
    }


    public boolean hide() {
        gridView.removeCallbacks(focusRunnable);
        if(listener != null) {
            // The listener is notified on every call, even when the view was not attached.
            listener.onHidden();
        }
        stopTimer();
        if(rootView != null && ((ViewGroup)rootView.getParent()) != null) {
            visible = false;
            container.removeView(rootView);
        }
        // This always returns true.
        return true;
    }

    private void scheduleSelect(int index) {
        if(handler != null) {
            handler.removeMessages(msgSelect);
            Message msg = new Message();
            msg.what = msgSelect;
            msg.arg1 = index;
            // The target index travels in arg1 and is read back by handleMessage.
            handler.sendMessageDelayed(msg, 350L);
        }
    }

    public void setData(FlowInfo flowInfo, ChannelGroupOuterClass.Channel channel, ChannelGroupOuterClass.ChannelGroup channelGroup) {
        // A null flowInfo is ignored, so the previously bound data and channel context stay in
        // place.
        if(flowInfo != null) {
            this.flowInfo = flowInfo;
            this.channel = channel;
            this.channelGroup = channelGroup;
            adapter.bindFlowInfo(flowInfo);
        }
    }

    public void setListener(CycleListener listener) {
        this.listener = listener;
    }
}
