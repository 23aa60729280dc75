/*
 * Drives the program-list panel for paid channels: showing the panel schedules a delayed load of
 * the current channel's program list, and the reply fills an optional header and a one-column
 * grid. Clicking a program chooses how to play it. The requesting flag is set on show and cleared
 * once a load is skipped, fails or binds, and handleBack swallows back keys meanwhile.
 * lastChannelId stops the same channel from being reloaded and lets late replies for another
 * channel be dropped. The header's more control toggles the description between collapsed and
 * expanded, keeping its state in a view tag.
 */
package app.ui;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.VerticalGridView;

import com.ralredor.newlive.channel.PayChannelQrNewView;
import com.ralredor.newlive.home.LiveVideoActivity;
import com.ralredor.tvcore.channel.LineTextView;
import com.ralredor.tvcore.channel.entity.ChannelListPayResp;
import com.ralredor.tvcore.epg.LyxProgramCache;
import com.ralredor.tvcore.epg.model.CategoryUtils;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.ralredor.tvcore.ui.widget.RecycleImageView;
import com.ixvonex.run.R;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import com.ralredor.tvcore.live.LiveChannelManager;
import app.core.ScreenAdapter;

// 付费频道的列表节目单
public class ChannelPayPresenter extends BaseMenuController {
    public VerticalGridView channelGrid;
    public View headView, headLowView, errorView, moreLayout, shadowView;
    public RecycleImageView imageView;
    public TextView titleView, descLowView, moreView;
    public LineTextView descView;
    public ImageView moreArrow;
    /**
     * Id of the channel last requested. An equal id skips reloading, and onHide resets it to empty
     * so the next show always reloads.
     */
    public String lastChannelId = "";
    public ItemListAdapter adapter;
    /**
     * Set by onShow and cleared when loadPrograms skips, fails or binds. While it is true,
     * handleBack consumes the key.
     */
    public AtomicBoolean requesting = new AtomicBoolean(false);
    public ProgramController channelProvider;
    public ChannelMenuCallback listener;
    /**
     * Null until getRefreshTask first runs.
     */
    public Runnable refreshTask = null;

    public ChannelPayPresenter(Fragment fragment, ViewGroup parent, ProgramController controller, ChannelMenuCallback callback) {
        super(parent, fragment);
        channelProvider = controller;
        listener = callback;
    }

    /**
     * Returning one shared instance is what lets onShow and onHide cancel a pending load, because
     * removeCallbacks only matches the Runnable that was actually posted.
     */
    public final Runnable getRefreshTask() {
        if (refreshTask == null) {
            refreshTask = new Runnable() {
                @Override
                public void run() {
                    loadPrograms();
                }
            };
        }
        return refreshTask;
    }

    /**
     * Requests the program list for the provider's current channel and routes the reply to
     * bindHeader plus either showLoadError or bindPrograms.
     */
    public void loadPrograms() {
        ChannelGroupOuterClass.Channel channel = channelProvider.getCurrentChannel();
        // No channel, an empty id, or the same id as the last request ends the refresh without a
        // request, and clears requesting so back keys work again.
        if (channel == null || TextUtils.isEmpty(channel.getId()) || TextUtils.equals(channel.getId(), lastChannelId)) {
            requesting.set(false);
            return;
        }
        // Recorded before the request so the reply can be matched against it.
        lastChannelId = channel.getId();
        PayManager.getInstance().requestProgramList(channel, new ChannelPayApi.ProgramListCallback() {
            @Override
            public void onResult(ChannelListPayResp programList) {
                // Drops replies for a channel other than the latest one requested, for example
                // after a move to another channel or after onHide has emptied lastChannelId.
                if (!TextUtils.equals(channel.getId(), lastChannelId)) {
                    return;
                }
                // A null reply clears the header and shows the error text.
                if (programList == null) {
                    bindHeader(null);
                    showLoadError();
                    requesting.set(false);
                    return;
                }
                List<ChannelListPayResp.PayProgram> success = programList.getList();
                ChannelListPayResp.PayProgram head = programList.getHead();
                // The header is bound even when the list turns out empty, so a description can
                // still sit above the error view.
                bindHeader(head);
                if (success == null || success.isEmpty()) {
                    showLoadError();
                    requesting.set(false);
                    return;
                }
                // bindPrograms clears requesting itself.
                bindPrograms(success);
            }
        });
    }

