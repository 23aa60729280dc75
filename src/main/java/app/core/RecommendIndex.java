/*
 * Indexes exit recommendations by background picture URL, drops those the filter accepts, and
 * picks up to six items for display, one recommendation per URL. loadRecommends builds the map and
 * its key list, filterRecommends prunes both in place, and pickItems reads them, so loading must
 * come first. The three methods share these fields and are synchronized on the instance.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.ralredor.tvcore.ad.model.ExitRecommend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RecommendIndex {
    public RecommendIndex(ExitRecommendManager.RecommendFilter filter) {
        this.filter = filter;
    }

    /**
     * Maps each non-empty background picture URL to every recommendation that lists it, so one
     * recommendation can sit under several URLs.
     */
    public Map<String, List<ExitRecommend>> recommendsByPicUrl;
    /**
     * Holds the map's keys after each load or filter; pickItems shuffles it in place, so its order
     * changes between calls.
     */
    public List<String> picUrls;
    public ExitRecommendManager.RecommendFilter filter;

    public synchronized void loadRecommends(List<ExitRecommend> recommends) {
        // Null or empty input keeps the previous index rather than clearing it.
        if (recommends == null || recommends.isEmpty()) {
            return;
        }
        this.picUrls = new ArrayList<>();
        this.recommendsByPicUrl = new HashMap<>();
        for (ExitRecommend item : recommends) {
            if (item == null || item.getBgPicUrlList() == null || item.getBgPicUrlList().isEmpty()) {
                continue;
            }
            for (String bgPicUrl : item.getBgPicUrlList()) {
                if (TextUtils.isEmpty(bgPicUrl)) {
                    continue;
                }
                // Example: A with URLs [u1, u2] and B with [u1] give u1 -> [A, B] and u2 -> [A],
                // and picUrls then holds u1 and u2 in map order.
                List<ExitRecommend> list = recommendsByPicUrl.get(bgPicUrl);
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(item);
                recommendsByPicUrl.put(bgPicUrl, list);
            }
        }
        picUrls.addAll(recommendsByPicUrl.keySet());
    }

    public boolean hasPicUrls() {
        return picUrls != null && !picUrls.isEmpty();
    }

    public synchronized void filterRecommends() {
        if (recommendsByPicUrl == null || recommendsByPicUrl.isEmpty() || filter == null) {
            return;
        }
        Iterator<Map.Entry<String, List<ExitRecommend>>> iterator = recommendsByPicUrl.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<ExitRecommend>> entry = iterator.next();
            List<ExitRecommend> list = entry.getValue();
            if (list != null && !list.isEmpty()) {
                Iterator<ExitRecommend> it = list.iterator();
                while (it.hasNext()) {
                    ExitRecommend next = it.next();
                    // A recommendation the filter accepts is removed, so accepting means
                    // excluding; null entries are dropped as well.
                    if (next == null || filter.accept(next)) {
                        it.remove();
                    }
                }
            }
            // A URL left with no recommendations loses its key and can no longer be picked.
            if (list == null || list.isEmpty()) {
                iterator.remove();
            }
        }
        // loadRecommends sets picUrls together with the map, so it is non-null whenever the map is
        // non-empty.
        picUrls.clear();
        picUrls.addAll(recommendsByPicUrl.keySet());
    }

    public synchronized List<CollectionExitAdView.ExitRecommendItem> pickItems(Context context) {
        if (picUrls != null && picUrls.size() > 0) {
            int size = 6;
            List<CollectionExitAdView.ExitRecommendItem> items = new ArrayList<>();
            // Shuffling decides which URLs win when more than six are available.
            Collections.shuffle(picUrls);
            String styleTag;
            int pickedCount = 0;
            for (String item : picUrls) {
                if (TextUtils.isEmpty(item)) {
                    continue;
                }
                styleTag = item;
                List<ExitRecommend> list = recommendsByPicUrl.get(styleTag);
                ExitRecommend oppositeRecommend = null;
                ExitRecommend operatingRecommend = null;
                if (list != null && !list.isEmpty()) {
                    for (ExitRecommend itemTemp : list) {
                        if (itemTemp == null) {
                            continue;
                        }
                        //判断是否安装，分别记下第一个已安装和第一个未安装的推荐
                        if (AppUtils.isAppInstalled(context, itemTemp.getJumpApkName())) {
                            //已安装
                            if (operatingRecommend == null) {
                                operatingRecommend = itemTemp;
                            }
                        } else {
                            //未安装
                            if (oppositeRecommend == null) {
                                oppositeRecommend = itemTemp;
                            }
                        }
                    }
                }
                //优先展示已安装的对应的应用，否则展示未安装的
                ExitRecommend recommend = operatingRecommend != null ? operatingRecommend : oppositeRecommend;
                // A URL whose list holds only nulls is skipped and does not count toward the six.
                if (recommend == null) {
                    continue;
                }
                pickedCount++;
                CollectionExitAdView.ExitRecommendItem recommendItem = new CollectionExitAdView.ExitRecommendItem();
                recommendItem.styleTag = styleTag;
                recommendItem.recommend = recommend;

                items.add(recommendItem);
                if (pickedCount == size) {
                    break;
                }
            }
            // Example: three picks add three fill entries for a total of six, all the same item
            // object with no fields set here; if nothing was picked, the empty list is returned
            // unpadded.
            if (items.size() > 0 && items.size() < size) {
                int fillCount = size - items.size();
                CollectionExitAdView.ExitRecommendItem item = new CollectionExitAdView.ExitRecommendItem();
                for (int i = 0; i < fillCount; i++) {
                    items.add(item);
                }
            }
            return items;
        }
        // Returns null when nothing was loaded or filtering removed every URL.
        return null;
    }
}
