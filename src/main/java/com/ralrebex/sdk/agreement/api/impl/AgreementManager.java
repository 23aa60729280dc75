/*
 * Manages the privacy and user agreement files kept under the app's files directory, along with
 * their SharedPreferences entries. prepareAgreements seeds missing files from bundled sources.
 * updateAgreementInfo replaces a file by download when the server digest differs from the stored
 * one. Both paths store the file's MD5 under the type's name, and that digest is what the version
 * getters return. getPrivacyAgreement and getUserAgreement read the files through
 * AgreementLoadTask, and getUserAgreement adds the subscription state that subscribe saves once
 * SubscribeTask succeeds.
 */
package com.ralrebex.sdk.agreement.api.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralrebex.sdk.SdkApi;
import com.ralrebex.sdk.agreement.api.AgreementType;
import com.ralrebex.sdk.agreement.api.GetPrivacyAgreementListener;
import com.ralrebex.sdk.agreement.api.GetUserAgreementListener;
import com.ralrebex.sdk.agreement.api.IAgreementApi;
import com.ralrebex.sdk.agreement.api.PrivacyAgreement;
import com.ralrebex.sdk.agreement.api.SubscribeListener;
import com.ralrebex.sdk.agreement.api.UserAgreement;
import com.ralrebex.sdk.common.utils.LogUtils;
import com.ralrebex.sdk.inner.upgrade.download.DownloadRequest;
import com.ralrebex.sdk.inner.upgrade.download.DownloadTask2;
import com.ralrebex.sdk.inner.utils.FileCopyUtils;
import com.ralrebex.sdk.inner.utils.FileDigest;

import java.io.File;
import java.util.Map;

public class AgreementManager implements IAgreementApi {

	public static final String agreementPrefs = "agreement";
	public static final String tempDir = "temp";
	public static final String agreementDir = "agreement";
	public static final String subscribeVersionKey = "subscribe_version";
	public static final String isSubscribedKey = "is_subscribed";

	public static String tag = "a";
	public static AgreementManager instance = null;

	public static File getTempDir() {
		return new File(getAgreementDir(), tempDir);
	}

	public static File getAgreementDir() {
		return new File(SdkApi.getApplicationContext().getFilesDir(), agreementDir);
	}

	/**
	 * Creates the single instance lazily. The second null check inside the class lock keeps two
	 * racing threads from each creating one.
	 */
	public static AgreementManager getInstance() {
		if (instance == null) {
			synchronized (AgreementManager.class) {
				if (instance == null) {
					instance = new AgreementManager();
				}
			}
		}
		return instance;
	}

	@Override
	public void getPrivacyAgreement(GetPrivacyAgreementListener listener) {

		if (listener == null) {
			LogUtils.d(tag, "get privacyAgreement failed, listener is null");
			return;
		}

		new AgreementLoadTask(listener).execute(AgreementType.PRIVACY_AGREEMENT);
	}

	@Override
	public String getPrivacyAgreementVersion() {
		// Returns the MD5 recorded for the privacy file by prepareAgreement or downloadAgreement,
		// or an empty string if none is stored.
		return getStoredValue(AgreementType.PRIVACY_AGREEMENT.getName());
	}

	@Override
	public void getUserAgreement(final GetUserAgreementListener listener) {

		if (listener == null) {
			LogUtils.d(tag, "get userAgreement failed, listener is null");
			return;
		}

		// Reuses the privacy load task for the user file and converts its result into a
		// UserAgreement with a subscription status.
		new AgreementLoadTask(new GetPrivacyAgreementListener() {
			@Override
			public void onFailed(String msg) {
				listener.onFailed(msg);
			}

			@Override
			public void onSuccess(PrivacyAgreement agreement) {
				UserAgreement userAgreement = new UserAgreement();
				userAgreement.setContent(agreement.getContent());
				userAgreement.setVersion(agreement.getVersion());
				SharedPreferences sp = SdkApi.getApplicationContext()
						.getSharedPreferences(agreementPrefs, Context.MODE_PRIVATE);
				String subscribeVersion = sp.getString(subscribeVersionKey, "");
				// Status is 1 or 0 only when the version saved by subscribe matches the loaded
				// version, ignoring case. For example, saved ab12 and loaded AB12 match, while a
				// newly downloaded file with a different digest falls through to 2.
				if (!TextUtils.isEmpty(subscribeVersion) && subscribeVersion.equalsIgnoreCase(userAgreement.getVersion())) {
					if (sp.getBoolean(isSubscribedKey, false)) {
						userAgreement.setSubscribeStatus(1);       // subscribe
					} else {
						userAgreement.setSubscribeStatus(0);  // unsubscribe
					}
				} else {
					// no subscription recorded for this version
					userAgreement.setSubscribeStatus(2);
				}

				listener.onSuccess(userAgreement);
			}
		}).execute(AgreementType.USER_AGREEMENT);
	}

	@Override
	public String getUserAgreementVersion() {
		return getStoredValue(AgreementType.USER_AGREEMENT.getName());
	}

