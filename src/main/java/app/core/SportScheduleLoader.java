/*
 * Loads the sports schedule over HTTP and indexes it by date. loadSportsAsync starts a waiting
 * thread in groupSportsByDate and a fetching thread in fetchSports. The HTTP callback stores the
 * parsed list in pendingSports and counts down loadLatch on both success and failure, which
 * releases the waiting thread. That thread keeps only sports whose channel LiveChannelManager
 * returns, marks each as appointed if SportDataCache holds it, and adds it through addSport to
 * sportList and sportsByDate, then builds the sorted dates list. Each method first calls
 * PatchProxy, and when it reports the call as supported, its result replaces the method body.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.ralredor.tvcore.discovery.sport.entity.SportData;
import com.ralredor.tvcore.discovery.sport.entity.SportReponseEntity;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

/**
 * 体育赛程加载器：从网络加载体育赛程数据，并按日期分组保存。
 */
public class SportScheduleLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps a date string to that day's sports, each list kept in ascending start time by addSport.
     */
    public Map<String, List<SportData>> sportsByDate = new HashMap<>();
    /**
     * Holds every sport accepted by addSport in arrival order, and stays null until the first one.
     */
    public List<SportData> sportList;
    /**
     * Holds the sorted keys of sportsByDate, and stays null until grouping finishes with a
     * non-empty pendingSports.
     */
    public List<String> dates;
    public Context context;
    public static SportScheduleLoader instance;
    /**
     * Opened by the first HTTP callback, whether it succeeds or fails, and it stays open from then
     * on.
     */
    public final CountDownLatch loadLatch = new CountDownLatch(1);
    /**
     * Starts empty, so the grouping thread does nothing if the request fails or returns an error.
     */
    public List<SportData> pendingSports = new ArrayList<>();

    public SportScheduleLoader(Context context) {
        this.context = context;
    }

    public static SportScheduleLoader getInstance(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5545, new Class[]{Context.class}, SportScheduleLoader.class);
        if (result.isSupported) {
            return (SportScheduleLoader) result.result;
        }

        // The first caller's context is kept and later contexts are ignored. The second null check
        // inside the class lock stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (SportScheduleLoader.class) {
                if (instance == null) {
                    instance = new SportScheduleLoader(context);
                }
            }
        }

        return instance;
    }

    /**
     * 异步加载体育赛程
     */
    public void loadSportsAsync() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5546, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Grouping starts first but blocks on loadLatch, so it never reads pendingSports before
        // the callback has run.
        groupSportsByDate();
        (new Thread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5552, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                fetchSports();
            }
        })).start();
    }

    public final void groupSportsByDate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5547, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        (new Thread() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5553, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                try {
                    // 等待网络请求结束
                    loadLatch.await();
                    if (pendingSports != null && !pendingSports.isEmpty()) {
                        Iterator<SportData> sportIterator = pendingSports.iterator();

                        while (sportIterator.hasNext()) {
                            SportData sport = sportIterator.next();
                            String channelId = sport.getChannelId();
                            // Sports on channels that LiveChannelManager does not return are left
                            // out of every list.
                            if (LiveChannelManager.getInstance().getChannel(channelId) != null) {
                                SportDataCache cache = SportDataCache.getInstance(context);
                                if (cache.containsSport(sport)) {
                                    sport.setAppointment(true);
                                } else {
                                    sport.setAppointment(false);
                                }

                                addSport(sport);
                            }
                        }

                        // dates is rebuilt from the map keys each time and then sorted in calendar
                        // order.
                        dates = new ArrayList<>();
                        Set<String> keys = sportsByDate.keySet();
                        Iterator<String> keyIterator = keys.iterator();

                        while (keyIterator.hasNext()) {
                            String date = keyIterator.next();
                            dates.add(date);
                        }

                        sortDates(dates);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void fetchSports() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5548, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        ApiRequest request = ApiConfig.getInstance().getSportListRequest();
        HttpHelper.requestWithCallback(request, new HttpHelper.Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(HttpRequest request, IOException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 5555, new Class[]{HttpRequest.class, IOException.class}, Void.TYPE).isSupported) {
                    return;
                }

                loadLatch.countDown();
            }

            @Override
            public void onResponseSafely(HttpRequest request, HttpResponse response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 5554, new Class[]{HttpRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                    return;
                }

                try {
                    String json = response.getBody().getString();
                    SportReponseEntity responseEntity = (SportReponseEntity) GsonUtils.parseJson(json, SportReponseEntity.class);
                    // Only an errCode of 0 with non-null data replaces pendingSports. Any other
                    // response leaves the previous list, which is initially empty.
                    if (responseEntity.getErrCode() == 0 && responseEntity.getData() != null) {
                        pendingSports = responseEntity.getData().getDataList();
                    }
                } finally {
                    // countDown sits in finally, so a body read or parse that throws still
                    // releases the waiting thread.
                    loadLatch.countDown();
                }
            }
        });
    }

    public static void sortDates(List<String> dates) {
        if (PatchProxy.proxy(new Object[]{dates}, null, changeQuickRedirect, true, 5550, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        Collections.sort(dates, new Comparator<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int compare(String s1, String s2) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{s1, s2}, this, changeQuickRedirect, false, 5556, new Class[]{String.class, String.class}, Integer.TYPE);
                if (result.isSupported) {
                    return (Integer) result.result;
                }

                // Each string is parsed as yyyy-MM-dd and compared by epoch millis. If either
                // string fails to parse, the pair compares equal.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

                try {
                    Date date1 = format.parse(s1);
                    Date date2 = format.parse(s2);
                    if (date1.getTime() > date2.getTime()) {
                        return 1;
                    }

                    if (date1.getTime() < date2.getTime()) {
                        return -1;
                    }
                } catch (Exception e) {
                }

                return 0;
            }
        });
    }

    public final void addSport(SportData sport) {
        if (PatchProxy.proxy(new Object[]{sport}, this, changeQuickRedirect, false, 5549, new Class[]{SportData.class}, Void.TYPE).isSupported) {
            return;
        }

        // Sports that are null or have no date are neither listed nor grouped.
        if (sport != null && !TextUtils.isEmpty(sport.getDate())) {
            if (sportList == null) {
                sportList = new ArrayList<>();
            }

            sportList.add(sport);

            try {
                String date = sport.getDate();
                List<SportData> sports;
                // A key mapped to null gets a fresh list stored back, so the insertion below
                // always works on the list held by the map.
                if (sportsByDate.containsKey(date)) {
                    sports = sportsByDate.get(date);
                    if (sports == null) {
                        sports = new ArrayList<>();
                    }

                    sportsByDate.put(date, sports);
                } else {
                    sports = new ArrayList<>();
                    sportsByDate.put(date, sports);
                }

                // 按开始时间有序插入
                if (!sports.isEmpty()) {
                    int index = -1;
                    long time = sport.getStartTime();

                    for (int i = 0; i < sports.size(); ++i) {
                        SportData other = sports.get(i);
                        if (time < other.getStartTime()) {
                            index = i;
                            break;
                        }
                    }

                    if (index >= 0 && index < sports.size()) {
                        sports.add(index, sport);
                    } else {
                        sports.add(sport);
                    }
                } else {
                    sports.add(sport);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 获取指定日期的赛事列表
     */
    public List<SportData> getSportsOnDate(String date) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 5551, new Class[]{String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }

        // Returns the stored list itself, or null for a date with no sports or before grouping has
        // finished.
        return sportsByDate.get(date);
    }

    public List<SportData> getSports() {
        // Returns the list itself, which is null until a sport has been added.
        return sportList;
    }
}
