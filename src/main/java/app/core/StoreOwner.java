/*
 * Single accessor for an object's androidx ViewModelStore.
 */
package app.core;

import androidx.lifecycle.ViewModelStore;

/**
 * 持有ViewModelStore的对象
 */
public interface StoreOwner {
    ViewModelStore getViewModelStore();
}
