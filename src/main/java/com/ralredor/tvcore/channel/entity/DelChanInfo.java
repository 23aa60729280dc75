/*
 * Holds two string lists, channels and group. Setters store the given reference as is, getters
 * return that same list, and an unset list stays null.
 */
package com.ralredor.tvcore.channel.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class DelChanInfo {
	
	public static ChangeQuickRedirect changeQuickRedirect;
	public List<String> channels;
	public List<String> group;
	public List<String> getChannels() {
		return channels;
	}
	public List<String> getGroup() {
		return group;
	}
	public void setChannels(List<String> channels) {
		this.channels = channels;
	}
	public void setGroup(List<String> group) {
		this.group = group;
	}
	
	

}
