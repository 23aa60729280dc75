/*
 * Loads one stored agreement file off the main thread and passes it to a listener. doInBackground
 * reads the file named after the type from AgreementManager's agreement directory and attaches the
 * version string AgreementManager keeps for that type. onPostExecute then reports success or
 * failure on the main thread.
 */
package com.ralrebex.sdk.agreement.api.impl;

import android.os.AsyncTask;

import com.ralrebex.sdk.agreement.api.AgreementType;
import com.ralrebex.sdk.agreement.api.GetPrivacyAgreementListener;
import com.ralrebex.sdk.agreement.api.PrivacyAgreement;
import com.ralrebex.sdk.common.utils.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class AgreementLoadTask extends AsyncTask<AgreementType, Void, PrivacyAgreement> {

	public static final String tag = AgreementLoadTask.class.getSimpleName();
	public GetPrivacyAgreementListener listener;

	public AgreementLoadTask(GetPrivacyAgreementListener listener) {
		this.listener = listener;
	}

	@Override
	public PrivacyAgreement doInBackground(AgreementType... params) {
		// Only the first type is used. With no type, the null result reaches onPostExecute and is
		// reported through onFailed.
		if (params == null || params.length == 0) {
			return null;
		}

		AgreementType type = params[0];

		File file = new File(AgreementManager.getAgreementDir(), type.getName());
		PrivacyAgreement agreement = new PrivacyAgreement();

		if (type == AgreementType.PRIVACY_AGREEMENT) {
			// The version is the MD5 that AgreementManager stored when this file was last copied,
			// so it matches the content read below.
			agreement.setVersion(AgreementManager.getInstance().getPrivacyAgreementVersion());
		} else {
			agreement.setVersion(AgreementManager.getInstance().getUserAgreementVersion());
		}

		agreement.setContent(readAgreementFile(file));

		return agreement;
	}

	@Override
	public void onPostExecute(PrivacyAgreement agreement) {

		// A cancelled task, or one with no listener, gets no callback at all, not even onFailed.
		if (isCancelled() || listener == null) {
			return;
		}

		if (agreement != null && agreement.isValid()) {
			listener.onSuccess(agreement);
		} else {
			listener.onFailed("get agreement failed");
		}
	}

	private String readAgreementFile(File file) {
		if (file == null) {
			LogUtils.e(tag, "get content failed ,cause by file is not exists");
			return null;
		}

		BufferedReader fileReader = null;
		StringBuffer stringBuffer = new StringBuffer();

		try {
			fileReader = new BufferedReader(new FileReader(file));
			String lineContent = null;
			while ((lineContent = fileReader.readLine()) != null) {
				// Every line, the last one included, gets a trailing newline, so a file with lines
				// a and b comes back as a, newline, b, newline.
				stringBuffer.append(lineContent + "\n");
			}

			LogUtils.d(tag, stringBuffer.toString());

			return stringBuffer.toString();

		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fileReader != null) {
					fileReader.close();
				}
			} catch (IOException ec) {
				ec.printStackTrace();
			}
		}

		// This is reached only after an exception. It returns whatever was read before the
		// exception, which is an empty string if the file could not be opened.
		return stringBuffer.toString();
	}
}
