package app.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvonex.run.R;

/**
 * Downloads the channels behind the stored share code and shows the progress; it closes itself
 * when the import is finished.
 */
public class ShareCodeNoticeDialog extends BaseDialogFragment {
    /** The add type reported with the result (2 when the add mode was chosen in a dialog). */
    public int type;
    /** The import mode: 0 keeps the existing custom channels, 1 replaces them. */
    public int code;
    public TextView progressText;

    public ShareCodeNoticeDialog() {
        setStyle(0, R.style.FullScreenDialogFragmentTheme);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share_code_notice, null);
        progressText = (TextView) findView(view, R.id.tv_share_code_progress);
        CustomChannelManager.getInstance(context).syncShareCode(code, new CustomChannelManager.ProgressListener() {
            @Override
            public void onProgress(int progress) {
                if (progressText != null) {
                    progressText.setText(progressText.getContext().getString(R.string.download_share_code_channel) + progress + "%");
                }
            }

            @Override
            public void onFinish() {
                dismissDialog();
            }
        }, type);
        return view;
    }
}
