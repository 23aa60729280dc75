/*
 * Walks the user through importing channels from a share code with a chain of dialogs and hands
 * each choice to CustomChannelManager or CustomChannelConfig. showShareCodeConfirm offers retain
 * and delete buttons and routes the choice to the notice dialog, a sync task or an import sync.
 * showUpdateResult reports an outcome, and for a share-code download it defers to showSharePrompt,
 * whose confirm path turns import on and loads channels asynchronously. Every method returns early
 * when its patch proxy reports the call as handled.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.ralredor.newlive.main.LiveApplication;
import com.ralredor.tvcore.ugc.entity.ShareCodeFileInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ixvonex.run.R;

/**
 * Static helpers that build share-code dialogs on a FragmentManager. Strings and singletons all come
 * from the LiveApplication context holder.
 */
public class ShareCodeDialogs {
    /**
     * Patch hook shared by the static methods; each anonymous listener declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * from selects what follows a button press: 1 opens the notice dialog, 2 starts the sync task,
     * and any other value syncs the started import. In each case the retain-side listener passes 0
     * and the delete-side listener passes 1.
     */
    public static void showShareCodeConfirm(final String shareCode, final int from, final FragmentManager fm) {
        if (PatchProxy.proxy(new Object[]{shareCode, new Integer(from), fm}, null, changeQuickRedirect, true, 3514, new Class[]{String.class, Integer.TYPE, FragmentManager.class}, Void.TYPE).isSupported) {
            return;
        }
        // The file info is checked only for from 1; for other values the dialog shows even when it
        // is null.
        ShareCodeFileInfo fileInfo = CustomChannelManager.getInstance(LiveApplication.getContextHolder()).getShareCodeInfo();
        // The notice path needs a downloadable file, so without a file URL no dialog appears at
        // all.
        if (from == 1 && (fileInfo == null || TextUtils.isEmpty(fileInfo.getFileUrl()))) {
            return;
        }
        // Final so both button listeners can dismiss this same instance.
        final ConfirmDialog dialog = new ConfirmDialog();
        dialog.setContent(LiveApplication.getContextHolder().getResources().getString(R.string.download_share_code_channel), LiveApplication.getContextHolder().getResources().getString(R.string.retain), LiveApplication.getContextHolder().getResources().getString(R.string.delete));
        dialog.setButtonListeners(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3519, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The share code is reported as the event value, so each retain, delete or back
                // event can be tied to the code.
                UmengEventTracker.reportEventWithValue(LiveApplication.getContextHolder(), ReportAction.ACTION_CONFIRM_SHARE_CODE_OK.getValue(), shareCode);
                dialog.dismiss();
                if (from == 1) {
                    ShareCodeDialogs.showShareCodeNotice(0, fm);
                } else if (from == 2) {
                    CustomChannelManager.getInstance(LiveApplication.getContextHolder()).startSyncTask(0);
                } else {
                    CustomChannelManager.getInstance(LiveApplication.getContextHolder()).syncImportChannels(0);
                }
            }
        }, new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3520, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Same routing as the retain button, but every branch receives 1 instead of 0.
                UmengEventTracker.reportEventWithValue(LiveApplication.getContextHolder(), ReportAction.ACTION_CONFIRM_SHARE_CODE_CANCEL.getValue(), shareCode);
                dialog.dismiss();
                if (from == 1) {
                    ShareCodeDialogs.showShareCodeNotice(1, fm);
                } else if (from == 2) {
                    CustomChannelManager.getInstance(LiveApplication.getContextHolder()).startSyncTask(1);
                } else {
                    CustomChannelManager.getInstance(LiveApplication.getContextHolder()).syncImportChannels(1);
                }
            }
        });
        // Custom-channel storage is closed when the dialog is left by BACK, not by either button
        // (the notice a button opens still reads it). The back event is also reported here.
        dialog.setDismissCallback(new ToastCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3521, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                CustomChannelManager.getInstance(LiveApplication.getContextHolder()).closeStorage();
                UmengEventTracker.reportEventWithValue(LiveApplication.getContextHolder(), ReportAction.ACTION_CONFIRM_SHARE_CODE_BACK.getValue(), shareCode);
            }
        });
        dialog.show(fm, dialog.getTag());
    }

    /**
     * The notice is always type 2; from, which is 0 or 1 when coming from the confirm dialog, is
     * forwarded as its code.
     */
    public static void showShareCodeNotice(int from, FragmentManager fm) {
        if (PatchProxy.proxy(new Object[]{new Integer(from), fm}, null, changeQuickRedirect, true, 3515, new Class[]{Integer.TYPE, FragmentManager.class}, Void.TYPE).isSupported) {
            return;
        }
        ShareCodeNoticeDialog dialog = new ShareCodeNoticeDialog();
        dialog.setType(2);
        dialog.setCode(from);
        dialog.show(fm, dialog.getTag());
    }

    /**
     * Single-button dialog: the second label and listener are null, and OK only dismisses.
     */
    public static void showShareChannelFailure(FragmentManager fm) {
        if (PatchProxy.proxy(new Object[]{fm}, null, changeQuickRedirect, true, 3516, new Class[]{FragmentManager.class}, Void.TYPE).isSupported) {
            return;
        }
        String message = LiveApplication.getContextHolder().getString(R.string.download_share_channel_fail);
        final ConfirmDialog dialog = new ConfirmDialog();
        dialog.setContent(message, LiveApplication.getContextHolder().getResources().getString(R.string.ok), null);
        dialog.setButtonListeners(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3522, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
            }
        }, null);
        dialog.show(fm, dialog.getTag());
    }

    /**
     * Picks the message from from and mode: from 2 gives the overrun-success text whatever the
     * mode; otherwise mode 1 goes to the import prompt, and any other mode gives the plain
     * update-success text. Example: mode 1 with from 0 opens the prompt, and mode 1 with from 2
     * shows the overrun text.
     */
    public static void showUpdateResult(int mode, int from, FragmentManager fm, final CustomChannelManager.CompleteCallback listener) {
        if (PatchProxy.proxy(new Object[]{new Integer(mode), new Integer(from), fm, listener}, null, changeQuickRedirect, true, 3517, new Class[]{Integer.TYPE, Integer.TYPE, FragmentManager.class, CustomChannelManager.CompleteCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Read before branching but used only on the mode-1 path.
        String shareCode = CustomChannelManager.getInstance(LiveApplication.getContextHolder()).getShareCode();
        String message;
        if (from == 2) {
            message = LiveApplication.getContextHolder().getResources().getString(R.string.user_defined_update_overrun_success);
        } else {
            if (mode != 1) {
                message = LiveApplication.getContextHolder().getString(R.string.user_defined_update_success);
            } else {
                // 提示文案填入分享码的末位和首位字符
                message = TextUtils.isEmpty(shareCode) ? LiveApplication.getContextHolder().getString(R.string.download_share_channel_success, "0", "0") : LiveApplication.getContextHolder().getString(R.string.download_share_channel_success, Character.valueOf(shareCode.charAt(shareCode.length() - 1)), Character.valueOf(shareCode.charAt(0)));
                // The return skips the OK dialog; the listener is passed on to the prompt, which
                // decides when it completes.
                showSharePrompt(message, fm, listener);
                return;
            }
        }
        final ConfirmDialog dialog = new ConfirmDialog();
        dialog.setContent(message, LiveApplication.getContextHolder().getResources().getString(R.string.ok), null);
        dialog.setButtonListeners(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3523, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
                // listener may be null; the OK dialog then only dismisses.
                if (listener != null) {
                    listener.onComplete();
                }
            }
        }, null);
        dialog.show(fm, dialog.getTag());
    }

    /**
     * On confirm, import is switched on and listener is handed to loadAsync rather than called
     * here; on decline, import is switched off and listener.onComplete runs at once. Either way
     * the prompt is dismissed first.
     */
    public static void showSharePrompt(String content, FragmentManager fm, final CustomChannelManager.CompleteCallback listener) {
        if (PatchProxy.proxy(new Object[]{content, fm, listener}, null, changeQuickRedirect, true, 3518, new Class[]{String.class, FragmentManager.class, CustomChannelManager.CompleteCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        final CommonDialogFragment dialog = new CommonDialogFragment();
        dialog.setContent(content, LiveApplication.getContextHolder().getResources().getString(R.string.ok));
        dialog.setConfirmListener(new CommonDialogFragment.OnConfirmListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onConfirm(boolean confirm, View view) {
                if (PatchProxy.proxy(new Object[]{new Byte(confirm ? (byte) 1 : (byte) 0), view}, this, changeQuickRedirect, false, 3524, new Class[]{Boolean.TYPE, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
                if (confirm) {
                    CustomChannelConfig.getInstance(LiveApplication.getContextHolder()).setImportCustomChannel(true);
                    // The tapped view is passed along with listener to the asynchronous load.
                    CustomChannelManager.getInstance(LiveApplication.getContextHolder()).loadAsync(listener, view);
                    return;
                }
                CustomChannelConfig.getInstance(LiveApplication.getContextHolder()).setImportCustomChannel(false);
                // Null listener is allowed; the decline then only updates the config.
                if (listener != null) {
                    listener.onComplete();
                }
            }
        });
        dialog.show(fm, dialog.getTag());
    }
}
