/*
 * Shows a two-line appointment prompt in one of two modes: replacing a conflicting appointment, or
 * watching an appointed program. A caller first stores data with setReplaceData or setAppointData,
 * which also picks the mode. onCreate then binds the views and fills the texts and button labels
 * for that mode. The positive button's tag records the mode, so a click either hands both programs
 * to AppointmentManager or starts a playback service for the program's channel. The negative
 * button only dismisses.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ralredor.tvcore.epg.ProgramContent;
import com.ixvonex.run.R;

public class AppointDialog extends Dialog implements View.OnClickListener {

    public TextView firstLineView;
    public TextView secondLineView;
    public Button positiveButton;
    public Button negativeButton;
    public Context context;

    public ProgramContent appointProgram;
    public ProgramContent conflictProgram;
    public String channelName;
    public String timeText;

    private static final int MODE_REPLACE = 1;
    private static final int MODE_WATCH = 2;

    /**
     * Stays 0 until one of the setters runs, and with 0 showTips fills in nothing.
     */
    public int mode;

    public AppointDialog(Context context) {
        super(context, R.style.DialogTranslucentNoTitle);
        // Uses an overlay window type instead of an activity window: TYPE_TOAST from API 19 up,
        // TYPE_SYSTEM_ALERT below that.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
        } else {
            getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
    }

    /**
     * Only stores values and sets the replace mode. It must run before the dialog is first shown,
     * because onCreate reads these fields once.
     */
    public void setReplaceData(String channelName, ProgramContent appt,
                               String timeText, ProgramContent conflict) {
        this.channelName = channelName;
        this.appointProgram = appt;
        this.timeText = timeText;
        this.conflictProgram = conflict;
        this.mode = MODE_REPLACE;
    }

    public void setAppointData(String channelName, ProgramContent appt) {
        this.channelName = channelName;
        this.appointProgram = appt;
        this.mode = MODE_WATCH;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews sets context and the views that the show methods use, so it must run first.
        initViews();
        showTips();
    }

    public void showTips() {
        if (mode == MODE_REPLACE) {
            showReplaceTips();
        } else if (mode == MODE_WATCH) {
            showWatchTips();
        }
    }

    public final void showReplaceTips() {
        // If either program is missing, the dialog closes itself rather than showing partial text.
        if (appointProgram != null && conflictProgram != null) {
            String text = String
                    .format(context
                                    .getString(R.string.appoint_replace_info_first_line_tips),
                            conflictProgram.getPlaytime(), timeText,
                            conflictProgram.getTitle(context));
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            // One color span is built here and attached to both lines. Each start offset (12 here,
            // 6 below) must match the length of the fixed leading text in its string resource; for
            // example, a 30-character first line is colored from index 12 through 29.
            // INCLUSIVE_EXCLUSIVE means text inserted at the span start is colored but text
            // appended at the end is not.
            ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.appoint_attention_text));
            // Highlight everything after the fixed leading text
            builder.setSpan(span, 12, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            firstLineView.setText(builder);

            text = String.format(
                    context.getString(R.string.appoint_replace_info_second_line_tips),
                    channelName, appointProgram.getTitle(context));
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
            stringBuilder.setSpan(span, 6, stringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            secondLineView.setText(stringBuilder);

            positiveButton.setText(R.string.replace_appoint_positive);
            negativeButton.setText(R.string.replace_appoint_negative);
            // onClick reads this tag to choose between replacing and watching.
            positiveButton.setTag(MODE_REPLACE);
        } else
            dismiss();
    }

    public final void showWatchTips() {
        // Older platforms show the first line styled through HTML
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            // KITKAT is API 19, so API 19 and lower take the HTML path.
            showAppointInfoHtml();
        } else {
            showAppointInfo();
        }
    }

    public final void showAppointInfo() {
        if (appointProgram != null) {
            String text = String.format(
                    context.getString(R.string.appoint_info_first_line_tips),
                    channelName, appointProgram.getTitle(context));
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.appoint_attention_text));
            // Colors from index 4 to the end, which leaves the fixed leading text in the default
            // color.
            builder.setSpan(span, 4, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            firstLineView.setText(builder);

            secondLineView.setText(R.string.appoint_info_second_line_tips);
            positiveButton.setText(R.string.appoint_watch_positive);
            negativeButton.setText(R.string.appoint_watch_negative);
            positiveButton.setTag(MODE_WATCH);
        } else
            dismiss();
    }

    public final void showAppointInfoHtml() {
        if (appointProgram != null) {
            // The fixed leading phrase is stripped from the formatted resource and prepended
            // outside the font tag, so only the channel and title part is colored. Html.fromHtml
            // turns the font tag into a color span.
            String text = "您预约的 <font color='#fce059'>" + String.format(
                    context.getString(R.string.appoint_info_first_html),
                    channelName, appointProgram.getTitle(context)).replace("您预约的", "") + "  </font>";
            Spanned span = Html.fromHtml(text);
            firstLineView.setText(span);

            secondLineView.setText(R.string.appoint_info_second_line_tips);
            positiveButton.setText(R.string.appoint_watch_positive);
            negativeButton.setText(R.string.appoint_watch_negative);
            positiveButton.setTag(MODE_WATCH);
        } else
            dismiss();
    }

    public void initViews() {
        context = getContext();
        setContentView(R.layout.dialog_appointment);
        firstLineView = findView(R.id.tv_information_first_line);
        secondLineView = findView(R.id.tv_information_second_line);
        positiveButton = findView(R.id.btn_appoint_positive);
        negativeButton = findView(R.id.btn_appoint_negative);

        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
    }

    /**
     * Casts to whatever view type the caller's variable expects. A mismatched type fails with
     * ClassCastException at the caller's assignment.
     */
    @SuppressWarnings("unchecked")
    public final <E extends View> E findView(int id) {
        return (E) findViewById(id);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_appoint_positive:
                // Unboxes the tag set by the show methods, and any value other than MODE_REPLACE
                // leads to watching.
                if (MODE_REPLACE == (Integer) positiveButton.getTag())
                    replaceAppoint();
                else
                    watchProgram();
                break;
            case R.id.btn_appoint_negative:
                closeDialog();
                break;
        }
    }

    public final void closeDialog() {
        dismiss();
    }

    public final void replaceAppoint() {
        // Closes the dialog first, then passes both programs to AppointmentManager along with the
        // context saved in initViews.
        dismiss();
        AppointmentManager
                .replaceAppointment(appointProgram, conflictProgram, context);
    }

    public final void watchProgram() {
        Intent intent = new Intent();
        // Targets a service in this app's own package and passes the appointed program's channel
        // id and a source label. The dialog closes only after startService returns.
        intent.setAction("com.ralredor.newlive.player.PlayChannelId");
        intent.setPackage(getContext().getPackageName());
        intent.putExtra("channel_id", appointProgram.getChannelId());
        intent.putExtra("operate_from", "预约");
        context.startService(intent);
        dismiss();
    }
}
