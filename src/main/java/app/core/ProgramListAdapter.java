/*
 * Renders a list of TV programs: the adapter hands out an inner item delegate that inflates
 * fixed-height rows, binds each ProgramContent's title, play time and a status label, and shows an
 * animated playing indicator on the row that matches what is on screen. The label comes from
 * comparing the program's times with the server clock, the channel given to setCurrentChannel and
 * the user's paid state. updateItemState handles focus and press; it recomputes the indicator and
 * label, then lays focus colors over them. Each method first offers its arguments to PatchProxy
 * and returns any supported result instead of running its own body.
 */
package app.core;

import android.animation.Animator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.ralredor.newlive.home.menu.tvlive.program.ProgramPresenter;
import com.ralredor.tvcore.epg.ProgramContent;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.ralredor.tvcore.ui.widget.RhythmView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;
import core.Logger;

public class ProgramListAdapter extends BaseListAdapter {

    /**
     * Hook passed to every PatchProxy.proxy call in this class; when the returned result reports
     * isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read once from resources in the constructor: the third-title pair colors the status label,
     * and the sub-title pair colors the name and play time.
     */
    private int thirdTitleNormalColor;
    private int thirdTitleFocusColor;

    private int subTitleNormalColor;

    private int subTitleFocusColor;
    private Context context;
    /**
     * Only set through setCurrentChannel; while it is null, isBackPlayAdFree is always false, so
     * no ad-free replay label appears.
     */
    private ChannelGroupOuterClass.Channel currentChannel;

    /**
     * Row height in pixels, the p_150 dimension passed through ScreenAdapter.scaleWidth, and
     * applied to every inflated row.
     */
    private int itemHeight;

    public ProgramListAdapter(Context context) {
        this.context = context;
        subTitleFocusColor = this.context.getResources().getColor(R.color.menu_sub_title_focus);
        subTitleNormalColor = this.context.getResources().getColor(R.color.menu_sub_title_normal);
        thirdTitleFocusColor = this.context.getResources().getColor(R.color.menu_third_title_focus);
        thirdTitleNormalColor = this.context.getResources().getColor(R.color.menu_third_title_normal);
        itemHeight = ScreenAdapter.getInstance().scaleWidth((int) this.context.getResources().getDimension(R.dimen.p_150));
    }

