/*
 * Contract each ad container implements: attach to a parent view, report events through a
 * listener, open and close.
 */
package com.ralrebex.sdk.ad.api;

import android.view.ViewGroup;

public interface IAd {

	void setParentView(ViewGroup parent);

	void setOnAdListener(OnAdListener listener);

	boolean isBeforeDisplaying();

	boolean isDisplaying();

	void open();

	void close();
}
