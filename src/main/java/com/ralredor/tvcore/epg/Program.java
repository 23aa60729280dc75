/*
 * Holds one channel's program schedule and finds what is on now by comparing the server clock from
 * ConfigManager with each entry's start and end times. getRecentProgramContent does the core scan.
 * The playing program, the start index and getWillPlayContents all build on its first element, so
 * they rely on content being in time order.
 */
package com.ralredor.tvcore.epg;

import java.util.ArrayList;
import java.util.List;

import app.core.ConfigManager;

public class Program {

    public String id;

    public List<ProgramContent> content;

    public boolean appoint;//是否是预约节目

    public boolean isAppoint() {
        return appoint;
    }

    public void setAppoint(boolean appoint) {
        this.appoint = appoint;
    }

    /**
     * Index in content of the program playing now, or -1 when no entry covers the current server
     * time.
     */
    private int getNextProgramContentPosition() {
        ProgramContent[] programContentArr = getRecentProgramContent();
        if (programContentArr != null && programContentArr.length >= 0) {
            ProgramContent cprogram = programContentArr[0];
            return getContent().indexOf(cprogram);
        } else {
            return -1;
        }
    }

    public List<ProgramContent> getContent() {
        return content;
    }

    public void setContent(List<ProgramContent> content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * 当前正在播放的节目
     *
     */
    public ProgramContent getPlayingProgramContent() {
        ProgramContent[] programContentArr = getRecentProgramContent();
        if (programContentArr != null) {
            return programContentArr[0];
        }
        return null;
    }

    /**
     * 最近的两个节目 [当前播放，下一个]
     */
    public ProgramContent[] getRecentProgramContent() {
        // Example: with entries 10–20 and 20–30 and a server time of 20, the first entry fails
        // because its end is exclusive. The result is then just the second entry, since it has no
        // successor.
        if (content != null) {
            long serverTime = ConfigManager.getInstance().getServerTime();
            long startTime;
            long endTime;
            //按当前时间遍历节目列表，取当前播放的节目及其下一个节目
            for (int i = 0; i < content.size(); i++) {
                //节目可播放开始时间
                startTime = content.get(i).getStartTime();
                //节目可播放结束时间
                endTime = content.get(i).getEndTime();
                //如果节目时间无效则直接返回null
                if (startTime < 0) {
                    // A negative start time met before the match stops the scan with null.
                    return null;
                }
                //如果当前时间处于该节目时间段内则返回该节目及下一个节目
                if (serverTime >= startTime && serverTime < endTime) {
                    return i + 1 >= content.size() ? new ProgramContent[]{content.get(i)} : new ProgramContent[]{content.get(i), content.get(i + 1)};
                }
            }
        }
        return null;
    }

    /**
     * 接下来要播放的节目,包括当前正在播放的节目
     */
    public List<ProgramContent> getWillPlayContents() {
        int pos = getNextProgramContentPosition();
        if (pos < 0) {
            return null;
        }
        List<ProgramContent> willPlayContentList = new ArrayList<ProgramContent>();
        // Copies from the playing program to the end of the list, skipping null entries.
        for (int i = pos; i < getContent().size(); i++) {
            if (content.get(i) != null)
                willPlayContentList.add(content.get(i));
        }
        return willPlayContentList;
    }

    /**
     * 根据节目的hashcode获取节目
     */
    public ProgramContent getProgramContentByHashCode(int hashCode) {
        // Compares ProgramContent.hashCode values, so the first entry with a matching hash is
        // returned.
        for (ProgramContent programContent : content) {
            if (programContent.hashCode() == hashCode) {
                return programContent;
            }
        }
        return null;
    }
}
