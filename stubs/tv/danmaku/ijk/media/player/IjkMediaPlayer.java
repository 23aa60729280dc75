// Stand-in for ijkplayer's tv.danmaku.ijk.media.player.IjkMediaPlayer (FFmpeg player with native code, not served
// by any registry). It plays through the platform's MediaPlayer like AndroidMediaPlayer; the FFmpeg options and the
// native log level have nothing to act on there and are ignored.
package tv.danmaku.ijk.media.player;

public class IjkMediaPlayer extends AndroidMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;

    public static final int IJK_LOG_ERROR = 6;

    // FourCC "RV32", the overlay pixel format option value.
    public static final int SDL_FCC_RV32 = 0x32335652;

    public static void native_setLogLevel(int level) {
    }

    public void setOption(int category, String name, String value) {
    }

    public void setOption(int category, String name, long value) {
    }
}
