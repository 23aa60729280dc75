/*
 * Makes the item views of a RecyclerView-backed list clickable, focusable and D-pad navigable, and
 * turns raw view events into item-level callbacks that carry the view, position, view holder and
 * section. When ItemBridge reports an item attached, the adapter records its holder in items and
 * installs shared touch, click, long-click and key handlers plus a per-item focus wrapper. On
 * detach it restores the earlier focus listener and drops the holder. Each handler maps the
 * event's view back to its holder by scanning items, and ignores views it cannot find. Every
 * lifecycle callback goes on to the optional delegate after the superclass call, and most methods
 * first ask PatchProxy for a replacement, returning that result when isSupported.
 */
package app.core;

import android.os.SystemClock;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class FocusableItemAdapter extends ItemBridge.ItemEventDelegate {
    /**
     * Redirect slot that PatchProxy.proxy reads for this class's own methods; each anonymous
     * handler below declares its own slot.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Gets first refusal on every key event of an attached item once the repeat throttle lets it
     * through; returning true ends handling before any D-pad focus move.
     */
    public KeyInterceptor keyInterceptor;
    /**
     * Receives each item lifecycle callback after the superclass has handled it; null means
     * nothing is forwarded.
     */
    public ItemBridge.ItemEventDelegate delegate;
    public FocusMoveListener focusMoveListener;
    /**
     * Called by the touch handler on a short-travel ACTION_UP. It is separate from
     * itemClickListener, which fires from the view's own click.
     */
    public ItemClickListener itemTouchListener;
    public FocusChangeListener focusChangeListener;
    public ItemLongClickListener itemLongClickListener;
    public ItemClickListener itemClickListener;
    /**
     * Holders currently attached, in attach order. Every view-to-holder and position lookup is a
     * linear scan over this list, so it must hold exactly the attached items.
     */
    public List<ItemBridge.ItemHolder> items = new ArrayList<ItemBridge.ItemHolder>();
    /**
     * A single instance serves every item, so oX and oY hold the last ACTION_DOWN of whichever
     * item was touched most recently.
     */
    public View.OnTouchListener touchHandler = new View.OnTouchListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public float oY;

        public float oX;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 7845, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }

            ItemBridge.ItemHolder item = findHolderByView(v);
            if (item == null) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                oX = event.getX();
                oY = event.getY();
            }
            // A touch that ends close to where it started counts as a tap
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Travel must stay under 50 pixels on both axes. A press at (10, 10) released at
                // (40, 70) moves 30 across but 60 down, so no tap is reported.
                if (Math.abs(oX - event.getX()) < 50 && Math.abs(oY - event.getY()) < 50) {
                    if (FocusableItemAdapter.getItemTouchListener(FocusableItemAdapter.this) != null)
                        FocusableItemAdapter.getItemTouchListener(FocusableItemAdapter.this).onItemClick(FocusableItemAdapter.getItemView(item), item.getPosition(), item.getViewHolder(), item.getSection());
                }
            }
            // Never consumes the event, so the view still runs its own click and long-click
            // handling after this tap report.
            return false;
        }
    };
    /**
     * Returns the long-click listener's answer, so a listener that returns true consumes the
     * press; with no listener or no holder the view's default handling continues.
     */
    public View.OnLongClickListener longClickHandler = new View.OnLongClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onLongClick(View v) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7846, new Class[]{View.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }

            ItemBridge.ItemHolder item = findHolderByView(v);
            if (item == null) {
                return false;
            }
            if (FocusableItemAdapter.getItemLongClickListener(FocusableItemAdapter.this) != null) {
                return FocusableItemAdapter.getItemLongClickListener(FocusableItemAdapter.this).onItemLongClick(FocusableItemAdapter.getItemView(item), item.getPosition(), item.getViewHolder(), item.getSection());
            }
            return false;
        }
    };
    /**
     * Fires only for views whose holder is still in items, and reports the same view, position,
     * holder and section as the touch path.
     */
    public View.OnClickListener clickHandler = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7847, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }

            ItemBridge.ItemHolder item = findHolderByView(v);
            if (item == null) {
                return;
            }
            if (FocusableItemAdapter.getItemClickListener(FocusableItemAdapter.this) != null) {
                FocusableItemAdapter.getItemClickListener(FocusableItemAdapter.this).onItemClick(FocusableItemAdapter.getItemView(item), item.getPosition(), item.getViewHolder(), item.getSection());
            }
        }
    };
    /**
     * Minimum gap in milliseconds between accepted ACTION_DOWN presses. The default 0 throttles
     * nothing, because uptime never runs backwards.
     */
    public int keyRepeatInterval = 0;
    /**
     * Uptime of the last accepted ACTION_DOWN; -1 means none yet, so the first press is never
     * throttled.
     */
    public long lastKeyTime = -1;
    public View.OnKeyListener keyHandler = new View.OnKeyListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, 7848, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }

            ItemBridge.ItemHolder item = findHolderByView(v);
            if (item == null) {
                return false;
            }
            // Swallow key presses that arrive faster than the repeat interval
            if (event.getAction() == KeyEvent.ACTION_DOWN && lastKeyTime > 0) {
                // Example: with an interval of 300, a last press at 1000 and a new press at 1200,
                // the gap is 200 < 300, so the press is consumed. Swallowed presses don't update
                // lastKeyTime, so the window always runs from the last accepted press.
                if (SystemClock.uptimeMillis() - lastKeyTime < keyRepeatInterval) {
                    return true;
                }
            }
            int position = item.getPosition();
            // Runs for both down and up events. An interceptor that consumes the event also skips
            // the lastKeyTime update below.
            if (FocusableItemAdapter.this.keyInterceptor != null && keyInterceptor.onKey(FocusableItemAdapter.getItemView(item), position, event, keyCode, item.getViewHolder(), item.getSection())) {
                return true;
            }
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // Recorded for every down that reaches this point, including keys other than the
                // four D-pad directions.
                lastKeyTime = SystemClock.uptimeMillis();
                // When no view takes focus in the pressed direction, the move listener is told
                // the edge that was hit: 0 left, 1 up, 2 right, 3 down
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_RIGHT: {
                        // The item's parent is cast to RecyclerView, so the item view must sit
                        // directly inside one. FocusFinder then searches the focusable views in
                        // that RecyclerView, starting from v.
                        View next = FocusFinder.getInstance().findNextFocus((RecyclerView) v.getParent(), v, View.FOCUS_RIGHT);
                        if (next != null) {
                            next.requestFocus();
                        } else if (FocusableItemAdapter.getFocusMoveListener(FocusableItemAdapter.this) != null)
                            FocusableItemAdapter.getFocusMoveListener(FocusableItemAdapter.this).onFocusMove(FocusableItemAdapter.getItemView(item), item.getViewHolder(), 2);
                        // Consumed whether or not focus moved, so the framework's default focus
                        // search never runs for D-pad presses on items.
                        return true;
                    }
                    case KeyEvent.KEYCODE_DPAD_LEFT: {
                        View next = FocusFinder.getInstance().findNextFocus((RecyclerView) v.getParent(), v, View.FOCUS_LEFT);
                        if (next != null) {
                            next.requestFocus();
                        } else if (FocusableItemAdapter.getFocusMoveListener(FocusableItemAdapter.this) != null)
                            FocusableItemAdapter.getFocusMoveListener(FocusableItemAdapter.this).onFocusMove(FocusableItemAdapter.getItemView(item), item.getViewHolder(), 0);
                        return true;
                    }
                    case KeyEvent.KEYCODE_DPAD_DOWN: {
                        View next = FocusFinder.getInstance().findNextFocus((RecyclerView) v.getParent(), v, View.FOCUS_DOWN);
                        if (next != null) {
                            next.requestFocus();
                        } else if (FocusableItemAdapter.getFocusMoveListener(FocusableItemAdapter.this) != null)
                            FocusableItemAdapter.getFocusMoveListener(FocusableItemAdapter.this).onFocusMove(FocusableItemAdapter.getItemView(item), item.getViewHolder(), 3);

                        return true;
                    }
                    case KeyEvent.KEYCODE_DPAD_UP: {
                        View next = FocusFinder.getInstance().findNextFocus((RecyclerView) v.getParent(), v, View.FOCUS_UP);
                        if (next != null) {
                            next.requestFocus();
                        } else if (FocusableItemAdapter.getFocusMoveListener(FocusableItemAdapter.this) != null)
                            FocusableItemAdapter.getFocusMoveListener(FocusableItemAdapter.this).onFocusMove(FocusableItemAdapter.getItemView(item), item.getViewHolder(), 1);

                        return true;
                    }
                    default:
                        break;
                }
            }
            // Non-D-pad downs, up events and every other action fall through unconsumed.
            return false;
        }
    };

    /**
     * The int argument of the other constructor isn't read, so fields keep their declared initial
     * values.
     */
    public FocusableItemAdapter() {
        this(1);
    }

    /**
     * Static accessors that take the adapter explicitly; the anonymous handlers read listeners
     * through them.
     */
    public static int getKeyRepeatInterval(FocusableItemAdapter targetAdapter) {
        return targetAdapter.keyRepeatInterval;
    }

    public static KeyInterceptor getKeyInterceptor(FocusableItemAdapter targetAdapter) {
        return targetAdapter.keyInterceptor;
    }

    public static FocusMoveListener getFocusMoveListener(FocusableItemAdapter targetAdapter) {
        return targetAdapter.focusMoveListener;
    }

    public static FocusChangeListener getFocusChangeListener(FocusableItemAdapter targetAdapter) {
        return targetAdapter.focusChangeListener;
    }

    public static long getLastKeyTime(FocusableItemAdapter targetAdapter) {
        return targetAdapter.lastKeyTime;
    }

    public static ItemClickListener getItemClickListener(FocusableItemAdapter targetAdapter) {
        return targetAdapter.itemClickListener;
    }

    public static ItemBridge.ItemHolder findHolderByView(FocusableItemAdapter targetAdapter, View view) {
        return targetAdapter.findHolderByView(view);
    }

    public static ItemLongClickListener getItemLongClickListener(FocusableItemAdapter targetAdapter) {
        return targetAdapter.itemLongClickListener;
    }

    public FocusableItemAdapter(int i) {
    }

    /**
     * Returns the parent of the holder's itemView, not the view the listeners are set on. This
     * parent is the view passed to every item callback, and it is null when the holder is null.
     */
    public static View getItemView(ItemBridge.ItemHolder holder) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{holder}, null, changeQuickRedirect, true, 7834, new Class[]{ItemBridge.ItemHolder.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        if (holder != null) {
            return (View) holder.itemView.getParent();
        }
        return null;
    }

    public static ItemClickListener getItemTouchListener(FocusableItemAdapter targetAdapter) {
        return targetAdapter.itemTouchListener;
    }

    @Override
    public void onItemDetached(ItemBridge.ItemHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 7840, new Class[]{ItemBridge.ItemHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onItemDetached(holder);
        View itemView = holder.getViewHolder().view;
        // Only our wrapper is undone. If the view's focus listener was replaced after attach, that
        // listener stays. The wrapped value may be null, which clears the listener.
        View.OnFocusChangeListener focusListener = itemView.getOnFocusChangeListener();
        // Put back the focus listener that was wrapped when the item was attached
        if (focusListener instanceof ChainedFocusListener) {
            itemView.setOnFocusChangeListener(((ChainedFocusListener) focusListener).getWrapped());
        }
        // The delegate runs before the holder leaves items, so lookups made from its callback
        // still find it.
        ItemBridge.ItemEventDelegate listener = delegate;
        if (listener != null) {
            listener.onItemDetached(holder);
        }
        // Removes a single occurrence by equals, so a holder attached twice needs two detaches to
        // disappear from lookups.
        items.remove(holder);
    }

    @Override
    public void onItemBound(ItemBridge.ItemHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 7844, new Class[]{ItemBridge.ItemHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only forwards. Binding doesn't touch items, which follows attach and detach alone.
        super.onItemBound(holder);
        ItemBridge.ItemEventDelegate listener = delegate;
        if (listener != null) {
            listener.onItemBound(holder);
        }
    }

    @Override
    public void onItemUnbound(ItemBridge.ItemHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 7842, new Class[]{ItemBridge.ItemHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onItemUnbound(holder);
        ItemBridge.ItemEventDelegate listener = delegate;
        if (listener != null) {
            listener.onItemUnbound(holder);
        }
    }

    public void setKeyRepeatInterval(int interval) {
        keyRepeatInterval = interval;
    }

    /**
     * Returns the stored time so the assignment can be used as an expression.
     */
    public static long setLastKeyTime(FocusableItemAdapter targetAdapter, long time) {
        targetAdapter.lastKeyTime = time;
        return time;
    }

    /**
     * Returns the live list rather than a copy, so changes made through it alter the lookups every
     * handler depends on.
     */
    public List<ItemBridge.ItemHolder> getItems() {
        return items;
    }

    /**
     * Matches each holder's view holder by reference and returns the first hit's position, or -1
     * when items is empty or nothing matches.
     */
    public int findPositionByViewHolder(BaseItemAdapter.BaseViewHolder viewHolder) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewHolder}, this, changeQuickRedirect, false, 7836, new Class[]{BaseItemAdapter.BaseViewHolder.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        List<ItemBridge.ItemHolder> list = items;
        if (list != null && list.size() > 0) {
            for (ItemBridge.ItemHolder holder : items) {
                if (holder != null && holder.getViewHolder() == viewHolder) {
                    return holder.getPosition();
                }
            }
        }
        return -1;
    }

    @Override
    public void onItemAttached(final ItemBridge.ItemHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 7835, new Class[]{ItemBridge.ItemHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // The holder joins items before any listener is installed, so events fired during setup
        // can already resolve it. The delegate hears of the attach last.
        super.onItemAttached(holder);
        items.add(holder);
        View itemView = holder.getViewHolder().view;
        // Makes the item reachable by both touch and D-pad focus. setSelected(true) marks every
        // attached item selected, whatever its focus.
        itemView.setClickable(true);
        itemView.setFocusable(true);
        itemView.setFocusableInTouchMode(true);
        itemView.setSelected(true);
        itemView.setOnTouchListener(touchHandler);
        itemView.setOnLongClickListener(longClickHandler);
        itemView.setOnClickListener(clickHandler);
        // Wraps whatever focus listener the view already had. The item-level listener is told
        // first, then the change is forwarded to the wrapped one. Attaching a view that still
        // carries a wrapper nests a second wrapper.
        itemView.setOnFocusChangeListener(new ChainedFocusListener(itemView.getOnFocusChangeListener()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7849, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (FocusableItemAdapter.getFocusChangeListener(FocusableItemAdapter.this) != null) {
                    // Uses the holder captured at attach, so the reported position is the holder's
                    // getPosition() at the moment focus changes.
                    FocusableItemAdapter.getFocusChangeListener(FocusableItemAdapter.this).onItemFocusChange(FocusableItemAdapter.getItemView(holder), holder.getViewHolder(), holder.getSection(), holder.getPosition(), hasFocus);
                }
                super.onFocusChange(view, hasFocus);
            }
        });
        itemView.setOnKeyListener(keyHandler);
        ItemBridge.ItemEventDelegate listener = delegate;
        if (listener != null) {
            listener.onItemAttached(holder);
        }
    }

    /**
     * Compares the view by reference with each holder's view holder view, which is the view the
     * listeners were set on, and returns the first match or null.
     */
    public final ItemBridge.ItemHolder findHolderByView(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7837, new Class[]{View.class}, ItemBridge.ItemHolder.class);
        if (result.isSupported) {
            return (ItemBridge.ItemHolder) result.result;
        }
        List<ItemBridge.ItemHolder> list = items;
        if (list != null && list.size() > 0) {
            for (ItemBridge.ItemHolder holder : items) {
                if (holder != null && holder.getViewHolder().view == view) {
                    return holder;
                }
            }
        }
        return null;
    }

    /**
     * Returns the view holder of the first attached holder whose position equals the argument, or
     * null; positions of detached items are never found.
     */
    public BaseItemAdapter.BaseViewHolder findViewHolderByPosition(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 7838, new Class[]{Integer.TYPE}, BaseItemAdapter.BaseViewHolder.class);
        if (result.isSupported) {
            return (BaseItemAdapter.BaseViewHolder) result.result;
        }
        List<ItemBridge.ItemHolder> list = items;
        if (list != null && list.size() > 0) {
            for (ItemBridge.ItemHolder holder : items) {
                if (holder != null && holder.getPosition() == position) {
                    return holder.getViewHolder();
                }
            }
        }
        return null;
    }

    @Override
    public void onAdapterAdded(BaseItemAdapter adapter, int type) {
        if (PatchProxy.proxy(new Object[]{adapter, new Integer(type)}, this, changeQuickRedirect, false, 7841, new Class[]{BaseItemAdapter.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onAdapterAdded(adapter, type);
        ItemBridge.ItemEventDelegate listener = delegate;
        if (listener != null) {
            listener.onAdapterAdded(adapter, type);
        }
    }

    @Override
    public void onItemAdded(ItemBridge.ItemHolder item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 7843, new Class[]{ItemBridge.ItemHolder.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onItemAdded(item);
        ItemBridge.ItemEventDelegate listener = delegate;
        if (listener != null) {
            listener.onItemAdded(item);
        }
    }

    public void setItemTouchListener(ItemClickListener touchListener) {
        itemTouchListener = touchListener;
    }

    /**
     * Replacing the delegate affects only later callbacks; earlier ones aren't replayed.
     */
    public void setDelegate(ItemBridge.ItemEventDelegate eventDelegate) {
        delegate = eventDelegate;
    }

    public void setItemClickListener(ItemClickListener clickListener) {
        itemClickListener = clickListener;
    }

    public void setItemLongClickListener(ItemLongClickListener longClickListener) {
        itemLongClickListener = longClickListener;
    }

    public void setFocusChangeListener(FocusChangeListener changeListener) {
        focusChangeListener = changeListener;
    }

    public void setKeyInterceptor(KeyInterceptor interceptor) {
        keyInterceptor = interceptor;
    }

    public FocusMoveListener getFocusMoveListener() {
        return focusMoveListener;
    }

    public void setFocusMoveListener(FocusMoveListener moveListener) {
        focusMoveListener = moveListener;
    }

    /**
     * Focus listener that forwards every focus change to the listener it replaced.
     */
    public static class ChainedFocusListener implements View.OnFocusChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Listener that was in place before the wrapper was set. It may be null, and
         * onItemDetached puts it back.
         */
        public final View.OnFocusChangeListener wrapped;

        public ChainedFocusListener(View.OnFocusChangeListener wrapped) {
            this.wrapped = wrapped;
        }

        public View.OnFocusChangeListener getWrapped() {
            return this.wrapped;
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (PatchProxy.proxy(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7850, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }

            // A null wrapped listener makes this a no-op, so subclasses that call super still work
            // when the view had no prior listener.
            View.OnFocusChangeListener listener = this.wrapped;
            if (listener != null) {
                listener.onFocusChange(view, hasFocus);
            }
        }
    }
}
