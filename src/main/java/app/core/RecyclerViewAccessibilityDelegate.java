/*
 * Connects a RecyclerView's accessibility callbacks to its layout manager. The outer delegate
 * serves the list itself and calls the layout manager after the base behaviour. ItemDelegate
 * serves the child item views. It adds the layout manager's item info, then forwards each callback
 * to a delegate saved for that view with storeDelegate, or to the base behaviour if none was
 * saved. Both call the layout manager only when a layout manager is set and no adapter updates are
 * pending, and fall back to the base behaviour otherwise.
 */
package app.core;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;
import java.util.WeakHashMap;

public class RecyclerViewAccessibilityDelegate extends AccessibilityDelegateCompat {
   public final RecyclerView recyclerView;
   public final RecyclerViewAccessibilityDelegate.ItemDelegate itemDelegate;

   /**
    * getItemDelegate() reads itemDelegate before it is assigned, so unless a subclass overrides it
    * to return an ItemDelegate, the check fails and a new ItemDelegate tied to this owner is
    * created.
    */
   public RecyclerViewAccessibilityDelegate(RecyclerView recyclerView) {
      this.recyclerView = recyclerView;
      AccessibilityDelegateCompat delegate = this.getItemDelegate();
      if (delegate != null && delegate instanceof RecyclerViewAccessibilityDelegate.ItemDelegate) {
         this.itemDelegate = (RecyclerViewAccessibilityDelegate.ItemDelegate)delegate;
      } else {
         this.itemDelegate = new RecyclerViewAccessibilityDelegate.ItemDelegate(this);
      }

   }

   public boolean isAdapterUpdatePending() {
      return this.recyclerView.hasPendingAdapterUpdates();
   }

   @Override
   public boolean performAccessibilityAction(View host, int action, Bundle args) {
      // Base handling wins; only when it returns false does the layout manager get the action, and
      // the result is false while updates are pending or when no layout manager is set.
      return super.performAccessibilityAction(host, action, args) ? true : (!this.isAdapterUpdatePending() && this.recyclerView.getLayoutManager() != null ? this.recyclerView.getLayoutManager().performAccessibilityAction(action, args) : false);
   }

