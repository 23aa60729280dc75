/*
 * Receives the direction in which focus tried to leave the app grid.
 */
package com.ixvonex.run.appmanager;

public interface IAppInfoOverstepBorder {
    void overstepBorder(int direction);
}
