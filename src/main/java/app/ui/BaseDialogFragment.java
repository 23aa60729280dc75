package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Template for the menu dialogs: onCreateView inflates getLayoutId() once, then runs the view
 * hooks (bindViews / initView / initViews), initData, loadData and onPrepare in that order. Key
 * downs reaching the dialog go to onKeyDown.
 */
public class BaseDialogFragment extends DialogFragment {
    public Context context;
    public View rootView;
    public DismissListener dismissListener;

    public interface DismissListener {
        void onDismiss();
    }

    public int getLayoutId() {
        return getLayoutRes();
    }

    public int getLayoutRes() {
        return 0;
    }

    /** Name of the dialog for logs and reports. */
    public String getTitle() {
        return getDialogTitle();
    }

    public String getDialogTitle() {
        return getClass().getSimpleName();
    }

    public String getPageName() {
        return getTitle();
    }

    public void bindViews() {
    }

    public void initView() {
    }

    public void initViews() {
    }

    public void onSetup() {
    }

    public void onViewCreated() {
    }

    public void onViewsReady() {
    }

    public void updateTexts() {
    }

    public void initData() {
    }

    public void onInitData() {
    }

    public void loadData() {
    }

    public void onPrepare() {
    }

    /** Focus to take each time the dialog resumes. */
    public void requestInitialFocus() {
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return handleKeyDown(keyCode, event);
    }

    /** Back closes the dialog unless handleKeyEvent consumed the key first. */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        if (handleKeyEvent(keyCode, event)) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismissDialog();
            return true;
        }
        return false;
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        if (getDialog() != null) {
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return event.getAction() == KeyEvent.ACTION_DOWN && onKeyDown(keyCode, event);
                }
            });
        }
        bindViews();
        initView();
        initViews();
        onSetup();
        onViewCreated();
        onViewsReady();
        updateTexts();
        initData();
        onInitData();
        loadData();
        onPrepare();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        requestInitialFocus();
    }

    public <T extends View> T findViewById(int id) {
        return findView(rootView, id);
    }

    public <T extends View> T findView(int id) {
        return findView(rootView, id);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(View root, int id) {
        return root == null ? null : (T) root.findViewById(id);
    }

    public void setDialogStyle(int style, int theme) {
        setStyle(style, theme);
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    /** Shows the dialog unless it is already added or the host state is saved. */
    public void showDialog(FragmentManager fragmentManager, String tag) {
        if (fragmentManager == null || isAdded() || fragmentManager.isStateSaved()) {
            return;
        }
        try {
            show(fragmentManager, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void dismissDialog() {
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }

    public void closeDialog() {
        dismissDialog();
    }

    public void hideDialog() {
        dismissDialog();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
