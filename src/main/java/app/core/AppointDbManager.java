/*
 * Keeps a local SQLite store of appointed TV programs and sport events. Insert methods write one
 * row per item into appoint_program_content or appoint_new_sport_content. Delete methods remove
 * single rows, or every row whose start time is at or before the server time. Query methods turn
 * rows back into ProgramContent, AppointProgram or SportData objects marked as appointed. All
 * methods share the one writable database handle opened when getInstance first builds the manager,
 * and each method first passes its arguments to PatchProxy, returning the proxied result instead
 * of running its own body when that result reports isSupported.
 */
package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ralredor.tvcore.discovery.sport.entity.SportData;
import com.ralredor.tvcore.epg.AppointProgram;
import com.ralredor.tvcore.epg.ProgramContent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import core.Logger;

public class AppointDbManager {

    // Robust hot-patch hook; when a patch is loaded, calls are redirected through it
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily by getInstance and null until the first call; once set it is never replaced
     * here.
     */
    public static AppointDbManager instance;
    /**
     * Opened once in the constructor and used by every query, insert, delete and clear; nothing
     * here reopens or closes it.
     */
    public SQLiteDatabase database;
    public AppDatabaseHelper databaseHelper;

    /**
     * Opening the writable database in the constructor means any open failure surfaces as an
     * exception from getInstance, and callers that get an instance already hold an open handle.
     */
    public AppointDbManager(Context context) {
        databaseHelper = new AppDatabaseHelper(context);
        database = databaseHelper.getWritableDatabase();
        Logger.log("DBManager", "Database manager is created");
    }

    /**
     * Double-checked locking: the outer null check skips the lock once the instance exists, and
     * the inner check stops two threads that both saw null from building two managers. The context
     * is used only on the call that creates the instance; later arguments are ignored.
     */
    public static AppointDbManager getInstance(Context context) {
        // When a patch handles this call, its result is returned and the singleton logic below is
        // skipped entirely, so the instance field may stay null.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4750, new Class[]{Context.class}, AppointDbManager.class);
        if (result.isSupported) {
            return (AppointDbManager) result.result;
        }
        if (instance == null) {
            synchronized (AppointDbManager.class) {
                if (instance == null) {
                    instance = new AppointDbManager(context);
                }
            }
        }
        return instance;
    }

