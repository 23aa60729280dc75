package app.core;

/**
 * Operations a player exposes once attached through PlayerService.attachPlayer.
 */
public interface PlayerControl {
	void start();
	void pause();
	void seekTo(int pos);
	void setVolume(int db);
	void setMode(int c);
	void setListener(PlayerSession.Listener e);
	PlayerSession getSession();
}
