/*
 * Declares callbacks for checking timed key codes, clearing them and firing a trigger.
 */
package com.ixvonex.run.activity;

public interface IMultKeyTrigger {
    public boolean allowTrigger();
    public boolean checkKey(int keyCode,long time);
    public boolean checkMultKey();
    public void clearKeys();
    public void onTrigger();
}
