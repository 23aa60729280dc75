/*
 * Keeps a process-wide count of shown dialogs and tells registered observers about each show and
 * hide. The single instance is created lazily with double-checked locking, while the count itself
 * is a static field. show adds one and hide subtracts one before notifying, and both skip null
 * observers. resetCount sets the count to zero without notifying anyone.
 */
package com.ixvonex.run.fragment;

import java.util.ArrayList;
import java.util.List;

public class DialogFragmentManager {
    private static final String TAG = "DialogFragmentManager";

    private static DialogFragmentManager sInstance;
    /**
     * Not clamped, so a hide after resetCount takes it below zero.
     */
    private static int sShowCount = 0;

    public static DialogFragmentManager getInstance() {
        if (sInstance == null) {
            synchronized (DialogFragmentManager.class) {
                if (sInstance == null) {
                    sInstance = new DialogFragmentManager();
                }
            }
        }
        return sInstance;
    }

    public static int getShowCount() {
        return sShowCount;
    }

    public void resetCount(){
        sShowCount = 0;
    }

    public void hide() {
        sShowCount--;
        if (mDialogFragmentObservers == null) {
            return;
        }
        for (DialogFragmentObserver observer : mDialogFragmentObservers) {
            if (observer == null) {
                continue;
            }
            observer.hide();
        }
    }

    public void show() {
        sShowCount++;
        if (mDialogFragmentObservers == null) {
            return;
        }
        for (DialogFragmentObserver observer : mDialogFragmentObservers) {
            if (observer == null) {
                continue;
            }
            observer.show();
        }
    }

    /**
     * Null until the first registerObserver, so before that show and hide only change the count.
     */
    List<DialogFragmentObserver> mDialogFragmentObservers;

    public void registerObserver(DialogFragmentObserver observer) {
        if (mDialogFragmentObservers == null) {
            mDialogFragmentObservers = new ArrayList();
        }
        mDialogFragmentObservers.add(observer);
    }

    public interface DialogFragmentObserver {
        public void hide();

        public void show();
    }

}
