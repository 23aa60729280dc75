/*
 * Turns a list of channel entries into cards that show a poster, a VIP badge, the channel name and
 * a now/next program pair, and that grow when selected. CycleItemBinder inflates each card and
 * fills it from a FlowMaterial's extra map. It then asks ProgramManager for today's schedule and
 * writes the now/next titles when the callback arrives. updateSelection switches a card between
 * its resting and highlighted looks. Both it and binding call updatePlayingState, which checks the
 * card's channel id against ChannelController's current channel and the adapter's stored material
 * to choose between rhythm indicators and the play icon. Most methods start with a PatchProxy
 * check; when that check reports the call as supported, its result replaces the method body.
 */
package app.core;

import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralredor.tvcore.R;
import com.ralredor.tvcore.ad.model.FlowInfo;
import com.ralredor.tvcore.ad.model.FlowMaterial;
import com.ralredor.tvcore.cyclerecommend.CustomRadarView;
import com.ralredor.tvcore.epg.Program;
import com.ralredor.tvcore.epg.ProgramContent;
import com.ralredor.tvcore.ui.widget.RhythmView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import core.ChannelController;

public class CycleAdapter extends ItemListAdapter {
    /**
     * Shared redirect handed to every PatchProxy.proxy call in this class; each call passes its
     * own fixed integer so the calls can be told apart.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Material set through setMaterial; updatePlayingState treats any item whose "chaId" matches
     * this one as playing, even when ChannelController reports another channel.
     */
    public FlowMaterial material;

    /**
     * Used for resources, image loading and the program request; the inner holder and binder read
     * it through CycleAdapter.this.
     */
    public Context context;

    public CycleAdapter(Context c) {
        context = c;
    }

    @Override
    public ItemDelegate getItemBinder() {
        // When the proxy reports the call as supported, its result is returned and no
        // CycleItemBinder is created.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5309, new Class[0], ItemDelegate.class);
        if (result.isSupported) {
            return (ItemDelegate) result.result;
        }
        return new CycleItemBinder();
    }

