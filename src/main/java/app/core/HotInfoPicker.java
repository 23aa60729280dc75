/*
 * Fetches a list of HotInfo entries over HTTP and later hands out one at random. loadHotInfos
 * starts an asynchronous request whose callback stores the parsed list in hotInfos. Until that
 * happens, or if the request fails, hasHotInfos is false and pickRandomHotInfo returns null, so
 * callers check one or handle the other.
 */
package app.core;

import com.ralredor.tvcore.service.hot.model.HotInfo;
import com.ralredor.tvcore.service.hot.model.ResponseHotInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.util.List;
import java.util.Random;

public class HotInfoPicker {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until a response parses; each later successful load replaces the whole list.
     */
    public List<HotInfo> hotInfos;
    /**
     * Created on the first pick, then reused for later picks.
     */
    public Random random;

    public void loadHotInfos() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4342, new Class[0], Void.TYPE).isSupported) {
            // The request asks for "type=1"; a failure, an unparsable body or a null data list
            // leaves the previous hotInfos unchanged.
            HttpHelper.requestWithCallback(ApiConfig.getInstance().hotChannelRequest("type=1"), new HttpHelper.ResponseCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponseSafely(HttpRequest request, HttpResponse response) {
                    ResponseHotInfo responseHotInfo;
                    if (!PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 4345, new Class[]{HttpRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                        try {
                            String responseStr = response.body().string();
                            if ((responseHotInfo = GsonUtils.parseJson(responseStr, ResponseHotInfo.class)) != null && responseHotInfo.getData() != null && responseHotInfo.getData().size() >= 0) {
                                // An empty data list is stored as well, which makes hasHotInfos
                                // return false.
                                HotInfoPicker.setHotInfos(HotInfoPicker.this, responseHotInfo.getData());
                            }
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onFailure(HttpRequest request, IOException e) {
                }
            });
        }
    }

    /**
     * Static setter the anonymous callback uses to assign the picker's list; it returns the list
     * it stored.
     */
    public static List<HotInfo> setHotInfos(HotInfoPicker picker, List<HotInfo> list) {
        picker.hotInfos = list;
        return list;
    }

    public boolean hasHotInfos() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4343, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        List<HotInfo> list = this.hotInfos;
        if (list == null || list.size() <= 0) {
            return false;
        }
        return true;
    }

    public HotInfo pickRandomHotInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4344, new Class[0], HotInfo.class);
        if (result.isSupported) {
            return (HotInfo) result.result;
        }
        List<HotInfo> list = this.hotInfos;
        if (list == null || list.size() <= 0) {
            return null;
        }
        if (this.random == null) {
            this.random = new Random();
        }
        // nextInt(size) gives 0 to size-1, so with 3 entries it returns index 0, 1 or 2, each
        // equally likely.
        return this.hotInfos.get(this.random.nextInt(this.hotInfos.size()));
    }
}
