package app.core;

import androidx.fragment.app.FragmentManager;

import com.ixvonex.run.R;

import app.ui.BaseDialogFragment;

/**
 * The child-lock dialog ("ChildDialogFragment"): one shared instance showing a ChildLockPanel in dialog_child_lock.
 * Its mode is "answer" (a right answer runs the callback) or "setting" (a right answer opens the time choice).
 */
public class ChildDialogFragment extends BaseDialogFragment {
    public static ChildDialogFragment instance;
    public String mode = "answer";
    public OnActionListener callback;
    public ChildLockPanel panel;

    public ChildDialogFragment() {
        setStyle(0, R.style.FullScreenDialogFragmentTheme);
    }

    public static ChildDialogFragment getInstance() {
        if (instance == null) {
            instance = new ChildDialogFragment();
        }
        return instance;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_child_lock;
    }

    @Override
    public void initViews() {
        panel = new ChildLockPanel(getContext(), rootView, callback, mode);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        panel = null;
        rootView = null;
        context = null;
        callback = null;
    }

    public void setTag(String mode) {
        this.mode = mode;
    }

    public void setScene(String mode) {
        this.mode = mode;
    }

    public void setSource(String mode) {
        this.mode = mode;
    }

    public void setCallback(OnActionListener callback) {
        this.callback = callback;
    }

    public void showDialog(FragmentManager manager, String tag) {
        if (!isAdded()) {
            show(manager, tag);
        }
    }
}
