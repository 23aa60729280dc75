/*
 * Shows a full-screen unlock-success dialog that closes itself about two seconds after it becomes
 * visible. onCreateView inflates the layout, hands the view to the initViews hook, and builds a
 * Handler that dismisses the dialog when a message whose what equals messageWhat arrives. onResume
 * then schedules that message. The handler is created only in onCreateView, so onResume depends on
 * the view having been created first.
 */
package app.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralredor.tvcore.R;
import com.ralredor.tvcore.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class UnlockSuccessDialogFragment extends BaseDialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    public UnlockSuccessDialogFragment() {
        setStyle(0, R.style.FullScreenDialogFragmentTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 4897, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        View view = inflater.inflate(R.layout.dialog_unlock_success, null);
        initViews(view);

        // Messages are matched by their what value alone, so any message carrying the current
        // messageWhat closes the dialog, whoever posts it to this handler.
        handler = new Handler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleMessage(Message msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 4899, new Class[]{Message.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.handleMessage(msg);
                if (msg.what == getMessageWhat(UnlockSuccessDialogFragment.this)) {
                    dismissDialog();
                }
            }
        };


        return view;
    }

    public int messageWhat = 1;

    /**
     * Static accessor through which the anonymous Handler reads messageWhat of the given fragment.
     * If messageWhat changes after onResume has queued a message, that message no longer matches
     * and is ignored.
     */
    public static int getMessageWhat(UnlockSuccessDialogFragment fragment) {
        return fragment.messageWhat;
    }

    public Handler handler;

    /**
     * Hook for subclasses to set up views in the inflated layout. It does nothing here, and it
     * runs before the handler exists.
     */
    public void initViews(View view) {

    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4898, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // 2 * 1000 = 2000 ms. Each resume queues another message, and earlier ones are
        // removed first.
        handler.removeMessages(messageWhat);
        handler.sendEmptyMessageDelayed(messageWhat, 2 * 1000);
    }


}
