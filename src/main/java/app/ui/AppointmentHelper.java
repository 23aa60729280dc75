/*
 * Builds explicit intents for AppointmentService that start, cancel or replace a program reminder,
 * then starts the service with them. Each intent carries the program under "param_program" and an
 * action string naming the operation. Only the start request records a tracking event and passes
 * the caller's origin under "from".
 */
package app.ui;

import android.content.Context;
import android.content.Intent;

import com.ralredor.newlive.subscribe.AppointmentService;
import com.ralredor.tvcore.epg.ProgramContent;

public class AppointmentHelper {

    public static void startAppoint(ProgramContent program, String from, Context context) {
        EventTracker.notifyAppointment(context, program.getTitle());
        Intent intent = new Intent(context, AppointmentService.class);
        intent.putExtra("from", from);
        // ProgramContent goes into the extras, so it has to be Parcelable or Serializable for
        // these putExtra calls to compile.
        intent.putExtra("param_program", program);
        intent.setAction("action_start_appoint");
        context.startService(intent);
    }

    public static void cancelAppoint(ProgramContent program, Context context) {
        Intent intent = new Intent(context, AppointmentService.class);
        intent.putExtra("param_program", program);
        intent.setAction("action_cancel_appoint");
        context.startService(intent);
    }

    public static void replaceAppoint(ProgramContent program, ProgramContent programReplace, Context context) {
        Intent intent = new Intent(context, AppointmentService.class);
        intent.putExtra("param_program", program);
        // The replace request carries both programs: the new one under "param_program" and the one
        // it replaces under "param_replaced_program".
        intent.putExtra("param_replaced_program", programReplace);
        intent.setAction("action_replace_appoint");
        context.startService(intent);
    }

}
