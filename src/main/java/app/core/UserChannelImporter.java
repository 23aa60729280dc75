/*
 * Imports user-defined channel lists from local files and URLs, merges them with the channel file
 * saved in the app's "channel" directory, and publishes the result. parseLine turns lines into
 * ChannelItems whose FlagInfos carry source bits set by addFlagToChannels: 1 for local files, 2
 * for fetchAndTag and 4 for fetchChannelsSimple. importChannels and processChannels run the
 * pipeline. They merge with the saved file through mergeChannelLists and mergeDuplicates, collapse
 * keys with dedupeChannels, then call saveChannels, assignOrder, applyFlags and publishChannels in
 * that order. State lives in the passed lists, the two data files and the CustomChannelConfig and
 * manager singletons. Most public methods first offer their arguments to the PatchProxy hook and
 * return its result when it handles the call.
 */
package app.core;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ralredor.tvcore.config.GlobalSwitchConfig;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.ugc.entity.ReadResultChannel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import core.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 自定义导入工具类
 */
public class UserChannelImporter {
    /**
     * Hook passed to each PatchProxy.proxy call below; when proxy reports isSupported, the method
     * returns the hook's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Callback used by fetchChannelsWithLimits: onProgress receives a whole percentage derived
     * from counted bytes, and onLoaded receives the parsed list, possibly null, once reading has
     * ended.
     */
    public interface LoadCallback {
        void onProgress(int progress);

        void onLoaded(ArrayList<ChannelItem> list);
    }

    /**
     * Reads the given files through readAllFiles and marks each parsed stream with source bit 1;
     * returns null when no file produced a channel.
     */
    public static ArrayList<ChannelItem> loadAllChannels(List<File> files) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{files}, null, changeQuickRedirect, true, 8314, new Class[]{List.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        ArrayList<ChannelItem> readAllFiles = readAllFiles(files);
        addFlagToChannels(1, readAllFiles);
        return readAllFiles;
    }

