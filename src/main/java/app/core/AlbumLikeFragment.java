package app.core;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

/**
 * A ModuleRegistry task that shows a dialog fragment over the activity under the given name and
 * dismisses it again when the task is unloaded. Subclasses may hold the dialog back (canShow) or
 * do more around showing it (onShow).
 */
public class AlbumLikeFragment extends WeakTask<BaseDialogFragment> {
    public String name;
    public WeakReference<FragmentActivity> activityRef;

    public AlbumLikeFragment(String name, FragmentActivity activity, BaseDialogFragment dialog, String tag, int priority) {
        super(dialog, tag, priority);
        this.name = name;
        this.activityRef = new WeakReference<>(activity);
    }

    /** Whether the dialog may be shown now: its activity and dialog are still there. */
    public boolean canShow() {
        FragmentActivity activity = activityRef.get();
        return activity != null && !activity.isFinishing() && target.get() != null;
    }

    public boolean onShow() {
        FragmentActivity activity = activityRef.get();
        BaseDialogFragment dialog = target.get();
        if (activity == null || dialog == null) {
            return false;
        }
        dialog.showDialog(activity.getSupportFragmentManager(), name);
        return true;
    }

    @Override
    public boolean load() {
        return canShow() && onShow();
    }

    @Override
    public boolean unload() {
        BaseDialogFragment dialog = target.get();
        if (dialog == null) {
            return false;
        }
        dialog.dismissDialog();
        return true;
    }
}
