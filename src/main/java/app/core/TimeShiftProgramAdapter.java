/*
 * Builds and refreshes the rows of a list of timed programs, each showing a time range, a title, a
 * selection indicator (RhythmView), a "living" label and an optional VIP logo and bubble.
 * getItemDelegate hands out a ProgramAdapter, which inflates fixed-size rows and binds
 * ProgramContent into ProgramViewHolder instances. Two positions are shared by binding and later
 * updates: currentIndex picks the row whose rhythm view is shown, and nowPosition picks the row
 * whose living label is shown when it is not current. setCurrentIndex updates already-bound
 * holders in place, and updateItemState restyles one holder for focus and active state.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralredor.tvcore.epg.ProgramContent;
import com.ralredor.tvcore.ui.widget.RhythmView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;

/**
 * Each method guarded by PatchProxy first asks it, with its own method number, whether a
 * replacement is available; when the result reports isSupported, that result is used and the
 * method's own body is skipped.
 */
public class TimeShiftProgramAdapter extends ItemListAdapter
{
    public static ChangeQuickRedirect changeQuickRedirect;

    private final Context context;

    private final int itemWidth;

    private final int itemHeight;

    /**
     * Built once and set as the bubble background of every bound non-future row, so all those rows
     * share this instance.
     */
    private final BubbleDrawable normalBubbleDrawable;

    /**
     * Shared bubble background for rows whose start time is after the server time; only its colour
     * differs from the normal bubble.
     */
    private final BubbleDrawable vipBubbleDrawable;

    private final Drawable itemBackground;

    private final Drawable rhythmFocusedDrawable;

    private final Drawable rhythmNormalDrawable;

    private final Drawable rhythmCrumbDrawable;

    /**
     * Colours are resolved once here so that restyling rows never has to query resources again.
     */
    private final int transparentColor;

    private final int focusedTextColor;

    private final int normalTextColor;

    private final int vipTextColor;

    private final int moduleFocusedColor;

    /**
     * Adapter position of the row that shows the rhythm view; binding compares each item's indexOf
     * result against it.
     */
    private int currentIndex;

    /**
     * Adapter position of the row that shows the living label, unless that row is also
     * currentIndex.
     */
    private int nowPosition;

    /**
     * Resolves scaled sizes, drawables and colours once; both bubble drawables get the same inset
     * and arrow geometry.
     */
    public TimeShiftProgramAdapter(final Context context, final int currentIndex, final int nowPosition) {
        this.currentIndex = currentIndex;
        this.nowPosition = nowPosition;
        this.context = context;
        final Resources resources = context.getResources();
        final ScreenAdapter instance = ScreenAdapter.getInstance();
        this.itemWidth = instance.scaleHeight((int)resources.getDimension(R.dimen.p_363));
        this.itemHeight = instance.scaleWidth((int)resources.getDimension(R.dimen.p_177));
        final int inset = instance.scaleHeight((int)resources.getDimension(R.dimen.p_11));
        final int strokeHeight = instance.scaleHeight((int)resources.getDimension(R.dimen.p_40));
        final int strokeWidth = instance.scaleWidth((int)resources.getDimension(R.dimen.p_25));
        (this.normalBubbleDrawable = new BubbleDrawable()).setPadding(0, 0, 0, 0, inset);
        this.normalBubbleDrawable.setArrow(strokeHeight, strokeWidth, 1);
        this.normalBubbleDrawable.setColor(resources.getColor(R.color.colorModuleFocused));
        (this.vipBubbleDrawable = new BubbleDrawable()).setPadding(0, 0, 0, 0, inset);
        this.vipBubbleDrawable.setArrow(strokeHeight, strokeWidth, 1);
        this.vipBubbleDrawable.setColor(resources.getColor(R.color.colorModuleVIP));
        this.itemBackground = resources.getDrawable(R.drawable.bg_item_shift_program);
        this.rhythmFocusedDrawable = resources.getDrawable(R.drawable.bg_rhythm_focused);
        this.rhythmNormalDrawable = resources.getDrawable(R.drawable.bg_rhythm_normal);
        this.rhythmCrumbDrawable = resources.getDrawable(R.drawable.bg_rhythm_crumb);
        this.transparentColor = resources.getColor(R.color.white_0);
        this.focusedTextColor = resources.getColor(R.color.white_100);
        this.normalTextColor = resources.getColor(R.color.white_80);
        this.vipTextColor = resources.getColor(R.color.colorModuleVIP);
        this.moduleFocusedColor = resources.getColor(R.color.colorModuleFocused);
    }

