/*
 * Keeps an in-memory map from channel id to appointed program contents and uses it to flag
 * matching EPG entries as appointed. loadProgramsAsync runs on a new thread. It first purges
 * expired rows through AppointDbManager, then reloads the map, and then walks every channel in it
 * to flag matching contents in the programs held by ProgramManager. The instance addAppointment
 * and removeAppointment change the map by building a new list and putting it back, so the old list
 * object is never edited in place. The static methods send start, cancel and replace intents to
 * AppointmentService. Contents are matched by hashCode throughout.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralredor.newlive.subscribe.AppointmentService;
import com.ralredor.tvcore.epg.IDataSource;
import com.ralredor.tvcore.epg.Program;
import com.ralredor.tvcore.epg.ProgramContent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AppointmentManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static AppointmentManager instance;

    public final Context context;

    /**
     * Stays null until loadProgramsAsync or addAppointment sets it. removeAppointment deletes a
     * channel's key instead of leaving an empty list.
     */
    public Map<String, List<ProgramContent>> programsByChannel;

    public AppointmentManager(Context context) {
        // Observer is created but never registered
        new IDataSource.DataObserver() {
            @Override
            public void onChange(int result) {
            }
        };
        this.context = context;
    }

    public static AppointmentManager getInstance(Context context) {
        // When a Robust patch reports isSupported, its result is returned and the body below is
        // skipped. Every method in these files opens with the same check.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7764, new Class[]{Context.class}, AppointmentManager.class);
        if (result.isSupported) {
            return (AppointmentManager) result.result;
        }
        // This is double-checked lazy creation, so only the first caller's context is kept.
        // Contexts passed in later calls are ignored.
        if (instance == null) {
            synchronized (AppointmentManager.class) {
                if (instance == null) {
                    instance = new AppointmentManager(context);
                }
            }
        }
        return instance;
    }

    public void loadProgramsAsync() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7765, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7770, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Expired rows are deleted before the reload so that they never enter the new map.
                AppointDbManager.getInstance(context).deleteExpiredPrograms();
                programsByChannel = AppointDbManager.getInstance(context).getProgramsByChannel();
                // This runs only after the map has been replaced, so the flags reflect the freshly
                // loaded appointments.
                applyAppointmentsToPrograms();
            }
        }).start();
    }


    public void removeAppointment(ProgramContent programContent) {
        if (PatchProxy.proxy(new Object[]{programContent}, this, changeQuickRedirect, false, 7767, new Class[]{ProgramContent.class}, Void.TYPE).isSupported) {
            return;
        }
        List<ProgramContent> contents;
        // A null argument, or a map that has not been loaded yet, leaves everything unchanged.
        if (programContent != null && programsByChannel != null) {
            contents = programsByChannel.get(programContent.getChannelId());
            if (contents != null) {
                List<ProgramContent> newContents = new ArrayList<>();
                newContents.addAll(contents);
                Iterator<ProgramContent> iterator = newContents.iterator();
                while (iterator.hasNext()) {
                    ProgramContent next = iterator.next();
                    // Matching is by hashCode alone. If the same content was added twice, both
                    // copies are removed in this single pass.
                    if (next != null && next.hashCode() == programContent.hashCode()) {
                        iterator.remove();
                    }
                }
                // If the list is now empty, the key is dropped so the channel is no longer visited
                // by applyAppointmentsToPrograms.
                if (newContents.isEmpty()) {
                    programsByChannel.remove(programContent.getChannelId());
                } else {
                    programsByChannel.put(programContent.getChannelId(), newContents);
                }
            }
        }
    }

    public void addAppointment(ProgramContent programContent) {
        if (PatchProxy.proxy(new Object[]{programContent}, this, changeQuickRedirect, false, 7766, new Class[]{ProgramContent.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null content is ignored. Duplicates are not checked, so adding the same content twice
        // stores it twice.
        if (programContent == null) {
            return;
        }
        if (programsByChannel == null) {
            programsByChannel = new HashMap<>();
        }
        List<ProgramContent> contents = programsByChannel.get(programContent.getChannelId());
        List<ProgramContent> newContents;
        if (contents == null) {
            newContents = new ArrayList<>();
            newContents.add(programContent);
            programsByChannel.put(programContent.getChannelId(), newContents);
        } else {
            // The old list is copied and the new item is appended to the copy. The copy then
            // replaces the old list under the same channel id.
            newContents = new ArrayList<>();
            newContents.addAll(contents);
            newContents.add(programContent);
            programsByChannel.put(programContent.getChannelId(), newContents);
        }
    }

    public void applyAppointments(String channelId, Program program) {
        if (PatchProxy.proxy(new Object[]{channelId, program}, this, changeQuickRedirect, false, 7768, new Class[]{String.class, Program.class}, Void.TYPE).isSupported) {
            return;
        }
        // The method silently does nothing if the map is empty, the channel id is empty, or the
        // program has no content.
        if (programsByChannel != null && !programsByChannel.isEmpty() && !TextUtils.isEmpty(channelId) && program != null && program.getContent() != null && !program.getContent().isEmpty()) {
            List<ProgramContent> contents = programsByChannel.get(channelId);
            if (contents != null && !contents.isEmpty()) {
                for (ProgramContent programContent : contents) {
                    // Each appointed content is looked up in the program by hashCode. The flag is
                    // only ever set to true here, so removing an appointment does not clear a flag
                    // that is already set.
                    ProgramContent oldProgramContent = program.getProgramContentByHashCode(programContent.hashCode());
                    if (oldProgramContent != null) {
                        oldProgramContent.setAppointment(true);
                    }
                }
            }
        }
    }

    public final void applyAppointmentsToPrograms() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7769, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Channels with an empty id, and channels for which ProgramManager holds no programs, are
        // skipped. Every non-null program of the remaining channels is passed to
        // applyAppointments.
        if (programsByChannel != null && programsByChannel.size() > 0) {
            Iterator<String> iterator = programsByChannel.keySet().iterator();
            while (iterator.hasNext()) {
                String channelId = iterator.next();
                if (TextUtils.isEmpty(channelId)) {
                    continue;
                }
                List<Program> ePGInfo1s = ProgramManager.getInstance().getProgramsByChannel(channelId);
                if (ePGInfo1s == null || ePGInfo1s.size() <= 0) {
                    continue;
                }
                for (Program epgInfo : ePGInfo1s) {
                    if (epgInfo == null) {
                        continue;
                    }
                    applyAppointments(channelId, epgInfo);
                }
            }
        }
    }

    /**
     * This reports the appointment with the program title first, so program must not be null. It
     * then asks AppointmentService to start the appointment through the action_start_appoint
     * action.
     */
    public static void addAppointment(ProgramContent program, Context context) {
        UmengEventTracker.reportProgramAppoint(context, program.getTitle());
        Intent intent = new Intent(context, AppointmentService.class);
        intent.putExtra("param_program", program);
        intent.setAction("action_start_appoint");
        context.startService(intent);

    }

    public static void cancelAppointment(ProgramContent programContent, Context application) {
        // The content is sent under the same param_program extra that the start action uses, with
        // the action set to action_cancel_appoint.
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
        // The new program and the one it replaces travel as two separate extras, param_program and
        // param_replaced_program.
        intent.putExtra("param_replaced_program", replaceProgram);
        intent.setAction("action_replace_appoint");
        context.startService(intent);
    }
}
