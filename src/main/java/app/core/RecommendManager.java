/*
 * Holds the overseas recommendation config fetched from the server and decides whether it applies
 * to the device's region. loadRecommend runs only when isOverseas accepts the region code; it
 * posts a JSON request and stores a successful GwRecommend in recommend. getAreaRecommend reads
 * that field and matches the region code against the config's dash-separated area prefixes. Until
 * a load succeeds, getAreaRecommend returns null, and a failed load leaves any earlier value in
 * place.
 */
package app.core;

import android.text.TextUtils;

import com.ralredor.tvcore.gw.entity.GwRecommend;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 海外推荐配置：加载并按区域匹配
 */
public class RecommendManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created eagerly, and getInstance returns this same object, so every caller shares one
     * recommend field.
     */
    public static RecommendManager instance = new RecommendManager();
    public GwRecommend recommend;

    public static RecommendManager getInstance() {
        return instance;
    }

    /**
     * 加载配置数据
     */
    public void loadRecommend() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,6131,new Class[0],Void.TYPE).isSupported){
            return;
        }

        /*仅海外区域才加载*/
        if (!isOverseas()) {
            return;
        }

        JsonRequest jsonRequest = JsonRequest.create(JsonMediaType.JSON_MEDIA_TYPE, "{\"document\":\"gwRecommend\"}");

        // The request is asynchronous: loadRecommend returns before recommend is set, so an
        // immediate getAreaRecommend can still return null.
        HttpHelper.requestClassAsync(ApiConfig.getInstance().gwRecommendConfigRequest(jsonRequest), GwRecommend.class, new RequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onSuccess(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 6134, new Class[]{Object.class},
                        Void.TYPE).isSupported) {
				    return;
				}
                // A null result or a result of another type is dropped, and the stored config
                // stays unchanged.
                if (result != null && result instanceof GwRecommend) {
                    recommend = (GwRecommend) result;
                }
            }

            @Override
            public void onFailure(Exception error) {

            }
        });

    }

    /**
     * 返回满足区域配置要求的推荐，不满足时返回null
     */
    public GwRecommend getAreaRecommend() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,6132,new Class[0],GwRecommend.class);
        if (result.isSupported){
            return (GwRecommend) result.result;
        }

        if (recommend == null) {
            return null;
        }

        /*仅海外区域才返回*/
        if (!isOverseas()) {
            return null;
        }

        String regionCode = PlatformDeviceInfo.getRegionCode();
        if (TextUtils.isEmpty(regionCode)) {
            return null;
        }
        if (TextUtils.isEmpty(recommend.getArea())) {
            return null;
        }
        // For example, area "US-GB" splits into the prefixes US and GB; the empty pieces that come
        // from "US--GB" are skipped in the loops below.
        String[] divArray = recommend.getArea().split("-");
        // An area made only of dashes, such as "--", splits to a zero-length array and returns
        // null here.
        if (divArray == null || divArray.length <= 0) {
            return null;
        }
        /*满足配置区域才显示*/
        if ("1".equals(recommend.getAreaType())) {
            for (String div : divArray) {
                if (!TextUtils.isEmpty(div)) {
                    if (PlatformDeviceInfo.getRegionCode().startsWith(div)) {
                        return recommend;
                    }
                }
            }
        } else {
            // Area type "-1" acts as a deny list: any matching prefix returns null, and no match
            // returns the config. Any other area type falls through to null.
            if ("-1".equals(recommend.getAreaType())) {
                for (String div : divArray) {
                    if (!TextUtils.isEmpty(div)) {
                        if (regionCode.startsWith(div)) {
                            return null;
                        }
                    }
                }
                return recommend;
            }
        }
        return null;
    }

    /**
     * 区域码非空且不以"CN."开头即为海外
     */
    public final boolean isOverseas() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6133, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }

        if (!TextUtils.isEmpty(PlatformDeviceInfo.getRegionCode()) && !PlatformDeviceInfo.getRegionCode().startsWith("CN.")) {
            return true;
        }

        return false;
    }
}
