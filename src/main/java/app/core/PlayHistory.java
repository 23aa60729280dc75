/*
 * Stores mini-theater play history in the "MINI_THEATER" preferences through SharedPrefsHelper. It
 * keeps an ordered list of column ids, newest last, plus per-column name and episode-index keys
 * (name_<id>, index_<id>). The list is read once in the constructor by splitting on "†". After
 * that it is mirrored in memory: addHistory and removeHistory edit it and write back the joined
 * string. getRecent reads the list newest-first and builds labelled ColumnInfo items from the
 * per-column keys.
 */
package app.core;

import android.content.Context;

import com.ralredor.newlive.minitheater.entity.ColumnInfo;
import com.ralredor.newlive.minitheater.entity.EpisodesInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 播放历史
 *
 * 保存播放过的专辑id，专辑名字和专辑的当前播放集数
 */

public class PlayHistory {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The singleton is built from the application context, so it never holds on to an Activity.
     */
    public static PlayHistory instance;
    public final SharedPrefsHelper prefs;

    // column ids, stored joined by "†", most recent last
    public final ArrayList<String> histories;

    public PlayHistory(Context context) {
        prefs = new SharedPrefsHelper(context,"MINI_THEATER");
        // The key is null before anything is saved and again after removeHistory empties the list,
        // because it removes the key instead of storing an empty string.
        String savedHistories =  prefs.getString("histories", (String)null);
        if(savedHistories == null) {
            histories = new ArrayList<>(10);
        } else {
            // Ids are split on "†", so an id containing that character would load back as two
            // entries.
            histories = new ArrayList<>(Arrays.asList(savedHistories.split("†")));
        }
    }

    public static PlayHistory getInstance(Context context) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2127, new Class[]{Context.class}, PlayHistory.class);
            if (proxyResult.isSupported) {
                return (PlayHistory) proxyResult.result;
            }
        }
        if (instance == null) {
            synchronized (PlayHistory.class) {
                if(instance == null) {
                    instance = new PlayHistory(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void removeHistory(String columnId) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{columnId}, this, changeQuickRedirect, false, 2132, new Class[]{String.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        if(columnId == null) {
            return;
        }
        // An id that is not in the list changes nothing, and its name and index keys are left as
        // they are.
        if(histories.contains(columnId)) {
            histories.remove(columnId);
            if(histories.isEmpty()) {
                prefs.remove("histories");
            } else {
                StringBuilder builder = new StringBuilder();
                for(String s:histories) {
                    builder.append(s).append("†");
                }
                // Each id is followed by a separator and the last one is trimmed, so [a, b] is
                // saved as "a†b".
                prefs.putString("histories",builder.substring(0,builder.length() - 1));
            }
            prefs.remove(String.format("name_%s", columnId));
            prefs.remove(String.format("index_%s", columnId));
        }
    }

    public String getName(String columnId) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{columnId}, this, changeQuickRedirect, false, 2129, new Class[]{String.class}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        // Returns null for a column that was never saved or has been removed.
        return prefs.getString(String.format("name_%s", columnId), (String)null);
    }

    public int getIndex(String columnId) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{columnId}, this, changeQuickRedirect, false, 2128, new Class[]{String.class}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
        }
        // A missing key gives 0, which cannot be told apart from a saved first episode.
        return prefs.getInt(String.format("index_%s",columnId),0);
    }

    public List<ColumnInfo> getRecent(int count) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, 2130, new Class[]{Integer.TYPE}, List.class);
            if (proxyResult.isSupported) {
                return (List) proxyResult.result;
            }
        }
        // Walks from the newest id backwards. With three ids and count 2, end is 2 and start is
        // max(-1, 0) = 0, so i takes 2 then 1. A count at or above the list size lowers start to
        // -1 and returns all ids. A count of 0 returns an empty list, and a negative count makes
        // the ArrayList constructor throw.
        List<ColumnInfo> recents = new ArrayList<ColumnInfo>(count);
        int end = histories.size() - 1;
        int start = Math.max(-1, end - count);
        for(int i = end; i > start;--i) {
            String columnId = histories.get(i);
            // The label shows the episode as index + 1. A missing name is formatted as the text
            // "null".
            recents.add(new ColumnInfo(ColumnInfo.TYPE_RECENT_ITEM,columnId,String.format("%s(第%s集)",getName(columnId),getIndex(columnId) + 1)));
        }
        return recents;
    }

    public void addHistory(EpisodesInfo info,int index) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{info, new Integer(index)}, this, changeQuickRedirect, false, 2131, new Class[]{EpisodesInfo.class, Integer.TYPE}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // A null info or a negative index is ignored; nothing is written.
        if(info == null || index < 0) {
            return;
        }
        String columnId = info.getColumnId();
        boolean needSave = false;
        if(histories.isEmpty()) {
            histories.add(columnId);
            needSave = true;
        } else if(histories.contains(columnId)) {
            // 将最近看过的移到历史记录末尾（最新位置）
            int i = histories.indexOf(columnId);
            // An id that is already newest is not moved and the list is not rewritten, but its
            // index and name are still saved below.
            if(i != histories.size() - 1) {
                histories.remove(columnId);
                histories.add(columnId);
                needSave = true;
            }
        } else {
            // With ten or more ids, removeHistory drops the oldest one, deletes its name and index
            // keys, and rewrites the stored list before the new id is appended, keeping the list
            // at ten.
            if(histories.size() >= 10) {
                removeHistory(histories.get(0));
                histories.add(columnId);
            } else {
                histories.add(columnId);
            }
            needSave = true;
        }
        // The episode index and name are written on every accepted call, whether or not the list
        // order changed.
        prefs.putInt(String.format("index_%s",columnId),index);
        prefs.putString(String.format("name_%s",columnId),info.getColumnName());
        if(needSave) {
            StringBuilder builder = new StringBuilder();
            for(String s:histories) {
                builder.append(s).append("†");
            }
            // The joined list is rewritten only when the order or membership changed.
            prefs.putString("histories",builder.substring(0,builder.length() - 1));
        }
    }
}
