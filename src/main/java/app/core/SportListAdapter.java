/*
 * Supplies row views for a list of sport entries, showing each entry's name, start time and an
 * appointment label, and restyles rows when focus or playback changes. The constructor resolves
 * colours and a scaled row height once. The delegate from createItemAdapter inflates rows at that
 * height, fills text and tags on bind, and ends colour animators on recycle. bindItemState is
 * called separately for state changes and finds its data through the holder's position. Both bind
 * paths set the label through updateAppointButton.
 */
package app.core;

import android.animation.Animator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.ralredor.newlive.home.menu.tvlive.sport.SportPresenter;
import com.ralredor.tvcore.discovery.sport.entity.SportData;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.ralredor.tvcore.ui.widget.RhythmView;
import com.ixvonex.run.R;
import core.Logger;
import core.ChannelController;

public class SportListAdapter  extends ItemListAdapter {

    public Context context;

    /**
     * These colours are read once here and reused by every bind; the focus pair applies only when
     * a row both has focus and intercepts it.
     */
    public int normalSubTitleColor;
    public int focusSubTitleColor;

    public int normalThirdTitleColor;
    public int focusThirdTitleColor;
    /**
     * Row height in pixels, scaled by ScreenAdapter from a dimension resource and applied to each
     * new row in onCreateViewHolder.
     */
    public int itemHeight;

    public SportListAdapter(Context context) {
        this.context = context;
        focusSubTitleColor = this.context.getResources().getColor(R.color.menu_sub_title_focus);
        normalSubTitleColor = this.context.getResources().getColor(R.color.menu_sub_title_normal);

        focusThirdTitleColor = this.context.getResources().getColor(R.color.menu_third_title_focus);
        normalThirdTitleColor = this.context.getResources().getColor(R.color.menu_third_title_normal);

        itemHeight = ScreenAdapter.getInstance().scaleWidth((int) this.context.getResources().getDimension(R.dimen.p_140));

    }

    @Override
    public ItemDelegate createItemAdapter() {
        return new SportListItemAdapter();
    }


    /**
     * Refreshes an already bound row: background, playing indicator, appointment label, text
     * colours and marquee, in that order.
     */
    public void bindItemState(ItemDelegate.ItemViewHolder holder, boolean hasFocus, boolean interceptFocus, boolean isChannelPlaying) {
        if (holder == null) {
            Logger.e("ProgramListAdapter", "CategoryItemViewHolder is null");
            return;
        }
        // Holders are created by SportListItemAdapter, so the cast assumes a SportItemViewHolder.
        SportItemViewHolder sportItemViewHolder = (SportItemViewHolder) holder;
       if(interceptFocus)
       {
           holder.itemView.setBackgroundResource(R.drawable.bg_btn_press);
       }else
       {
           holder.itemView.setBackgroundResource(R.color.white_0);
       }
       // The data is looked up by the holder's current position rather than passed in; a null
       // result returns after the background is set but before the text colours change.
       SportData sportData=(SportData)getItemAt(findPosition(sportItemViewHolder));
        if (sportData == null) {
            return;
        }
       // Writing the flag onto the data object is what makes updateAppointButton below read it as
       // the appointment state.
       sportData.setAppointment(isChannelPlaying);
        SportData playSportData=SportPresenter.getPlayingSportData();
        // play is 1 only when a current channel exists and its id equals the entry's channel id.
        int play= ChannelController.getCurrentChannel()!=null&&ChannelController.getCurrentChannel().getId().equals(sportData.getChannelId()) ? 1 : 0;
        if(play==0)
        {
            if(sportItemViewHolder.hasPlayingView())
            {
                sportItemViewHolder.getPlayingView().setVisibility(View.GONE);
            }
            sportItemViewHolder.appointView.setVisibility(View.VISIBLE);

        }else
        {
            // When the playing entry matches by hash code, or none is recorded and this entry
            // reports playing, getPlayingView inflates the stub if needed before hiding it; the
            // other branches hide it only if it already exists.
            if(playSportData!=null&&playSportData.hashCode()==sportData.hashCode()||playSportData==null&&sportData.isPlaying())
            {
                sportItemViewHolder.getPlayingView().setVisibility(View.GONE);
                sportItemViewHolder.appointView.setVisibility(View.VISIBLE);
            }else
            {
                if(sportItemViewHolder.hasPlayingView())
                {
                    sportItemViewHolder.getPlayingView().setVisibility(View.GONE);
                }
                sportItemViewHolder.appointView.setVisibility(View.VISIBLE);
            }
        }
        updateAppointButton(sportData,sportItemViewHolder);
        // Focus colours need both flags; with hasFocus alone the row keeps normal colours.
        if (hasFocus && interceptFocus) {
            ViewUtils.animateTextColor(focusSubTitleColor, sportItemViewHolder.nameView);
            ViewUtils.animateTextColor(focusSubTitleColor, sportItemViewHolder.timeView);
            ViewUtils.animateTextColor(focusThirdTitleColor, sportItemViewHolder.appointView);
        } else {
            ViewUtils.animateTextColor(normalSubTitleColor, sportItemViewHolder.nameView);
            ViewUtils.animateTextColor(normalSubTitleColor, sportItemViewHolder.timeView);
            ViewUtils.animateTextColor(normalThirdTitleColor, sportItemViewHolder.appointView);
        }
        // The marquee follows the row view's actual focus, not the hasFocus argument.
        ViewUtils.setMarqueeEnabled(sportItemViewHolder.nameView, sportItemViewHolder.itemView.hasFocus());
    }

