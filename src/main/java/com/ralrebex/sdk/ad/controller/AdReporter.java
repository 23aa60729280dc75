/*
 * Forwards an ad's end-of-display event to a DataRequester. It always reports a move from
 * placement "1011" to "1000", along with the ad id, the displayed duration and the caller's type
 * code.
 */
package com.ralrebex.sdk.ad.controller;

import com.ralrebex.sdk.ad.entity.AdPlacement;
import com.ralrebex.sdk.ad.ui.AdStatus;

public class AdReporter {

	public static final int TYPE_1 = 1;

	public static final int TYPE_2 = 2;

	public static final int TYPE_3 = 3;

	public static final int TYPE_4 = 4;

	public static final String PLACEMENT_ID_1011 = "1011";
	public static final String PLACEMENT_ID_1000 = "1000";

	public static void reportAdEvent(DataRequester adControllerWrapper, AdPlacement builtInAdPlacement, AdStatus endingStatus, int type) {
		adControllerWrapper.reportEvent(AdReporter.PLACEMENT_ID_1011, PLACEMENT_ID_1000,
				builtInAdPlacement.advertisement.adId, endingStatus.getDuration(), type);
	}


}
