package com.ralredor.tvcore.channel.entity;

import java.util.List;

/**
 * The programs of a pay channel with the user's rights on each, and a header (title, text, image)
 * for the channel's pay list. Program times are in seconds.
 */
public class ChannelListPayResp {
    public List<PayProgram> list;
    public PayProgram head;

    public List<PayProgram> getList() {
        return list;
    }

    public PayProgram getHead() {
        return head;
    }

    /** Whether some program offers a trial fragment (status 1). */
    public boolean canTryPlay() {
        if (list != null) {
            for (PayProgram program : list) {
                if (program != null && program.getStatus() == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * One program. status: 3 watchable in full, 1 a trial fragment [fragmentStart, fragmentEnd),
     * 0 watchable on the VIP try allowance, 2 to be paid for.
     */
    public static class PayProgram {
        public String name;
        public String vid;
        public String videoUrl;
        public long startTime;
        public long endTime;
        public long fragmentStart;
        public long fragmentEnd;
        public int status;
        public String headTitle;
        public String headDesc;
        public String headImageUrl;

        public String getName() {
            return name;
        }

        public String getVid() {
            return vid;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public long getFragmentStart() {
            return fragmentStart;
        }

        public long getFragmentEnd() {
            return fragmentEnd;
        }

        public int getStatus() {
            return status;
        }

        public boolean needPayStatu() {
            return status == 2;
        }

        public String getHeadTitle() {
            return headTitle;
        }

        public String getHeadDesc() {
            return headDesc;
        }

        public String getHeadImageUrl() {
            return headImageUrl;
        }
    }
}