    /**
     * Only stores the value and touches no views, so visible rows show the new position only after
     * they are bound again.
     */
    public void setNowPosition(final int position) {
        this.nowPosition = position;
    }
    public int getNowPosition() { return nowPosition; }

    /**
     * Moves the rhythm indicator from the old current row to the new one without rebinding. The
     * instanceof checks skip positions whose holder is missing or of another type.
     */
    public void setCurrentIndex(final int index) {
        if (PatchProxy.proxy(new Object[] { index }, this, TimeShiftProgramAdapter.changeQuickRedirect, false, 3381, new Class[] { Integer.TYPE }, Void.TYPE).isSupported) {
            return;
        }
        // Returning early on the same index keeps the living label from being toggled on a row
        // that stays current.
        if (this.currentIndex == index) {
            return;
        }
        final ItemDelegate.ItemViewHolder oldItem = this.getItem(this.currentIndex);
        if (oldItem instanceof ProgramViewHolder) {
            final ProgramViewHolder oldHolder = (ProgramViewHolder)oldItem;
            ProgramViewHolder.getRhythmViewOf(oldHolder).setVisibility(View.GONE);
            // Example: current 5, now 5, new index 4: row 5 hides its rhythm view and shows living
            // again, then row 4 shows rhythm and hides living. This check must run before
            // currentIndex is reassigned below.
            if (this.currentIndex == this.nowPosition) {
                ProgramViewHolder.getLivingViewOf(oldHolder).setVisibility(View.VISIBLE);
            }
        }
        final ItemDelegate.ItemViewHolder newItem = this.getItem(index);
        if (newItem instanceof ProgramViewHolder) {
            final ProgramViewHolder newHolder = (ProgramViewHolder)newItem;
            ProgramViewHolder.getRhythmViewOf(newHolder).setVisibility(View.VISIBLE);
            ProgramViewHolder.getLivingViewOf(newHolder).setVisibility(View.GONE);
        }
        this.currentIndex = index;
    }

    /**
     * Applies one of three looks. Active and focused shows the bubble, scales up and turns the
     * title bold. Active and unfocused gives the normal look. Inactive gives a crumb look in the
     * module colour. A null holder is ignored. programContent is read only in the active,
     * unfocused branch.
     */
    public void updateItemState(final ProgramViewHolder programViewHolder, final boolean focused, final boolean active, final ProgramContent programContent) {
        if (PatchProxy.proxy(new Object[] { programViewHolder, new Byte(focused ? (byte) 1 : (byte) 0), new Byte(active ? (byte) 1 : (byte) 0), programContent }, this, TimeShiftProgramAdapter.changeQuickRedirect, false, 3380, new Class[] { ProgramViewHolder.class, Boolean.TYPE, Boolean.TYPE, ProgramContent.class }, Void.TYPE).isSupported) {
            return;
        }
        if (programViewHolder == null) {
            return;
        }
        final View bubbleViewOf = ProgramViewHolder.getBubbleViewOf(programViewHolder);
        final FrameLayout containerOf = ProgramViewHolder.getContainerOf(programViewHolder);
        final TextView timeViewOf = ProgramViewHolder.getTimeViewOf(programViewHolder);
        final RhythmView rhythmViewOf = ProgramViewHolder.getRhythmViewOf(programViewHolder);
        final TextView titleViewOf = ProgramViewHolder.getTitleViewOf(programViewHolder);
        if (active) {
            if (focused) {
                bubbleViewOf.setVisibility(View.VISIBLE);
                containerOf.setBackgroundColor(this.transparentColor);
                // A 1.1 scale enlarges the container by 10 percent. The other branches set it back
                // to 1.0 because holders are reused for other rows.
                containerOf.setScaleX(1.1f);
                containerOf.setScaleY(1.1f);
                timeViewOf.setTextColor(this.focusedTextColor);
                titleViewOf.setTextColor(this.focusedTextColor);
                rhythmViewOf.setItemBackgroundDrawable(this.rhythmFocusedDrawable);
                ViewUtils.setBold(titleViewOf, true);
            }
            else {
                bubbleViewOf.setVisibility(View.GONE);
                containerOf.setBackgroundDrawable(this.itemBackground);
                containerOf.setScaleX(1.0f);
                containerOf.setScaleY(1.0f);
                // Same future-start test as in binding, so unfocused rows for later programs keep
                // the VIP text colour.
                if (programContent.getStartTime() > ConfigManager.getInstance().getServerTime()) {
                    timeViewOf.setTextColor(this.vipTextColor);
                    titleViewOf.setTextColor(this.vipTextColor);
                }
                else {
                    timeViewOf.setTextColor(this.normalTextColor);
                    titleViewOf.setTextColor(this.normalTextColor);
                }
                rhythmViewOf.setItemBackgroundDrawable(this.rhythmNormalDrawable);
                ViewUtils.setBold(titleViewOf, false);
            }
        }
        else {
            // Inactive rows ignore start time and all use the module colour with the crumb rhythm
            // drawable.
            bubbleViewOf.setVisibility(View.GONE);
            containerOf.setBackgroundDrawable(this.itemBackground);
            containerOf.setScaleX(1.0f);
            containerOf.setScaleY(1.0f);
            timeViewOf.setTextColor(this.moduleFocusedColor);
            titleViewOf.setTextColor(this.moduleFocusedColor);
            rhythmViewOf.setItemBackgroundDrawable(this.rhythmCrumbDrawable);
            ViewUtils.setBold(titleViewOf, false);
        }
    }

