/*
 * Adds to BaseJson a data field that carries a DelChanInfo. It stays null until setData is called.
 */
package com.ralredor.tvcore.channel.entity;

import com.ralredor.tvcore.epg.model.BaseJson;
import com.meituan.robust.ChangeQuickRedirect;

public class ResponseDelChanInfo extends BaseJson {
	
	public static ChangeQuickRedirect changeQuickRedirect;
	public DelChanInfo data;

	public DelChanInfo getData() {
		return data;
	}

	public void setData(DelChanInfo data) {
		this.data = data;
	}
	

}