    @Override
    public ItemDelegate createDelegate() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2693, new Class[0], ItemDelegate.class);
        if (proxy.isSupported) {
            return (ItemDelegate) proxy.result;
        }

        // Returns a new delegate on each call; as an inner class it reads this adapter's context,
        // colors, height and channel.
        return new ProgramItemAdapter();
    }

    public void setCurrentChannel(ChannelGroupOuterClass.Channel channel) {
        this.currentChannel = channel;
    }

    /**
     * 是否可以提前观看
     */
    private boolean isAdvanceEnabled() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2697, new Class[0], Boolean.TYPE);
        // True only when VipAccess reports a paid user and ChannelUtils marks currentChannel for
        // advance viewing, so it depends on setCurrentChannel being called first.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : VipAccess.isPaid(context) && ChannelUtils.isAdvance(context, currentChannel);
    }

    private void setItemStyle(ProgramContent programContent, ProgramViewHolder holder) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{programContent, holder}, this, changeQuickRedirect, false, 2694, new Class[]{ProgramContent.class, ProgramViewHolder.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }

        // Resets background, color, size and alpha first, because holders are reused and only the
        // ad-free and advance branches below change these again.
        holder.appointText.setBackgroundResource(R.drawable.bg_appointed_normal);
        holder.appointText.setTextColor(thirdTitleNormalColor);
        holder.appointText.setTextSize(ScreenAdapter.getInstance().toPixels(24f));
        holder.appointText.setAlpha(1.0f);
        // A live program gets the live label whatever its times; otherwise "ended" (end before
        // server time) is checked before "upcoming" (start after server time). A program that is
        // neither live nor outside its time range keeps these defaults but gets no new text, so it
        // shows whatever text the view already held.
        if (programContent.isPlaying()) {
            holder.appointText.setText(R.string.living);
        } else if (programContent.getEndTime() < ConfigManager.getInstance().getServerTime()) {

            if (isBackPlayAdFree(programContent)) {
                holder.appointText.setBackgroundResource(R.drawable.bg_shift_ad_free);
                holder.appointText.setTextColor(context.getResources().getColor(R.color.brown_4b));
                holder.appointText.setText(R.string.back_play_ad_free);
                holder.appointText.setTextSize(ScreenAdapter.getInstance().toPixels(22f));
                holder.appointText.setAlpha(0.8f);
            } else {
                holder.appointText.setText(R.string.back_play);
            }
        } else if (programContent.getStartTime() > ConfigManager.getInstance().getServerTime()) {
            // An upcoming program on an advance channel for a paid user gets the ahead-play text
            // with the ad-free background and brown color, but keeps the 24 size and full alpha
            // set above.
            if (isAdvanceEnabled()) {
                holder.appointText.setText(R.string.ahead_play);

                holder.appointText.setBackgroundResource(R.drawable.bg_shift_ad_free);
                holder.appointText.setTextColor(context.getResources().getColor(R.color.brown_4b));
            } else {

                // Without advance viewing the label follows the program's own appointment flag.
                if (programContent.isAppointment()) {
                    holder.appointText.setText(R.string.already_appointment);

                } else {
                    holder.appointText.setText(R.string.appointment);
                }

            }

        }
    }

    public class ProgramItemAdapter extends ItemDelegate {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onViewAttached(ItemViewHolder holder) {

            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 2702, new Class[]{ItemViewHolder.class}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }

            super.onViewAttached(holder);
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent) {

            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 2698, new Class[]{ViewGroup.class}, ItemViewHolder.class);
            if (proxy.isSupported) {
                return (ItemViewHolder) proxy.result;
            }

            // Inflated with attachToRoot false, so the list attaches the row itself and the layout
            // params still come from the parent.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.program_list_item, parent, false);

            // 设置高度
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // Forces every row to itemHeight, whatever height the layout file declares.
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(itemHeight, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                layoutParams.height = itemHeight;
            }

            itemView.setLayoutParams(layoutParams);
            return new ProgramViewHolder(itemView);
        }

        @Override
        public void onViewRecycled(ItemViewHolder holder) {

            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 2701, new Class[]{ItemViewHolder.class}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }

            super.onViewRecycled(holder);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, Object value) {

            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{holder, value}, this, changeQuickRedirect, false, 2699, new Class[]{ItemViewHolder.class, Object.class}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }

            if (holder == null) {
                return;
            }
            ProgramViewHolder programViewHolder = (ProgramViewHolder) holder;
            ProgramContent content = (ProgramContent) value;

            // 保存标签
            ViewUtils.setViewHolderTag(programViewHolder.itemView, programViewHolder);
            ViewUtils.setDataTag(programViewHolder.itemView, content);

            // 设置文字颜色
            programViewHolder.playTimeText.setTextColor(subTitleNormalColor);
            programViewHolder.nameText.setTextColor(subTitleNormalColor);

            // 设置节目名称与播放时间
            programViewHolder.nameText.setText(content.getTitle(context));
            programViewHolder.playTimeText.setText(content.getPlaytime());

            // 设置预约
            setItemStyle(content, programViewHolder);

            // 正在播放设置
            ChannelGroupOuterClass.Channel playingChannel = core.ChannelController.getCurrentChannel();
            // The row counts as the playing channel only when ChannelController has a current
            // channel whose id equals the program's channel id.
            boolean isCurrentVideo = playingChannel != null && playingChannel.getId().equals(content.getChannelId());
            ProgramContent item = ProgramPresenter.getCurrentContent();

            if (isCurrentVideo) {

                // Shows the indicator instead of the label when the presenter's current content
                // has the same hashCode as this program, or when there is no current content and
                // this program is live. For example, if a past program is being replayed, only
                // that row shows the indicator, not the live one.
                if ((item != null && item.hashCode() == content.hashCode()) ||
                        (item == null && content.isPlaying())) {
                    programViewHolder.getPlayingView().setVisibility(View.VISIBLE);
                    programViewHolder.appointText.setVisibility(View.GONE);
                } else {
                    // hasPlayingView avoids inflating the stub only to hide it; a row that never
                    // showed the indicator has nothing to hide.
                    if (programViewHolder.hasPlayingView()) {
                        programViewHolder.getPlayingView().setVisibility(View.GONE);
                    }
                    programViewHolder.appointText.setVisibility(View.VISIBLE);
                }

            } else {
                if (programViewHolder.hasPlayingView()) {
                    programViewHolder.getPlayingView().setVisibility(View.GONE);
                }
                programViewHolder.appointText.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onViewDetached(ItemViewHolder holder) {

            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 2700, new Class[]{ItemViewHolder.class}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }

            ProgramViewHolder programViewHolder = (ProgramViewHolder) holder;

            // Ends any text-color animator stored under item_text_color_animator_id, so a detached
            // row stops animating and holds the animation's final color when reused.
            Object playTimeObj = programViewHolder.playTimeText.getTag(R.id.item_text_color_animator_id);
            if (playTimeObj != null && playTimeObj instanceof Animator) {
                ((Animator) playTimeObj).end();
            }

            Object nameObj = programViewHolder.nameText.getTag(R.id.item_text_color_animator_id);
            if (nameObj != null && nameObj instanceof Animator) {
                ((Animator) nameObj).end();
            }

            // Clears the tags set in onBindViewHolder, so a detached row no longer points at its
            // holder or program.
            ViewUtils.setViewHolderTag(programViewHolder.itemView, null);
            ViewUtils.setDataTag(programViewHolder.itemView, null);
        }
    }

    public static class ProgramViewHolder extends ItemDelegate.ItemViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView nameText;
        public TextView appointText;
        public TextView playTimeText;
        public RhythmView playingView;

        /**
         * The playing indicator is not looked up here; getPlayingView creates it from the stub on
         * first use.
         */
        public ProgramViewHolder(View itemView) {
            super(itemView);
            this.nameText = itemView.findViewById(R.id.tv_program_name);
            this.appointText = itemView.findViewById(R.id.tv_appoint);
            this.playTimeText = itemView.findViewById(R.id.tv_play_time);
        }

        public RhythmView getPlayingView() {

            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2703, new Class[0], RhythmView.class);
            if (proxy.isSupported) {
                return (RhythmView) proxy.result;
            }

            // A ViewStub can be inflated only once, so the inflated view is cached in playingView
            // and reused on every later call.
            if (playingView == null) {

                ViewStub playingStub = itemView.findViewById(R.id.playing_stub);
                playingView = (RhythmView) playingStub.inflate();
                // Copies the row's current selected state so a newly inflated indicator matches
                // rows that are already selected.
                playingView.setSelected(itemView.isSelected());
                playingView.setOpenAnimation(true);
            }
            return playingView;
        }

        public boolean hasPlayingView() {
            return playingView != null;
        }
    }


    private boolean isBackPlayAdFree(ProgramContent programContent) {

        // 回放节目是否为无广告放映
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{programContent}, this, changeQuickRedirect, false, 2696, new Class[]{ProgramContent.class}, Boolean.TYPE);
        // True only when currentChannel is set, supports ad-free time-shift, is the program's own
        // channel, the program ended before server time and the user has paid. A program from
        // another channel always gets false.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : currentChannel != null && currentChannel.getHasTsAdFree() &&
                currentChannel.getId().equals(programContent.getChannelId()) &&
                programContent.getEndTime() < ConfigManager.getInstance().getServerTime() && VipAccess.isPaid(context);
    }


    public void updateItemState(ItemDelegate.ItemViewHolder itemViewHolder, boolean focus, boolean pressed) {

        // The two booleans are boxed as bytes, 1 for true and 0 for false, for the proxy call.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{itemViewHolder, Byte.valueOf(focus ? (byte) 1 : (byte) 0), Byte.valueOf(pressed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2695, new Class[]{ItemDelegate.ItemViewHolder.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }

        if (itemViewHolder == null) {
            Logger.warn("ProgramListAdapter", "CategoryItemViewHolder is null");
            return;
        }

        ProgramViewHolder holder = (ProgramViewHolder) itemViewHolder;


        if (pressed) {
            // Pressed state alone picks the background; focus does not change it.
            itemViewHolder.itemView.setBackgroundResource(R.drawable.bg_btn_press);
        } else {
            itemViewHolder.itemView.setBackgroundResource(R.color.white_0);
        }

        // 获取节目
        int at = findPosition(holder);
        ProgramContent content = (ProgramContent) getItemAt(at);
        if (content == null) {
            return;
        }

        // 判断正在播放
        boolean isCurrentVideo = core.ChannelController.getCurrentChannel() != null
                && core.ChannelController.getCurrentChannel().getId().equals(content.getChannelId());

        ProgramContent item = ProgramPresenter.getCurrentContent();
        // Same indicator rule as onBindViewHolder, but getPlayingView here inflates the indicator
        // the first time a row needs it.
        if (isCurrentVideo && ((item != null && item.hashCode() == content.hashCode()) ||
                (item == null && content.isPlaying()))) {
            holder.getPlayingView().setVisibility(View.VISIBLE);
            holder.appointText.setVisibility(View.GONE);
        } else {

            if (holder.hasPlayingView()) {
                holder.getPlayingView().setVisibility(View.GONE);
            }
            holder.appointText.setVisibility(View.VISIBLE);
        }

        // 处理状态
        setItemStyle(content, holder);
        // Focus colors need both flags; focus without press gets the normal colors.
        if (focus && pressed) {
            ViewUtils.applyTextColor(subTitleFocusColor, holder.nameText);
            ViewUtils.applyTextColor(subTitleFocusColor, holder.playTimeText);

            // Ad-free and advance labels keep their brown text and only switch alpha, 1.0 focused
            // versus 0.8 normal. The advance check applies only to upcoming rows.
            if (isBackPlayAdFree(content) || (isAdvanceEnabled() && !content.isPlaying()
                    && content.getStartTime() > ConfigManager.getInstance().getServerTime())) {
                holder.appointText.setAlpha(1.0f);
            } else {
                ViewUtils.applyTextColor(thirdTitleFocusColor, holder.appointText);
            }
        } else {
            ViewUtils.applyTextColor(subTitleNormalColor, holder.nameText);
            ViewUtils.applyTextColor(subTitleNormalColor, holder.playTimeText);
            // Same check as the focused branch, so the label fades back to 0.8 when focus leaves.
            if (isBackPlayAdFree(content) || (isAdvanceEnabled() && !content.isPlaying()
                    && content.getStartTime() > ConfigManager.getInstance().getServerTime())) {
                holder.appointText.setAlpha(0.8f);
            } else {
                ViewUtils.applyTextColor(thirdTitleNormalColor, holder.appointText);
            }
        }
        //   设置文字的焦点状态
        ViewUtils.setSelectedState(holder.nameText, holder.itemView.hasFocus());
    }
}
