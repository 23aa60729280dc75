/*
 * Draws a row of indicator dots in a RecyclerView, one per entry in a list of strings whose
 * contents are never read. The entry at selectedPosition gets the focused drawable. setDots and
 * setSelectedPosition store their value and rebind every item, so the highlight moves without the
 * caller touching any views. Each bound item also forwards its focus changes to an optional
 * FocusListener, together with its holder and position. Each method first consults the Robust
 * patch proxy and skips its own body when a patch handles the call.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;

import java.util.ArrayList;
import java.util.List;

public class DotIndicatorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Robust hot-patch redirect
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public int dotHeight;
    /**
     * Only its size matters; setDots can replace it with null, which getItemCount treats as empty.
     */
    public List<String> dots = new ArrayList<>();
    public FocusListener focusListener;
    /**
     * Starts at 0, so the first dot is highlighted until this is set; a value outside the list
     * highlights no dot.
     */
    public int selectedPosition;
    public int dotWidth;

    /**
     * Lets the owner react when a dot gains or loses focus, receiving that dot's holder and the
     * position it was bound at.
     */
    public interface FocusListener {
        void onFocusChange(View view, RecyclerView.ViewHolder viewHolder, boolean hasFocus, int position);
    }

    public class DotViewHolder extends RecyclerView.ViewHolder {
        public ImageView dotImage;

        public DotViewHolder(View itemView) {
            super(itemView);
            this.dotImage = (ImageView) itemView.findViewById(R.id.im_dot);
        }
    }

    public DotIndicatorAdapter(Context context) {
        this.context = context;
        // Both sides use scaleHeight(14), which gives square dots sized from one screen-scaling
        // axis.
        this.dotWidth = ScreenAdapter.getInstance().scaleHeight(14);
        this.dotHeight = ScreenAdapter.getInstance().scaleHeight(14);
    }

    public void setDots(List<String> dots) {
        if (!PatchProxy.proxy(new Object[]{dots}, this, changeQuickRedirect, false, 3792, new Class[]{List.class}, Void.TYPE).isSupported) {
            this.dots = dots;
            // Rebinds all items because the new list can differ in length or be null.
            notifyDataSetChanged();
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        if (!PatchProxy.proxy(new Object[]{new Integer(selectedPosition)}, this, changeQuickRedirect, false, 3793, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.selectedPosition = selectedPosition;
            // Rebinds every dot so the old selection returns to the normal drawable and the new
            // one gets the focus drawable.
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 3794, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_dot, parent, false);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Forces each item to the dot size whether or not inflation produced layout params.
        if (layoutParams == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(this.dotWidth, this.dotHeight));
        } else {
            layoutParams.width = this.dotWidth;
            layoutParams.height = this.dotHeight;
            view.setLayoutParams(layoutParams);
        }
        return new DotViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (!PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 3795, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            if (holder != null) {
                if (holder instanceof DotViewHolder) {
                    DotViewHolder dotViewHolder = (DotViewHolder) holder;
                    if (this.selectedPosition == position) {
                        dotViewHolder.dotImage.setImageResource(R.drawable.focus_dot);
                    } else {
                        dotViewHolder.dotImage.setImageResource(R.drawable.normal_dot);
                    }
                }
                // A new listener is set on every bind, replacing the one from the holder's earlier
                // position; it reports the position captured at this bind.
                holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // Nothing is forwarded until a FocusListener is assigned to the public
                        // field.
                        if (!PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3797, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported && DotIndicatorAdapter.this.focusListener != null) {
                            DotIndicatorAdapter.this.focusListener.onFocusChange(v, holder, hasFocus, position);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3796, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // A null list and an empty list both give 0 dots; a list of three strings gives three
        // dots.
        return (this.dots == null || this.dots.isEmpty()) ? 0 : this.dots.size();
    }
}
