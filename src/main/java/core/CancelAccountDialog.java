/*
 * Runs a multi-step account cancellation dialog: step one shows a notice, step two lets the user
 * pick reasons from a grid, step three shows a warning, and step four sends the chosen reasons
 * with a logout request. onCreateView builds the views through initViews, which starts at step one
 * and fills the grid from a local string array. fetchCancelEntity then asks the server for a
 * reason list, and a non-null response replaces the local one. The continue button advances the
 * shared step field and showStep reacts to it, while the request's failure callback moves it back.
 * Every method first asks PatchProxy whether a replacement is supported and, if so, returns that
 * result without running its own body.
 */
package core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.OnChildSelectedListener;

import com.ralredor.tvcore.R;
import com.ralredor.tvcore.cancelaccout.entity.CancelAccountEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.core.AnimationHelper;
import app.core.ApiConfig;
import app.core.AsyncCallback;
import app.core.BaseDialogFragment;
import app.core.CancelAccountList;
import app.core.DiscoveryManager;
import app.core.HttpHelper;
import app.core.ImageLoader;
import app.core.ItemDelegate;
import app.core.ItemFocusListener;
import app.core.ItemLongClickListener;
import app.core.JsonMediaType;
import app.core.JsonRequest;
import app.core.LoginManager;
import app.core.OnItemKeyListener;
import app.core.ResponseCallback;
import app.core.ScreenAdapter;
import app.core.WheelItemListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 弹框
 */
public class CancelAccountDialog extends BaseDialogFragment {

    /**
     * Static hook field passed to every PatchProxy.proxy call; the guard at the top of each method
     * depends on it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Lazily created shared dialog; onDestroy clears it only when the destroyed dialog is the one
     * held here.
     */
    private static CancelAccountDialog instance;
    private Button cancelButton;
    private Button continueButton;
    /**
     * Current step, starting at 1; the continue button increments it and showStep reads it. If
     * continue is pressed again after step 4, the value passes 4 and showStep does nothing until
     * the failure callback resets it to 3.
     */
    private int step;
    private LinearLayout stepOneLayout;
    private LinearLayout stepTwoLayout;
    private LinearLayout stepThreeLayout;
    private HorizontalGridView gridView;
    private CancelAccountList adapter;
    private CancelListener listener;
    /**
     * Reason list that the grid shows and that submitCancellation indexes by selected position. It
     * starts as the local array, may be replaced by the server response, and refreshLayout cuts it
     * to nine entries.
     */
    private CancelAccountEntity accountEntity;

