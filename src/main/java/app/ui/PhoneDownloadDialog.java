/*
 * Full-screen dialog that shows a single picture in the im_pic view when the views are bound, with
 * the URL taken from the shared config provider. It reports a show event to the tracker on each
 * resume and an exit event on dismiss.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.ImageView;

import com.ralredor.tvcore.tea.TeaTracker;
import com.ixvonex.run.R;

/**
 * 手机下载弹窗
 */
public class PhoneDownloadDialog extends BaseDialogFragment {

    public static PhoneDownloadDialog newInstance() {
        PhoneDownloadDialog dialogFragment = new PhoneDownloadDialog();
        dialogFragment.setDialogStyle(1, R.style.FullScreenDialogFragmentTheme);
        return dialogFragment;
    }

    @Override
    public void bindViews() {
        ImageView imageView = (ImageView) findView(R.id.im_pic);
        String url = ConfigProvider.getInstance().getDownloadPicUrl();
        ImageLoader.load(context, url, imageView, null);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        TeaTracker.track("mobile_download_page_out");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the dialog logs another show event.
        TeaTracker.track("mobile_download_page_show");
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_phdownload;
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public String getTitle() {
        return "手机版下载弹窗";
    }
}