    /**
     * Returns a new inner delegate on each call; it reads this adapter's sizes, drawables and
     * positions directly.
     */
    @Override
    public ItemDelegate getItemDelegate() {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, TimeShiftProgramAdapter.changeQuickRedirect, false, 3379, new Class[0], ItemDelegate.class);
        if (proxy.isSupported) {
            return (ItemDelegate)proxy.result;
        }
        return new ProgramAdapter();
    }

    public int getCurrentIndex() {
        return this.currentIndex;
    }

    /**
     * Looks up each child view once at construction; the static accessors below let the outer
     * adapter read them without repeated lookups.
     */
    public static class ProgramViewHolder extends ItemDelegate.ItemViewHolder
    {
        public static ChangeQuickRedirect changeQuickRedirect;

        private final View bubbleView;
        private final FrameLayout container;
        private final RhythmView rhythmView;
        private final TextView livingView;
        private final TextView timeView;
        private final TextView titleView;
        private final ImageView vipLogo;

        /**
         * The casts require the inflated layout to use these view types for these ids; any other
         * type throws ClassCastException here.
         */
        public ProgramViewHolder(final View view) {
            super(view);
            this.bubbleView = view.findViewById(R.id.v_program_bubble);
            this.container = (FrameLayout)view.findViewById(R.id.fl_program_container);
            this.timeView = (TextView)view.findViewById(R.id.tv_program_time);
            this.rhythmView = (RhythmView)view.findViewById(R.id.rv_program_rhythm);
            this.livingView = (TextView)view.findViewById(R.id.tv_program_living);
            this.titleView = (TextView)view.findViewById(R.id.tv_program_title);
            this.vipLogo = (ImageView)view.findViewById(R.id.im_vip_logo);
        }

        static ImageView getVipLogoOf(final ProgramViewHolder programViewHolder) {
            return programViewHolder.vipLogo;
        }

        static TextView getTimeViewOf(final ProgramViewHolder programViewHolder) {
            return programViewHolder.timeView;
        }

        static TextView getTitleViewOf(final ProgramViewHolder programViewHolder) {
            return programViewHolder.titleView;
        }

        static View getBubbleViewOf(final ProgramViewHolder programViewHolder) {
            return programViewHolder.bubbleView;
        }

        static FrameLayout getContainerOf(final ProgramViewHolder programViewHolder) {
            return programViewHolder.container;
        }

        static RhythmView getRhythmViewOf(final ProgramViewHolder programViewHolder) {
            return programViewHolder.rhythmView;
        }

        static TextView getLivingViewOf(final ProgramViewHolder programViewHolder) {
            return programViewHolder.livingView;
        }
    }

    public class ProgramAdapter extends ItemDelegate
    {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ItemViewHolder createViewHolder(final ViewGroup viewGroup) {
            final PatchProxyResult proxy = PatchProxy.proxy(new Object[] { viewGroup }, this, ProgramAdapter.changeQuickRedirect, false, 3382, new Class[] { ViewGroup.class }, ItemViewHolder.class);
            if (proxy.isSupported) {
                return (ItemViewHolder)proxy.result;
            }
            final View inflate = LayoutInflater.from(TimeShiftProgramAdapter.this.context).inflate(R.layout.item_shift_program, viewGroup, false);
            ViewGroup.LayoutParams layoutParams;
            if ((layoutParams = inflate.getLayoutParams()) == null) {
                layoutParams = new ViewGroup.LayoutParams(TimeShiftProgramAdapter.this.itemWidth, TimeShiftProgramAdapter.this.itemHeight);
            }
            else {
                layoutParams.width = TimeShiftProgramAdapter.this.itemWidth;
                layoutParams.height = TimeShiftProgramAdapter.this.itemHeight;
            }
            inflate.setLayoutParams(layoutParams);
            return new ProgramViewHolder(inflate);
        }

        @Override
        public void bindViewHolder(final ItemViewHolder itemViewHolder, final Object item) {
            if (PatchProxy.proxy(new Object[] { itemViewHolder, item }, this, ProgramAdapter.changeQuickRedirect, false, 3383, new Class[] { ItemViewHolder.class, Object.class }, Void.TYPE).isSupported) {
                return;
            }
            if (itemViewHolder instanceof ProgramViewHolder && item instanceof ProgramContent) {
                final ProgramViewHolder programViewHolder = (ProgramViewHolder)itemViewHolder;
                final ProgramContent programContent = (ProgramContent)item;
                // Programs starting after the current server time get the VIP look
                if (programContent.getStartTime() > ConfigManager.getInstance().getServerTime()) {
                    ProgramViewHolder.getBubbleViewOf(programViewHolder).setBackground(TimeShiftProgramAdapter.this.vipBubbleDrawable);
                    ProgramViewHolder.getVipLogoOf(programViewHolder).setVisibility(View.VISIBLE);
                    ProgramViewHolder.getVipLogoOf(programViewHolder).setImageResource(R.drawable.time_shift_vip);
                }
                else {
                    ProgramViewHolder.getVipLogoOf(programViewHolder).setVisibility(View.GONE);
                    ProgramViewHolder.getBubbleViewOf(programViewHolder).setBackground(TimeShiftProgramAdapter.this.normalBubbleDrawable);
                }
                // The format joins the relative-day label, the playtime and the end time as
                // hours:minutes. Example: day label D, playtime P and end at 21:30 give "D
                // P-21:30".
                ProgramViewHolder.getTimeViewOf(programViewHolder).setText(String.format("%s %s-%s", DateUtils.formatRelativeDay(programContent.getStartTime()), programContent.getPlaytime(), DateUtils.formatMillis(programContent.getEndTime(), "HH:mm")));
                ProgramViewHolder.getTitleViewOf(programViewHolder).setText(programContent.getTitle());
                final int index = TimeShiftProgramAdapter.this.indexOf(item);
                // The current row shows the rhythm view and hides living. Other rows hide rhythm
                // and show living only at nowPosition, matching what setCurrentIndex produces.
                if (index == TimeShiftProgramAdapter.this.currentIndex) {
                    ProgramViewHolder.getRhythmViewOf(programViewHolder).setVisibility(View.VISIBLE);
                    ProgramViewHolder.getLivingViewOf(programViewHolder).setVisibility(View.GONE);
                }
                else {
                    ProgramViewHolder.getRhythmViewOf(programViewHolder).setVisibility(View.GONE);
                    if (index == TimeShiftProgramAdapter.this.nowPosition) {
                        ProgramViewHolder.getLivingViewOf(programViewHolder).setVisibility(View.VISIBLE);
                    }
                    else {
                        ProgramViewHolder.getLivingViewOf(programViewHolder).setVisibility(View.GONE);
                    }
                }
                // Always rebinds in the active, unfocused state. A row that was focused loses its
                // bubble and scale until updateItemState is called again with focus.
                TimeShiftProgramAdapter.this.updateItemState(programViewHolder, false, true, programContent);
            }
        }

        /**
         * Nothing is released here because binding resets every view it uses.
         */
        @Override
        public void onViewRecycled(final ItemViewHolder itemViewHolder) {
        }
    }
}
