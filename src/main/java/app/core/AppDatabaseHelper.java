/*
 * Creates and migrates the SQLite database "tvlive2.db" through Android's SQLiteOpenHelper.
 * onCreate builds four tables from the create* SQL builders, and onUpgrade reuses the same
 * builders to add or rebuild tables based on the old schema version. Both callbacks first give a
 * Robust patch the chance to replace them.
 */
package app.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import core.Logger;

/**
 * 节目单数据库
 *
 */
public class AppDatabaseHelper extends SQLiteOpenHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AppDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public AppDatabaseHelper(Context context) {
        // The default schema version is 15. Raising it makes SQLiteOpenHelper call onUpgrade on
        // existing databases with the old number.
        this(context, 15);
    }

    public AppDatabaseHelper(Context context, int version) {
        this(context, "tvlive2.db", null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 4748, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.log("SQLiteOpenHelper", "onCreate");
        db.execSQL(createAppointProgramTable());
        db.execSQL(createChannelWatchingTable());
        db.execSQL(createWonderfulProgramTable());
        db.execSQL(createAppointNewSportTable());
    }

    /**
     * primaryId is a plain integer primary key, which SQLite makes an alias of the rowid. Inserts
     * may therefore supply their own id.
     */
    public final String createAppointProgramTable() {
        return "create table appoint_program_content" +
                "(primaryId integer primary key," +
                "channel_id varchar(64)," +
                "channel_name varchar(64)," +
                "title varchar(64)," +
                "enTitle varchar(64)," +
                "playtime varchar(64)," +
                "videoId integer," +
                "starttime integer" +
                ')';
    }

    /**
     * AUTOINCREMENT stops SQLite from reusing ids of deleted rows. start_time and end_time use the
     * "long" type name, which SQLite stores with integer affinity.
     */
    public final String createChannelWatchingTable() {
        return "create table channel_watching_info" +
                "(primaryId integer primary key AUTOINCREMENT," +
                "channel_hash_code varchar(64)," +
                "start_time long," +
                "end_time long" +
                ')';
    }

    /**
     * subFlag holds text and defaults to the string 'false', not a boolean. entity is a blob
     * column.
     */
    public final String createWonderfulProgramTable() {
        return "create table wonderful_program_content" +
                "(primaryId integer primary key AUTOINCREMENT," +
                "program_id varchar(64)," +
                "name varchar(64)," +
                "areas varchar(64)," +
                "markets varchar(64)," +
                "entity blob," +
                "summary varchar(64)," +
                "subFlag varchar(6) default 'false'," +
                "picUrl varchar(64)" +
                ')';
    }

    /**
     * Created both on a fresh install and by onUpgrade for any old version up to 14.
     */
    public final String createAppointNewSportTable() {
        return "create table appoint_new_sport_content" +
                "(primaryId integer primary key," +
                "channelId varchar(64)," +
                "channelName varchar(64)," +
                "name varchar(64)," +
                "competitionName varchar(64)," +
                "cateId varchar(64)," +
                "date varchar(64)," +
                "startTime long," +
                "endTime long" +
                ')';
    }

    /**
     * The steps are not exclusive; every matching block runs, from top to bottom. For example,
     * oldVersion 3 adds the sport table, drops the four legacy tables, creates the appointment
     * table, and then rebuilds the watching and wonderful tables. Version 12 only adds the sport
     * and appointment tables. Versions 13 and 14 only add the sport table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (PatchProxy.proxy(new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, 4749, new Class[]{SQLiteDatabase.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Logger.log("SQLiteOpenHelper", "onUpgrade");
        if (oldVersion <= 14) {
            db.execSQL(createAppointNewSportTable());
        }

        if (oldVersion <= 12) {
            db.execSQL("drop table if exists " + "channel" + ";");
            db.execSQL("drop table if exists " + "program_content" + ";");
            db.execSQL("drop table if exists " + "offline_program" + ";");
            db.execSQL("drop table if exists " + "appoint_lubo_program" + ";");
            db.execSQL(createAppointProgramTable());
        }
        // Versions 1 and 2 had neither of these tables, so they are created without a drop first.
        if (oldVersion == 1) {
            db.execSQL(createChannelWatchingTable());
            db.execSQL(createWonderfulProgramTable());
        }
        if (oldVersion == 2) {
            db.execSQL(createChannelWatchingTable());
            db.execSQL(createWonderfulProgramTable());
        }
        // Versions 3, 4, 5 and 11 had an older layout, so the table is dropped before being
        // recreated. Its rows are lost.
        if (oldVersion == 3) {
            db.execSQL("drop table if exists " + "channel_watching_info" + ";");
            db.execSQL(createChannelWatchingTable());
            db.execSQL("drop table if exists " + "wonderful_program_content" + ";");
            db.execSQL(createWonderfulProgramTable());
        }
        if (oldVersion == 4) {
            db.execSQL("drop table if exists " + "wonderful_program_content" + ";");
            db.execSQL(createWonderfulProgramTable());
        }
        if (oldVersion == 5) {
            db.execSQL("drop table if exists " + "wonderful_program_content" + ";");
            db.execSQL(createWonderfulProgramTable());
        }
        if (oldVersion == 11) {
            db.execSQL("drop table if exists " + "wonderful_program_content" + ";");
            db.execSQL(createWonderfulProgramTable());
        }
    }
}