    /**
     * Numbers the non-null items consecutively from 9000 in list order; nulls are skipped without
     * using a number, so [a, null, b] gives a 9000 and b 9001.
     */
    public static void assignOrder(List<ChannelItem> list) {
        if (!PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 8320, new Class[]{List.class}, Void.TYPE).isSupported) {
            int order = 9000;
            for (ChannelItem channelItem : list) {
                if (channelItem != null) {
                    channelItem.setOrder(order);
                    order++;
                }
            }
        }
    }

    /**
     * Concatenates the channels of each existing regular file in list order. Returns null for a
     * null or empty list and also when no file yields at least one channel, so callers must handle
     * null rather than an empty list.
     */
    public static ArrayList<ChannelItem> readAllFiles(List<File> list) {
        ArrayList<ChannelItem> arrayList;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 8309, new Class[]{List.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        ArrayList arrayList2 = null;
        if (list == null) {
            return null;
        }
        if (list.size() <= 0) {
            return null;
        }
        for (File next : list) {
            if (next != null && next.exists() && next.isFile() && (arrayList = readChannelFile(next)) != null && arrayList.size() > 0) {
                if (arrayList2 == null) {
                    arrayList2 = new ArrayList();
                }
                arrayList2.addAll(arrayList);
            }
        }
        return arrayList2;
    }

    /**
     * Makes each stream name appear once across the whole list, in place. The first occurrence of
     * a name is kept; later occurrences are removed and their flags ORed into a shared map, then
     * each surviving FlagInfo gets the combined value. Example: item A has u1 with flag 1, item B
     * has u1 with flag 2 and u2 with flag 2; B's u1 is removed, B keeps u2, and A's u1 ends with
     * flags 3.
     */
    public static List<ChannelItem> mergeDuplicates(List<ChannelItem> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 8303, new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else if (list == null) {
            return null;
        } else {
            if (list.size() <= 1) {
                return list;
            }
            // Maps each stream name to the OR of its flags over the whole list.
            HashMap hashMap = new HashMap();
            Iterator<ChannelItem> it = list.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                ChannelItem next = it.next();
                // Items with no streams are dropped outright.
                if (next == null || next.getFlagInfos() == null || next.getFlagInfos().size() <= 0) {
                    it.remove();
                } else {
                    // Starts from the item's stream count and subtracts one per removed stream;
                    // when it ends at zero or below the whole item is removed.
                    int streamCount = next.getStreamCount();
                    Iterator<FlagInfo> it2 = next.getFlagInfos().iterator();
                    while (true) {
                        if (!it2.hasNext()) {
                            break;
                        }
                        FlagInfo next2 = it2.next();
                        if (next2 == null || TextUtils.isEmpty(next2.getName())) {
                            it2.remove();
                        } else if (!hashMap.keySet().contains(next2.getName())) {
                            hashMap.put(next2.getName(), Integer.valueOf(next2.getFlags()));
                            // A first occurrence skips the decrement below; the nameless and
                            // repeated branches fall through to it.
                            continue;
                        } else {
                            hashMap.put(next2.getName(), Integer.valueOf(next2.getFlags() | ((Integer) hashMap.get(next2.getName())).intValue()));
                            it2.remove();
                        }
                        streamCount--;
                    }
                    if (streamCount <= 0) {
                        it.remove();
                    }
                }
            }
            // Second pass: each FlagInfo still in the list passed the first loop with a non-empty
            // name and was put in the map, so the lookup does not return null here.
            for (ChannelItem next3 : list) {
                if (next3 != null) {
                    List<FlagInfo> flagInfos = next3.getFlagInfos();
                    if (flagInfos != null && flagInfos.size() > 0) {
                        for (FlagInfo next4 : flagInfos) {
                            next4.setFlags(((Integer) hashMap.get(next4.getName())).intValue());
                        }
                    }
                }
            }
            return list;
        }
    }

    /**
     * Reads channel lines from a URL. fileSize is the expected byte total used only for progress, and a
     * value of zero or less turns progress off. maxStreams caps parsed streams and maxKeys caps distinct keys,
     * and either value at zero or below means no cap. Returns null only when no connection could
     * be opened, and in that case onLoaded is not called. After an IO or other exception, whatever
     * was parsed so far is still reported and returned. The channel list is null when no line
     * parsed.
     */
    public static ReadResultChannel fetchChannelsWithLimits(String url, long fileSize, String fileMd5, LoadCallback loadCallback, int maxStreams, int maxKeys) {
        Object[] objArr = {url, new Long(fileSize), fileMd5, loadCallback, new Integer(maxStreams), new Integer(maxKeys)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 8296, new Class[]{String.class, Long.TYPE, String.class, LoadCallback.class, Integer.TYPE, Integer.TYPE}, ReadResultChannel.class);
        if (result.isSupported) {
            return (ReadResultChannel) result.result;
        }
        // Distinct keys of the parsed lines; its size becomes the channel size of the result.
        HashSet hashSet = new HashSet();
        ArrayList arrayList = null;
        HttpURLConnection httpURLConnection = null;
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        // Counts every parsed line, including the one that triggers a stop.
        int streamCount = 0;
        try {
            httpURLConnection = (HttpURLConnection) HttpUtils.openConnection(url, "GET", null);
            if (httpURLConnection == null) {
                return null;
            }
            inputStream = httpURLConnection.getInputStream();
            // Decoded with the platform default charset, unlike readChannelFile, which uses UTF-8.
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            int bytesRead = 0;
            int lastProgress = 0;
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                // each line is counted with two extra bytes for the line break
                bytesRead += readLine.getBytes().length + 2;
                Logger.info("UserDefinedUtils", bytesRead + "," + fileSize);
                if (fileSize > 0 && loadCallback != null) {
                    double readBytes = (double) bytesRead;
                    double totalBytes = (double) fileSize;
                    // Example: after one line "abc" (3 bytes plus 2) with fileSize = 10, the progress is
                    // 50. The value can pass 100 when fileSize is smaller than the counted bytes.
                    // onProgress fires only when the whole percentage changes.
                    int progress = (int) ((readBytes / totalBytes) * 100.0d);
                    if (lastProgress != progress) {
                        loadCallback.onProgress(progress);
                        lastProgress = progress;
                    }
                }
                // Blank, comment and malformed lines give null; they still count toward progress
                // but not toward either cap.
                ChannelItem parseLine = parseLine(readLine);
                if (parseLine != null) {
                    if (arrayList == null) {
                        arrayList = new ArrayList();
                    }
                    arrayList.add(parseLine);
                    streamCount++;
                    // The stream that reaches maxStreams is kept in the list, but its key is not added to
                    // the set before the loop stops. With maxKeys, the stream whose key brings the set
                    // to maxKeys is kept and counted.
                    if (maxStreams <= 0 || streamCount < maxStreams) {
                        hashSet.add(parseLine.getKey());
                        if (maxKeys > 0 && hashSet.size() >= maxKeys) {
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
        } catch (IOException e) {
            Logger.info("UserDefinedUtils", "io", e);
        } catch (Exception e2) {
            Logger.info("UserDefinedUtils", "ex", e2);
        } finally {
            // Runs after a normal end, an early break or a caught exception, so the connection and
            // both streams are released in each case.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            IoUtils.closeSafely(inputStream);
            IoUtils.closeSafely(bufferedReader);
        }
        ArrayList arrayList2 = arrayList;
        if (loadCallback != null) {
            loadCallback.onLoaded(arrayList2);
        }
        ReadResultChannel readResultChannel = new ReadResultChannel();
        readResultChannel.setChannels(arrayList2);
        // The stream size counts parsed lines, while the channel size counts only keys that
        // reached the set.
        readResultChannel.setStreamSize(streamCount);
        readResultChannel.setChannelSize(hashSet.size());
        return readResultChannel;
    }

    /**
     * No stream cap and a key cap of 1001: reading stops as soon as 1001 distinct keys have been
     * seen, and the line that added the 1001st key is kept.
     */
    public static ReadResultChannel fetchChannels(String url, long fileSize, String fileMd5, LoadCallback loadCallback) {
        Object[] objArr = {url, new Long(fileSize), fileMd5, loadCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 8295, new Class[]{String.class, Long.TYPE, String.class, LoadCallback.class}, ReadResultChannel.class);
        if (result.isSupported) {
            return (ReadResultChannel) result.result;
        }
        return fetchChannelsWithLimits(url, fileSize, fileMd5, loadCallback, -1, 1001);
    }

    /**
     * Groups items from list with the list2 items of the same key. For each key in list2 order,
     * the first list2 item with that key pulls every list item with that key in ahead of itself;
     * later list2 items with a seen key are simply appended, and leftover list items go last.
     * Example: list [A1(a), C1(c)] and list2 [a, b] give [A1, a, b, C1] before mergeDuplicates.
     * list loses its moved, null and keyless items in place.
     */
    public static List<ChannelItem> mergeChannelLists(List<ChannelItem> list, List<ChannelItem> list2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list, list2}, null, changeQuickRedirect, true, 8304, new Class[]{List.class, List.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else if (!hasChannels(list)) {
            return mergeDuplicates(list2);
        } else {
            if (!hasChannels(list2)) {
                return mergeDuplicates(list);
            }
            HashSet hashSet = new HashSet();
            ArrayList arrayList = new ArrayList();
            for (ChannelItem next : list2) {
                // list2 items with no key are dropped.
                if (!(next == null || TextUtils.isEmpty(next.getKey()))) {
                    if (hashSet.contains(next.getKey())) {
                        arrayList.add(next);
                    } else {
                        hashSet.add(next.getKey());
                        // Each sweep also drops null and keyless items from list; earlier keys
                        // were already swept, so only items with the current key move.
                        Iterator<ChannelItem> it = list.iterator();
                        while (it.hasNext()) {
                            ChannelItem next2 = it.next();
                            if (next2 == null || TextUtils.isEmpty(next2.getKey())) {
                                it.remove();
                            } else if (hashSet.contains(next2.getKey())) {
                                it.remove();
                                arrayList.add(next2);
                            }
                        }
                        arrayList.add(next);
                    }
                }
            }
            if (hasChannels(list)) {
                arrayList.addAll(list);
            }
            // Stream names repeated within the merged groups are then collapsed, keeping the first
            // copy, which for a shared stream is the list item's.
            return mergeDuplicates(arrayList);
        }
    }

    /**
     * Returns whether the saved channel file held channels, not whether anything was imported.
     * When sourceType is 0, the new items are merged with the saved ones, and the new items take precedence
     * in order.
     */
    public static boolean importChannels(List<ChannelItem> list, int sourceType, Context context) {
        Object[] objArr = {list, new Integer(sourceType), context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 8317, new Class[]{List.class, Integer.TYPE, Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (!hasChannels(list)) {
            return false;
        } else {
            // Copies the caller's list so the removals in mergeChannelLists do not reach it; the
            // items are shared, so their FlagInfos can still be changed.
            List<ChannelItem> arrayList = new ArrayList<>();
            arrayList.addAll(list);
            boolean hadSavedChannels = false;
            if (sourceType == 0) {
                // A missing or unreadable file gives null, which leaves hadSavedChannels false and
                // makes mergeChannelLists just collapse the new items.
                ArrayList<ChannelItem> readChannelFile = readChannelFile(getChannelFile(context));
                hadSavedChannels = hasChannels(readChannelFile);
                arrayList = mergeChannelLists(arrayList, readChannelFile);
            }
            if (!hasChannels(arrayList)) {
                return hadSavedChannels;
            }
            List<ChannelItem> dedupeChannels = dedupeChannels(arrayList, context);
            if (!hasChannels(dedupeChannels)) {
                return hadSavedChannels;
            }
            // saveChannels writes only key, stream name and flags, so order numbers are not
            // stored; assignOrder renumbers from 9000 on every import.
            saveChannels(dedupeChannels, getChannelFile(context));
            assignOrder(dedupeChannels);
            // applyFlags records the union of all source bits before publishChannels hands the
            // same list to CustomChannelManager.
            applyFlags(dedupeChannels, context);
            publishChannels(dedupeChannels, context);
            return hadSavedChannels;
        }
    }

    /**
     * ORs the flags of every stream into one value and stores it as the custom channel type;
     * streams flagged 1 and 4 store 5. A null or empty list leaves the stored type unchanged.
     */
    public static void applyFlags(List<ChannelItem> list, Context context) {
        if (!PatchProxy.proxy(new Object[]{list, context}, null, changeQuickRedirect, true, 8321, new Class[]{List.class, Context.class}, Void.TYPE).isSupported) {
            if (hasChannels(list)) {
                int channelType = 0;
                for (ChannelItem next : list) {
                    if (next != null) {
                        List<FlagInfo> flagInfos = next.getFlagInfos();
                        if (flagInfos != null && flagInfos.size() > 0) {
                            for (FlagInfo next2 : flagInfos) {
                                if (next2 != null) {
                                    channelType |= next2.getFlags();
                                }
                            }
                        }
                    }
                }
                CustomChannelConfig.getInstance(context).setCustomChannelType(channelType);
            }
        }
    }

    /**
     * Sits beside getChannelFile in the same "channel" directory; mergeWithExisting writes here,
     * while the import pipelines read and write the channel file.
     */
    public static File getImportFile(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8311, new Class[]{Context.class}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        return new File(StorageUtils.getDir(context, "channel"), "user_defined_import_channel.data");
    }

    /**
     * Clears both the received and the own share code to empty strings.
     */
    public static void resetPrefs(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8322, new Class[]{Context.class}, Void.TYPE).isSupported) {
            CustomChannelConfig.getInstance(context).setShareCode("");
            CustomChannelConfig.getInstance(context).setMyShareCode("");
        }
    }

    /**
     * Parses a saved or imported file as UTF-8 lines. Returns null for a missing path, a directory
     * or an exception while opening; an existing file with no valid line gives an empty list.
     */
    public static ArrayList<ChannelItem> readChannelFile(File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 8297, new Class[]{File.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        } else if (file == null || !file.exists() || !file.isFile()) {
            return null;
        } else {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                // parseChannels closes the reader; the finally block still closes the stream,
                // covering a failure before the reader exists.
                return parseChannels(new InputStreamReader(fileInputStream, "UTF-8"));
            } catch (Exception e) {
                Logger.info("UserDefinedUtils", "", e);
                return null;
            } finally {
                IoUtils.closeSafely(fileInputStream);
            }
        }
    }

    /**
     * Hands the list to CustomChannelManager even when it is empty, then sets the
     * have-custom-channel flag; the status and live channel refreshes run only for a non-empty
     * list.
     */
    public static void publishChannels(List<ChannelItem> list, Context context) {
        if (!PatchProxy.proxy(new Object[]{list, context}, null, changeQuickRedirect, true, 8319, new Class[]{List.class, Context.class}, Void.TYPE).isSupported) {
            CustomChannelManager.getInstance(context).setChannels(list);
            if (!hasChannels(list)) {
                CustomChannelConfig.getInstance(context).setHaveCustomChannel(false);
                return;
            }
            CustomChannelConfig.getInstance(context).setHaveCustomChannel(true);
            ChannelCheckManager.getInstance(context).refreshChannelStatus();
            LiveChannelManager.getInstance().refreshChannels();
        }
    }

    /**
     * Collects each line parseLine accepts, in order. A read error is logged and the lines parsed
     * before it are returned, so the result is never null.
     */
    public static ArrayList<ChannelItem> parseChannels(InputStreamReader inputStreamReader) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputStreamReader}, null, changeQuickRedirect, true, 8298, new Class[]{InputStreamReader.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        ArrayList<ChannelItem> arrayList = new ArrayList<>();
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(inputStreamReader);
            for (String readLine = bufferedReader.readLine(); readLine != null; readLine = bufferedReader.readLine()) {
                ChannelItem parseLine = parseLine(readLine);
                if (parseLine != null) {
                    arrayList.add(parseLine);
                }
            }
        } catch (Exception e) {
            Logger.info("UserDefinedUtils", "", e);
        } finally {
            IoUtils.closeSafely(inputStreamReader);
            IoUtils.closeSafely(bufferedReader);
        }
        return arrayList;
    }

    /**
     * Builds new items with new FlagInfo lists, so adding or removing streams on a copy leaves the
     * original's list alone; the FlagInfo objects themselves are shared, so setFlags on a copy
     * changes both. Items without streams are left out, and null or empty input returns null.
     */
    public static List<ChannelItem> copyChannels(List<ChannelItem> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 8324, new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else if (!hasChannels(list)) {
            return null;
        } else {
            ArrayList arrayList = new ArrayList();
            for (ChannelItem next : list) {
                if (!(next == null || next.getFlagInfos() == null || next.getFlagInfos().size() <= 0)) {
                    ChannelItem channelItem = new ChannelItem(next);
                    ArrayList arrayList2 = new ArrayList();
                    arrayList2.addAll(next.getFlagInfos());
                    channelItem.setFlagInfos(arrayList2);
                    arrayList.add(channelItem);
                }
            }
            return arrayList;
        }
    }

    public static ChannelItem parseLine(String line) {
        String[] fields;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{line}, null, changeQuickRedirect, true, 8299, new Class[]{String.class}, ChannelItem.class);
        if (result.isSupported) {
            return (ChannelItem) result.result;
        } else if (TextUtils.isEmpty(line)) {
            return null;
        } else {
            // Checked before the byte order mark is removed, so a # that follows a mark does not
            // mark a comment.
            if (line.startsWith("#")) {
                return null;
            }
            // strip a byte order mark
            if (line.startsWith("\ufeff")) {
                // replace removes every mark in the line, not only the leading one.
                line = line.replace("\ufeff", "");
            }
            ChannelItem channelItem = null;
            if (!((fields = line.split(",")) == null || fields.length < 2)) {
                String key = fields[0].trim();
                if (!TextUtils.isEmpty(key)) {
                    if (!TextUtils.isEmpty(fields[1])) {
                        channelItem = new ChannelItem();
                        channelItem.setKey(key);
                        channelItem.setUrl(fields[1], parseTrailingInt(fields));
                        Uri.parse(fields[1]);
                    }
                }
            }
            return channelItem;
        }
    }

    /**
     * Reads the last field as the stream flags, and only when there are at least three fields:
     * "k,u,5" gives 5, "k,u" gives 0, and "k,u,x" logs the NumberFormatException and gives 0.
     * Surrounding spaces also make parseInt fail.
     */
    public static int parseTrailingInt(String[] fields) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fields}, null, changeQuickRedirect, true, 8300, new Class[]{String[].class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (fields == null || fields.length <= 2 || TextUtils.isEmpty(fields[fields.length - 1])) {
            return 0;
        } else {
            try {
                return Integer.parseInt(fields[fields.length - 1]);
            } catch (NumberFormatException e) {
                Logger.info("UserDefinedUtils", "", e);
                return 0;
            }
        }
    }

    /**
     * Writes one key,name,flags line per named stream; readChannelFile reads these back through
     * parseLine with the flags as the trailing number. Items without key or streams and streams
     * without a name are skipped. When nothing remains the file is deleted instead, so saving an
     * empty list removes the saved channels. Write errors are only logged.
     */
    public static void saveChannels(List<ChannelItem> list, File file) {
        if (!PatchProxy.proxy(new Object[]{list, file}, null, changeQuickRedirect, true, 8301, new Class[]{List.class, File.class}, Void.TYPE).isSupported) {
            StringBuilder sb = new StringBuilder();
            if (hasChannels(list)) {
                for (ChannelItem next : list) {
                    if (!(next == null || TextUtils.isEmpty(next.getKey()) || next.getFlagInfos() == null || next.getFlagInfos().size() <= 0)) {
                        for (FlagInfo next2 : next.getFlagInfos()) {
                            if (!TextUtils.isEmpty(next2.getName())) {
                                sb.append(next.getKey());
                                sb.append(",");
                                sb.append(next2.getName());
                                sb.append(",");
                                sb.append(next2.getFlags());
                                sb.append("\n");
                            }
                        }
                    }
                }
            }
            try {
                String sb2 = sb.toString();
                if (TextUtils.isEmpty(sb2)) {
                    file.delete();
                } else {
                    StorageUtils.writeText(sb2, file);
                }
            } catch (Exception e) {
                Logger.info("UserDefinedUtils", "", e);
            }
        }
    }

    /**
     * Writes like saveChannels but prunes the list in place: nameless streams are removed, and an
     * item is removed when its stream count ends at zero or below. Empty text is still written
     * rather than deleting the file, and a null or empty list writes nothing.
     */
    public static void saveValidChannels(List<ChannelItem> list, File file, Context context) {
        if (!PatchProxy.proxy(new Object[]{list, file, context}, null, changeQuickRedirect, true, 8302, new Class[]{List.class, File.class, Context.class}, Void.TYPE).isSupported && list != null && list.size() > 0) {
            StringBuilder sb = new StringBuilder();
            Iterator<ChannelItem> it = list.iterator();
            while (it.hasNext()) {
                ChannelItem next = it.next();
                if (next == null || next.getFlagInfos() == null || next.getFlagInfos().size() <= 0) {
                    it.remove();
                } else {
                    int streamCount = next.getStreamCount();
                    Iterator<FlagInfo> it2 = next.getFlagInfos().iterator();
                    while (true) {
                        if (!it2.hasNext()) {
                            break;
                        }
                        FlagInfo next2 = it2.next();
                        if (next2 == null || TextUtils.isEmpty(next2.getName())) {
                            it2.remove();
                            streamCount--;
                        } else {
                            sb.append(next.getKey());
                            sb.append(",");
                            sb.append(next2.getName());
                            sb.append(",");
                            sb.append(next2.getFlags());
                            sb.append("\n");
                        }
                    }
                    if (streamCount <= 0) {
                        it.remove();
                    }
                }
            }
            try {
                StorageUtils.writeText(sb.toString(), file);
            } catch (Exception e) {
                Logger.info("UserDefinedUtils", "", e);
            }
        }
    }

    /**
     * Keeps the first item of each key, in input order, and sets its alias to custom_ plus the
     * key. A later item with the same key adds its streams to the kept one only while the kept one
     * has fewer streams than the GlobalSwitchConfig cap; the cap is checked once per duplicate
     * item, before its streams are added. Keyless items are dropped, and input after the 1000th
     * kept key is ignored. A list of one item is returned as is, without the alias.
     */
    public static List<ChannelItem> dedupeChannels(List<ChannelItem> list, Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list, context}, null, changeQuickRedirect, true, 8305, new Class[]{List.class, Context.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else if (list == null) {
            return null;
        } else {
            if (list.size() <= 1) {
                return list;
            }
            ArrayList arrayList = new ArrayList();
            for (ChannelItem next : list) {
                if (next != null && !TextUtils.isEmpty(next.getKey())) {
                    boolean merged = false;
                    Iterator<ChannelItem> it = arrayList.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        ChannelItem next2 = it.next();
                        if (next.getKey().equals(next2.getKey())) {
                            if (next2.getStreamCount() < GlobalSwitchConfig.getInstance(context).getCustomChannelStreamCount()) {
                                List<FlagInfo> flagInfos = next.getFlagInfos();
                                if (flagInfos != null && flagInfos.size() > 0) {
                                    for (FlagInfo next3 : flagInfos) {
                                        if (next3 != null) {
                                            next2.addFlag(next3);
                                        }
                                    }
                                }
                            }
                            merged = true;
                            break;
                        }
                    }
                    if (!merged) {
                        next.setAlias("custom_" + next.getKey());
                        arrayList.add(next);
                    }
                    if (arrayList.size() >= 1000) {
                        break;
                    }
                }
            }
            return arrayList;
        }
    }

    /**
     * True only for a non-null, non-empty list; null elements still count toward the size.
     */
    public static boolean hasChannels(List<ChannelItem> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 8308, new Class[]{List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return list != null && list.size() > 0;
    }

    /**
     * Holds the saved channel list that importChannels and processChannels merge with and
     * overwrite.
     */
    public static File getChannelFile(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8310, new Class[]{Context.class}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        return new File(StorageUtils.getDir(context, "channel"), "user_defined_channel.data");
    }

    /**
     * Fetches with the fetchChannels limits and marks each parsed stream with source bit 2; the
     * null result of a failed connection is passed through.
     */
    public static ReadResultChannel fetchAndTag(String url, long fileSize, String fileMd5, LoadCallback loadCallback) {
        Object[] objArr = {url, new Long(fileSize), fileMd5, loadCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 8312, new Class[]{String.class, Long.TYPE, String.class, LoadCallback.class}, ReadResultChannel.class);
        if (result.isSupported) {
            return (ReadResultChannel) result.result;
        }
        ReadResultChannel fetchChannels = fetchChannels(url, fileSize, fileMd5, loadCallback);
        if (fetchChannels != null) {
            addFlagToChannels(2, fetchChannels.getChannels());
        }
        return fetchChannels;
    }

    /**
     * Fetches with no progress callback, stopping at 3000 parsed streams or 300 distinct keys,
     * whichever comes first, and marks the streams with source bit 4.
     */
    public static ReadResultChannel fetchChannelsSimple(String url, long fileSize) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, new Long(fileSize)}, null, changeQuickRedirect, true, 8313, new Class[]{String.class, Long.TYPE}, ReadResultChannel.class);
        if (result.isSupported) {
            return (ReadResultChannel) result.result;
        }
        ReadResultChannel fetchChannelsWithLimits = fetchChannelsWithLimits(url, fileSize, (String) null, (LoadCallback) null, 3000, 300);
        if (fetchChannelsWithLimits != null) {
            addFlagToChannels(4, fetchChannelsWithLimits.getChannels());
        }
        return fetchChannelsWithLimits;
    }

    /**
     * ORs the bit into each FlagInfo of each item in place, so a stream with flags 2 given bit 4
     * ends with 6; a bit already present changes nothing.
     */
    public static void addFlagToChannels(int flag, List<ChannelItem> list) {
        if (!PatchProxy.proxy(new Object[]{new Integer(flag), list}, null, changeQuickRedirect, true, 8315, new Class[]{Integer.TYPE, List.class}, Void.TYPE).isSupported && hasChannels(list)) {
            for (ChannelItem next : list) {
                if (next != null) {
                    List<FlagInfo> flagInfos = next.getFlagInfos();
                    if (flagInfos != null && flagInfos.size() > 0) {
                        for (FlagInfo next2 : flagInfos) {
                            if (next2 != null) {
                                next2.setFlags(next2.getFlags() | flag);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Works like importChannels. The saved file is merged only when sourceType is 0 and one of the two
     * preference flags is set. Saved entries whose flag has hasFlagFour without hasFlagThree or
     * hasFlagTwo are left out before merging.
     */
    public static void processChannels(List<ChannelItem> list, int sourceType, Context context) {
        if (!PatchProxy.proxy(new Object[]{list, new Integer(sourceType), context}, null, changeQuickRedirect, true, 8316, new Class[]{List.class, Integer.TYPE, Context.class}, Void.TYPE).isSupported && hasChannels(list)) {
            List<ChannelItem> arrayList = new ArrayList<>();
            arrayList.addAll(list);
            // Without sourceType 0 and one of the two CustomChannelConfig flags, the saved file is
            // overwritten with the new items alone.
            if (sourceType == 0 && (CustomChannelConfig.getInstance(context).hasChannelFlag2() || CustomChannelConfig.getInstance(context).hasChannelFlag1())) {
                ArrayList<ChannelItem> readChannelFile = readChannelFile(getChannelFile(context));
                // An unreadable file yields an empty iterator, so the filter loop does nothing and
                // the merge is skipped.
                Iterator<ChannelItem> it = readChannelFile != null ? readChannelFile.iterator() : new ArrayList<ChannelItem>().iterator();
                while (it.hasNext()) {
                    ChannelItem next = it.next();
                    if (next == null || TextUtils.isEmpty(next.getKey())) {
                        it.remove();
                    }
                    FlagInfo flag = next.getFlagInfo();
                    if (flag == null || TextUtils.isEmpty(flag.getName())) {
                        it.remove();
                    }
                    if (flag.hasFlagFour() && !flag.hasFlagOne() && !flag.hasFlagTwo()) {
                        it.remove();
                    }
                }
                // When nothing saved survives the filter, the merge and its mergeDuplicates pass
                // are skipped and the new items go to dedupeChannels as they are.
                if (hasChannels(readChannelFile)) {
                    arrayList = mergeChannelLists(arrayList, readChannelFile);
                }
            }
            if (hasChannels(arrayList)) {
                // From here the steps match importChannels, in the same order.
                List<ChannelItem> dedupeChannels = dedupeChannels(arrayList, context);
                if (hasChannels(dedupeChannels)) {
                    saveChannels(dedupeChannels, getChannelFile(context));
                    assignOrder(dedupeChannels);
                    applyFlags(dedupeChannels, context);
                    publishChannels(dedupeChannels, context);
                }
            }
        }
    }

    /**
     * Merges list with list2 through mergeChannelLists and dedupeChannels and writes the result to
     * the import file via saveValidChannels, which may prune the returned list in place. Returns
     * null when list is empty, even if list2 has items, and publishes nothing.
     */
    public static List<ChannelItem> mergeWithExisting(List<ChannelItem> list, List<ChannelItem> list2, Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list, list2, context}, null, changeQuickRedirect, true, 8318, new Class[]{List.class, List.class, Context.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else if (!hasChannels(list)) {
            return null;
        } else {
            List<ChannelItem> dedupeChannels = dedupeChannels(mergeChannelLists(list, list2), context);
            if (!hasChannels(dedupeChannels)) {
                return null;
            }
            saveValidChannels(dedupeChannels, getImportFile(context), context);
            return dedupeChannels;
        }
    }

    /**
     * Stores a received share code and clears the own share code.
     */
    public static void storeChannelSetting(String shareCode, Context context) {
        if (!PatchProxy.proxy(new Object[]{shareCode, context}, null, changeQuickRedirect, true, 8323, new Class[]{String.class, Context.class}, Void.TYPE).isSupported) {
            CustomChannelConfig.getInstance(context).setMyShareCode("");
            CustomChannelConfig.getInstance(context).setShareCode(shareCode);
        }
    }

    /**
     * Appends list to the end of list2 in place; returns false and changes nothing when list is
     * empty or list2 is null.
     */
    public static boolean appendChannels(List<ChannelItem> list, List<ChannelItem> list2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list, list2}, null, changeQuickRedirect, true, 8306, new Class[]{List.class, List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return insertChannels(list, list2, -1);
    }

    /**
     * A negative position appends. Otherwise position must be between 0 and list2's size, or List.addAll throws.
     * list2 is modified in place.
     */
    public static boolean insertChannels(List<ChannelItem> list, List<ChannelItem> list2, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list, list2, new Integer(position)}, null, changeQuickRedirect, true, 8307, new Class[]{List.class, List.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (!hasChannels(list) || list2 == null) {
            return false;
        } else {
            if (position >= 0) {
                list2.addAll(position, list);
            } else {
                list2.addAll(list);
            }
            return true;
        }
    }

    /**
     * The items of a channel file that can be used: a key and a first stream with a URL. Returns
     * null for empty input; the items themselves are not copied.
     */
    public static List<ChannelItem> filterLocalChannels(List<ChannelItem> list, Context context) {
        if (!hasChannels(list)) {
            return null;
        }
        List<ChannelItem> result = new ArrayList<>();
        for (ChannelItem item : list) {
            if (item == null || TextUtils.isEmpty(item.getKey())) {
                continue;
            }
            FlagInfo flag = item.getFlagInfo();
            if (flag == null || TextUtils.isEmpty(flag.getName())) {
                continue;
            }
            result.add(item);
        }
        return result;
    }

    /**
     * Removes, in place, the items whose first stream came only from the server (flag 4 without
     * flag 1 or 2), as processChannels leaves them out of the saved file.
     */
    public static void removeServerChannels(List<ChannelItem> list) {
        if (!hasChannels(list)) {
            return;
        }
        Iterator<ChannelItem> it = list.iterator();
        while (it.hasNext()) {
            ChannelItem item = it.next();
            // Null items and items without a first stream stay in the list, since only a present
            // flag can match.
            FlagInfo flag = item == null ? null : item.getFlagInfo();
            if (flag != null && flag.hasFlagFour() && !flag.hasFlagOne() && !flag.hasFlagTwo()) {
                it.remove();
            }
        }
    }
}
