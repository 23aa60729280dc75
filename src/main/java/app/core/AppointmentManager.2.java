package app.core;

import android.content.Context;
import android.content.Intent;

import com.ralredor.newlive.subscribe.AppointmentService;
import com.ralredor.tvcore.epg.ProgramContent;

/**
 * 预约事件管理器。
 *
 */
public class AppointmentManager {

    /**
     * The stat is reported before the service starts. The action strings and extra keys must match
     * what AppointmentService reads.
     */
    public static void addAppointment(ProgramContent program, Context context) {
        StatReporter.reportProgramAppoint(context, program.getTitle());
        Intent intent = new Intent(context, AppointmentService.class);
        intent.putExtra("param_program", program);
        intent.setAction("action_start_appoint");
        context.startService(intent);

    }

    public static void cancelAppointment(ProgramContent programContent, Context application) {
        Intent intent = new Intent(application, AppointmentService.class);
        intent.putExtra("param_program", programContent);
        intent.setAction("action_cancel_appoint");
        application.startService(intent);

    }


    /**
     * 替换预约信号
     */
    public static void replaceAppointment(ProgramContent program,
                                          ProgramContent replaceProgram, Context context) {
        Intent intent = new Intent(context, AppointmentService.class);
        intent.putExtra("param_program", program);
        // Both programs travel in one intent, so the service handles the replace as a single
        // request.
        intent.putExtra("param_replaced_program", replaceProgram);
        intent.setAction("action_replace_appoint");
        context.startService(intent);
    }
}