    /**
     * Sets a card's resting or highlighted look; skipHighlight forces the resting look even for
     * the selected item. A null holder or item changes nothing.
     */
    public void updateSelection(ItemDelegate.ItemViewHolder itemViewHolder, boolean skipHighlight, boolean selected, Object item) {
        if (PatchProxy.proxy(new Object[]{itemViewHolder, new Byte(skipHighlight ? (byte) 1 : (byte) 0), new Byte(selected ? (byte) 1 : (byte) 0), item}, this, changeQuickRedirect, false, 5310, new Class[]{ItemDelegate.ItemViewHolder.class, Boolean.TYPE, Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (itemViewHolder != null && item != null) {
            CycleViewHolder cycleViewHolder = (CycleViewHolder) itemViewHolder;
            if (!selected || skipHighlight) {
                // Resting look: scale back to 1.0, hide the now/next panel and the card
                // background, and stop and hide the radar.
                AnimationHelper.scaleTo(cycleViewHolder.scaleView, 1.0f);
                cycleViewHolder.programLayout.setVisibility(View.GONE);
                cycleViewHolder.contain.setBackgroundDrawable(null);
                cycleViewHolder.radarView.stop();
                cycleViewHolder.radarView.setVisibility(View.GONE);
                cycleViewHolder.programRhythm.setVisibility(View.GONE);
                setMarqueeEnabled(cycleViewHolder.programView, false);
                // Runs after programRhythm is hidden above, so a playing item can still turn it
                // back on.
                updatePlayingState(cycleViewHolder, item, false);
            } else {
                // Highlighted look: the card grows to 1.09 times its size and shows the now/next
                // panel, its background and the radar animation.
                AnimationHelper.scaleTo(cycleViewHolder.scaleView, 1.09f);
                cycleViewHolder.programLayout.setVisibility(View.VISIBLE);
                cycleViewHolder.contain.setBackgroundResource(R.drawable.shape_cycle_content_bg);
                cycleViewHolder.radarView.start();
                cycleViewHolder.radarView.setVisibility(View.VISIBLE);
                setMarqueeEnabled(cycleViewHolder.programView, true);
                // Called after radarView.start(), so for a playing item the radar is stopped again
                // and stays visible without animating.
                updatePlayingState(cycleViewHolder, item, true);
            }
            // These three marquees follow the item view's focus, not the selected flag, so an item
            // that is selected but unfocused keeps ellipsized text here.
            setMarqueeEnabled(cycleViewHolder.itemName, cycleViewHolder.itemView.hasFocus());
            setMarqueeEnabled(cycleViewHolder.currentSubProgram, cycleViewHolder.itemView.hasFocus());
            setMarqueeEnabled(cycleViewHolder.nextSubProgram, cycleViewHolder.itemView.hasFocus());
        }
    }

    /**
     * Switches a TextView between a scrolling marquee and a trailing ellipsis.
     */
    public static void setMarqueeEnabled(TextView textView, boolean enabled) {
        if (PatchProxy.proxy(new Object[]{textView, new Byte(enabled ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5311, new Class[]{TextView.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        textView.setEllipsize(enabled ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        // A repeat limit of -1 makes the marquee scroll without end for as long as it is enabled.
        textView.setMarqueeRepeatLimit(-1);
    }

    // Shows the rhythm indicators for the item whose channel is playing, the play icon otherwise.
    public final void updatePlayingState(CycleViewHolder cycleViewHolder, Object item, boolean selected) {
        String channelId;
        // The whole body is skipped when the proxy handles the call or when the holder or item is
        // null.
        if (!PatchProxy.proxy(new Object[]{cycleViewHolder, item, new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5312, new Class[]{CycleViewHolder.class, Object.class, Boolean.TYPE}, Void.TYPE).isSupported && cycleViewHolder != null && item != null) {
            // Only FlowMaterial items can count as playing; any other item type always gets the
            // play icon.
            boolean playing = false;
            if (item instanceof FlowMaterial) {
                FlowMaterial flowMaterial = (FlowMaterial) item;
                String selectedChannelId = "";
                if (flowMaterial != null) {
                    // The item's channel id is read from the "chaId" key of its extra map.
                    channelId = (String) flowMaterial.getExtra().get("chaId");
                } else {
                    channelId = selectedChannelId;
                }
                // selectedChannelId stays "" when no material has been set.
                FlowMaterial currentMaterial = this.material;
                if (currentMaterial != null) {
                    selectedChannelId = (String) currentMaterial.getExtra().get("chaId");
                }
                // Example: an item with chaId "12" is playing when the current channel's id is
                // "12", or when the stored material's chaId is "12".
                if ((ChannelController.getCurrentChannel() != null && ChannelController.getCurrentChannel().getId().equals(channelId)) || selectedChannelId.equals(channelId)) {
                    playing = true;
                }
            }
            if (playing) {
                // A playing card never keeps the radar animating; it only decides whether the
                // stopped radar is shown.
                cycleViewHolder.radarView.stop();
                // Selected and playing: show the radar and viewRhythm, hide programRhythm.
                // Unselected and playing: hide the radar and show programRhythm instead.
                if (selected) {
                    cycleViewHolder.radarView.setVisibility(View.VISIBLE);
                    cycleViewHolder.viewRhythm.setVisibility(View.VISIBLE);
                    cycleViewHolder.programRhythm.setVisibility(View.GONE);
                } else {
                    cycleViewHolder.radarView.setVisibility(View.GONE);
                    cycleViewHolder.programRhythm.setVisibility(View.VISIBLE);
                }
                cycleViewHolder.playStatus.setVisibility(View.GONE);
                return;
            }
            // Not playing: hide both rhythm views and show the play icon. The radar is left as
            // updateSelection set it.
            cycleViewHolder.viewRhythm.setVisibility(View.GONE);
            cycleViewHolder.programRhythm.setVisibility(View.GONE);
            cycleViewHolder.playStatus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null flowInfo leaves the current items unchanged; otherwise its material list is handed to
     * setItems.
     */
    public void bindFlowInfo(FlowInfo flowInfo) {
        if (PatchProxy.proxy(new Object[]{flowInfo}, this, changeQuickRedirect, false, 5313, new Class[]{FlowInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (flowInfo != null) {
            flowInfo.getName();
            setItems(flowInfo.getMaterial());
        }
    }

    /**
     * Only stores the value; cards reflect it the next time updatePlayingState runs for them, on
     * bind or on a selection change.
     */
    public void setMaterial(FlowMaterial flowMaterial) {
        this.material = flowMaterial;
    }

    /**
     * Holds the card's child views, looked up once in the constructor so that binding and
     * selection changes do not search the view tree again.
     */
    public class CycleViewHolder extends ItemDelegate.ItemViewHolder {
        public FrameLayout playContainer;
        public RhythmView programRhythm;
        public CustomRadarView radarView;
        public RhythmView viewRhythm;
        public ViewGroup contain;
        public TextView currentSubProgram;
        public ImageView itemImage;
        public TextView itemName;
        public TextView nextSubProgram;
        public ImageView playStatus;
        public TextView programView;
        public LinearLayout programLayout;
        public ViewGroup scaleView;
        public TextView vipView;

        public CycleViewHolder(View view) {
            super(view);
            this.contain = (ViewGroup) view.findViewById(R.id.cycle_contain);
            this.scaleView = (ViewGroup) view.findViewById(R.id.cycle_scale_id);
            this.vipView = (TextView) view.findViewById(R.id.cycle_item_vip);
            this.programView = (TextView) view.findViewById(R.id.cycle_item_program);
            this.playContainer = (FrameLayout) view.findViewById(R.id.cycle_play_container);
            this.programRhythm = (RhythmView) view.findViewById(R.id.program_rhythm);
            this.itemImage = (ImageView) view.findViewById(R.id.cycle_item_image);
            this.playStatus = (ImageView) view.findViewById(R.id.cycle_play_status);
            this.programLayout = (LinearLayout) view.findViewById(R.id.cycle_program_linear);
            this.itemName = (TextView) view.findViewById(R.id.cycle_item_name);
            this.radarView = (CustomRadarView) view.findViewById(R.id.radarView);

            this.viewRhythm = (RhythmView) view.findViewById(R.id.view_rhythm);
            // viewRhythm animates when shown, and only selected playing cards show it.
            this.viewRhythm.setOpenAnimation(true);

            // The current and next rows share child ids such as cycle_sub_program, so each lookup
            // is scoped to its own row layout.
            LinearLayout linearLayout = (LinearLayout) this.programLayout.findViewById(R.id.cycle_current_program);

            this.currentSubProgram = (TextView) linearLayout.findViewById(R.id.cycle_sub_program);
            View topLine = linearLayout.findViewById(R.id.cycle_sub_top_line);
            // The current row hides its top connector line and the next row hides its bottom one,
            // so the two rows join only to each other.
            topLine.setVisibility(View.INVISIBLE);

            // The current row gets the highlighted text colour and a selected-circle background,
            // while the next row stays white.
            this.currentSubProgram.setTextColor(CycleAdapter.this.context.getResources().getColor(R.color.cycle_circle_highlighted));
            linearLayout.findViewById(R.id.cycle_center_circle).setBackgroundResource(R.drawable.shape_cycle_item_sub_selected_circle);
            TextView textView = (TextView) linearLayout.findViewById(R.id.cycle_sub_title);
            textView.setText(CycleAdapter.this.context.getResources().getString(R.string.playbill_now_title));
            textView.setTextColor(CycleAdapter.this.context.getResources().getColor(R.color.cycle_circle_highlighted));
            LinearLayout linearLayout2 = (LinearLayout) this.programLayout.findViewById(R.id.cycle_next_program);
            this.nextSubProgram = (TextView) linearLayout2.findViewById(R.id.cycle_sub_program);
            View bottomLine = linearLayout2.findViewById(R.id.cycle_sub_bottom_line);
            bottomLine.setVisibility(View.INVISIBLE);

            this.nextSubProgram.setTextColor(CycleAdapter.this.context.getResources().getColor(R.color.white));
            TextView textView2 = (TextView) linearLayout2.findViewById(R.id.cycle_sub_title);
            textView2.setText(CycleAdapter.this.context.getResources().getString(R.string.playbill_next_title));
            textView2.setTextColor(CycleAdapter.this.context.getResources().getColor(R.color.white));
            // A new holder starts in the resting look that updateSelection uses for unselected
            // cards.
            this.programLayout.setVisibility(View.GONE);
            this.radarView.setVisibility(View.GONE);
            this.programRhythm.setVisibility(View.GONE);
            // Clipping a view to its outline needs API 21; on older systems the radar is drawn
            // unclipped.
            if (Build.VERSION.SDK_INT >= 21) {
                this.radarView.setClipToOutline(true);
                this.radarView.setOutlineProvider(new ViewOutlineProvider() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void getOutline(View view, Outline outline) {
                        if (PatchProxy.proxy(new Object[]{view, outline}, this, changeQuickRedirect, false, 5319, new Class[]{View.class, Outline.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The corner radius is half the height, which gives a pill shape. For
                        // example, a 200×60 view gets radius 30, so both ends are full
                        // semicircles.
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), view.getHeight() / 2);
                    }
                });
            }
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.playContainer.getLayoutParams();
            // The play container is made square, with both sides taken from ScreenAdapter's
            // scaling of one base size.
            layoutParams.height = layoutParams.width = ScreenAdapter.getInstance().scaleHeight(56);
            this.playContainer.setLayoutParams(layoutParams);
        }
    }


    /**
     * Creates, fills and resets cards for the adapter; it is an inner class because it reads the
     * adapter's context and calls its methods.
     */
    public class CycleItemBinder extends ItemDelegate {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ItemDelegate.ItemViewHolder onCreateViewHolder(ViewGroup viewGroup) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup}, this, changeQuickRedirect, false, 5314, new Class[]{ViewGroup.class}, ItemDelegate.ItemViewHolder.class);
            if (result.isSupported) {
                return (ItemDelegate.ItemViewHolder) result.result;
            }
            // Inflating with a null root leaves the root without layout params, which is why the
            // null case below builds new ones.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cycle_item_layout, null);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Width and height are fixed sizes passed through ScreenAdapter, so every card is the
            // same size whatever the layout file declares.
            int height = ScreenAdapter.getInstance().scaleWidth(393);
            int width = ScreenAdapter.getInstance().scaleHeight(608);
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(width, height);
            } else {
                layoutParams.height = height;
                layoutParams.width = width;
            }
            view.setLayoutParams(layoutParams);
            return new CycleViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ItemDelegate.ItemViewHolder itemViewHolder, Object item) {
            if (PatchProxy.proxy(new Object[]{itemViewHolder, item}, this, changeQuickRedirect, false, 5315, new Class[]{ItemDelegate.ItemViewHolder.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            final CycleViewHolder cycleViewHolder = (CycleViewHolder) itemViewHolder;
            // Items that are not FlowMaterial are left unbound.
            if (item instanceof FlowMaterial) {
                final FlowMaterial flowMaterial = (FlowMaterial) item;
                boolean isVip = false;
                // Name, id and poster default to "" and are replaced from the extra map's
                // "channelName", "chaId" and "channelPoster" keys.
                String channelId = "";
                String channelName = channelId;
                String posterUrl = channelName;
                if (flowMaterial != null) {
                    channelName = (String) flowMaterial.getExtra().get("channelName");
                    channelId = (String) flowMaterial.getExtra().get("chaId");
                    posterUrl = (String) flowMaterial.getExtra().get("channelPoster");
                    // The VIP badge is shown only when the "isVip" extra is exactly the string
                    // "true".
                    if (((String) flowMaterial.getExtra().get("isVip")).equals("true")) {
                        isVip = true;
                    }
                }
                if (isVip) {
                    cycleViewHolder.vipView.setVisibility(View.VISIBLE);
                } else {
                    cycleViewHolder.vipView.setVisibility(View.GONE);
                }
                GlideRequestOptions option = GlideRequestOptions.obtain();
                option.overrideHeight(R.drawable.cycle_default_bg);
                // The poster is loaded into itemImage with cycle_default_bg passed through the
                // request options.
                GlideImageLoader.loadImage(CycleAdapter.this.context, posterUrl, cycleViewHolder.itemImage, option);
                ResourceImageLoader.loadImage(CycleAdapter.this.context, R.drawable.cycle_play_icon, cycleViewHolder.playStatus);
                // A freshly bound card starts in its unselected playing state; updateSelection
                // applies the highlight later.
                CycleAdapter.this.updatePlayingState(cycleViewHolder, item, false);
                cycleViewHolder.programView.setText(channelName);
                cycleViewHolder.itemName.setText(channelName);
                // Labels are read here, before the request, so the callback can use them without
                // touching resources again.
                final String nowTitle = CycleAdapter.this.context.getResources().getString(R.string.playbill_now_title);
                final String nextTitle = CycleAdapter.this.context.getResources().getString(R.string.playbill_next_title);
                final String emptyText = CycleAdapter.this.context.getResources().getString(R.string.playbill_content_null);
                // The program request is asynchronous, and the holder may be showing a different
                // item by the time onLoaded runs.
                ProgramManager.getInstance().loadToday(CycleAdapter.this.context, channelId, new ProgramManager.ProgramCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onLoaded(Program program) {
                        int length;
                        if (PatchProxy.proxy(new Object[]{program}, this, changeQuickRedirect, false, 5318, new Class[]{Program.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The position is found from the holder at callback time, not from the
                        // position it was bound at.
                        int position = CycleAdapter.this.findPosition(cycleViewHolder);
                        FlowMaterial material = (FlowMaterial) CycleAdapter.this.getItemAt(position);
                        // Skip results that arrive after the holder was rebound to another item.
                        if (material != null && material.equals(flowMaterial)) {
                            String nextProgram = "";
                            // With no program, both rows show emptyText, because nextProgram is
                            // still "" and fallbackText replaces an empty string.
                            if (program == null) {
                                cycleViewHolder.currentSubProgram.setText(fallbackText(nowTitle, nextProgram, emptyText));
                                cycleViewHolder.nextSubProgram.setText(fallbackText(nextTitle, nextProgram, emptyText));
                                return;
                            }
                            ProgramContent[] recentProgramContent = program != null ? program.getRecentProgramContent() : null;
                            // An empty or missing list of recent contents is treated the same way
                            // as a missing program.
                            if (recentProgramContent == null || (length = recentProgramContent.length) <= 0) {
                                cycleViewHolder.currentSubProgram.setText(fallbackText(nowTitle, nextProgram, emptyText));
                                cycleViewHolder.nextSubProgram.setText(fallbackText(nextTitle, nextProgram, emptyText));
                                return;
                            }
                            String title = recentProgramContent[0].getTitle(CycleAdapter.this.context);
                            // The next title is read only when exactly two entries exist. With one
                            // entry, the current row shows entry 0 and the next row shows
                            // emptyText; with more than two, the next row also shows emptyText.
                            if (length == 2) {
                                nextProgram = recentProgramContent[1].getTitle(CycleAdapter.this.context);
                            }
                            cycleViewHolder.currentSubProgram.setText(fallbackText(nowTitle, title, emptyText));
                            cycleViewHolder.nextSubProgram.setText(fallbackText(nextTitle, nextProgram, emptyText));
                        }
                    }
                });
            }
        }

        /**
         * Returns fallback when StringUtils.isEmpty reports the text empty, and the text itself
         * otherwise.
         */
        public String fallbackText(String label, String text, String fallback) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{label, text, fallback}, this, changeQuickRedirect, false, 5316, new Class[]{String.class, String.class, String.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // For example, an empty title with fallback "No program" gives "No program", and
            // "News" gives "News".
            return StringUtils.isEmpty(text) ? fallback : text;
        }

        @Override
        public void onViewRecycled(ItemDelegate.ItemViewHolder itemViewHolder) {
            if (PatchProxy.proxy(new Object[]{itemViewHolder}, this, changeQuickRedirect, false, 5317, new Class[]{ItemDelegate.ItemViewHolder.class}, Void.TYPE).isSupported) {
                return;
            }
            // Puts a recycled card back in its resting look, so a view that was highlighted does
            // not carry its 1.09 scale or panel into its next item.
            CycleViewHolder cycleViewHolder = (CycleViewHolder) itemViewHolder;
            // The scale is set directly rather than animated, so the reset takes effect before the
            // view is reused.
            cycleViewHolder.scaleView.setScaleX(1.0f);
            cycleViewHolder.scaleView.setScaleY(1.0f);
            cycleViewHolder.programLayout.setVisibility(View.GONE);
            cycleViewHolder.programView.setVisibility(View.VISIBLE);
            cycleViewHolder.contain.setBackgroundDrawable(null);
            cycleViewHolder.radarView.setVisibility(View.GONE);
        }

    }
}