   @Override
   public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
      super.onInitializeAccessibilityEvent(host, event);
      // Only a RecyclerView host gets the layout manager's event data; other hosts get just the
      // base initialisation.
      if (host instanceof RecyclerView && !this.isAdapterUpdatePending()) {
         RecyclerView recycler = (RecyclerView)host;
         if (recycler.getLayoutManager() != null) {
            recycler.getLayoutManager().onInitializeAccessibilityEvent(event);
         }
      }

   }

   @Override
   public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
      super.onInitializeAccessibilityNodeInfo(host, info);
      if (!this.isAdapterUpdatePending() && this.recyclerView.getLayoutManager() != null) {
         this.recyclerView.getLayoutManager().onInitializeAccessibilityNodeInfo(info);
      }
   }

   public AccessibilityDelegateCompat getItemDelegate() {
      return this.itemDelegate;
   }

   public static class ItemDelegate extends AccessibilityDelegateCompat {
      /**
       * Weak keys let an entry disappear once its view is garbage-collected, so saved delegates do
       * not keep views alive.
       */
      public Map<View, AccessibilityDelegateCompat> delegates = new WeakHashMap<>();
      public final RecyclerViewAccessibilityDelegate owner;

      public ItemDelegate(RecyclerViewAccessibilityDelegate owner) {
         this.owner = owner;
      }

      // Remembers the view's own delegate so that calls can be forwarded to it.
      public void storeDelegate(View view) {
         AccessibilityDelegateCompat delegate = AnimationPoster.getAccessibilityDelegate(view);
         // Skipping this delegate itself keeps the forwarding methods from calling back into the
         // same object without end.
         if (delegate != null && delegate != this) {
            this.delegates.put(view, delegate);
         }

      }

      /**
       * Returns the delegate that was saved for the view, or null if none was stored.
       */
      public AccessibilityDelegateCompat removeDelegate(View view) {
         return this.delegates.remove(view);
      }

      @Override
      public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
         // The layout manager's item info is added first, then the saved delegate or the base
         // behaviour adds its own on top and may overwrite what the layout manager set.
         if (!this.owner.isAdapterUpdatePending() && this.owner.recyclerView.getLayoutManager() != null) {
            this.owner.recyclerView.getLayoutManager().onInitializeAccessibilityNodeInfoForItem(host, info);
            AccessibilityDelegateCompat delegate = this.delegates.get(host);
            if (delegate != null) {
               delegate.onInitializeAccessibilityNodeInfo(host, info);
            } else {
               super.onInitializeAccessibilityNodeInfo(host, info);
            }
         } else {
            super.onInitializeAccessibilityNodeInfo(host, info);
         }

      }

      @Override
      public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
         // This and the following event callbacks do not use the layout manager; each one forwards
         // to the saved delegate or to the base behaviour.
         AccessibilityDelegateCompat delegate = this.delegates.get(host);
         if (delegate != null) {
            delegate.onInitializeAccessibilityEvent(host, event);
         } else {
            super.onInitializeAccessibilityEvent(host, event);
         }

      }

      @Override
      public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
         AccessibilityDelegateCompat delegate = this.delegates.get(host);
         if (delegate != null) {
            delegate.onPopulateAccessibilityEvent(host, event);
         } else {
            super.onPopulateAccessibilityEvent(host, event);
         }

      }

      @Override
      public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
         AccessibilityDelegateCompat delegate = this.delegates.get(host);
         if (delegate != null) {
            delegate.sendAccessibilityEventUnchecked(host, event);
         } else {
            super.sendAccessibilityEventUnchecked(host, event);
         }

      }

      @Override
      public boolean performAccessibilityAction(View host, int action, Bundle args) {
         // Inside the guard the saved delegate, or the base behaviour if none was saved, tries the
         // action first; only if it returns false does the layout manager try the item action.
         // Outside the guard the base result is returned directly.
         if (!this.owner.isAdapterUpdatePending() && this.owner.recyclerView.getLayoutManager() != null) {
            AccessibilityDelegateCompat delegate = this.delegates.get(host);
            if (delegate != null) {
               if (delegate.performAccessibilityAction(host, action, args)) {
                  return true;
               }
            } else if (super.performAccessibilityAction(host, action, args)) {
               return true;
            }

            return this.owner.recyclerView.getLayoutManager().performAccessibilityActionForItem(host, action, args);
         } else {
            return super.performAccessibilityAction(host, action, args);
         }
      }

      @Override
      public void sendAccessibilityEvent(View host, int eventType) {
         AccessibilityDelegateCompat delegate = this.delegates.get(host);
         if (delegate != null) {
            delegate.sendAccessibilityEvent(host, eventType);
         } else {
            super.sendAccessibilityEvent(host, eventType);
         }

      }

      @Override
      public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
         AccessibilityDelegateCompat delegate = this.delegates.get(host);
         return delegate != null ? delegate.dispatchPopulateAccessibilityEvent(host, event) : super.dispatchPopulateAccessibilityEvent(host, event);
      }

      @Override
      public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
         // The lookup key is the parent host, not the child, so this forwards only when a delegate
         // was saved for that group itself.
         AccessibilityDelegateCompat delegate = this.delegates.get(host);
         return delegate != null ? delegate.onRequestSendAccessibilityEvent(host, child, event) : super.onRequestSendAccessibilityEvent(host, child, event);
      }

      @Override
      public AccessibilityNodeProviderCompat getAccessibilityNodeProvider(View host) {
         AccessibilityDelegateCompat delegate = this.delegates.get(host);
         return delegate != null ? delegate.getAccessibilityNodeProvider(host) : super.getAccessibilityNodeProvider(host);
      }
   }
}
