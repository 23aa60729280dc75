package app.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralredor.newlive.task.entity.TaskInfo;
import com.ixvonex.run.R;

/**
 * Shows a watch task (watch some channel for a while to earn coins). "Watch now" closes the dialog
 * and reports onCancel, so the caller can leave the menu for the live channels; "OK" reports
 * onComplete.
 */
public class WatchTaskDialogFragment extends BaseDialogFragment {
    public TaskInfo taskInfo;
    public ActionCallback callback;
    public TextView nameText;
    public TextView subtitleText;

    public static WatchTaskDialogFragment newInstance(TaskInfo taskInfo, ActionCallback callback) {
        WatchTaskDialogFragment fragment = new WatchTaskDialogFragment();
        fragment.taskInfo = taskInfo;
        fragment.callback = callback;
        return fragment;
    }

    public void setTaskInfo(TaskInfo taskInfo) {
        this.taskInfo = taskInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1 is STYLE_NO_TITLE.
        setStyle(1, R.style.FullScreenDialogFragmentTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_watch_task, container, false);
        nameText = (TextView) view.findViewById(R.id.tv_watch_task_name);
        subtitleText = (TextView) view.findViewById(R.id.tv_watch_task_subtitle);
        if (taskInfo != null) {
            nameText.setText(taskInfo.getName());
            subtitleText.setText(taskInfo.getSubTitle());
        }
        View goView = view.findViewById(R.id.tv_watch_task_go);
        goView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        view.findViewById(R.id.tv_watch_task_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
        goView.requestFocus();
        return view;
    }
}
