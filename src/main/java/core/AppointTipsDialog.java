package core;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ixvonex.run.R;
import com.ralredor.tvcore.discovery.sport.entity.SportData;

/**
 * Tells the user that an appointed sport event is starting, over whatever is on screen, and
 * offers to switch to its channel. It is the sport counterpart of AppointDialog's watch tip.
 */
public class AppointTipsDialog extends Dialog implements View.OnClickListener {
    public String channelName;
    public SportData sportData;
    public TextView firstLineView;
    public TextView secondLineView;
    public Button positiveButton;
    public Button negativeButton;

    public AppointTipsDialog(Context context) {
        super(context, R.style.DialogTranslucentNoTitle);
        // Shown from a service, so it needs a window type that does not belong to an activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
        } else {
            getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
    }

    public void bind(String channelName, SportData sportData) {
        this.channelName = channelName;
        this.sportData = sportData;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_appointment);
        firstLineView = (TextView) findViewById(R.id.tv_information_first_line);
        secondLineView = (TextView) findViewById(R.id.tv_information_second_line);
        positiveButton = (Button) findViewById(R.id.btn_appoint_positive);
        negativeButton = (Button) findViewById(R.id.btn_appoint_negative);
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        if (sportData == null) {
            dismiss();
            return;
        }
        firstLineView.setText(getContext().getString(R.string.appoint_info_first_line_tips, channelName, sportData.getName()));
        secondLineView.setText(R.string.appoint_info_second_line_tips);
        positiveButton.setText(R.string.appoint_watch_positive);
        negativeButton.setText(R.string.appoint_watch_negative);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_appoint_positive) {
            Intent intent = new Intent();
            intent.setAction("com.ralredor.newlive.player.PlayChannelId");
            intent.setPackage(getContext().getPackageName());
            intent.putExtra("channel_id", sportData.getChannelId());
            intent.putExtra("operate_from", "预约");
            getContext().startService(intent);
        }
        dismiss();
    }
}
