/*
 * Shows EPG programs as list items in an overlay and restyles each item as focus, selection and
 * the playing program change. The nested ProgramAdapter inflates items at the size computed in the
 * constructor and binds a ProgramContent. Items that carry a PayProgram get the pay layout; all
 * others get the time/title container. Tag texts depend on channel kind and on pay or VIP state,
 * and lock decisions always use ChannelController's current channel. updateItemView then colours
 * an item for focused, playing or locked states, and moveSelection moves the indicator views from
 * the old selected item to the new one. All three paths share selectedPosition and
 * playingPosition.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralredor.tvcore.channel.entity.ChannelListPayResp;
import com.ralredor.tvcore.epg.ProgramContent;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.ralredor.tvcore.ui.widget.RhythmView;
import com.ixvonex.run.R;
import app.core.ScreenAdapter;
import core.ChannelController;
import app.core.VipAccess;

public class ProgramListAdapter extends BaseOverlay {

    /**
     * Used to inflate items, to read resources and hint strings, and for the VipAccess membership
     * check.
     */
    public final Context context;

    /**
     * Index of the item whose indicators are shown as selected. Binding compares it with
     * indexOf(item), and moveSelection replaces it.
     */
    public int selectedPosition;
    /**
     * Index of the playing program. The item at this index shows the living view in place of the
     * plain rhythm dot.
     */
    public int playingPosition;

    /**
     * Bubble backgrounds chosen at the end of binding: vipStyle for locked items, normalStyle for
     * all others.
     */
    public final ItemStyle vipStyle;
    public final ItemStyle normalStyle;

    /**
     * Read once in the constructor. transparentColor clears a layout's background on focus;
     * titleColor and dimColor are the bright and dimmed text colours.
     */
    public final int transparentColor;
    public final int titleColor;
    public final int dimColor;

    /**
     * Item size in pixels after ScreenAdapter scaling, forced onto every inflated item view.
     */
    public final int itemWidth;
    public final int itemHeight;

    /**
     * Tag texts for ended programs, filled by loadHints: vipHint for members, defaultHint for
     * everyone else. Both stay null until the first bind.
     */
    public String vipHint = null;
    public String defaultHint = null;


    /**
     * Only written and read through setSelectedHolder and getSelectedHolder; no rendering code in
     * this class reads it.
     */
    public ProgramViewHolder selectedHolder = null;

    /**
     * Reads the dimensions once and scales them for the screen, width through scaleWidth and
     * height through scaleHeight. Then builds the two bubble styles, which share insets and arrow
     * geometry and differ only in fill colour and gradient.
     */
    public ProgramListAdapter(Context context, int selectedPosition, int playingPosition) {
        this.context = context;
        this.selectedPosition = selectedPosition;
        this.playingPosition = playingPosition;

        Resources resources = context.getResources();
        ScreenAdapter adapter = ScreenAdapter.getInstance();

        itemWidth = adapter.scaleWidth((int) resources.getDimension(R.dimen.p_363));
        itemHeight = adapter.scaleHeight((int) resources.getDimension(R.dimen.p_177));

        int margin = adapter.scaleWidth((int) resources.getDimension(R.dimen.p_11));

        int verticalSpace = adapter.scaleWidth((int) resources.getDimension(R.dimen.p_40));

        int topMargin = adapter.scaleHeight((int) resources.getDimension(R.dimen.p_25));


        normalStyle = new ItemStyle();
        normalStyle.setInsets(0, 0, 0, 0, margin);
        normalStyle.setArrow(verticalSpace, topMargin , 1);
        normalStyle.setFillColor(resources.getColor(R.color.colorModuleFocused));
        normalStyle.setGradient(-16745473, -16725761, 0);
        resources.getColor(R.color.color_timeshift_play_default);
        resources.getColor(R.color.color_timeshift_play_vip);


        vipStyle = new ItemStyle();
        vipStyle.setInsets(0, 0, 0, 0, margin);
        vipStyle.setArrow(verticalSpace, topMargin, 1);
        vipStyle.setFillColor(resources.getColor(R.color.colorModuleVIP));
        vipStyle.setGradient(-17011, -6696, 0);
        resources.getDrawable(R.drawable.bg_item_shift_program);
        resources.getDrawable(R.drawable.bg_rhythm_focused);
        resources.getDrawable(R.drawable.bg_rhythm_normal);
        resources.getDrawable(R.drawable.bg_rhythm_crumb);

        this.transparentColor = resources.getColor(R.color.white_0);
        this.titleColor = resources.getColor(R.color.white_100);
        this.dimColor = resources.getColor(R.color.white_60);
        resources.getColor(R.color.colorModuleVIP);
        resources.getColor(R.color.colorModuleFocused);
    }

    /**
     * Static accessors used by the inner ProgramAdapter to read this adapter's fields.
     */
    public static Context contextOf(ProgramListAdapter programListAdapter) {
        return programListAdapter.context;
    }

    public static int itemWidthOf(ProgramListAdapter programListAdapter) {
        return programListAdapter.itemWidth;
    }

    public static int selectedPositionOf(ProgramListAdapter programListAdapter) {
        return programListAdapter.selectedPosition;
    }

    public static String vipHintOf(ProgramListAdapter programListAdapter) {
        return programListAdapter.vipHint;
    }

    public static String defaultHintOf(ProgramListAdapter programListAdapter) {
        return programListAdapter.defaultHint;
    }

    public static int playingPositionOf(ProgramListAdapter programListAdapter) {
        return programListAdapter.playingPosition;
    }

    public static int itemHeightOf(ProgramListAdapter programListAdapter) {
        return programListAdapter.itemHeight;
    }

    public static ItemStyle vipStyleOf(ProgramListAdapter programListAdapter) {
        return programListAdapter.vipStyle;
    }

    public static ItemStyle normalStyleOf(ProgramListAdapter programListAdapter) {
        return programListAdapter.normalStyle;
    }

    /**
     * Forwards to loadHints. Once vipHint is set, loadHints returns early, so calling this on
     * every bind costs only a string check after the first.
     */
    public static void loadHintsOf(ProgramListAdapter programListAdapter) {
        programListAdapter.loadHints();
    }

    /**
     * Forwards to isLocked for the inner adapter's bind step.
     */
    public static boolean checkLocked(ProgramListAdapter programListAdapter, ChannelGroupOuterClass.Channel channel, ProgramContent programContent) {
        return programListAdapter.isLocked(channel, programContent);
    }

    /**
     * Restyles one bound item without rebinding its text. isPlaying here means the item's index
     * equals currentPosition; it does not mean content.isPlaying(). recoverScale resets the scale
     * to 1 on unfocus. firstTime keeps unfocused non-playing text bright and hides the playing
     * triangle. project replaces the playing colours with plain ones. Pay items return at the end
     * of their own branch; the container branch handles everything else.
     */
    public void updateItemView(ProgramViewHolder holder, boolean isFocused, ProgramContent content, boolean recoverScale, int currentPosition, boolean firstTime, boolean project) {
        // Without a holder or content there is nothing to restyle.
        if (holder == null || content == null) {
            return;
        }
        final View bubbleView = ProgramViewHolder.getBubbleView(holder);
        TextView titleTextView = ProgramViewHolder.getTitleText(holder);
        indexOf(content);
        // Both callers in this file pass -1 as currentPosition, so through them an item counts as
        // playing only when indexOf also yields -1.
        int position = indexOf(content);
        boolean isPlaying = (position == currentPosition);
        // The triangle is hidden while the item is focused. When unfocused, it shows only for the
        // playing item, and not on a first pass.
        if (isFocused) {
            ProgramViewHolder.getTriangleView(holder).setVisibility(View.GONE);
        } else {
            ProgramViewHolder.getTriangleView(holder).setVisibility((isPlaying && !firstTime) ? View.VISIBLE : View.GONE);
        }
        // Lock state is computed against the current channel from ChannelController, not against a
        // channel passed in.
        ChannelGroupOuterClass.Channel channel = ChannelController.getCurrentChannel();
        boolean isLocked = isLocked(channel, content);
        // The pay tag's existing params are changed in place. The cast requires the tag's parent
        // to be a FrameLayout, otherwise it throws ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ProgramViewHolder.getPayTag(holder).getLayoutParams();
        if (isFocused) {
            layoutParams.bottomMargin = ScreenAdapter.getInstance().scaleHeight(126);
            layoutParams.rightMargin = ScreenAdapter.getInstance().scaleWidth(10);
            ProgramViewHolder.getPayTag(holder).setLayoutParams(layoutParams);
        } else {
            layoutParams.bottomMargin = ScreenAdapter.getInstance().scaleHeight(123);
            layoutParams.rightMargin = ScreenAdapter.getInstance().scaleWidth(16);
        }
        ProgramViewHolder.getPayTag(holder).setLayoutParams(layoutParams);
        // Items with a PayProgram are styled through payLayout and payTitle, and every path
        // through this branch returns, so the container code below never touches them.
        if (content.getPayProgram() != null) {
            TextView payTitle = ProgramViewHolder.getPayTitle(holder);
            View payLayout = ProgramViewHolder.getPayLayout(holder);
            if (isFocused) {
                // The focused pay item's rhythm takes the VIP-select background when the item is
                // locked.
                int focusRes = isLocked ? R.drawable.live_navi_rhy_item_background_vipselect : R.drawable.live_navi_rhy_item_background;
                ProgramViewHolder.getProgramRhythm(holder).setColor(focusRes);
                bubbleView.setVisibility(View.VISIBLE);
                payLayout.setBackgroundColor(transparentColor);
                // The focused pay layout grows to 1.1 and shrinks back to 1.0 only when a later
                // unfocused call passes recoverScale.
                payLayout.setScaleX(1.1F);
                payLayout.setScaleY(1.1F);
                ViewShaker.setMarquee(payTitle, true);
                payTitle.setTextColor(isLocked ? -11849216 : titleColor);
                return;
            }
            // Unfocused pay item: the playing item keeps the _vip rhythm background and all others
            // take the _gray one.
            int noFocusRes = isPlaying ? (R.drawable.live_navi_rhy_item_background_vip) :
                                        (R.drawable.live_navi_rhy_item_background_gray);
            ProgramViewHolder.getProgramRhythm(holder).setColor(noFocusRes);
            payLayout.setBackgroundResource(R.drawable.bg_timeshift_default);
            bubbleView.setVisibility(View.GONE);
            // Unfocused pay title: a playing item gets one of two fixed colours chosen by lock
            // state. Other items are bright on the first pass and dimmed afterwards.
            payTitle.setTextColor(isPlaying ? (isLocked ? -15463 : -16741889) : (firstTime ? titleColor : dimColor));
            if (recoverScale) {
                payLayout.setScaleX(1.0F);
                payLayout.setScaleY(1.0F);
            }
            ViewShaker.setMarquee(payTitle, false);
            return;
        }
        // cannotPlay selects the warning colours below. It starts false and is set by channel
        // kind.
        boolean cannotPlay = false;
        // VIP live channel: blocked when VIP is required and no limited-free period applies.
        if (ChannelUtils.isVipLive(channel)) {
            if (!LiveVipManager.getInstance().isLimitedFree(channel)) {
                cannotPlay = LiveVipManager.getInstance().isVipRequired(channel);
            }
        } else if (!ChannelUtils.isVipVideo(channel) || !PayManager.getInstance().isLimitedFree(channel)) {
            cannotPlay = !FactoryResetHelper.getInstance().isFreeToWatch(content) && !content.isPlaying();
            if (FactoryResetHelper.getInstance().isFreeToWatch(content) && isRestricted(content)) {
                cannotPlay = true;
            }
            if (ChannelUtils.isPay(ChannelController.getCurrentChannel()) && !content.isPlaying()) {
                cannotPlay = true;
            }
        }
        // The living view marks the playing item with the play background, except when project is
        // set.
        ProgramViewHolder.getLivingView(holder).setBackgroundResource(isPlaying && !project ? R.drawable.bg_liveing_timeshift_play : R.drawable.bg_liveing_timeshift_default);
        LinearLayout overlayView = ProgramViewHolder.getContainer(holder);
        TextView timeText = ProgramViewHolder.getTimeText(holder);
        RhythmView dotView = ProgramViewHolder.getRhythm(holder);
        // Focused container: the background is cleared, the bubble is shown, and time and title
        // share one colour that switches to a warning value when the program cannot be played.
        if (isFocused) {
            int focusDotRes = cannotPlay ? R.drawable.live_navi_rhy_item_background_vipselect : R.drawable.live_navi_rhy_item_background;
            dotView.setColor(focusDotRes);
            bubbleView.setVisibility(View.VISIBLE);
            overlayView.setBackgroundColor(transparentColor);
            timeText.setTextColor(cannotPlay ? -11590656 : titleColor);
            titleTextView.setTextColor(cannotPlay ? -11590656 : titleColor);
            ViewShaker.setMarquee(titleTextView, true);
            return;
        } else {
            // The container's scale is reset only here; the focused branch above never scales it.
            if (recoverScale) {
                overlayView.setScaleX(1.0F);
                overlayView.setScaleY(1.0F);
            }
            // Unfocused dot: a playing item uses the _vip background when blocked and _blue
            // otherwise. Non-playing items use the focus background on the first pass and _gray
            // afterwards.
            int dotNoFocusRes = isPlaying ? (cannotPlay ? R.drawable.live_navi_rhy_item_background_vip : R.drawable.live_navi_rhy_item_background_blue) :
                                            (firstTime ? R.drawable.live_navi_rhy_item_background : R.drawable.live_navi_rhy_item_background_gray);
            dotView.setColor(dotNoFocusRes);
            bubbleView.setVisibility(View.GONE);
            overlayView.setBackgroundResource(R.drawable.bg_timeshift_default);
            // Time colour: a playing, non-projected item gets the blocked or the playable colour,
            // and a playing, projected item is dimmed. A non-playing item is bright only on a
            // non-projected first pass. Example: playing, project false and cannotPlay true yields
            // -15463.
            timeText.setTextColor((isPlaying ? !project ? (cannotPlay ? -15463 : -16741889)
                                                        : dimColor
                                            : firstTime && !project ? titleColor : dimColor));
            // The title follows the time colour with two differences: a projected playing title
            // stays bright, and a non-playing title is bright on any first pass, whatever project
            // is.
            titleTextView.setTextColor(isPlaying ? (!project ? !cannotPlay ? -16741889
                                                                           : -15463
                                                      : titleColor)
                                        : !firstTime ? dimColor : titleColor);
            ViewShaker.setMarquee(titleTextView, false);
            return;
        }
    }

    public final boolean isRestricted(ProgramContent programContent) {
        return false;
    }

    /**
     * Moves the selection indicators from the item at selectedPosition to the item at newPos, and
     * does nothing when the two are equal. When findViewHolder does not return a ProgramViewHolder
     * (null included), that half of the move is skipped, but selectedPosition still ends at
     * newPos.
     */
    public void moveSelection(int newPos, boolean countDown) {
        int last = this.selectedPosition;
        if (last == newPos) {
            return;
        }
        Presenter.ItemHolder lastHolder = findViewHolder(last);
        // Despite its name, this is the old item's data, not a holder. It decides whether the pay
        // rhythm or the normal rhythm gets hidden.
        Object prevHolder = getItem(this.selectedPosition);
        if (lastHolder instanceof ProgramViewHolder) {
            ProgramViewHolder.getLiveRhythm((ProgramViewHolder) lastHolder).setVisibility(View.GONE);
            if (prevHolder instanceof ProgramContent && ((ProgramContent) prevHolder).getPayProgram() != null) {
                ProgramViewHolder.getProgramRhythm((ProgramViewHolder) lastHolder).setVisibility(View.GONE);
            } else {
                ProgramViewHolder.getRhythm((ProgramViewHolder) lastHolder).setVisibility(View.GONE);
                // If the old item is the playing one, its living view is shown again where the
                // rhythm dot was.
                if (this.selectedPosition == this.playingPosition) {
                    ProgramViewHolder.getLivingView((ProgramViewHolder) lastHolder).setVisibility(View.VISIBLE);
                }
            }
            this.selectedPosition = newPos;
            if (prevHolder instanceof ProgramContent) {
                // Restyles the old item as unfocused with currentPosition -1, and passes countDown
                // on as firstTime.
                updateItemView((ProgramViewHolder) lastHolder, false, (ProgramContent) prevHolder, false, -1, countDown, false);
            }
            // The old item's living view always returns to the default background, even when it is
            // the playing item.
            ProgramViewHolder.getLivingView((ProgramViewHolder) lastHolder).setBackgroundResource(R.drawable.bg_liveing_timeshift_default);
        }
        Presenter.ItemHolder newHolder = findViewHolder(newPos);
        if (newHolder instanceof ProgramViewHolder) {
            Object newContent = getItem(newPos);
            if (newContent instanceof ProgramContent && ((ProgramContent) newContent).getPayProgram() != null) {
                ProgramViewHolder.getProgramRhythm((ProgramViewHolder) newHolder).setVisibility(View.VISIBLE);
            } else {
                ProgramViewHolder.getLiveRhythm((ProgramViewHolder) newHolder).setVisibility(View.GONE);
                // The new item is the playing one, so the live rhythm replaces the plain rhythm
                // and the living view stays visible. The newPos >= 0 test stops a negative newPos
                // from matching a negative playingPosition.
                if (newPos == playingPosition && newPos >= 0) {
                    ProgramViewHolder.getRhythm((ProgramViewHolder) newHolder).setVisibility(View.GONE);
                    ProgramViewHolder.getLivingView((ProgramViewHolder) newHolder).setVisibility(View.VISIBLE);
                    ProgramViewHolder.getLiveRhythm((ProgramViewHolder) newHolder).setVisibility(View.VISIBLE);
                } else {
                    ProgramViewHolder.getRhythm((ProgramViewHolder) newHolder).setVisibility(View.VISIBLE);
                    ProgramViewHolder.getLivingView((ProgramViewHolder) newHolder).setVisibility(View.GONE);
                }
            }
            // The new item's living view gets the play background whichever branch ran.
            ProgramViewHolder.getLivingView((ProgramViewHolder) newHolder).setBackgroundResource(R.drawable.bg_liveing_timeshift_play);
        }
        // Set here as well so the position changes even when the old item had no holder.
        selectedPosition = newPos;
    }


    /**
     * Looks up every child view of item_shift_program once; the adapter reads them through the
     * static getters below.
     */
    public static class ProgramViewHolder extends Presenter.ItemHolder {
        public final View bubbleView;
        public final LinearLayout container;
        public final TextView timeText;

        public final RhythmView rhythmView;
        public final TextView liveStateText;

        public final View livingView;
        public final TextView titleText;
        public final View payLayout;

        public final TextView payTitleText;
        public final TextView payTagText;

        public final RhythmView programRhythm;
        public final RhythmView liveRhythm;
        public final View triangleView;


        /**
         * Every lookup is an unchecked cast: an id that points to another view type throws
         * ClassCastException here, and a missing id leaves its field null.
         */
        public ProgramViewHolder(View itemView) {
            super(itemView);
            this.bubbleView = itemView.findViewById(R.id.v_program_bubble);
            this.container = (LinearLayout) itemView.findViewById(R.id.fl_program_container);
            this.timeText = (TextView) itemView.findViewById(R.id.tv_program_time);
            this.rhythmView = (RhythmView) itemView.findViewById(R.id.rv_program_rhythm);
            this.liveStateText = (TextView) itemView.findViewById(R.id.rv_program_livestate);
            this.livingView = itemView.findViewById(R.id.tv_program_living);
            this.titleText = (TextView) itemView.findViewById(R.id.tv_program_title);
            this.payLayout = itemView.findViewById(R.id.v_program_paylayout);
            this.payTitleText = (TextView) itemView.findViewById(R.id.v_program_payTitle);
            this.payTagText = (TextView) itemView.findViewById(R.id.v_program_payTag);
            this.programRhythm = (RhythmView) itemView.findViewById(R.id.v_program_rhythm);
            this.liveRhythm = (RhythmView) itemView.findViewById(R.id.rv_program_liverhythm);
            this.triangleView = itemView.findViewById(R.id.v_program_triangle);
        }

        public static TextView getPayTitle(ProgramViewHolder programViewHolder) {
            return programViewHolder.payTitleText;
        }

        public static RhythmView getProgramRhythm(ProgramViewHolder programViewHolder) {
            return programViewHolder.programRhythm;
        }

        public static TextView getLiveStateText(ProgramViewHolder programViewHolder) {
            return programViewHolder.liveStateText;
        }

        public static RhythmView getRhythm(ProgramViewHolder programViewHolder) {
            return programViewHolder.rhythmView;
        }

        public static TextView getTimeText(ProgramViewHolder programViewHolder) {
            return programViewHolder.timeText;
        }

        public static TextView getTitleText(ProgramViewHolder programViewHolder) {
            return programViewHolder.titleText;
        }

        public static View getLivingView(ProgramViewHolder programViewHolder) {
            return programViewHolder.livingView;
        }

        public static View getTriangleView(ProgramViewHolder programViewHolder) {
            return programViewHolder.triangleView;
        }

        public static TextView getPayTag(ProgramViewHolder programViewHolder) {
            return programViewHolder.payTagText;
        }

        public static RhythmView getLiveRhythm(ProgramViewHolder programViewHolder) {
            return programViewHolder.liveRhythm;
        }

        public static View getBubbleView(ProgramViewHolder programViewHolder) {
            return programViewHolder.bubbleView;
        }

        public static LinearLayout getContainer(ProgramViewHolder programViewHolder) {
            return programViewHolder.container;
        }

        public static View getPayLayout(ProgramViewHolder programViewHolder) {
            return programViewHolder.payLayout;
        }
    }

    /**
     * Non-static inner Presenter returned by createAdapter, so it can read this adapter's sizes,
     * hints and positions.
     */
    public class ProgramAdapter extends Presenter {

        @Override
        public Presenter.ItemHolder createViewHolder(ViewGroup viewGroup) {
            // Inflated against the parent without being attached, then forced to the computed item
            // size. New params are created when inflation produced none.
            View itemView = LayoutInflater.from(ProgramListAdapter.contextOf(ProgramListAdapter.this)).inflate(R.layout.item_shift_program, viewGroup, false);
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(
                        ProgramListAdapter.itemWidthOf(ProgramListAdapter.this),
                        ProgramListAdapter.itemHeightOf(ProgramListAdapter.this));
            } else {
                layoutParams.width = ProgramListAdapter.itemWidthOf(ProgramListAdapter.this);
                layoutParams.height = ProgramListAdapter.itemHeightOf(ProgramListAdapter.this);
            }
            itemView.setLayoutParams(layoutParams);
            return new ProgramViewHolder(itemView);
        }

        @Override
        public void bindViewHolder(Presenter.ItemHolder holder, Object data) {
            // Ignores anything that is not a ProgramViewHolder paired with ProgramContent data.
            if (!(holder instanceof ProgramViewHolder) || !(data instanceof ProgramContent)) {
                return;
            }
            // The ended-program tag text below needs the hints, which are loaded on the first
            // bind.
            ProgramListAdapter.loadHintsOf(ProgramListAdapter.this);
            ProgramViewHolder programViewHolder = (ProgramViewHolder) holder;
            ProgramContent content = (ProgramContent) data;
            // 8 is View.GONE and 0 is View.VISIBLE. The tag and the live rhythm start hidden so a
            // reused view keeps nothing from its previous item.
            ProgramViewHolder.getPayTag(programViewHolder).setVisibility(8);
            ProgramViewHolder.getLiveRhythm(programViewHolder).setVisibility(8);
            ChannelListPayResp.PayProgram payProgram = content.getPayProgram();
            ChannelGroupOuterClass.Channel channel = ChannelController.getCurrentChannel();
            boolean isLocked = ProgramListAdapter.checkLocked(ProgramListAdapter.this, channel, content);
            // Pay item: the tag is chosen in order. An unpurchased pay channel comes first, where
            // status 1 picks the first text and style. Next is VIP video in a limited-free period
            // for a non-VIP user, then VIP video whose pay status is not 3. In every other case
            // the tag stays hidden.
            if (payProgram != null) {
                ProgramViewHolder.getBubbleView(programViewHolder).setVisibility(8);
                ProgramViewHolder.getContainer(programViewHolder).setVisibility(8);
                ProgramViewHolder.getPayLayout(programViewHolder).setVisibility(0);
                ProgramViewHolder.getPayTitle(programViewHolder).setText(content.getTitle());
                if (ChannelUtils.isPay(channel) && !PayManager.getInstance().isPurchased(channel)) {
                    ProgramViewHolder.getPayTag(programViewHolder).setVisibility(0);
                    boolean showTagTry = payProgram.getStatus() == 1;
                    ProgramViewHolder.getPayTag(programViewHolder).setText(showTagTry ? "试看" : "付费");
                    ProgramViewHolder.getPayTag(programViewHolder).setTextColor(showTagTry ? -1 : -11849216);
                    ProgramViewHolder.getPayTag(programViewHolder).setBackgroundResource(showTagTry ? R.drawable.bg_payprogram_try : R.drawable.bg_payprogram_pay);
                } else if (ChannelUtils.isVipVideo(channel) && !UserSession.getInstance().isVip() && PayManager.getInstance().isLimitedFree(channel)) {
                    ProgramViewHolder.getPayTag(programViewHolder).setVisibility(0);
                    ProgramViewHolder.getPayTag(programViewHolder).setText("限时免费");
                    ProgramViewHolder.getPayTag(programViewHolder).setTextColor(-11849216);
                    ProgramViewHolder.getPayTag(programViewHolder).setBackgroundResource(R.drawable.bg_payprogram_pay);
                } else if (ChannelUtils.isVipVideo(channel) && payProgram.getStatus() != 3) {
                    ProgramViewHolder.getPayTag(programViewHolder).setVisibility(0);
                    ProgramViewHolder.getPayTag(programViewHolder).setText(!UserSession.getInstance().isVip() ? "会员可看" : "会员专享");
                    ProgramViewHolder.getPayTag(programViewHolder).setTextColor(-11849216);
                    ProgramViewHolder.getPayTag(programViewHolder).setBackgroundResource(R.drawable.bg_payprogram_pay);
                }
                // The pay rhythm is visible only on the selected item.
                ProgramViewHolder.getProgramRhythm(programViewHolder).setColor(R.drawable.live_navi_rhy_item_background);
                if (ProgramListAdapter.this.indexOf(data) == ProgramListAdapter.selectedPositionOf(ProgramListAdapter.this)) {
                    ProgramViewHolder.getProgramRhythm(programViewHolder).setVisibility(0);
                } else {
                    ProgramViewHolder.getProgramRhythm(programViewHolder).setVisibility(8);
                }
            } else {
                // Non-pay item: the live-state text depends on whether the program is playing,
                // ended before AppSettings' current time, or is still ahead.
                boolean isFactoryReset = FactoryResetHelper.getInstance().isFreeToWatch(content);
                boolean isPay = ChannelUtils.isPay(channel) && PayManager.getInstance().isPurchased(channel);
                if (content.isPlaying()) {
                    ProgramViewHolder.getLiveStateText(programViewHolder).setText("直播中");
                } else if (content.getEndTime() < AppSettings.getInstance().getCurrentTime()) {
                    ProgramViewHolder.getLiveStateText(programViewHolder).setText("回看中");
                } else {
                    ProgramViewHolder.getLiveStateText(programViewHolder).setText("抢先看中");
                }
                // On VIP live channels the tag depends only on whether VIP is required, then on
                // the limited-free state.
                if (ChannelUtils.isVipLive(channel)) {
                    if (!LiveVipManager.getInstance().isVipRequired(channel)) {
                        ProgramViewHolder.getPayTag(programViewHolder).setVisibility(8);
                    } else {
                        ProgramViewHolder.getPayTag(programViewHolder).setVisibility(0);
                        ProgramViewHolder.getPayTag(programViewHolder).setBackgroundResource(R.drawable.bg_payprogram_pay);
                        if (LiveVipManager.getInstance().isLimitedFree(channel)) {
                            ProgramViewHolder.getPayTag(programViewHolder).setText("限时免费");
                        } else {
                            ProgramViewHolder.getPayTag(programViewHolder).setText(!UserSession.getInstance().isVip() ? "会员可看" : "会员专享");
                        }
                    }
                } else if (isFactoryReset || content.isPlaying() || isPay) {
                    ProgramViewHolder.getPayTag(programViewHolder).setVisibility(8);
                } else {
                    ProgramViewHolder.getPayTag(programViewHolder).setVisibility(0);
                    ProgramViewHolder.getPayTag(programViewHolder).setBackgroundResource(R.drawable.bg_payprogram_pay);
                    if (ChannelUtils.isPay(channel) && !PayManager.getInstance().isPurchased(channel)) {
                        ProgramViewHolder.getPayTag(programViewHolder).setText("付费可看");
                    } else if (content.getEndTime() < AppSettings.getInstance().getCurrentTime()) {
                        if (VipAccess.isMember(ProgramListAdapter.contextOf(ProgramListAdapter.this))) {
                            ProgramViewHolder.getPayTag(programViewHolder).setText(ProgramListAdapter.vipHintOf(ProgramListAdapter.this));
                        } else {
                            ProgramViewHolder.getPayTag(programViewHolder).setText(ProgramListAdapter.defaultHintOf(ProgramListAdapter.this));
                        }
                    } else {
                        ProgramViewHolder.getPayTag(programViewHolder).setText("会员抢先看");
                    }
                }
                // The container replaces the pay layout, and both rhythm views return to the
                // default background before the position checks.
                ProgramViewHolder.getPayLayout(programViewHolder).setVisibility(8);
                ProgramViewHolder.getBubbleView(programViewHolder).setVisibility(0);
                ProgramViewHolder.getContainer(programViewHolder).setVisibility(0);
                ProgramViewHolder.getRhythm(programViewHolder).setColor(R.drawable.live_navi_rhy_item_background);
                ProgramViewHolder.getLiveRhythm(programViewHolder).setColor(R.drawable.live_navi_rhy_item_background);
                ProgramViewHolder.getTimeText(programViewHolder).setText(content.getPlaytime());
                ProgramViewHolder.getTitleText(programViewHolder).setText(content.getTitle());
                // Indicators by position: playing and selected shows the living view and the live
                // rhythm; playing only shows the living view; selected only shows the rhythm dot;
                // otherwise neither. Example: with playingPosition 3 and selectedPosition 5, item
                // 3 shows just the living view with the play background.
                int currentPosition = ProgramListAdapter.this.indexOf(data);
                if (currentPosition == ProgramListAdapter.playingPositionOf(ProgramListAdapter.this)) {
                    if (currentPosition == ProgramListAdapter.selectedPositionOf(ProgramListAdapter.this)) {
                        ProgramViewHolder.getRhythm(programViewHolder).setVisibility(8);
                        ProgramViewHolder.getLivingView(programViewHolder).setVisibility(0);
                        ProgramViewHolder.getLiveRhythm(programViewHolder).setVisibility(0);
                    } else {
                        ProgramViewHolder.getRhythm(programViewHolder).setVisibility(8);
                        ProgramViewHolder.getLivingView(programViewHolder).setVisibility(0);
                    }
                    ProgramViewHolder.getLivingView(programViewHolder).setBackgroundResource(R.drawable.bg_liveing_timeshift_play);
                } else if (currentPosition == ProgramListAdapter.selectedPositionOf(ProgramListAdapter.this)) {
                    ProgramViewHolder.getRhythm(programViewHolder).setVisibility(0);
                    ProgramViewHolder.getLivingView(programViewHolder).setVisibility(8);
                } else {
                    ProgramViewHolder.getRhythm(programViewHolder).setVisibility(8);
                    ProgramViewHolder.getLivingView(programViewHolder).setVisibility(8);
                }
            }
            // Applies to both pay and container items: locked items get the VIP bubble style.
            if (isLocked) {
                ProgramViewHolder.getBubbleView(programViewHolder).setBackground(ProgramListAdapter.vipStyleOf(ProgramListAdapter.this));
            } else {
                ProgramViewHolder.getBubbleView(programViewHolder).setBackground(ProgramListAdapter.normalStyleOf(ProgramListAdapter.this));
            }
            // Ends with the unfocused first-pass look, and passes -1 so updateItemView compares
            // the item index with -1 rather than with playingPosition.
            ProgramListAdapter.this.updateItemView(programViewHolder, false, content, false, -1, true, false);
        }

        @Override
        public void recycleViewHolder(Presenter.ItemHolder itemHolder) {

        }
    }

    /**
     * Each call creates a new inner presenter tied to this adapter.
     */
    @Override
    public Presenter createAdapter() {
        return new ProgramListAdapter.ProgramAdapter();
    }

    /**
     * Does nothing once vipHint is non-empty. Each hint is read from ConfigManager2's
     * common_document group, and an empty value falls back to a string resource for vipHint or a
     * fixed text for defaultHint.
     */
    public final void loadHints() {
        if (!TextUtils.isEmpty(vipHint)) {
            return;
        }
        String hint = ConfigManager2.getInstance().getString("common_document", "document_vip_channellist");
        if (!TextUtils.isEmpty(hint)) {
            vipHint = hint;
        } else {
            vipHint = context.getResources().getString(R.string.back_play_ad_free);
        }

        String defaultText = ConfigManager2.getInstance().getString("common_document", "document_default_channellist");
        if (!TextUtils.isEmpty(defaultText)) {
            defaultHint = defaultText;
        } else {
            defaultHint = "会员可回看";
        }
    }

    /**
     * Null channel or null content counts as unlocked, and any pay channel is locked. VIP video
     * locks a pay program that needs payment outside a limited-free period. VIP live locks when
     * VIP is required outside a limited-free period. Any other channel locks a program that is
     * neither playing nor free to watch; for example, an ended non-free program returns true.
     */
    public final boolean isLocked(ChannelGroupOuterClass.Channel channel, ProgramContent content) {
        if (channel == null || content == null) {
            return false;
        }
        if (ChannelUtils.isPay(channel)) return true;
        if (ChannelUtils.isVipVideo(channel)) {
            ChannelListPayResp.PayProgram payProgram = content.getPayProgram();
            if (!PayManager.getInstance().isLimitedFree(channel) && payProgram != null
                    && payProgram.needPayStatu()) return true;
        } else if (ChannelUtils.isVipLive(channel)) {
            if (!PayManager.getInstance().isLimitedFree(channel) && LiveVipManager.getInstance().isVipRequired(channel)) return true;
        } else {
            if (!content.isPlaying() && !FactoryResetHelper.getInstance().isFreeToWatch(content)) return true;
        }
        return false;
    }

    /**
     * These setters change only the stored values. Views already bound keep their look until they
     * are rebound or restyled.
     */
    public void setPlayingPosition(int playingPosition) {
        this.playingPosition = playingPosition;
    }

    public void setSelectedHolder(ProgramViewHolder selectedHolder) {
        this.selectedHolder = selectedHolder;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public ProgramViewHolder getSelectedHolder() {
        return selectedHolder;
    }
}
