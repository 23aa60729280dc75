/*
 * Models a vote response in three nested levels. VoteEntity holds an error code and one DataBean.
 * The DataBean holds the vote's title, type, id, start and end times, channel ids and a list of
 * VotersBean. Each VotersBean holds one entry's name, id, avtor, effect, votes and two int
 * counters. All members are public fields with pass-through accessors, so the structure is filled
 * and read without any checks or conversions.
 */
package com.ralredor.newlive.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@SuppressWarnings("all")
public class VoteEntity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * errCode is boxed, so a response without it leaves null, and unboxing that null to an int
     * would throw.
     */
    public Integer errCode;
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public Integer getErrCode() {
        return errCode;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setErrCode(Integer errCode) {
        this.errCode = errCode;
    }

    @SuppressWarnings("all")
    public static class DataBean {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String vote;
        public String voteType;
        public String voteTitle;
        /**
         * startTime and endTime are boxed Integers that stay null until set, and no method here
         * compares them or checks that the start comes before the end.
         */
        public Integer startTime;
        public Integer endTime;
        public String voteId;
        /**
         * voters and channelId are stored and returned as the same list objects, so edits made
         * through a getter's result change this bean.
         */
        public List<VotersBean> voters;
        public List<String> channelId;

        public List<String> getChannelId() {
            return channelId;
        }

        public Integer getEndTime() {
            return endTime;
        }

        public Integer getStartTime() {
            return startTime;
        }

        public String getVote() {
            return vote;
        }

        public String getVoteId() {
            return voteId;
        }

        public String getVoteTitle() {
            return voteTitle;
        }

        public String getVoteType() {
            return voteType;
        }

        public List<VotersBean> getVoters() {
            return voters;
        }

        public void setChannelId(List<String> channelId) {
            this.channelId = channelId;
        }

        public void setEndTime(Integer endTime) {
            this.endTime = endTime;
        }

        public void setStartTime(Integer startTime) {
            this.startTime = startTime;
        }

        public void setVote(String vote) {
            this.vote = vote;
        }

        public void setVoteId(String voteId) {
            this.voteId = voteId;
        }

        public void setVoteTitle(String voteTitle) {
            this.voteTitle = voteTitle;
        }

        public void setVoteType(String voteType) {
            this.voteType = voteType;
        }

        public void setVoters(List<VotersBean> voters) {
            this.voters = voters;
        }

        /**
         * Because it is nested static, a VotersBean can be created without a DataBean or
         * VoteEntity instance.
         */
        public static class VotersBean {
            public static ChangeQuickRedirect changeQuickRedirect;

            public String avtor;
            public String name;
            public String voterId;
            /**
             * votes is a nullable Integer while totalCount and currentCount are primitive ints
             * that default to 0, so an unset count reads as null for votes and as 0 for the other
             * two.
             */
            public Integer votes;
            public String effect;
            public int totalCount;
            public int currentCount;

            public String getAvtor() {
                return avtor;
            }

            public int getCurrentCount() {
                return currentCount;
            }

            public String getEffect() {
                return effect;
            }

            public String getName() {
                return name;
            }

            public int getTotalCount() {
                return totalCount;
            }

            public String getVoterId() {
                return voterId;
            }

            public Integer getVotes() {
                return votes;
            }

            public void setAvtor(String avtor) {
                this.avtor = avtor;
            }

            public void setCurrentCount(int currentCount) {
                this.currentCount = currentCount;
            }

            public void setEffect(String effect) {
                this.effect = effect;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setTotalCount(int totalCount) {
                this.totalCount = totalCount;
            }

            public void setVoterId(String voterId) {
                this.voterId = voterId;
            }

            public void setVotes(Integer votes) {
                this.votes = votes;
            }
        }
    }
}
