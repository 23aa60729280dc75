/*
 * Loads pay ad data asynchronously and reduces it to two filtered ad infos for the listener. After
 * checking the result type and adding user tag codes, it keeps at most 3 materials from the hot
 * event and at most 6 from the recommended program. The listener gets onLoaded if either info
 * survives the filter, otherwise onError with a reason. The listener may be null, and every path
 * checks it before calling.
 */
package app.core;

import android.content.Context;

import com.ralredor.tvcore.ad.model.FlowMaterial;
import com.ralredor.tvcore.pay.ad.model.PayAdData;
import com.ralredor.tvcore.pay.ad.model.PayAdInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class DefaultPayAdLoader implements PayAdLoader {
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public void load(final Context context, final LoadRequest listener) {
		// If an installed patch supports this method, PatchProxy runs it and the body is skipped.
		if (PatchProxy.proxy(new Object[]{context, listener}, this, changeQuickRedirect, false, 7499, new Class[]{Context.class, LoadRequest.class}, Void.TYPE).isSupported) {
			return;
		}
		HttpHelper.requestClassAsync(ApiConfig.getInstance().requestAdConfig("?type=15,16"), PayAdData.class, new ResultCallback() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onResult(Object result) {
				if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 7502, new Class[]{Object.class}, Void.TYPE).isSupported) {
					return;
				}
				if (result == null) {
					if (listener != null) {
						listener.onError("onResult null");
					}
					return;
				}
				// Guards the cast below, so any other result type is reported as an error.
				if (!(result instanceof PayAdData)) {
					if (listener != null) {
						listener.onError("onResult not PayAdData");
					}
					return;
				}
				PayAdData data = (PayAdData) result;
				// Runs on data before getUserTagCode is read for both filters.
				AdFilterUtils.addUserTagCodes(context, data);
				PayAdInfo hot = filterPayAdInfo(data.getHotEvent(), 3, data.getUserTagCode());
				PayAdInfo channel = filterPayAdInfo(data.getRecProgram(), 6, data.getUserTagCode());
				// If only one info survives, onLoaded still fires, with null passed for the other.
				if (hot == null && channel == null) {
					if (listener != null) {
						listener.onError("filter null");
					}
					return;
				}
				if (listener != null) {
					listener.onLoaded(hot, channel);
				}
			}

			@Override
			public void onError(Exception e) {
				if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 7501, new Class[]{Exception.class}, Void.TYPE).isSupported) {
					return;
				}
				if (listener != null) {
					// A null exception is reported as the message "onError".
					listener.onError(e == null ? "onError" : e.getMessage());
				}
			}
		});
	}

	// 过滤出有效素材，最多保留 limit 个
	public final PayAdInfo filterPayAdInfo(PayAdInfo payAdInfo, int limit, List<String> tags) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{payAdInfo, new Integer(limit), tags}, this, changeQuickRedirect, false, 7500, new Class[]{PayAdInfo.class, Integer.TYPE, List.class}, PayAdInfo.class);
		if (result.isSupported) {
			return (PayAdInfo) result.result;
		}
		// Returns null when the info is missing, expired or fails the tag match, or when no
		// material passes.
		if (payAdInfo == null) {
			return null;
		}
		if (!payAdInfo.isValidEndTime() || !AdFilterUtils.matchesTags(payAdInfo, tags)) {
			return null;
		}

		List<FlowMaterial> materials = payAdInfo.getMaterials();
		List<FlowMaterial> mats = null;

		if (materials == null || materials.isEmpty()) {
			return null;
		}
		int count = 0;
		for (FlowMaterial m : materials) {
			if (m != null && m.isValidEndTime() && AdFilterUtils.matchesTags(m, tags)
					&& m.getJump() != null && m.getType() == 1) {
				if (mats == null) {
					mats = new ArrayList<>();
				}
				mats.add(m);
				count++;

				// With five passing materials and a limit of 3, only the first three in list order
				// are kept.
				if (count == limit) {
					break;
				}
			}
		}

		if (mats == null || mats.isEmpty()) {
			return null;
		}

		// Changes the passed info in place by replacing its materials with the kept subset, then
		// returns the same object.
		payAdInfo.setMaterials(mats);

		return payAdInfo;
	}
}
