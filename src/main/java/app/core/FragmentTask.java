package app.core;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import java.lang.ref.WeakReference;

/**
 * A ModuleRegistry task that shows a fragment in a container of the activity, sliding in and out with
 * the given animations, and removes it again when the task is unloaded.
 */
public class FragmentTask extends WeakTask<Fragment> {
    public String name;
    public int containerId;
    public int enterAnim;
    public int exitAnim;
    public WeakReference<FragmentActivity> activityRef;

    public FragmentTask(String name, int containerId, int enterAnim, int exitAnim, FragmentActivity activity,
                        Fragment fragment, String tag, int priority) {
        super(fragment, tag, priority);
        this.name = name;
        this.containerId = containerId;
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public boolean load() {
        FragmentActivity activity = activityRef.get();
        Fragment fragment = target.get();
        if (activity == null || fragment == null || activity.isFinishing()) {
            return false;
        }
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(enterAnim, exitAnim);
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(containerId, fragment, name);
        }
        transaction.commitAllowingStateLoss();
        return true;
    }

    @Override
    public boolean unload() {
        FragmentActivity activity = activityRef.get();
        Fragment fragment = target.get();
        if (activity == null || fragment == null || !fragment.isAdded()) {
            return false;
        }
        // at once: a channel change right after reads the menu's shown state to hide or show the info bar
        activity.getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(enterAnim, exitAnim)
                .remove(fragment)
                .commitNowAllowingStateLoss();
        return true;
    }
}
