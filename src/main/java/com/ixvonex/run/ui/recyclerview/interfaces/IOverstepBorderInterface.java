/*
 * Contract for handing an adapter the listener for overstep-border events.
 */
package com.ixvonex.run.ui.recyclerview.interfaces;

public interface IOverstepBorderInterface {

    /**
     * 越界事件回调,在关联的adapter里面控制
     */
    public void setOverstepBorderListener(OverstepBorderListener overstepBorderListener);

}
