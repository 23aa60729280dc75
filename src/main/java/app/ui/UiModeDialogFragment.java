package app.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralredor.tvcore.tea.TeaTracker;
import com.ixvonex.run.R;

/**
 * Two focusable rows pick between normal and simple UI mode; clicking the row that is not the
 * saved mode stores it in AppSettings and closes the dialog.
 */
public class UiModeDialogFragment extends BaseDialogFragment implements View.OnFocusChangeListener, View.OnClickListener {
    public LinearLayout llNormalMode;
    public LinearLayout llSimpleMode;
    public ImageView imgSimpleSelected;
    public ImageView imgNormalSelected;
    public ImageView imgNormalMode;
    public ImageView imgSimpleMode;
    /**
     * Cached copy of the saved mode, refreshed in onResume and read by onClick. Until onResume
     * runs it stays true, so a click on the normal row would count as a switch.
     */
    public boolean isSimpleMode = true;

    public static UiModeDialogFragment newInstance() {
        UiModeDialogFragment fragment = new UiModeDialogFragment();
        fragment.setDialogStyle(1, R.style.FullScreenDialogFragmentTheme);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_tv_ui_mode;
    }

    @Override
    public String getTitle() {
        return "UI模式切换";
    }

    /**
     * All four image views are bound and the listeners are set before either requestFocus call.
     * Focusing a row can fire onFocusChange, which loads drawables into imgNormalMode and
     * imgSimpleMode.
     */
    @Override
    public void bindViews() {
        llNormalMode = (LinearLayout) findView(R.id.ll_ui_mode_normal);
        llSimpleMode = (LinearLayout) findView(R.id.ll_ui_mode_simple);
        imgSimpleSelected = (ImageView) findView(R.id.img_tv_simple_mode_selected);
        imgNormalSelected = (ImageView) findView(R.id.img_tv_normal_mode_selected);
        app.core.ImageLoader.load(context, R.drawable.ic_ui_mode_selected, imgSimpleSelected);
        app.core.ImageLoader.load(context, R.drawable.ic_ui_mode_selected, imgNormalSelected);
        llNormalMode.setOnFocusChangeListener(this);
        llNormalMode.setOnClickListener(this);
        llSimpleMode.setOnFocusChangeListener(this);
        llSimpleMode.setOnClickListener(this);
        imgNormalMode = (ImageView) findView(R.id.img_tv_normal_mode);
        imgSimpleMode = (ImageView) findView(R.id.img_tv_simple_mode);
        // Both rows start with their _n drawable. Only a focus change swaps one row to the
        // drawable without the suffix.
        app.core.ImageLoader.load(context, R.drawable.ic_tv_normal_mode_n, imgNormalMode);
        app.core.ImageLoader.load(context, R.drawable.ic_tv_simple_mode_n, imgSimpleMode);
        // Focus and mark the currently active mode
        if (AppSettings.getInstance().isSimpleMode()) {
            llSimpleMode.requestFocus();
            imgSimpleSelected.setVisibility(View.VISIBLE);
            imgNormalSelected.setVisibility(View.GONE);
        } else {
            llNormalMode.requestFocus();
            imgSimpleSelected.setVisibility(View.GONE);
            imgNormalSelected.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewsReady() {
    }

    /**
     * The selected marker follows focus, not the saved mode, so moving between rows moves the
     * checkmark before anything is saved. Any focused view other than the normal row takes the
     * simple branch; the simple row is the only other view that registers this listener.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        ViewClickHelper.onFocusChanged(view, hasFocus);
        if (hasFocus) {
            if (view.getId() == R.id.ll_ui_mode_normal) {
                app.core.ImageLoader.load(this.context, R.drawable.ic_tv_normal_mode, imgNormalMode);
                app.core.ImageLoader.load(this.context, R.drawable.ic_tv_simple_mode_n, imgSimpleMode);
                imgSimpleSelected.setVisibility(View.GONE);
                imgNormalSelected.setVisibility(View.VISIBLE);
            } else {
                app.core.ImageLoader.load(this.context, R.drawable.ic_tv_normal_mode_n, imgNormalMode);
                app.core.ImageLoader.load(this.context, R.drawable.ic_tv_simple_mode, imgSimpleMode);
                imgSimpleSelected.setVisibility(View.VISIBLE);
                imgNormalSelected.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clicking the row that already matches the saved mode does nothing and leaves the dialog
     * open. For example, with isSimpleMode true, the simple row falls through both branches.
     */
    @Override
    public void onClick(View view) {
        ViewClickHelper.onViewClicked(view);
        if (view == null) {
            return;
        }
        int id = view.getId();
        // Only switch when the chosen mode differs from the current one
        if (id == R.id.ll_ui_mode_normal && isSimpleMode) {
            AppSettings.getInstance().setSimpleMode(false);
            dismissDialog();
        } else if (id == R.id.ll_ui_mode_simple && !isSimpleMode) {
            AppSettings.getInstance().setSimpleMode(true);
            dismissDialog();
        }
    }

    /**
     * The show event is tracked on every resume, not only the first display. The cache is re-read
     * here so a mode changed elsewhere while paused is seen by onClick.
     */
    @Override
    public void onResume() {
        super.onResume();
        TeaTracker.track("ui_mode_change_page_show");
        isSimpleMode = AppSettings.getInstance().isSimpleMode();
    }

    /**
     * Pairs with the show event from onResume. It fires however the dialog closes, including after
     * a mode switch in onClick.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        TeaTracker.track("ui_mode_change_page_out");
    }
}