    /**
     * Looks up and wires every child view. This must run before any load reply arrives, because
     * the binding methods use these fields without null checks.
     */
    public void initView(View root) {
        rootView = root;
        ScreenAdapter.getInstance().scaleView(rootView);
        int color = rootView.getContext().getResources().getColor(DeviceIdProvider.isLowDevice() ? R.color.black_70 : R.color.black);
        rootView.setBackgroundColor(color);
        channelGrid = (VerticalGridView) rootView.findViewById(R.id.channel_pay_rv);
        headView = rootView.findViewById(R.id.channel_pay_head);
        headLowView = rootView.findViewById(R.id.channel_pay_head_low);
        imageView = (RecycleImageView) rootView.findViewById(R.id.channel_pay_image);
        shadowView = rootView.findViewById(R.id.channel_pay_shadow);
        titleView = (TextView) rootView.findViewById(R.id.channel_pay_title);
        descView = (LineTextView) rootView.findViewById(R.id.channel_pay_desc);
        descLowView = (TextView) rootView.findViewById(R.id.channel_pay_desc_low);
        moreView = (TextView) rootView.findViewById(R.id.channel_pay_more);
        moreArrow = (ImageView) rootView.findViewById(R.id.channel_pay_morearrow);
        moreLayout = rootView.findViewById(R.id.channel_pay_morelayout);
        // On focus loss the toggle is forced back to its collapsed look: the 更多 label, a hidden
        // title, a shadow height of 540 scaled, the default arrow and tag "1". The next click
        // therefore expands again.
        moreLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ProgressHandler.trackFocusChange(v, hasFocus);
                if (hasFocus) {
                    moreArrow.setImageResource(R.drawable.ic_paychannel_arrow_bottom);
                } else {
                    DeviceIdProvider.isLowDevice();
                    moreView.setText("更多");
                    titleView.setVisibility(View.GONE);
                    if (shadowView != null && shadowView.getVisibility() == View.VISIBLE) {
                        ViewGroup.LayoutParams lp = shadowView.getLayoutParams();
                        ((RelativeLayout.LayoutParams) lp).height = ScreenAdapter.getInstance().scaleSize(540);
                    }
                    moreArrow.setImageResource(R.drawable.ic_paychannel_arrow_default);
                    moreLayout.setTag(R.id.tag_second, "1");
                }
            }
        });
        moreLayout.setOnClickListener(v -> {
            onMoreClick(v);
        });
        // Handles only key-down events. Center (23), Enter (66) and Back (4) return false so the
        // click listener or the caller still sees them. Down (20) moves focus into the grid, Left
        // (21) asks the provider to move focus, and every other key is consumed.
        moreLayout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                switch (keyCode) {
                    case 23:
                    case 66:
                    case 4:
                        return false;
                    case 20:
                        channelGrid.requestFocus();
                        break;
                    case 21:
                        channelProvider.moveFocus(0, 7);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        errorView = rootView.findViewById(R.id.channel_pay_error);
        // A single centered column, with each item drawn by a PayProgramItemPresenter.
        channelGrid.setNumColumns(1);
        channelGrid.setGravity(Gravity.CENTER);
        adapter = new ItemListAdapter() {
            @Override
            public ItemFactory createItemFactory() {
                return new ItemFactory() {
                    @Override
                    public Presenter createPresenter(Object data) {
                        return new PayProgramItemPresenter(null);
                    }
                };
            }
        };
        // Chooses between three ways to play the clicked program, based on its status and on
        // whether the channel is purchased.
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Presenter.ItemHolder viewHolder, Object data) {
                if (!(data instanceof ChannelListPayResp.PayProgram)) {
                    return;
                }
                if (channelProvider == null) {
                    return;
                }
                ChannelGroupOuterClass.Channel channel = channelProvider.getCurrentChannel();
                if (channel == null) {
                    return;
                }
                // Playback state held by PayQrController is cleared before any branch runs.
                PayQrController.getInstance(view.getContext()).clearPlayback();
                ChannelListPayResp.PayProgram program = (ChannelListPayResp.PayProgram) data;
                ChannelGroupOuterClass.ChannelGroup group = channelProvider.getCurrentGroup();
                FragmentActivity activity = fragment.getActivity();
                long start = program.getStartTime();
                int fragmentTime = 0;
                boolean isInLiveActivity = activity instanceof LiveVideoActivity;
                // Inside LiveVideoActivity the player is first given the current group and that
                // group's channels from LiveChannelManager.
                if (isInLiveActivity) {
                    LiveController player = ((LiveVideoActivity) activity).getPlayer();
                    if (player != null) {
                        player.setCurrentGroup(group);
                        List<ChannelGroupOuterClass.Channel> channels = LiveChannelManager.getInstance().getChannels(group);
                        player.setCurrentChannels(channels);
                    }
                }

                // Status 2 on an unpurchased channel hides the menu and reports entry to the pay
                // page. It then starts a seek stream at the program start and broadcasts
                // ACTION_CHANNEL_PLAYPAY with the channel id, number and start time. Purchased
                // channels fall through to the normal play path.
                if (program.getStatus() == 2) {
                    if (!PayManager.getInstance().isPurchased(channel)) {
                        if (listener instanceof ChannelFragment) {
                            ((ChannelFragment) listener).hideMenu();
                        }
                        // The report labels a click on row 0 as 无试看 and a click on any other row
                        // as 频道列表-节目单.
                        PayChannelQrNewView.reportEnterSetPage(channel.getName(), position == 0 ? "无试看" : "频道列表-节目单", program.getName());
                        if (isInLiveActivity) {
                            LiveController player = ((LiveVideoActivity) activity).getPlayer();
                            if (player != null) {
                                player.resetPlayer();
                                // Program times are multiplied by 1000 before being passed on, so
                                // a start of 1700 becomes 1700000.
                                player.playChannelWithTitle(channel, "频道列表", start * 1000);
                                player.endPlayback();
                                player.playSeekStream(channel, program.getStartTime() * 1000);
                            }
                        }
                        PayManager.getInstance().setPaySource(5);
                        Intent intent = new Intent();
                        intent.setAction("com.ralredor.base.ACTION_CHANNEL_PLAYPAY");
                        intent.putExtra("com.ralredor.base.PARAM_CHANNEL_PLAYPAY_ID", channel.getId());
                        intent.putExtra("com.ralredor.base.PARAM_CHANNEL_PLAYPAY_Num", channel.getNum());
                        intent.putExtra("com.ralredor.base.PARAM_CHANNEL_PLAYPAY_Time", start * 1000);
                        LocalBroadcastHelper.getInstance(AppContextHolder.appContext).sendBroadcast(intent);
                        return;
                    }

                }
                // Lyx channels cache the clicked program and the channel id in LyxProgramCache
                // before playing.
                if (ChannelUtils.isLyx(channel)) {
                    LyxProgramCache.setLyxProgram(program);
                    LyxProgramCache.setLyxChannelId(channel.getId());
                }
                // Status 1 on an unpurchased channel limits play to a fragment. When both fragment
                // bounds are 0, the fragment is the whole program (end minus start). Otherwise the
                // bounds are offsets from the program start: start 1000 with a fragment of 60 to
                // 360 gives fragmentTime 300 and start 1060.
                if (program.getStatus() == 1 &&
                        !PayManager.getInstance().isPurchased(channel)) {
                    long startTime = program.getFragmentStart();
                    long endTime = program.getFragmentEnd();
                    long seekTime = program.getEndTime();
                    if (endTime == 0 && startTime == 0) {
                        fragmentTime = (int) (seekTime - start);
                    } else {
                        fragmentTime = (int) (endTime - startTime);
                        start += startTime;
                    }

                    // A non-empty video URL is played directly from the unadjusted program start
                    // and ends the click, leaving the fragment values unused.
                    if (!TextUtils.isEmpty(program.getVideoUrl())) {
                        LiveController player = isInLiveActivity ? ((LiveVideoActivity) activity).getPlayer() : null;
                        if (listener instanceof ChannelFragment) {
                            ((ChannelFragment) listener).hideMenu();
                        }
                        if (player != null) {
                            player.playDirectUrl(channel, program.getVideoUrl(), program.getStartTime() * 1000);
                        }
                        return;
                    }
                }
                // This default path is also reached by status 1 without a URL. It plays the paid
                // stream from start in milliseconds with fragmentTime, which stays 0 unless the
                // status-1 branch set it.
                if (isInLiveActivity) {
                    LiveController player = ((LiveVideoActivity) activity).getPlayer();
                    if (player != null) {
                        if (listener instanceof ChannelFragment) {
                            ((ChannelFragment) listener).hideMenu();
                        }
                        DebugToast.playSource = "频道列表";
                        DebugToast.playStartTime = (start * 1000);
                        player.playPaidStream(channel, start * 1000, fragmentTime);
                    }
                }
            }
        });
        // Position 0 hands focus movement to the provider. Position 1 moves focus to the more
        // control when the grid's selection is row 0 and both header and more control are visible,
        // and it is always consumed. Other positions are left to default handling.
        adapter.setOnItemKeyListener(new ItemKeyListener() {
            @Override
            public boolean onItemKey(View view, Presenter.ItemHolder viewHolder, int position) {
                if (position == 0) {
                    return channelProvider.moveFocus(position, 7);
                }
                if (position == 1) {
                    if (channelGrid != null && channelGrid.getSelectedPosition() == 0) {
                        if (moreLayout.getVisibility() == View.VISIBLE && headView.getVisibility() == View.VISIBLE) {
                            moreLayout.requestFocus();
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        channelGrid.setAdapter(adapter);
    }

    /**
     * Returns true when the key was consumed: always while a load is pending, or after refocusing
     * the visible grid. It returns false only when the grid is absent or hidden.
     */
    public boolean handleBack(int keyCode) {
        if (requesting.get()) {
            return true;
        }
        if (channelGrid != null && channelGrid.getVisibility() == View.VISIBLE) {
            channelGrid.requestFocus();
            return true;
        }
        return false;
    }

    /**
     * Marks a load as pending and replaces any queued refresh with one that runs 300 ms later, so
     * several shows in quick succession trigger a single loadPrograms.
     */
    @Override
    public void onShow(boolean switchAnim) {
        super.onShow(switchAnim);
        requesting.set(true);
        AppHandlerHolder.getInstance().getHandler().removeCallbacks(getRefreshTask());
        AppHandlerHolder.getInstance().getHandler().postDelayed(getRefreshTask(), 300);
    }

    /**
     * Clearing lastChannelId makes the next show reload even the same channel and makes any reply
     * still in flight be dropped. The queued refresh is cancelled and the list is emptied.
     */
    @Override
    public void onHide(boolean switchAnim) {
        super.onHide(switchAnim);
        lastChannelId = "";
        AppHandlerHolder.getInstance().getHandler().removeCallbacks(getRefreshTask());
        if (adapter != null) {
            adapter.clear();
        }
    }

    /**
     * Swaps the grid for the error view. The span colors indices 8 to 12 of the tip, the 「OK键」
     * part, with a fixed color.
     */
    public final void showLoadError() {
        TextView errorText = (TextView) rootView.findViewById(R.id.channel_pay_errortv);
        String tip = "信息加载失败，按「OK键」播放试试吧";
        SpannableString spannableString = new SpannableString(tip);
        spannableString.setSpan(new ForegroundColorSpan(-684011), 8, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        errorText.setText(spannableString);
        errorView.setVisibility(View.VISIBLE);
        channelGrid.setVisibility(View.GONE);
    }

    /**
     * The header is shown only when the head has a title, a description or an image URL. Otherwise
     * the header, the low header and the more control are all hidden.
     */
    public final void bindHeader(ChannelListPayResp.PayProgram head) {
        if (head != null && (!TextUtils.isEmpty(head.getHeadTitle()) || !TextUtils.isEmpty(head.getHeadDesc()) || !TextUtils.isEmpty(head.getHeadImageUrl()))) {
            boolean lowLevel = DeviceIdProvider.isLowDevice();
            moreLayout.setVisibility(View.VISIBLE);
            // Low devices use the text-only low header with the grid's top margin at 0.
            if (lowLevel) {
                ((LinearLayout.LayoutParams) channelGrid.getLayoutParams()).topMargin = 0;
                headLowView.setVisibility(View.VISIBLE);
                headView.setVisibility(View.GONE);
                descLowView.setText(head.getHeadDesc());
            } else {
                ((LinearLayout.LayoutParams) channelGrid.getLayoutParams()).topMargin = -ScreenAdapter.getInstance().scaleSize(130);
                // On other devices the grid gets a negative top margin of 130 scaled units so it
                // overlaps the bottom of the full header. The header is 615 scaled high for region
                // groups and 810 otherwise.
                headLowView.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                // 默认title隐藏
                shadowView.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.GONE);
                descView.setVisibility(View.VISIBLE);
                headView.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headView.getLayoutParams();
                if (CategoryUtils.isRegion(channelProvider.getCurrentGroup())) {
                    lp.height = ScreenAdapter.getInstance().scaleSize(615);
                } else {
                    lp.height = ScreenAdapter.getInstance().scaleSize(810);
                }
                ImageLoader.load(imageView.getContext(), head.getHeadImageUrl(), imageView, ImageOptions.getDefault());
                // Posted to the header view's queue, so it runs on a later turn of the UI thread,
                // after these visibility and size changes. The description is stored in a tag so
                // onMoreClick can redraw it, and it starts collapsed at 2 lines.
                headView.post(new Runnable() {
                    @Override
                    public void run() {
                        String desc = head.getHeadDesc();
                        descView.setTag(R.id.tag_second, desc);
                        descView.setExpand(false);
                        descView.setTextContent(desc, 2);
                    }
                });
            }
        } else {
            headView.setVisibility(View.GONE);
            headLowView.setVisibility(View.GONE);
            moreLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Flips the description state kept in moreLayout's tag, treating a missing tag as collapsed
     * ("1"). Expanding shows the title, allows up to 10 lines and sets the shadow height to -1
     * (MATCH_PARENT). Collapsing allows 6 lines on low devices or 2 otherwise and sets the shadow
     * to 540 scaled. The shadow is resized only while it is visible, because height otherwise
     * stays 0.
     */
    private void onMoreClick(View v) {
        ProgressHandler.trackClick(v);
        Object tagObj = moreLayout.getTag(R.id.tag_second);
        String tag = tagObj != null ? tagObj.toString() : "1";
        // 1为收起描述，2 为展开描述
        boolean expand = TextUtils.equals(tag, "1");
        int arrow = 0;
        int height = 0;
        int max = 0;
        if (expand) {
            arrow = R.drawable.ic_paychannel_arrow_top;
            moreView.setText("收起");
            if (shadowView != null && shadowView.getVisibility() == View.VISIBLE) {
                height = -1;
            }
            titleView.setVisibility(View.VISIBLE);
            tag = "2";
            max = 10;
            expand = true;
        } else {
            int lines = DeviceIdProvider.isLowDevice() ? 6 : 2;
            arrow = R.drawable.ic_paychannel_arrow_bottom;
            moreView.setText("更多");
            if (shadowView != null && shadowView.getVisibility() == View.VISIBLE) {
                height = ScreenAdapter.getInstance().scaleSize(540);
            }
            titleView.setVisibility(View.GONE);
            tag = "1";
            max = lines;
        }
        if (height != 0) {
            ViewGroup.LayoutParams lp = shadowView.getLayoutParams();
            ((RelativeLayout.LayoutParams) lp).height = height;
        }
        moreArrow.setImageResource(arrow);
        moreLayout.setTag(R.id.tag_second, tag);
        descView.setExpand(expand);
        Object descTag = descView.getTag(R.id.tag_second);
        String desc = descTag != null ? descTag.toString() : "";
        // The text comes from the tag set in bindHeader, or is empty if bindHeader never set it.
        descView.setTextContent(desc, max);
    }

    /**
     * Shows the grid, moves the selection back to row 0 if it had moved, replaces the adapter's
     * data and ends the pending state.
     */
    public final void bindPrograms(List<ChannelListPayResp.PayProgram> list) {
        errorView.setVisibility(View.GONE);
        channelGrid.setVisibility(View.VISIBLE);
        if (channelGrid != null && channelGrid.getSelectedPosition() > 0) {
            channelGrid.setSelectedPosition(0);
        }
        if (adapter != null) {
            adapter.setData(list);
        }
        requesting.set(false);
    }

    @Override
    public int getContentHeight() {
        // Region groups report 820 scaled height, all others 1080.
        if (CategoryUtils.isRegion(channelProvider.getCurrentGroup())) {
            return ScreenAdapter.getInstance().scaleHeight(820);
        }
        return ScreenAdapter.getInstance().scaleHeight(1080);

    }

    @Override
    public int getLayoutType() {
        return 0;
    }

    @Override
    public boolean isShownState() {
        return super.isShownState();
    }

    /**
     * True only when the grid is visible and holds at least one item. After showLoadError the grid
     * is hidden, so this returns false.
     */
    public boolean hasPrograms() {
        if (channelGrid != null && channelGrid.getVisibility() == View.VISIBLE) {
            if (adapter != null && adapter.getItemCount() > 0) {
                return true;
            }
        }
        return false;
    }
}
