/*
 * Shows a full-screen dialog with a QR code and action text for one member task. newInstance keeps
 * a single static fragment and swaps in the given TaskInfo, and getInstance returns that same
 * object, so callers share one dialog. onCreateView inflates the layout, then initViews binds the
 * views, installs tap-to-dismiss and calls refresh, so taskInfo must be set before the view is
 * created. refresh can be called again later to redraw from the current taskInfo.
 */
package app.core;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralredor.newlive.task.entity.TaskInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;
import core.Logger;

public class MemberTaskDialogFragment extends BaseDialogFragment {
    /**
     * Created on the first newInstance call and never cleared here, so later calls return the same
     * fragment.
     */
    public static MemberTaskDialogFragment buzzDialogFragment;
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView actionText;
    public ImageView qrImage;
    public TaskInfo taskInfo;

    public static MemberTaskDialogFragment newInstance(TaskInfo taskInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{taskInfo}, null, changeQuickRedirect, true, 2022, new Class[]{TaskInfo.class}, MemberTaskDialogFragment.class);
        if (result.isSupported) {
            return (MemberTaskDialogFragment) result.result;
        }
        if (buzzDialogFragment == null) {
            buzzDialogFragment = new MemberTaskDialogFragment();
        }
        // The task is replaced even when the fragment already exists; a dialog already on screen
        // shows it only after refresh.
        buzzDialogFragment.setTaskInfo(taskInfo);
        return buzzDialogFragment;
    }

    public static MemberTaskDialogFragment getInstance() {
        return buzzDialogFragment;
    }

    public void setTaskInfo(TaskInfo taskInfo) {
        this.taskInfo = taskInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2023, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Full-screen theme with no title bar; it is set in onCreate so it applies before the
        // dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialogFragmentTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 2024, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View view = inflater.inflate(R.layout.dialog_new_member_qrcode, (ViewGroup) null);
        initViews(view);
        return view;
    }

    public void initViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2025, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.qrImage = (ImageView) view.findViewById(R.id.iv_member_task_qr);
        this.actionText = (TextView) view.findViewById(R.id.tv_member_task_action);
        // A tap anywhere on the root view closes the dialog.
        view.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2028, new Class[]{View.class}, Void.TYPE).isSupported) {
                    MemberTaskDialogFragment.this.dismiss();
                }
            }
        });
        refresh();
    }

    public void refresh() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2026, new Class[0], Void.TYPE).isSupported) {
            Logger.d("MemberTaskDialogFragment", "refresh");
            try {
                String url = this.taskInfo.getJumpUrl();
                if (!TextUtils.isEmpty(url)) {
                    // The separator depends on whether the URL already has a query: a/b becomes
                    // a/b?uid=X and a/b?k=1 becomes a/b?k=1&uid=X, where X is what LoginManager's
                    // isLoggedInAccount returns. The QR size is 440 passed through ScreenAdapter's
                    // width scaling.
                    this.qrImage.setImageBitmap(QrCodeGenerator.generate((!url.contains("?") ? url + "?" : url + "&") + "uid=" + LoginManager.getInstance().isLoggedInAccount(), ScreenAdapter.getInstance().scaleWidth(440), 0));
                } else {
                    // An empty jump URL clears any QR code left from a previous task.
                    this.qrImage.setImageBitmap(null);
                }
            } catch (Exception e) {
            }
            // Jump info may contain HTML; fromHtml followed by toString keeps only its text.
            if (this.actionText != null) {
                this.actionText.setText(TextUtils.isEmpty(this.taskInfo.getJumpInfo()) ? "" : Html.fromHtml(this.taskInfo.getJumpInfo()).toString());
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 2027, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            super.onDismiss(dialog);
        }
    }
}
