/*
 * Caches booked sport events per channel id in one process-wide instance from getInstance.
 * loadSportData reads them from AppointDbManager on a background thread, merges in events added
 * meanwhile, then starts SportScheduleLoader. addSport and removeSport never edit a stored list in
 * place; they put a new copy in the map. All mutating methods lock the instance, as does the merge
 * in loadSportData.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.ralredor.tvcore.discovery.sport.entity.SportData;
import com.ralredor.tvcore.epg.IDataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 体育数据缓存类，存储从数据库里面取的赛事数据。
 *
 */
public class SportDataCache {
	public static SportDataCache instance;
	public final Context context;
	public Map<String, List<SportData>> sportMap;

	public SportDataCache(Context context) {
		// 该观察者创建后未被使用
		new IDataSource.DataObserver() {
			@Override
			public void onChange(int type) {

			}
		};
		this.context = context;
	}

	public static SportDataCache getInstance(Context context) {
		if (instance == null) {
			synchronized (SportDataCache.class) {
				if (instance == null) {
					// Only the context from the first call is kept; later calls return this
					// instance and ignore their argument.
					instance = new SportDataCache(context);
				}
			}
		}

		return instance;
	}

	/**
	 * 用一个线程异步把预约数据都读取出来
	 */
	public void loadSportData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Expired events are deleted before reading, so they never enter the cache.
				AppointDbManager.getInstance(context).deleteExpiredSports();
				// Assigned from the background thread; callers before this finishes see a null
				// map, and sports added meanwhile are carried into the loaded map.
				Map<String, List<SportData>> loaded = AppointDbManager.getInstance(context).getSportsByChannel();
				synchronized (SportDataCache.this) {
					// Events added before the load finished are kept only when the loaded list for
					// their channel holds nothing with the same hashCode.
					Map<String, List<SportData>> added = sportMap;
					sportMap = loaded;
					if (added != null) {
						for (List<SportData> list : added.values()) {
							for (SportData data : list) {
								if (!hasSameHash(data)) {
									addSport(data);
								}
							}
						}
					}
				}
				// 预约缓存加载后再加载赛程数据
				// a loader serves one load (its latch counts down once): a screen created again loads into a new one
				SportScheduleLoader.instance = null;
				SportScheduleLoader.getInstance(context).loadSportsAsync();
			}
		}).start();
	}

	/**
	 * Matches by hashCode within the event's channel list only. It takes no lock itself; its one
	 * caller holds the instance lock.
	 */
	private boolean hasSameHash(SportData data) {
		List<SportData> list = sportMap == null ? null : sportMap.get(data.getChannelId());
		if (list != null) {
			for (SportData s : list) {
				if (s != null && s.hashCode() == data.hashCode()) {
					return true;
				}
			}
		}
		return false;
	}

	public synchronized void addSport(SportData data) {
		if (data == null) {
			return;
		}
		if (sportMap == null) {
			sportMap = new HashMap<>();
		}
		List<SportData> list = sportMap.get(data.getChannelId());
		if (list == null) {
			list = new ArrayList<>();
			list.add(data);
			sportMap.put(data.getChannelId(), list);
		} else {
			// Copies the list before appending, so any list taken from the map earlier does not
			// change underneath its holder.
			List<SportData> temp = new ArrayList<>();
			temp.addAll(list);
			temp.add(data);
			sportMap.put(data.getChannelId(), temp);
		}
	}

	public synchronized void removeSport(SportData data) {
		if (data != null && sportMap != null) {
			List<SportData> list = sportMap.get(data.getChannelId());
			if (list != null) {
				List<SportData> temp = new ArrayList<>();
				temp.addAll(list);
				Iterator<SportData> iterator = temp.iterator();
				while (iterator.hasNext()) {
					SportData next = iterator.next();
					// Every event with a matching hashCode goes, not just the first. A channel
					// left with no events loses its key, so removal never leaves an empty list
					// behind.
					if (next != null && next.hashCode() == data.hashCode()) {
						iterator.remove();
					}
				}
				if (temp.isEmpty()) {
					sportMap.remove(data.getChannelId());
				} else {
					sportMap.put(data.getChannelId(), temp);
				}
			}
		}
	}

	public synchronized boolean containsSport(SportData data) {
		if (data == null) {
			return false;
		}
		// A null map is replaced by an empty one before answering false.
		if (sportMap == null) {
			sportMap = new HashMap<>();
			return false;
		}
		List<SportData> list = sportMap.get(data.getChannelId());
		if (list == null || list.isEmpty()) {
			return false;
		}
		for (SportData sportData : list) {

			// Both sides need non-empty, equal channel and category ids. The cached start time
			// divided by 1000 must equal the given one, e.g. a cached 5000 matches a given 5.
			if (!TextUtils.isEmpty(sportData.getCateId())
					&&!TextUtils.isEmpty(data.getCateId())
					&& !TextUtils.isEmpty(sportData.getChannelId())
					&&!TextUtils.isEmpty(data.getChannelId())
					&&sportData.getChannelId().equals(data.getChannelId())
					&&data.getStartTime() == sportData.getStartTime() / 1000
					&&sportData.getCateId().equals(data.getCateId())) {
				return true;
			}
		}
		return false;
	}
}