    public void onChannelChanged(ChannelGroupOuterClass.Channel channel) {

    }

    /**
     * Creates, binds and recycles the row views for this adapter, sharing its colours and row
     * height.
     */
    public class SportListItemAdapter extends ItemDelegate {
        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sport_list_item, parent, false);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // A view without layout params gets new ones using itemHeight as width and matching
            // the parent's height; otherwise only the height is replaced.
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(itemHeight, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                lp.height = itemHeight;
            }
            view.setLayoutParams(lp);
            return new SportItemViewHolder(view);
        }

        @Override
        public void onViewAttachedToWindow(final ItemViewHolder holder) {
            super.onViewAttachedToWindow(holder);
        }

        @Override
        public void onViewDetachedFromWindow(final ItemViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, Object item) {
            if (holder == null) {
                return;
            }

            final SportItemViewHolder sportItemViewHolder = (SportItemViewHolder) holder;
            final SportData sportData = (SportData) item;
            // Tags link the row view back to its holder and data until onViewRecycled clears them.
            ViewUtils.setViewHolderTag(sportItemViewHolder.itemView, sportItemViewHolder);
            ViewUtils.setItemDataTag(sportItemViewHolder.itemView, sportData);

            updateAppointButton(sportData, sportItemViewHolder);

            // Colours are reset to normal because a reused row may still carry focus colours from
            // an earlier item.
            sportItemViewHolder.timeView.setTextColor(normalSubTitleColor);
            sportItemViewHolder.nameView.setTextColor(normalSubTitleColor);

            sportItemViewHolder.nameView.setText(sportData.getName());
            sportItemViewHolder.timeView.setText(DateUtils.formatTime(sportData.getStartTime()));

            if (ChannelController.getCurrentChannel() != null) {
                ChannelController.getCurrentChannel().getId().equals(sportData.getChannelId());
            }
            SportPresenter.getPlayingSportData();
            if(sportItemViewHolder.hasPlayingView())
            {
                sportItemViewHolder.getPlayingView().setVisibility(View.GONE);
            }

        }

        /**
         * Ends any colour animator stored on the time and name views so a reused row does not keep
         * animating toward an earlier colour, then drops the holder and data tags.
         */
        @SuppressWarnings("ConstantConditions")
        @Override
        public void onViewRecycled(ItemViewHolder holder) {
            SportItemViewHolder recycledHolder = (SportItemViewHolder) holder;
            Object object = recycledHolder.timeView.getTag(R.id.item_text_color_animator_id);
            if (object != null && object instanceof Animator) {
                ((Animator) object).end();
            }
            Object nameViewObject = recycledHolder.nameView.getTag(R.id.item_text_color_animator_id);
            if (nameViewObject != null && nameViewObject instanceof Animator) {
                ((Animator) nameViewObject).end();
            }
            ViewUtils.setViewHolderTag(recycledHolder.itemView, null);
            ViewUtils.setItemDataTag(recycledHolder.itemView, null);
        }
    }

    /**
     * Resets background, colour and text size on every call since rows are reused, then picks a
     * label: playing first, then ended, then upcoming with or without an appointment.
     */
    public final void updateAppointButton(SportData sportData,SportItemViewHolder sportItemViewHolder)
    {
        sportItemViewHolder.appointView.setBackgroundResource(R.drawable.bg_appointed_normal);
        sportItemViewHolder.appointView.setTextColor(normalThirdTitleColor);
        sportItemViewHolder.appointView.setTextSize(ScreenAdapter.getInstance().toPixels(24.0F));
        if(sportData.isPlaying())
        {
            sportItemViewHolder.appointView.setText(R.string.living);
        }else
        {
            // Both comparisons are strict; an entry with start 100 and end 200 at server time 150
            // that is not playing matches none, so its label keeps whatever text it had.
            if(sportData.getEndTime()<ConfigManager.getInstance().getServerTime())
            {
                sportItemViewHolder.appointView.setText(R.string.back_play);
            }else
            {
                if(sportData.getStartTime()>ConfigManager.getInstance().getServerTime())
                {
                    if(sportData.isAppointment())
                    {
                        sportItemViewHolder.appointView.setText(R.string.already_appointment);
                    }else
                    {
                        sportItemViewHolder.appointView.setText(R.string.appointment);
                    }
                }
            }
        }

    }
    /**
     * Caches the row's text views; the playing indicator stays a ViewStub until first requested.
     */
    public static class SportItemViewHolder extends ItemDelegate.ItemViewHolder {
        public TextView nameView;
        public TextView timeView;
        public TextView appointView;

        public RhythmView playingView;

        public SportItemViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_program_name);
            appointView = itemView.findViewById(R.id.tv_appoint);
            timeView = itemView.findViewById(R.id.tv_play_time);
            TextView tv_match_des=itemView.findViewById(R.id.tv_match_des);
        }

        /**
         * Inflating a ViewStub replaces it in the layout, so the view is cached and later calls
         * return it; it copies the row's selected state and enables its animation.
         */
        public RhythmView getPlayingView() {
            if (playingView == null) {
                ViewStub viewStub = itemView.findViewById(R.id.playing_stub);
                playingView = (RhythmView) viewStub.inflate();
                playingView.setSelected(itemView.isSelected());
                playingView.setOpenAnimation(true);
            }
            return playingView;
        }

        /**
         * Lets callers hide the indicator without forcing the stub to inflate.
         */
        public boolean hasPlayingView() {
            if (playingView != null) {
                return true;
            }
            return false;
        }
    }
}