	@Override
	public void subscribe(final boolean isSubscribe, final String version, final SubscribeListener listener) {

		if (TextUtils.isEmpty(version)) {
			LogUtils.d(tag, "version canot be null");
			if (listener != null) {
				listener.onFailed("version canot be null");
			}
			return;
		}

		String type;
		if (isSubscribe) {
			// The request code is 1 for subscribe and 2 for unsubscribe, and it is sent together
			// with the version to SubscribeTask.
			type = "1";
		} else {
			type = "2";
		}

		new SubscribeTask(new SubscribeListener() {
			@Override
			public void onSuccess() {

				// Preferences change only after the task reports success, so a failed request
				// keeps the earlier subscription record.
				SharedPreferences sp = SdkApi.getApplicationContext()
						.getSharedPreferences(agreementPrefs, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putString(subscribeVersionKey, version);
				editor.putBoolean(isSubscribedKey, isSubscribe);
				// commit finishes the write before the caller's listener is notified.
				editor.commit();

				if (listener != null) {
					listener.onSuccess();
				}
			}

			@Override
			public void onFailed(String msg) {
				if (listener != null) {
					listener.onFailed(msg);
				}
			}
		}).execute(type, version);
	}

	private String getStoredValue(String key) {
		SharedPreferences prefs = SdkApi.getApplicationContext().getSharedPreferences(agreementPrefs, Context.MODE_PRIVATE);
		return prefs.getString(key, "");
	}

	private void putStoredValue(String key, String value) {
		SharedPreferences prefs = SdkApi.getApplicationContext().getSharedPreferences(agreementPrefs, Context.MODE_PRIVATE);
		prefs.edit().putString(key, value).apply();
	}

	/**
	 * Keys p_md5 and p_url describe the privacy file, and s_md5 and s_url describe the user file.
	 * A type is downloaded only when both its keys are non-empty and the digest differs from the
	 * stored one.
	 */
	public void updateAgreementInfo(final Map<String, String> map) {

		LogUtils.d(tag, "map:" + map);

		if (map == null || map.size() == 0) {
			LogUtils.d(tag, "agreementInfo is invalid");
			return;
		}

		// Runs on a new thread because downloadAgreement waits for the download result and then
		// copies the file.
		Thread upgradeThread = new Thread() {
			@Override
			public void run() {
				if (!TextUtils.isEmpty(map.get("p_md5"))) {
					if (!map.get("p_md5").equals(getStoredValue(AgreementType.PRIVACY_AGREEMENT.getName()))
							&& !TextUtils.isEmpty(map.get("p_url"))) {
						downloadAgreement(map.get("p_md5"), map.get("p_url"), AgreementType.PRIVACY_AGREEMENT.getName());
					}
				}

				if ((!TextUtils.isEmpty(map.get("s_md5")))) {
					if (!map.get("s_md5").equals(getStoredValue(AgreementType.USER_AGREEMENT.getName()))
							&& !TextUtils.isEmpty(map.get("s_url"))) {
						downloadAgreement(map.get("s_md5"), map.get("s_url"), AgreementType.USER_AGREEMENT.getName());
					}
				}
			}
		};

		upgradeThread.start();
	}

	/**
	 * Downloads into the temp directory first and only then copies over the live file. The stored
	 * digest is updated last, so if either step fails the old digest stays and the next
	 * updateAgreementInfo tries again.
	 */
	private void downloadAgreement(String md5, String url, String fileName) {
		LogUtils.d(tag, "upgradeAgreement=> ma5:" + md5 + "    url:" + url + "    name:" + fileName);

		DownloadRequest downloadRequest = new DownloadRequest();
		downloadRequest.downloadPath = getTempDir().getAbsolutePath();
		downloadRequest.md5 = md5;
		downloadRequest.url = url;
		downloadRequest.fileName = fileName;

		DownloadTask2 downloadTask = new DownloadTask2(downloadRequest);
		boolean ret = downloadTask.download();

		if (ret) {
			ret = FileCopyUtils.copyFile(new File(getTempDir(), fileName), new File(getAgreementDir(), fileName));
			if (ret) {
				putStoredValue(fileName, md5);
			}
		}
	}

	/**
	 * Seeds missing agreement files from their bundled sources. A file that already exists,
	 * whether bundled or downloaded, is left untouched.
	 */
	public void prepareAgreements() {
		prepareAgreement(AgreementType.PRIVACY_AGREEMENT);
		prepareAgreement(AgreementType.USER_AGREEMENT);
	}

	private void prepareAgreement(AgreementType type) {
		File file = new File(getAgreementDir(), type.getName());
		if (!file.exists()) {
			boolean ret = FileCopyUtils.copySourceToDir(type.getOriginalSource(), getAgreementDir().getAbsolutePath(), type.getName());
			if (ret) {
				// The digest of the copied file becomes the version reported for this type.
				putStoredValue(type.getName(), FileDigest.getMd5(file));
			} else {
				// Removes any partial copy so that the next call retries instead of finding an
				// existing file.
				file.delete();
			}
		}
	}
}
