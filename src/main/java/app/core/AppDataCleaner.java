/*
 * Wipes the app's local state through a singleton that holds a shared application context.
 * clearAll first cancels pending appointment and sport reminder alarms, then empties the
 * appointment database, the internal and cache directories, the external cache, named shared
 * preferences, Glide's disk cache and the HTTP cache. Every method reads the static appContext, so
 * getInstance(context) must run before any of them.
 */
package app.core;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.bumptech.glide.Glide;
import com.ralredor.newlive.subscribe.AppointSportmentService;
import com.ralredor.newlive.subscribe.AppointmentService;
import app.ui.PluginBridge;
import com.ralredor.tvcore.discovery.sport.entity.SportData;
import com.ralredor.tvcore.epg.AppointProgram;
import com.ralredor.tvcore.epg.ProgramContent;

import java.io.File;
import java.util.List;
import core.Logger;

public class AppDataCleaner {

    public static AppDataCleaner instance;
    public static Context appContext;

    /**
     * Creates the instance lazily under a class lock but replaces appContext on every call, so the
     * most recent context passed in is the one all methods use, even when the instance already
     * existed.
     */
    public static AppDataCleaner getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDataCleaner.class) {
                if (instance == null) {
                    instance = new AppDataCleaner();
                }
            }
        }
        appContext = context;
        return instance;
    }

    /**
     * Order matters here: both cancel methods read their reminders from AppointDbManager, so
     * clearing the database first would leave them nothing to cancel and the alarms would still
     * fire.
     */
    public void clearAll() {
        cancelAppointmentAlarms();
        cancelSportAlarms();
        AppointDbManager.getInstance(appContext).clearAll();
        File file = appContext.getFilesDir();
        if (file != null) {
            FileUtils.deleteFiles(file);
        }
        file = FileUtils.getCacheDir(appContext, null);
        if (file != null) {
            FileUtils.deleteFiles(file);
        }
        clearCacheDir();
        clearExternalCache();
        clearSharedPreferences();
        // Glide's clearDiskCache must run off the main thread and throws otherwise; the catch
        // swallows that, so callers see no failure from this step.
        try {
            Glide.get(appContext).clearDiskCache();
        } catch (Exception e) {}
        try {
            HttpManager.getInstance().clearCache();
        } catch (Throwable ignore) {
        }
    }

    /**
     * For each upcoming appointment, rebuilds a PendingIntent equal to the one its reminder uses
     * and cancels it. AlarmManager matches by request code plus intent action and target
     * component, and ignores extras, so the action string and the title hash must equal those used
     * when the alarm was set. Example: a title "abc" gives request code 96354.
     */
    public final void cancelAppointmentAlarms() {
        List<AppointProgram> programs = AppointDbManager.getInstance(appContext).getAppointPrograms();
        if (programs == null) {
            return;
        }
        for (AppointProgram appointProgram : programs) {
            if (appointProgram == null || appointProgram.getProgramContent() == null) {
                continue;
            }
            // Server time is read for each item. A program whose start time has already passed is
            // skipped, while one starting exactly now is still cancelled.
            long time = ConfigManager.getInstance().getServerTime();
            ProgramContent pc = appointProgram.getProgramContent();
            if (time > pc.getStartTime()) {
                continue;
            }
            Intent i = new Intent(appContext, AppointmentService.class);
            i.setAction("action_show_appointment_tips");
            i.putExtra("param_program", pc);
            i.putExtra("param_channel_name", appointProgram.getChannelName());
            int nRequestCode = pc.getTitle().hashCode();  //通过请求码来判断是否有闹钟
            PendingIntent pendingIntent = PendingIntent.getService(appContext,
                    nRequestCode, i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * Same scheme as cancelAppointmentAlarms, but the request code is the competition name's hash
     * and the intent targets AppointSportmentService with its own action, so the two kinds of
     * reminder never match each other.
     */
    public final void cancelSportAlarms() {
        List<SportData> lstSport = AppointDbManager.getInstance(appContext).getSports();
        if (lstSport == null) {
            return;
        }
        for (SportData sportData : lstSport) {
            if (sportData == null) {
                continue;
            }
            long time = ConfigManager.getInstance().getServerTime();
            if (time > sportData.getStartTime()) {
                continue;
            }
            Intent i = new Intent(appContext, AppointSportmentService.class);
            i.setAction("action_show_appointment_sport_tips");
            i.putExtra("param_sport_program", sportData);
            int nRequestCode = sportData.getCompetitionName().hashCode();  //通过请求码来判断是否有闹钟
            PendingIntent pendingIntent = PendingIntent.getService(appContext,
                    nRequestCode, i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
        }
    }

    public void clearCacheDir() {
        File file = FileUtils.getCacheDir(appContext);
        if (file != null) {
            FileUtils.deleteFiles(file);
        }
    }

    public void clearExternalCache() {
        File file = FileUtils.getExternalCacheDir(appContext);
        if (file != null) {
            FileUtils.deleteFiles(file);
        }
    }

    /**
     * Clears each named preference file through clearPreferences, with the UserStats and
     * PluginBridge clear calls in between. The package name plus "_preferences" is the file
     * Android uses for default shared preferences.
     */
    @SuppressLint("SdCardPath")
    public final void clearSharedPreferences() {
        UserStats.getInstance().clearStats();
        clearPreferences(AppInfo.getPackageName() + "_preferences");
        clearPreferences("CONFIG");
        clearPreferences("LIVE_CONFIG");
        clearPreferences("LIVE_CONFIG");
        clearPreferences("FAVORITE");
        clearPreferences("DOWNLOAD_START_AD");
        clearPreferences(ExitRecommendManager.getStoreName());
        PluginBridge.clearPlayData();
        PluginBridge.clearChannelDecode();
        PluginBridge.clearDefaultDecode();
        clearPreferences("DISPLAY_CONFIG");
        clearPreferences("offline_program_recommend");
        clearPreferences("NEW_TIP_RECORD");
        clearPreferences("CUSTOM_CONFIG");
        clearPreferences("SYSTEM_INFO");
        clearPreferences("SWITCH_CONFIG");
        clearPreferences("USER_INFO_CONFIG");
        clearPreferences("BOTTOM_DIALOG_CONFIG");
        clearPreferences("PLAY_CONFIG");
        clearPreferences("CHANEL_MANAGER");
        clearPreferences("MINI_THEATER");
        clearPreferences("SAVE_USER_ID");
        CrashGuard.getInstance().setInWhitelist(true);
        Logger.log("CacheManager", "Clear completely");
    }

    /**
     * commit writes synchronously, so the file is empty on disk when this returns; its boolean
     * result is ignored.
     */
    public void clearPreferences(String preference) {
        appContext.getSharedPreferences(preference, Context.MODE_PRIVATE).edit().clear().commit();
    }
}
