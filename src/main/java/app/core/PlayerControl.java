/*
 * Player operations: pause, seek, volume, mode, listener registration and session lookup.
 */
package app.core;

public interface PlayerControl {
	void release();
	void pause();
	void seekTo(int pos);
	void setVolume(int db);
	void setMode(int c);
	void setListener(core.ChannelInfo.InfoListener e);
	core.ChannelInfo getSession();
}
