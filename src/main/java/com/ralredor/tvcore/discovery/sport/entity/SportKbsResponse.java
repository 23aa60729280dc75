/*
 * Nests a match plan, a playback list and a total list inside a BaseJson response's data. Every
 * leaf field is a String, including the times, goals and ifHas flags, so any numeric or boolean
 * use needs the caller to parse it. PlaybackListBean and TotalListBean have the same seven fields
 * but are separate types, so an item from one list cannot go into the other without copying.
 * Nothing here validates or links the three parts; each getter returns what was last set.
 */
package com.ralredor.tvcore.discovery.sport.entity;

import com.ralredor.tvcore.epg.model.BaseJson;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class SportKbsResponse extends BaseJson {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null, and callers reach the plan and both lists only through it.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Three independent parts: plan is a single object, while playbackList and totalList are lists
     * that can each be null or empty on their own.
     */
    public static class DataBean {


        public static ChangeQuickRedirect changeQuickRedirect;

        public PlanBean plan;
        /**
         * Stored and returned with no copy, so edits through the returned list change this
         * DataBean's contents.
         */
        public List<PlaybackListBean> playbackList;
        public List<TotalListBean> totalList;

        public PlanBean getPlan() {
            return plan;
        }

        public List<PlaybackListBean> getPlaybackList() {
            return playbackList;
        }

        public List<TotalListBean> getTotalList() {
            return totalList;
        }

        public void setPlan(PlanBean plan) {
            this.plan = plan;
        }

        public void setPlaybackList(List<PlaybackListBean> playbackList) {
            this.playbackList = playbackList;
        }

        public void setTotalList(List<TotalListBean> totalList) {
            this.totalList = totalList;
        }

        /**
         * Same field names and types as TotalListBean; a change meant for both must be made in
         * each class.
         */
        public static class PlaybackListBean {
            public static ChangeQuickRedirect changeQuickRedirect;

            public String cateDesc;
            /**
             * duration is text rather than a count, so its unit and format depend entirely on
             * whatever set it.
             */
            public String duration;
            public String pic;
            /**
             * Returned unchanged, with no check that it is present or well formed.
             */
            public String playUrl;
            public String pointName;
            public String title;
            /**
             * view is a String too, so sorting or comparing it as a number needs parsing first.
             */
            public String view;

            public String getCateDesc() {
                return cateDesc;
            }

            public String getDuration() {
                return duration;
            }

            public String getPic() {
                return pic;
            }

            public String getPlayUrl() {
                return playUrl;
            }

            public String getPointName() {
                return pointName;
            }

            public String getTitle() {
                return title;
            }

            public String getView() {
                return view;
            }

            public void setCateDesc(String cateDesc) {
                this.cateDesc = cateDesc;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public void setPlayUrl(String playUrl) {
                this.playUrl = playUrl;
            }

            public void setPointName(String pointName) {
                this.pointName = pointName;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setView(String view) {
                this.view = view;
            }
        }

        /**
         * Mirrors PlaybackListBean field for field but is held in its own list.
         */
        public static class TotalListBean {
            public static ChangeQuickRedirect changeQuickRedirect;

            public String cateDesc;
            public String duration;
            public String pic;
            public String playUrl;
            public String pointName;
            public String title;
            public String view;

            public String getCateDesc() {
                return cateDesc;
            }

            public String getDuration() {
                return duration;
            }

            public String getPic() {
                return pic;
            }

            public String getPlayUrl() {
                return playUrl;
            }

            public String getPointName() {
                return pointName;
            }

            public String getTitle() {
                return title;
            }

            public String getView() {
                return view;
            }

            public void setCateDesc(String cateDesc) {
                this.cateDesc = cateDesc;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public void setPlayUrl(String playUrl) {
                this.playUrl = playUrl;
            }

            public void setPointName(String pointName) {
                this.pointName = pointName;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setView(String view) {
                this.view = view;
            }
        }

        /**
         * Pairs a left side and a right side, each with id, name, badge and goal, alongside
         * match-level fields such as mid, channelId, matchDesc and the time range.
         */
        public static class PlanBean {
            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * A String, like SportData.channelId, so the two can be compared directly.
             */
            public String channelId;
            /**
             * endTime and startTime are Strings here, unlike SportData's long fields that are
             * scaled by 1000, so moving values between the two needs parsing.
             */
            public String endTime;
            /**
             * ifHasHighlights and ifHasPlayback are text, not booleans; which value means yes is
             * left to the caller, since this class never interprets them.
             */
            public String ifHasHighlights;
            public String ifHasPlayback;
            public String leftBadge;
            /**
             * Goals are strings, so "10" sorts before "9" unless they are parsed to numbers first.
             */
            public String leftGoal;
            public String leftId;
            public String leftName;
            public String matchDesc;
            public String mid;
            public String rightBadge;
            public String rightGoal;
            public String rightId;
            public String rightName;
            public String startTime;

            public String getChannelId() {
                return channelId;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getIfHasHighlights() {
                return ifHasHighlights;
            }

            public String getIfHasPlayback() {
                return ifHasPlayback;
            }

            public String getLeftBadge() {
                return leftBadge;
            }

            public String getLeftGoal() {
                return leftGoal;
            }

            public String getLeftId() {
                return leftId;
            }

            public String getLeftName() {
                return leftName;
            }

            public String getMatchDesc() {
                return matchDesc;
            }

            public String getMid() {
                return mid;
            }

            public String getRightBadge() {
                return rightBadge;
            }

            public String getRightGoal() {
                return rightGoal;
            }

            public String getRightId() {
                return rightId;
            }

            public String getRightName() {
                return rightName;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setChannelId(String channelId) {
                this.channelId = channelId;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public void setIfHasHighlights(String ifHasHighlights) {
                this.ifHasHighlights = ifHasHighlights;
            }

            public void setIfHasPlayback(String ifHasPlayback) {
                this.ifHasPlayback = ifHasPlayback;
            }

            public void setLeftBadge(String leftBadge) {
                this.leftBadge = leftBadge;
            }

            public void setLeftGoal(String leftGoal) {
                this.leftGoal = leftGoal;
            }

            public void setLeftId(String leftId) {
                this.leftId = leftId;
            }

            public void setLeftName(String leftName) {
                this.leftName = leftName;
            }

            public void setMatchDesc(String matchDesc) {
                this.matchDesc = matchDesc;
            }

            public void setMid(String mid) {
                this.mid = mid;
            }

            public void setRightBadge(String rightBadge) {
                this.rightBadge = rightBadge;
            }

            public void setRightGoal(String rightGoal) {
                this.rightGoal = rightGoal;
            }

            public void setRightId(String rightId) {
                this.rightId = rightId;
            }

            public void setRightName(String rightName) {
                this.rightName = rightName;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }
        }
    }
}
