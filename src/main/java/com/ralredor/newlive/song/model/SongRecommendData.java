package com.ralredor.newlive.song.model;

import java.io.Serializable;

/**
 * A song offered in the song-request dialog, with the greeting that is played with it.
 */
public class SongRecommendData implements Serializable {
    public Integer id;
    public String name;
    public String blessingAudio;
    public String blessingText;
    /** Set on the "more songs" entry the dialog appends itself; not part of the server data. */
    public transient boolean more;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBlessingAudio() {
        return blessingAudio;
    }

    public String getBlessingText() {
        return blessingText;
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }
}
