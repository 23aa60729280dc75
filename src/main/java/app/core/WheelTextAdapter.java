/*
 * Supplies views for a wheel picker from an array of items. getView builds one text row per index,
 * getGroupView builds a header row showing the current item, and getPlaceholderView returns an
 * invisible view of header size. Rows and headers are inflated once, passed to ScreenAdapter, and
 * given a holder stored as the view tag. A reused view is rebound from that tag. A row is black
 * instead of the normal wheel color when isCyclic() is true and its index is the selected one.
 * Every method except the constructors, the two layout-id getters and getItemsCount first asks
 * PatchProxy.proxy and returns its supported result instead of running its own body.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.core.ViewHolderAdapter.ViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;

public class WheelTextAdapter<T> extends BaseWheelAdapter {
   public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * May be null; getItemsCount then reports 0, which makes getView return null for every index.
    */
   public T[] items;
   public T currentItem;

   public WheelTextAdapter(Context context) {
      super(context);
   }

   /**
    * highlightSelected is stored in the inherited cyclic field; bindItem's highlight check calls
    * isCyclic().
    */
   public WheelTextAdapter(Context context, T[] items, T currentItem, int selectedIndex, boolean highlightSelected) {
      super(context);
      this.items = items;
      this.currentItem = currentItem;
      this.selectedIndex = selectedIndex;
      this.cyclic = highlightSelected;
   }

   public WheelTextAdapter(Context context, T[] items, T currentItem, int selectedIndex) {
      this(context, items, currentItem, selectedIndex, false);
   }

   @Override
   public int getItemLayoutId() {
      return R.layout.item_set_view_text_wheel;
   }

   @Override
   public int getGroupLayoutId() {
      return R.layout.item_set_view_text_wheel_head;
   }

   @Override
   public ViewHolder createItemHolder(View view) {
      ChangeQuickRedirect redirect = changeQuickRedirect;
      Class[] paramTypes = new Class[]{View.class};
      PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, redirect, false, 631, paramTypes, ViewHolder.class);
      if (result.isSupported) {
         return (ViewHolder)result.result;
      } else {
         // The holder keeps the TextView, so a reused row is bound without another findViewById.
         ItemHolder holder = new ItemHolder();
         holder.textView = (TextView)view.findViewById(R.id.tv_wheel_name);
         return holder;
      }
   }

   @Override
   public void bindItem(View view, ViewHolder viewHolder, int index) {
      ChangeQuickRedirect redirect = changeQuickRedirect;
      Class[] paramTypes = new Class[]{View.class, ViewHolder.class, Integer.TYPE};
      if (!PatchProxy.proxy(new Object[]{view, viewHolder, index}, this, redirect, false, 632, paramTypes, Void.TYPE).isSupported) {
         // The cast assumes the holder came from createItemHolder, which holds for views built by
         // getView.
         ItemHolder holder = (ItemHolder)viewHolder;
         CharSequence text = this.getItemText(index);
         if (text == null) {
            text = "";
         }

         // Example: with selectedIndex 2 and isCyclic() true, row 2 is black and rows 0, 1 and 3
         // use wheel_text_color; with isCyclic() false every row uses wheel_text_color. The color
         // is set on every bind because a reused view may still carry the other color.
         if (this.isCyclic() && index == this.selectedIndex) {
            holder.textView.setTextColor(ContextCompat.getColor(this.context, R.color.black));
         } else {
            holder.textView.setTextColor(ContextCompat.getColor(this.context, R.color.wheel_text_color));
         }

         holder.textView.setText(text);
      }
   }

   @Override
   public ViewHolder createGroupHolder(View view) {
      ChangeQuickRedirect redirect = changeQuickRedirect;
      Class[] paramTypes = new Class[]{View.class};
      PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, redirect, false, 633, paramTypes, ViewHolder.class);
      if (result.isSupported) {
         return (ViewHolder)result.result;
      } else {
         GroupHolder holder = new GroupHolder();
         holder.textView = (TextView)view.findViewById(R.id.tv_wheel_name);
         return holder;
      }
   }

   @Override
   public void bindGroup(View view, ViewHolder viewHolder) {
      ChangeQuickRedirect redirect = changeQuickRedirect;
      Class[] paramTypes = new Class[]{View.class, ViewHolder.class};
      if (!PatchProxy.proxy(new Object[]{view, viewHolder}, this, redirect, false, 634, paramTypes, Void.TYPE).isSupported) {
         GroupHolder holder = (GroupHolder)viewHolder;
         CharSequence text = this.getCurrentText();
         if (text == null) {
            text = "";
         }

         holder.textView.setText(text);
      }
   }

   public CharSequence getCurrentText() {
      ChangeQuickRedirect redirect = changeQuickRedirect;
      Class[] paramTypes = new Class[0];
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 636, paramTypes, CharSequence.class);
      if (result.isSupported) {
         return (CharSequence)result.result;
      } else {
         // A null currentItem gives null, which bindGroup turns into an empty header.
         return this.currentItem == null ? null : this.currentItem.toString();
      }
   }

   public CharSequence getItemText(int index) {
      ChangeQuickRedirect redirect = changeQuickRedirect;
      Class[] paramTypes = new Class[]{Integer.TYPE};
      PatchProxyResult result = PatchProxy.proxy(new Object[]{index}, this, redirect, false, 635, paramTypes, CharSequence.class);
      if (result.isSupported) {
         return (CharSequence)result.result;
      } else if (index >= 0 && index < this.items.length) {
         T item = this.items[index];
         // CharSequence items are returned as they are, keeping any styling spans; other types are
         // converted with toString.
         return item instanceof CharSequence ? (CharSequence)item : item.toString();
      } else {
         return "";
      }
   }

   @Override
   public int getItemsCount() {
      T[] currentItems = this.items;
      return currentItems != null ? currentItems.length : 0;
   }

   @Override
   public View getPlaceholderView(View view, ViewGroup parent) {
      ChangeQuickRedirect redirect = changeQuickRedirect;
      Class[] paramTypes = new Class[]{View.class, ViewGroup.class};
      PatchProxyResult result = PatchProxy.proxy(new Object[]{view, parent}, this, redirect, false, 629, paramTypes, View.class);
      if (result.isSupported) {
         return (View)result.result;
      } else {
         if (view == null) {
            // Uses the header layout so the placeholder has the header's size; it gets no holder
            // and no text.
            view = this.layoutInflater.inflate(this.getGroupLayoutId(), parent, false);
            ScreenAdapter.getInstance().adaptView(view);
         }

         // Alpha is reset on every call, so a passed-in view also ends up fully transparent while
         // it still takes up space in the layout.
         view.setAlpha(0.0F);
         return view;
      }
   }

   @Override
   public View getGroupView(View view, ViewGroup parent) {
      ChangeQuickRedirect redirect = changeQuickRedirect;
      Class[] paramTypes = new Class[]{View.class, ViewGroup.class};
      PatchProxyResult result = PatchProxy.proxy(new Object[]{view, parent}, this, redirect, false, 630, paramTypes, View.class);
      if (result.isSupported) {
         return (View)result.result;
      } else {
         ViewHolder holder;
         if (view == null) {
            view = this.layoutInflater.inflate(this.getGroupLayoutId(), parent, false);
            ScreenAdapter.getInstance().adaptView(view);
            holder = this.createGroupHolder(view);
            view.setTag(holder);
         } else {
            // A reused view must have been built by this method, so its tag holds a GroupHolder
            // that bindGroup can cast.
            holder = (ViewHolder)view.getTag();
         }

         this.bindGroup(view, holder);
         return view;
      }
   }

   @Override
   public View getView(int index, View view, ViewGroup parent) {
      ChangeQuickRedirect redirect = changeQuickRedirect;
      Class[] paramTypes = new Class[]{Integer.TYPE, View.class, ViewGroup.class};
      PatchProxyResult result = PatchProxy.proxy(new Object[]{index, view, parent}, this, redirect, false, 628, paramTypes, View.class);
      if (result.isSupported) {
         return (View)result.result;
      } else if (index >= 0 && index < this.getItemsCount()) {
         ViewHolder holder;
         if (view == null) {
            view = this.layoutInflater.inflate(this.getItemLayoutId(), parent, false);
            ScreenAdapter.getInstance().adaptView(view);
            holder = this.createItemHolder(view);
            view.setTag(holder);
         } else {
            holder = (ViewHolder)view.getTag();
         }

         // Binding runs for new and reused views alike, so the text and color always match the
         // current index.
         this.bindItem(view, holder, index);
         return view;
      } else {
         return null;
      }
   }

   public class GroupHolder implements ViewHolder {
      public static ChangeQuickRedirect changeQuickRedirect;
      public TextView textView;

      public GroupHolder() {
      }
   }

   public class ItemHolder implements ViewHolder {
      public static ChangeQuickRedirect changeQuickRedirect;
      public TextView textView;

      public ItemHolder() {
      }
   }
}