    /**
     * Returns the shared dialog, creating it with the full-screen style on the first call or after
     * the previous one was destroyed.
     */
    public static CancelAccountDialog getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4809, new Class[0], CancelAccountDialog.class);
        if (proxy.isSupported) {
            return (CancelAccountDialog) proxy.result;
        }
        if (instance == null) {
            instance = new CancelAccountDialog();
            instance.setDialogStyle(1, R.style.FullScreenDialogFragmentTheme);
        }
        return instance;
    }

    /**
     * Cancel closes the dialog at any step. Continue increments step before calling showStep, so
     * showStep sees the new value; step 3 may roll it back.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4825, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (view.equals(cancelButton)) {
                CancelAccountDialog.this.dismissDialog();
            } else if (view.equals(continueButton)) {
                step++;
                showStep(step);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 4810, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Inflates without a parent, so the root element's layout params are not resolved against
        // a container.
        final View view = inflater.inflate(R.layout.dialog_cancel_account_fragment, null);
        // Views must exist before the request starts, because its success callback calls
        // refreshLayout, which reads gridView, stepTwoLayout and adapter.
        initViews(view);
        fetchCancelEntity();
        return view;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4817, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears the shared reference only if it points at this dialog, so a different instance
        // held there is not dropped.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    private void showStep(int step) {
        if (PatchProxy.proxy(new Object[]{new Integer(step)}, this, changeQuickRedirect, false, 4815, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Each of steps 1 to 3 shows its own layout and hides the other two. Step 4 keeps the
        // step-three layout on screen and only sends the request, and any other value matches no
        // case.
        switch (step) {
            case 1:
                stepOneLayout.setVisibility(View.VISIBLE);
                stepTwoLayout.setVisibility(View.GONE);
                stepThreeLayout.setVisibility(View.GONE);
                TextView textView = (TextView) stepOneLayout.findViewById(R.id.step_one_title_id);
                CharSequence textInfo = textView.getText();
                // Appends the value returned by LoginManager, followed by the 天 suffix, to the
                // title text already in the layout.
                textInfo = textInfo.toString().concat(String.valueOf(LoginManager.getInstance().getAvatarUrl()) + "天");
                textView.setText(textInfo);
                break;
            case 2:
                stepOneLayout.setVisibility(View.GONE);
                stepTwoLayout.setVisibility(View.VISIBLE);
                stepThreeLayout.setVisibility(View.GONE);
                continueButton.setText("下一步");
                break;
            case 3:
                // Step 3 is entered only with at least one selected reason. Otherwise a toast asks
                // for a reason and the field step, not the parameter, drops back to 2. The
                // step-two layout stays visible, and the next continue press repeats this check.
                Object[] selAry = adapter.getSelectedItems();
                if (selAry != null && selAry.length > 0) {
                    stepOneLayout.setVisibility(View.GONE);
                    stepTwoLayout.setVisibility(View.GONE);
                    stepThreeLayout.setVisibility(View.VISIBLE);
                    ImageView warnImageView = (ImageView) stepThreeLayout.findViewById(R.id.warn_image_id);
                    ImageLoader.loadImage(getActivity(), R.drawable.cancel_accout_warn, warnImageView);
                    continueButton.setText("确认注销");
                } else {
                    Toast.makeText(getContext(), "请选择注销原因", Toast.LENGTH_SHORT).show();
                    this.step--;
                }
                break;
            case 4:
                // The warning layout stays on screen while the logout request runs; only its
                // callbacks close the dialog or reset the step.
                submitCancellation();
                break;
        }
    }

    private void submitCancellation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4816, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Builds a comma-separated string of reason texts, using each selected item as an index
        // into the reason list. For example, selections 0 and 2 of [A, B, C] give "A,C", with no
        // trailing comma. This relies on step 3 having confirmed that the selection is non-empty.
        Object[] selAry = adapter.getSelectedItems();
        String selInfo = "";
        for (int i = 0; i < selAry.length; i++) {
            Object selectedId = selAry[i];
            selInfo += accountEntity.getReason().get((Integer) selectedId);
            if (i != selAry.length - 1) {
                selInfo += ",";
            }
        }
        // The joined reasons go as the last argument to logoutWithCode, and the callback decides
        // whether the dialog closes.
        LoginManager.getInstance().logoutWithCode(new AsyncCallback() {

            @Override
            public void onSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4823, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // On success, new-album data is cleared, the listener is notified, and then the
                // dialog is dismissed. The listener must have been set through setListener first,
                // or calling it throws a NullPointerException.
                DiscoveryManager.getInstance().clearNewAlbums();
                CancelAccountDialog.this.listener.onDismissed();
                CancelAccountDialog.this.dismissDialog();
            }

            @Override
            public void onFailure() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4824, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // On failure the dialog stays open at step 3 and the listener is told it is still shown.
                CancelAccountDialog.this.step = 3;
                CancelAccountDialog.this.listener.onShown();
            }
        }, selInfo);
    }

    private void loadReasons() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4812, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reasons from the string-array resource fill the grid right away, so a list is shown
        // before the server reply arrives or if it never does.
        String[] reasons = getActivity().getResources().getStringArray(R.array.cancel_account_reason);
        accountEntity = new CancelAccountEntity();
        List<String> items = new ArrayList<>();
        items.addAll(Arrays.asList(reasons));
        accountEntity.setReason(items);
        // This two-row setting is overwritten by refreshLayout, which sets the row count from the
        // number of reasons.
        gridView.setNumRows(2);
        // The adapter must exist before refreshLayout runs, because refreshLayout pushes items
        // only when adapter is non-null.
        adapter = new CancelAccountList(getActivity());
        refreshLayout();
        gridView.setAdapter(adapter);
        gridView.setOnChildSelectedListener(new OnChildSelectedListener() {

            @Override
            public void onChildSelected(ViewGroup parent, View child, int position, long id) {

            }
        });
        // Focus changes let the adapter update the item's look, scaling the focused item up to
        // 1.06 and back to 1.0 when it loses focus.
        adapter.setFocusChangeListener(new ItemFocusListener() {

            @Override
            public void onItemFocusChange(View parent, ItemDelegate.ItemViewHolder viewHolder, Object item, int position, boolean isSetedItem) {
                if (PatchProxy.proxy(new Object[]{parent, viewHolder, item, new Integer(position), new Byte(isSetedItem ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 4818, new Class[]{View.class, ItemDelegate.ItemViewHolder.class, Object.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                CancelAccountList.AccountViewHolder gitem = (CancelAccountList.AccountViewHolder) viewHolder;
                adapter.updateItemState(gitem, isSetedItem, position);
                // 缩放整个Item
                if (isSetedItem) {
                    AnimationHelper.scaleTo(gitem.itemView, 1.06f);
                } else {
                    AnimationHelper.scaleTo(gitem.itemView, 1.0f);
                }
            }
        });
        // A click and a long press both toggle the item's selection, so either one adds the reason
        // to, or removes it from, what getSelectedItems returns.
        adapter.setOnItemClickListener(new WheelItemListener() {

            @Override
            public void onItemClick(View parent, int position, ItemDelegate.ItemViewHolder viewHolder, Object item) {
                if (PatchProxy.proxy(new Object[]{parent, new Integer(position), viewHolder, item}, this, changeQuickRedirect, false, 4819, new Class[]{View.class, Integer.TYPE, ItemDelegate.ItemViewHolder.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                adapter.toggleSelection((CancelAccountList.AccountViewHolder) viewHolder, position);
            }
        });
        adapter.holder.setItemLongClickListener(new ItemLongClickListener() {

            @Override
            public boolean onItemLongClick(View parent, int position, ItemDelegate.ItemViewHolder viewHolder, Object item) {
                if (PatchProxy.proxy(new Object[]{parent, new Integer(position), viewHolder, item}, this, changeQuickRedirect, false, 4820, new Class[]{View.class, Integer.TYPE, ItemDelegate.ItemViewHolder.class, Object.class}, Void.TYPE).isSupported) {
                    return true;
                }
                adapter.toggleSelection((CancelAccountList.AccountViewHolder) viewHolder, position);
                return true;
            }
        });
        adapter.setOnItemKeyListener(new OnItemKeyListener() {
            @Override
            public boolean onItemKey(View parent, ItemDelegate.ItemViewHolder viewHolder, int position) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 4821, new Class[]{View.class, ItemDelegate.ItemViewHolder.class, Integer.TYPE}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                // When this callback fires for the item at position 3, focus moves to the cancel
                // button and the event is reported handled. Other positions return false and leave
                // the event unhandled.
                if (position == 3) {
                    cancelButton.requestFocus();
                    return true;
                }
                return false;
            }
        });
    }

    private void fetchCancelEntity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4813, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sends a JSON body naming the tv_close_account document to the member-document endpoint
        // and expects a CancelAccountEntity back.
        JsonRequest request = JsonRequest.create(JsonMediaType.JSON_MEDIA_TYPE, "{\"document\":\"tv_close_account\"}");
        HttpHelper.requestClassAsync(ApiConfig.getInstance().getMemberDoc(request), CancelAccountEntity.class, new ResponseCallback() {

            @Override
            public void onSuccess(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4822, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // A null response, or any error while applying it, leaves the locally loaded
                    // reasons in place. A failed request does the same, because onFailure is
                    // empty.
                    if (response == null) {
                        return;
                    }
                    CancelAccountEntity cancelAccountEntity = (CancelAccountEntity) response;
                    accountEntity = cancelAccountEntity;
                    refreshLayout();
                } catch (Throwable e) {
                    // keep the locally loaded reasons
                }
            }

            @Override
            public void onFailure(Exception exception) {

            }
        });
    }

    /**
     * Sizes the grid to the reason count and pushes the reasons into the adapter. It is called
     * from loadReasons and again when the server list arrives.
     */
    private void refreshLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4814, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gridView.getLayoutParams();
        LinearLayout.LayoutParams paramsStepTwo = (LinearLayout.LayoutParams) stepTwoLayout.getLayoutParams();
        paramsStepTwo.width = ScreenAdapter.getInstance().scaleHeight(1100);
        stepTwoLayout.setLayoutParams(paramsStepTwo);
        // at most nine reasons, three per row
        int size = accountEntity.getReason().size() > 9 ? 9 : accountEntity.getReason().size();
        // Row count is the capped size divided by three, rounded up: 7 reasons give 2 full rows
        // plus 1, so 3 rows.
        int row = size % 3 > 0 ? (size / 3 + 1) : (size / 3);
        gridView.setHorizontalMargin(ScreenAdapter.getInstance().scaleHeight(20));
        gridView.setVerticalMargin(ScreenAdapter.getInstance().scaleWidth(20));
        gridView.setRowHeight(ScreenAdapter.getInstance().scaleWidth(99));
        gridView.setNumRows(row);
        // Sizes use 308-unit cells and 99-unit rows with 20-unit gaps, before scaling. For
        // example, 2 reasons give width 308*2+20=636 and height 99. Four reasons give 2 rows,
        // width 636 and height 99*2+20=218. Seven reasons give 3 rows, height 99*3+20*2=337 and a
        // fixed width of 964.
        if (size <= 3) {
            params.height = ScreenAdapter.getInstance().scaleWidth(99);
            params.width = ScreenAdapter.getInstance().scaleHeight(308 * size + 20 * (size - 1));
        } else if (size < 5) {
            params.height = ScreenAdapter.getInstance().scaleWidth(99 * row + 20 * (row - 1));
            params.width = ScreenAdapter.getInstance().scaleHeight(308 * row + 20);
        } else {
            params.height = ScreenAdapter.getInstance().scaleWidth(99 * row + 20 * (row - 1));
            params.width = ScreenAdapter.getInstance().scaleHeight(964);
        }
        gridView.setLayoutParams(params);
        // When there are more than nine reasons, accountEntity itself is replaced by its first
        // nine. This keeps the list that submitCancellation indexes in line with what the grid
        // shows.
        if (adapter != null) {
            if (accountEntity.getReason().size() > 9) {
                CancelAccountEntity cancelAccountEntity = new CancelAccountEntity();
                List<String> items = new ArrayList<>();
                for (int i = 0; i < 9; i++) {
                    items.add(accountEntity.getReason().get(i));
                }
                cancelAccountEntity.setReason(items);
                accountEntity = cancelAccountEntity;
            }
            adapter.setItems(accountEntity.getReason());
        }
    }

    public void initViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4811, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        stepOneLayout = (LinearLayout) view.findViewById(R.id.step_one_id);
        stepTwoLayout = (LinearLayout) view.findViewById(R.id.step_two_id);
        stepThreeLayout = (LinearLayout) view.findViewById(R.id.step_three_id);
        gridView = (HorizontalGridView) view.findViewById(R.id.grid_view_id);
        cancelButton = (Button) view.findViewById(R.id.btn_cancel_id);
        continueButton = (Button) view.findViewById(R.id.btn_continue_id);
        cancelButton.setOnClickListener(clickListener);
        continueButton.setOnClickListener(clickListener);
        // Resets to step 1 each time the view is created, so a reused shared dialog starts over.
        step = 1;
        showStep(step);
        // loadReasons runs after the layouts are looked up, because refreshLayout reads gridView
        // and stepTwoLayout.
        loadReasons();
    }

    /**
     * Must be called before the logout request completes, since both callbacks in
     * submitCancellation call the listener without a null check.
     */
    public void setListener(CancelListener listener) {
        this.listener = listener;
    }
}
