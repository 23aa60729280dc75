package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * 系统配置
 */
public class ApiConfig {
	/**
	 * Robust hot-patch hook shared by every method here. Each method first asks PatchProxy; when
	 * the result is supported, the patched result is returned and the body below never runs.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	public Context context;
	public SharedPreferences prefs;
	public ConfigListener cacheHelper = null;

	/** 获取声音列表 */
	public ApiRequest voiceListRequest() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7135, new Class[0],
				ApiRequest.class);
		if (proxyResult.isSupported) {
			return (ApiRequest) proxyResult.result;
		}
		ApiRequest.Builder builder = new ApiRequest.Builder();
		builder.setUrl(resolveApiUrl(ApiType.API_VOICE_LIST));
		builder.setTag((Object) ApiType.API_VOICE_LIST.getKey());
		builder.finish();
		return builder.build();
	}

	/** 二维码 */
	public String mobileQrCodeUrl() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7241, new Class[0],
				String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		return resolveApiUrl(ApiType.API_MOBILE_QRCODE);
	}

	/** 投票 */
	public String voteUrl() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7254, new Class[0],
				String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		return resolveApiUrl(ApiType.API_VOTE_VOTE);
	}

	/** 注销微信账号 */
	public String wxCloseAccountUrl() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7247, new Class[0],
				String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		return resolveApiUrl(ApiType.API_WX_CLOSE_ACCOUNT);
	}

	/** 微信：权益支付 */
	public String wxPayEquityUrl() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7158, new Class[0],
				String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		return resolveApiUrl(ApiType.API_WX_PAY_EQUITY);
	}

	/** 微信：微信二维码支付 */
	public String wxPayQrUrl() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7238, new Class[0],
				String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		final String url = resolveApiUrl(ApiType.API_WX_PAY_QR);
		// Adds deductType=1 with the separator the URL needs. For example "pay" becomes
		// "pay?deductType=1", and "pay?a=1" becomes "pay?a=1&deductType=1".
		return (url.contains("?") ? url + "&deductType=1" : url + "?deductType=1");
	}

	/** 微信：微信注销 */
	public String wxLogoutUrl() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7246, new Class[0],
				String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		return resolveApiUrl(ApiType.API_WX_LOGOUT);
	}

	/** 微信：微信登录 */
	public String wxLoginUrl() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7235, new Class[0],
				String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		return resolveApiUrl(ApiType.API_WX_LOGIN);
	}

	/** 获取支付结果 */
	public String wxPayResultUrl() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7240, new Class[0],
				String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		return resolveApiUrl(ApiType.API_WX_PAY_RESULT);
	}
	/** 获取支付结果（SMALL） */
	public String wxPaySmallResultUrl() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7239, new Class[0],
				String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		return resolveApiUrl(ApiType.API_WX_PAY_SMALL_RESULT);
	}

	/** 获取websocket */
	public String webSocketUrl() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7127, new Class[0],
				String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		return resolveApiUrl(ApiType.WEB_SOCKET);
	}

	/** 微信个人信息 */
	public String wxUserInfoUrl() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7248, new Class[0],
				String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		return resolveApiUrl(ApiType.API_WX_USER_INFO);
	}

	/** 获取ZHI配置 */
	public ApiRequest zhiInfoRequest() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7120, new Class[0],
				ApiRequest.class);
		if (proxyResult.isSupported) {
			return (ApiRequest) proxyResult.result;
		}
		ApiRequest.Builder builder = new ApiRequest.Builder();
		// Goes through zhiInfoUrl(), so a patch on that method also changes this request's URL.
		builder.setUrl(zhiInfoUrl());
		builder.setTag((Object) ApiType.API_ZHI_INFO.getKey());
		// Unlike voiceListRequest, finish() is not called before build().
		return builder.build();
	}

	public String zhiInfoUrl() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7119, new Class[0],
				String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		return resolveApiUrl(ApiType.API_ZHI_INFO);
	}

	/** 获取所有app配置项并保存 */
	public final void refreshAppConfigs() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7294, new Class[0], void.class).isSupported) {
			return;
		}
		// In the pre environment nothing is fetched, so previously saved config values stay as
		// they are.
		if (ConfigListener.isPreEnvironment()) {
			return;
		}
		ApiRequest.Builder builder = new ApiRequest.Builder();
		builder.setUrl(buildApiUrl());
		builder.finish();

		NetworkClient.send(builder.build(), new NetworkClient.Callback() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onResponseSafely(Request request, Response response) {
				if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 7299, new Class[]{Request.class, Response.class}, Void.TYPE).isSupported) {
					return;
				}
				// Any parse failure drops the whole response and leaves the saved preferences
				// unchanged.
				InputStream inputStream = response.body().stream();
				ConfigProto.ConfigResponse cr = null;
				try {
					cr = ConfigProto.ConfigResponse.parseFrom(inputStream);
				} catch (Exception e) {
					return;
				}
				// A nonzero error code or an empty map also leaves the saved preferences
				// unchanged.
				if (cr.getErrCode() != 0) {
					// 数据返回异常
					return;
				}
				if (cr.getConfigs() == null || cr.getConfigs().isEmpty()) {
					// 数据为空
					return;
				}
				Map<String, ConfigProto.ConfigItem> configMap = cr.getConfigs();
				SharedPreferences.Editor editor = ApiConfig.getPreferences(ApiConfig.this).edit();
				// Only keys named by ApiType are stored, and server keys outside the enum are
				// ignored. An item with an empty value is skipped, so a value saved earlier for
				// that key survives.
				for (ApiType type : ApiType.values()) {
					ConfigProto.ConfigItem config = configMap.get(type.getKey());
					if (config != null) {
						if (!TextUtils.isEmpty(config.getValue())) {
							// Each accepted key writes three entries. For key "k" these are "k"
							// (value), "status_k" and "type_k".
							editor.putString(type.getKey(), config.getValue());
							editor.putInt("status_" + type.getKey(), config.getStatus());
							editor.putInt("type_" + type.getKey(), config.getType());
						}
					}
				}
				// All puts land in one apply(), so the batch is written together and
				// asynchronously, off the calling thread.
				editor.apply();
			}

			@Override
			public void onFailure(Request request, IOException e) {

			}
		});
	}

	/** 添加记录 */
	public String addRecordUrl() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7121, new Class[0],
				String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		return resolveApiUrl(ApiType.API_ADD_RECORD);
	}

	/**
	 * 获取频道数据
	 * @param qs 查询条件
	 */
	public ApiRequest hotChannelRequest(String qs) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{qs}, this,
				changeQuickRedirect, false, 7195, new Class[]{String.class}, ApiRequest.class);
		if (proxyResult.isSupported) {
			return (ApiRequest) proxyResult.result;
		}
		String url = getHotChannelUrl();
		// A "?" is added only when missing. If the URL already has a query, qs is appended with no
		// separator, so the caller must supply any leading "&". A null qs appends the text "null".
		if (!url.contains("?")) {
			url += "?";
		}
		ApiRequest.Builder builder = new ApiRequest.Builder();
		url += qs;
		builder.setUrl(url);
		builder.setTag((Object) ApiType.API_HOT_CHANNEL.getKey());
		builder.finish();
		return builder.build();
	}


	/**
	 * 退出频道会员配置
	 * @param params 请求参数
	 */
	public ApiRequest exitChannelVipConfigRequest(RequestParams params) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 7210, new Class[]{RequestParams.class},
				ApiRequest.class);
		if (proxyResult.isSupported) {
			return (ApiRequest) proxyResult.result;
		}
		// When the stored type is 2, the request is sent without params and finish() is called.
		// Otherwise params are attached and finish() is not called.
		if (getStoredType(ApiType.API_MEMBER_DOC_CONFIG) == 2) {
			ApiRequest.Builder builder = new ApiRequest.Builder();
			builder.setUrl(resolveApiUrl(ApiType.API_EXIT_CHANNEL_VIP_CONFIG));
			// The tag is the member-doc-config key in both branches, even though the URL comes
			// from the exit-channel-VIP key.
			builder.setTag((Object) ApiType.API_MEMBER_DOC_CONFIG.getKey());
			builder.finish();
			return builder.build();
		}
		ApiRequest.Builder builder2 = new ApiRequest.Builder();
		builder2.setParams(params);
		builder2.setUrl(resolveApiUrl(ApiType.API_EXIT_CHANNEL_VIP_CONFIG));
		builder2.setTag((Object) ApiType.API_MEMBER_DOC_CONFIG.getKey());
		return builder2.build();
	}


	/**
	 * 开关配置
	 * @param params 请求参数
	 */
	public ApiRequest switchConfigRequest(RequestParams params) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 7175, new Class[]{RequestParams.class},
				ApiRequest.class);
		if (proxyResult.isSupported) {
			return (ApiRequest) proxyResult.result;
		}
		// When the stored type is 2, params are dropped and finish() is called. Otherwise params
		// are attached without finish().
		if (getStoredType(ApiType.API_SWITCH_CONFIG) == 2) {
			ApiRequest.Builder builder = new ApiRequest.Builder();
			builder.setUrl(getSwitchConfigUrl());
			builder.setTag((Object) ApiType.API_SWITCH_CONFIG.getKey());
			builder.finish();
			return builder.build();
		}
		ApiRequest.Builder builder2 = new ApiRequest.Builder();
		builder2.setParams(params);
		builder2.setUrl(getSwitchConfigUrl());
		builder2.setTag((Object) ApiType.API_SWITCH_CONFIG.getKey());
		return builder2.build();
	}

	/**
	 * 推荐配置
	 * @param params 请求参数
	 */
	public ApiRequest gwRecommendConfigRequest(RequestParams params) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 7191, new Class[]{RequestParams.class},
				ApiRequest.class);
		if (proxyResult.isSupported) {
			return (ApiRequest) proxyResult.result;
		}
		// Same split as the other config requests: a stored type of 2 means no params plus
		// finish(), and any other value means params without finish().
		if (getStoredType(ApiType.API_GW_RECOMMOND_CONFIG) == 2) {
			ApiRequest.Builder builder = new ApiRequest.Builder();
			builder.setUrl(getGwRecommendConfigUrl());
			builder.setTag((Object) ApiType.API_GW_RECOMMOND_CONFIG.getKey());
			builder.finish();
			return builder.build();
		}
		ApiRequest.Builder builder2 = new ApiRequest.Builder();
		builder2.setParams(params);
		builder2.setUrl(getGwRecommendConfigUrl());
		builder2.setTag((Object) ApiType.API_GW_RECOMMOND_CONFIG.getKey());
		return builder2.build();
	}

	/**
	 * App版本升级
	 */
	public String apkUpdateUrl() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7164, new Class[0],
				String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		return resolveApiUrl(ApiType.API_APK_UPDATE);
	}

	public ApiRequest loginConfigRequest(RequestParams params){
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 7200, new Class[]{RequestParams.class},
				ApiRequest.class);
		if(proxyResult.isSupported){
			return (ApiRequest)proxyResult.result;
		}else if(getStoredType(ApiType.API_LOGIN_CONFIG) == 2){
			ApiRequest.Builder builder = new ApiRequest.Builder();
			builder.setUrl(getLoginConfigUrl());
			builder.setTag((Object) ApiType.API_LOGIN_CONFIG.getKey());
			builder.finish();
			return builder.build();
		}else{
			ApiRequest.Builder builder = new ApiRequest.Builder();
			builder.setParams(params);
			builder.setUrl(getLoginConfigUrl());
			builder.setTag((Object) ApiType.API_LOGIN_CONFIG.getKey());
			return builder.build();
		}
	}

	public String songPlayGreetingCountUrl(String greetingId) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{greetingId}, this, changeQuickRedirect, false, 7106,
				new Class[]{String.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		// greetingId is appended to the resolved URL as is, with no separator. A null id appends
		// the text "null".
		return resolveApiUrl(ApiType.API_SONG_PLAY_GREETING_COUNT) + greetingId;
	}

	public ApiRequest playConfigRequest(RequestParams params){
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 7185, new Class[]{RequestParams.class},
				ApiRequest.class);
		if(proxyResult.isSupported){
			return (ApiRequest)proxyResult.result;
		}else if(getStoredType(ApiType.API_PLAY_CONFIG) == 2){
			ApiRequest.Builder builder = new ApiRequest.Builder();
			builder.setUrl(getPlayConfigUrl());
			builder.setTag((Object) ApiType.API_PLAY_CONFIG.getKey());
			builder.finish();
			return builder.build();
		}else{
			ApiRequest.Builder builder = new ApiRequest.Builder();
			builder.setParams(params);
			builder.setUrl(getPlayConfigUrl());
			builder.setTag((Object) ApiType.API_PLAY_CONFIG.getKey());
			return builder.build();
		}
	}
}