    public final void clearPrograms() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4772, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Deletes every row but keeps the table, so later inserts need no schema work; clearAll
        // relies on this and the three sibling methods running inside its transaction.
        this.database.execSQL("delete from appoint_program_content");
    }

    public final void clearWonderfulPrograms() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4771, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.database.execSQL("delete from wonderful_program_content");
    }

    public final void clearSports() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4773, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.database.execSQL("delete from appoint_new_sport_content");
    }

    public void clearChannelWatching() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4769, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.database.execSQL("delete from channel_watching_info");
    }

    public void clearAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4768, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Running the four deletes in one transaction makes them commit together; if any of them
        // throws, setTransactionSuccessful is skipped and endTransaction rolls back all four.
        this.database.beginTransaction();
        try {
            clearPrograms();
            clearChannelWatching();
            clearWonderfulPrograms();
            clearSports();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns false without touching the database when sport is null or channelName is null or
     * empty. The channel name comes from the caller rather than from the SportData and is stored
     * in its own column.
     */
    public boolean insertSport(SportData sport, String channelName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sport, channelName}, this, changeQuickRedirect, false, 4758, new Class[]{SportData.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (sport == null || TextUtils.isEmpty(channelName)) {
            return false;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("channelId", sport.getChannelId());
            values.put("channelName", channelName);
            values.put("name", sport.getName());
            values.put("cateId", sport.getCateId());
            values.put("date", sport.getDate());
            values.put("competitionName", sport.getCompetitionName());
            values.put("startTime", Long.valueOf(sport.getStartTime()));
            values.put("endTime", Long.valueOf(sport.getEndTime()));
            // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, so any
            // non-negative id counts as success.
            if (this.database.insert("appoint_new_sport_content", null, values) >= 0) {
                return true;
            }
            return false;
        } catch (Exception e) {
            Logger.log("DBManager", "", e);
            return false;
        }
    }

    /**
     * Same contract as insertSport, but this table uses snake_case channel_id, channel_name and
     * starttime, while the sport table uses camelCase names; queries below must use each table's
     * own spelling.
     */
    public boolean insertProgram(ProgramContent program, String channelName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{program, channelName}, this, changeQuickRedirect, false, 4759, new Class[]{ProgramContent.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (program == null || TextUtils.isEmpty(channelName)) {
            return false;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("channel_id", program.getChannelId());
            values.put("channel_name", channelName);
            values.put("title", program.getTitle());
            values.put("enTitle", program.getEnTitle());
            values.put("playtime", program.getPlaytime());
            values.put("videoId", Integer.valueOf(program.getVid()));
            values.put("starttime", Long.valueOf(program.getStartTime()));
            if (this.database.insert("appoint_program_content", null, values) >= 0) {
                return true;
            }
            return false;
        } catch (Exception e) {
            Logger.log("DBManager", "", e);
            return false;
        }
    }

    /**
     * A sport row matches only when channelId, startTime and cateId all match together; name, date
     * and the other columns are not compared, so every row sharing those three values is deleted.
     */
    public boolean deleteSport(SportData sport) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sport}, this, changeQuickRedirect, false, 4760, new Class[]{SportData.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (sport == null) {
            return false;
        }
        String sql = "delete from appoint_new_sport_content where channelId=? and startTime=? and cateId=?";
        try {
            this.database.execSQL(sql, new Object[]{sport.getChannelId(), sport.getStartTime(), sport.getCateId()});
            // execSQL reports no affected-row count, so true is returned even when nothing
            // matched; false means only that an SQLException was thrown.
            return true;
        } catch (SQLException e) {
            Logger.log("DBManager", "", e);
            return false;
        }
    }

    public boolean deleteProgram(ProgramContent program) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{program}, this, changeQuickRedirect, false, 4761, new Class[]{ProgramContent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (program == null) {
            return false;
        }
        // A program row is identified by channel_id plus starttime, so two programs inserted with
        // the same channel and start time are removed together.
        String sql = "delete from appoint_program_content where channel_id=? and starttime=?";
        try {
            this.database.execSQL(sql, new Object[]{program.getChannelId(), program.getStartTime()});
            return true;
        } catch (SQLException e) {
            Logger.log("DBManager", "", e);
            return false;
        }
    }

    public boolean deleteExpiredPrograms() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4763, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Rows with starttime less than or equal to the server time are removed. For example, with
        // a server time of 1000, a row starting at 1000 is deleted and one starting at 1001 is
        // kept. This works only if the stored starttime and the server time use the same unit.
        long curTime = ConfigManager.getInstance().getServerTime();
        try {
            this.database.execSQL("delete from appoint_program_content where starttime <= " + curTime);
            return true;
        } catch (SQLException e) {
            Logger.log("DBManager", "", e);
            return false;
        }
    }

    public boolean deleteExpiredSports() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4762, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Expiry is judged on startTime, not endTime, so an event that has already begun counts as
        // expired and is deleted before it ends.
        long curTime = ConfigManager.getInstance().getServerTime();
        try {
            this.database.execSQL("delete from appoint_new_sport_content where startTime <= " + curTime);
            return true;
        } catch (SQLException e) {
            Logger.log("DBManager", "", e);
            return false;
        }
    }

    /**
     * Returns only the first row whose starttime matches exactly, regardless of channel, or null
     * when there is no match or the query throws SQLException.
     */
    public ProgramContent findProgramByStartTime(long startTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(startTime)}, this, changeQuickRedirect, false, 4757, new Class[]{Long.TYPE}, ProgramContent.class);
        if (result.isSupported) {
            return (ProgramContent) result.result;
        }
        Cursor cursor = null;
        try {
            cursor = this.database.rawQuery("select * from appoint_program_content where starttime=?", new String[]{String.valueOf(startTime)});
            if (cursor != null && cursor.moveToFirst()) {
                ProgramContent cursorToContent = cursorToContent(cursor);
                // The cursor is closed on every exit path: here before returning a hit, in the
                // Throwable branch before rethrowing, and after the try block for misses and
                // logged errors.
                closeCursor(cursor);
                return cursorToContent;
            }
        } catch (SQLException e) {
            Logger.log("DBManager", "", e);
        } catch (Throwable th) {
            closeCursor(cursor);
            throw th;
        }
        closeCursor(cursor);
        return null;
    }

    /**
     * Maps each channel id to that channel's appointed programs. Returns null when the table is
     * empty; if an exception is thrown after the map is created, it is logged and the map filled
     * so far is returned.
     */
    public Map<String, List<ProgramContent>> getProgramsByChannel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4755, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Cursor cursor = null;
        Map<String, List<ProgramContent>> map = null;
        try {
            // The order by channel_id is required, because the grouping below only compares each
            // row with the row before it. Unsorted rows would split a channel into several lists,
            // and each later list would overwrite the earlier one under the same key.
            cursor = this.database.rawQuery("select * from appoint_program_content order by channel_id", null);
            if (cursor != null && cursor.getCount() > 0) {
                map = new HashMap<>();
                int columnIndex = cursor.getColumnIndex("channel_id");
                List<ProgramContent> programs = null;
                String lastChannel = null;
                // Rows are sorted by channel, so consecutive rows are grouped into one list
                while (cursor.moveToNext()) {
                    // Worked example, rows A, A, B: row one has no lastChannel, so a list for A
                    // starts; row two matches A and is appended; row three differs, so A's two-row
                    // list is stored and a new list for B starts.
                    if (TextUtils.isEmpty(lastChannel) || !lastChannel.equals(cursor.getString(columnIndex))) {
                        if (programs != null) {
                            map.put(lastChannel, programs);
                        }
                        lastChannel = cursor.getString(columnIndex);
                        programs = new ArrayList<>();
                    }
                    ProgramContent program = cursorToContent(cursor);
                    if (program != null) {
                        programs.add(program);
                    }
                }
                // The final group never reaches the change branch inside the loop, so it is stored
                // here; without this line the last channel would be missing from the map.
                map.put(lastChannel, programs);
                closeCursor(cursor);
                return map;
            }
        } catch (Exception e) {
            Logger.log("DBManager", "", e);
        } catch (Throwable th) {
            closeCursor(cursor);
            throw th;
        }
        closeCursor(cursor);
        return map;
    }

    /**
     * Uses the same grouping as getProgramsByChannel but keyed on the sport table's channelId
     * column, which it must also sort by. Returns null for an empty table.
     */
    public Map<String, List<SportData>> getSportsByChannel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4754, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Cursor cursor = null;
        Map<String, List<SportData>> map = null;
        try {
            cursor = this.database.rawQuery("select * from appoint_new_sport_content order by channelId", null);
            if (cursor != null && cursor.getCount() > 0) {
                map = new HashMap<>();
                int columnIndex = cursor.getColumnIndex("channelId");
                List<SportData> sports = null;
                String lastChannel = null;
                // Rows are sorted by channel, so consecutive rows are grouped into one list
                while (cursor.moveToNext()) {
                    if (TextUtils.isEmpty(lastChannel) || !lastChannel.equals(cursor.getString(columnIndex))) {
                        if (sports != null) {
                            map.put(lastChannel, sports);
                        }
                        lastChannel = cursor.getString(columnIndex);
                        sports = new ArrayList<>();
                    }
                    SportData sport = cursorToSport(cursor);
                    if (sport != null) {
                        sports.add(sport);
                    }
                }
                map.put(lastChannel, sports);
                closeCursor(cursor);
                return map;
            }
        } catch (Exception e) {
            Logger.log("DBManager", "", e);
        } catch (Throwable th) {
            closeCursor(cursor);
            throw th;
        }
        closeCursor(cursor);
        return map;
    }

    /**
     * Returns every sport row in query order, or null rather than an empty list when the table is
     * empty or the query throws SQLException before the list exists.
     */
    public List<SportData> getSports() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4753, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        Cursor cursor = null;
        List<SportData> sportDataList = null;
        try {
            cursor = this.database.rawQuery("select * from appoint_new_sport_content", null);
            if (cursor != null && cursor.getCount() > 0) {
                sportDataList = new ArrayList<>();
                while (cursor.moveToNext()) {
                    SportData sport = cursorToSport(cursor);
                    if (sport != null) {
                        sportDataList.add(sport);
                    }
                }
                closeCursor(cursor);
                return sportDataList;
            }
        } catch (SQLException e) {
            Logger.log("DBManager", "", e);
        } catch (Throwable th) {
            closeCursor(cursor);
            throw th;
        }
        closeCursor(cursor);
        return sportDataList;
    }

    /**
     * Unlike getProgramsByChannel, this turns each row into an AppointProgram that carries the
     * channel name stored at insert time alongside its ProgramContent. Returns null for an empty
     * table.
     */
    public List<AppointProgram> getAppointPrograms() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4752, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        Cursor cursor = null;
        List<AppointProgram> programs = null;
        try {
            cursor = this.database.rawQuery("select * from appoint_program_content", null);
            if (cursor != null && cursor.getCount() > 0) {
                programs = new ArrayList<>();
                while (cursor.moveToNext()) {
                    AppointProgram program = cursorToProgram(cursor);
                    if (program != null) {
                        programs.add(program);
                    }
                }
                closeCursor(cursor);
                return programs;
            }
        } catch (SQLException e) {
            Logger.log("DBManager", "", e);
        } catch (Throwable th) {
            closeCursor(cursor);
            throw th;
        }
        closeCursor(cursor);
        return programs;
    }

    /**
     * Reads the row the cursor currently points at without moving it. The caller owns both the
     * cursor's position and its closing; channel_id is read here and again inside cursorToContent.
     */
    public final AppointProgram cursorToProgram(Cursor cursor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cursor}, this, changeQuickRedirect, false, 4764, new Class[]{Cursor.class}, AppointProgram.class);
        if (result.isSupported) {
            return (AppointProgram) result.result;
        }
        AppointProgram program = new AppointProgram();
        program.setChannelId(cursor.getString(cursor.getColumnIndex("channel_id")));
        program.setChannelName(cursor.getString(cursor.getColumnIndex("channel_name")));
        program.setProgramContent(cursorToContent(cursor));
        return program;
    }

    /**
     * Looks up each column by name on every call, so it works with select * whatever the column
     * order. setAppointment(true) marks every program read from this table as appointed. The
     * stored channel_name is not copied into the content.
     */
    public final ProgramContent cursorToContent(Cursor cursor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cursor}, this, changeQuickRedirect, false, 4765, new Class[]{Cursor.class}, ProgramContent.class);
        if (result.isSupported) {
            return (ProgramContent) result.result;
        }
        ProgramContent program = new ProgramContent();
        program.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        program.setEnTitle(cursor.getString(cursor.getColumnIndex("enTitle")));
        program.setAppointment(true);
        program.setChannelId(cursor.getString(cursor.getColumnIndex("channel_id")));
        program.setPlaytime(cursor.getString(cursor.getColumnIndex("playtime")));
        program.setVid(cursor.getInt(cursor.getColumnIndex("videoId")));
        program.setStartTime(cursor.getLong(cursor.getColumnIndex("starttime")));
        return program;
    }

    /**
     * Reads the current row of a sport-table cursor; startTime and endTime are boxed to Long for
     * the setters. As with programs, every record read back is marked as appointed, and the stored
     * channelName column is not read.
     */
    public final SportData cursorToSport(Cursor cursor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cursor}, this, changeQuickRedirect, false, 4766, new Class[]{Cursor.class}, SportData.class);
        if (result.isSupported) {
            return (SportData) result.result;
        }
        SportData sportData = new SportData();
        sportData.setName(cursor.getString(cursor.getColumnIndex("name")));
        sportData.setCompetitionName(cursor.getString(cursor.getColumnIndex("competitionName")));
        sportData.setAppointment(true);
        sportData.setChannelId(cursor.getString(cursor.getColumnIndex("channelId")));
        sportData.setStartTime(Long.valueOf(cursor.getLong(cursor.getColumnIndex("startTime"))));
        sportData.setEndTime(Long.valueOf(cursor.getLong(cursor.getColumnIndex("endTime"))));
        sportData.setDate(cursor.getString(cursor.getColumnIndex("date")));
        sportData.setCateId(cursor.getString(cursor.getColumnIndex("cateId")));
        return sportData;
    }

    /**
     * The null check lets every exit path call this even when rawQuery threw before the cursor was
     * assigned.
     */
    public final void closeCursor(Cursor cursor) {
        if (PatchProxy.proxy(new Object[]{cursor}, this, changeQuickRedirect, false, 4774, new Class[]{Cursor.class}, Void.TYPE).isSupported) {
            return;
        }
        if (cursor != null) {
            cursor.close();
        }
    }
}
