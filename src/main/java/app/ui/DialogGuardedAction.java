/*
 * Wraps a start/stop pair, supplied by subclasses, around a weakly held target that is tagged with
 * a string and a request code. The safe wrappers swallow exceptions from onStart and onStop and
 * record the stopped flag. isDialogShowing falls back to that flag whenever the target is not a
 * dialog fragment or its dialog cannot be queried.
 */
package app.ui;

import android.app.Dialog;

import java.lang.ref.WeakReference;

public abstract class DialogGuardedAction<T> {
  public WeakReference<T> ref;
  public String tag;
  public int requestCode;
  public boolean stopped;

  public DialogGuardedAction(T t, String tag, int requestCode) {
    this.ref = new WeakReference<>(t);
    this.tag = tag;
    this.requestCode = requestCode;
  }

  public boolean startSafely(){
    boolean result = false;
    try {
      result = onStart();
    } catch (Exception ignored) {}
    // Cleared even when onStart threw, so the flag records only which wrapper ran last.
    stopped = false;
    return result;
  }

  public boolean isDialogShowing() {
    if (ref != null && ref.get() instanceof BaseDialogFragment) {
      BaseDialogFragment fragment = (BaseDialogFragment) ref.get();
      try {
        Dialog dialog = fragment.getDialog();
        if (dialog == null) return false;
        return dialog.isShowing();
      } catch (Exception e) {
        return isStopped();
      }
    } else {
      return isStopped();
    }
  }

  public boolean isStopped() {
    return stopped;
  }

  public boolean stopSafely() {
    boolean result = false;
    try {
      result = onStop();
    } catch (Exception ignored) {}
    stopped = true;
    return result;
  }

  public abstract boolean onStart();
  public abstract boolean onStop();
}
