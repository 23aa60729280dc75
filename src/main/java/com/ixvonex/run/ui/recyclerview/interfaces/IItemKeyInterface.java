/*
 * Single setter through which an adapter receives the per-item key listener.
 */
package com.ixvonex.run.ui.recyclerview.interfaces;

public interface IItemKeyInterface {
    public void setItemKeyListener(OnItemKeyListener itemKeydispatchListener);

}
