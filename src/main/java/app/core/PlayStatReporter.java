/*
 * Keeps the statistics of the current channel play in static fields shared by every caller and
 * reports them as tracking events with JSON payloads. A record is opened by startChannelPlay,
 * which first closes any previous one, then filled by setChannelInfo, setSource and setPlayState,
 * and marked as started by reportResult or markPlayStart. finishChannelPlay sends the exit event,
 * plus an effective-play event after at least ten seconds of playback, then clears the fields,
 * carrying the last play and end states into previousState and lastEndState.
 */
package app.core;

import android.os.SystemClock;
import android.text.TextUtils;

import com.ralredor.tvcore.tea.TeaTracker;

import org.json.JSONException;
import org.json.JSONObject;

/** 播放时长统计器 */
public class PlayStatReporter {
  /**
   * Numeric form of channelPlaySource, derived by parseSourceCode; 0 means empty or unrecognized.
   */
  public static int sourceCode;
  public static String channelName = "";
  public static String channelId = "";
  public static String channelTag = "";
  public static String channelGroupName = "";
  public static String channelGroupId = "";
  public static String channelPlaySource = "未知";
  public static String previousState = "";
  /**
   * lastEndState and previousState hold endState and playState as they were just before the latest
   * resetState.
   */
  public static String lastEndState = "没有起播";
  public static String playState = "";
  public static String endState = "没有起播";
  public static String programList = "";
  public static String channelFrom = "";
  public static boolean isGw;

  // 频道点击时刻
  public static long channelSwitchUptime = -1;
  // 播放开始时刻
  public static long channelStartTime = -1;
  /**
   * Uptime in milliseconds when play first succeeded in this record, -1 until then; reportExit
   * measures effective play time from it.
   */
  public static long playStartUptime = -1;
  // 播放开始时刻
  public static long playDuration = -1;

  public static void markPlayStart() {
    // Only the first success per record counts; later calls keep the start time until resetState
    // sets it back to -1.
    if (playStartUptime > 0) {
      return;
    }
    setEndState("播放成功");
    playStartUptime = SystemClock.uptimeMillis();
    // playDuration receives the server clock time at play start, and reportExit sends it as
    // channelpaly_playtime.
    playDuration = ConfigManager.getInstance().getServerTime();
  }

  public static void finishChannelPlay() {
    // An empty channelId means setChannelInfo has not filled this record or it was already reset,
    // so nothing is reported or reset and previousState and lastEndState keep their earlier
    // values.
    if (TextUtils.isEmpty(channelId)) {
      // 频道没有正常播放，无需统计
      return;
    }
    reportExit();
    resetState();
  }

  public static void resetState() {
    // Copy the outgoing states before clearing so getPreviousState and getLastEndState can still
    // describe the play that just ended.
    lastEndState = endState;
    previousState = playState;
    channelPlaySource = "未知";
    sourceCode = 0;
    channelName = "";
    channelId = "";
    channelTag = "";
    channelGroupName = "";
    channelGroupId = "";
    playState = "";
    channelFrom = "";
    programList = "";
    channelStartTime = -1;
    channelSwitchUptime = -1;
    playStartUptime = -1;
    playDuration = -1;
    isGw = false;
    endState = "没有起播";
  }

  public static void reportErgodic() {
    // Same guard as finishChannelPlay: no event before channel info has been set.
    if (TextUtils.isEmpty(channelId)) {
      return;
    }
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("channelplay_source", channelPlaySource);
      jsonObject.put("channel_group_name", channelGroupName);
      jsonObject.put("channel_group_id", channelGroupId);
      jsonObject.put("channel_name", channelName);
      jsonObject.put("channel_id", channelId);
      jsonObject.put("channel_tag", channelTag);
      jsonObject.put("channel_from", channelFrom);
      jsonObject.put("program_list", programList);
      jsonObject.put("play_state", playState);
      jsonObject.put("is_gw", isGw ? "是" : "否");
      // Called from setPlayState, so each state change sends one event.
      TeaTracker.track("channelpaly_ergodic_new", jsonObject);
    } catch (JSONException ignored) {

    }
  }

  public static void reportExit() {

    // 结束时刻
    long endTime = ConfigManager.getInstance().getServerTime();
    // Durations come from uptime differences, which wall-clock changes do not affect, while the
    // timestamps sent use server time.
    long uptimeMillis = SystemClock.uptimeMillis();
    // 时长
    String isEffective = "否";
    long channelPlyTime = 0;
    if (playStartUptime >= 0) {
      // Whole seconds, truncated: 9999 ms gives 9 and no effective event, 10000 ms gives 10 and
      // one.
      channelPlyTime = (uptimeMillis - playStartUptime) / 1000;
      if (channelPlyTime >= 10) {
        // 10秒以上才是有效播放
        isEffective = "是";
        try {
          JSONObject jsonObject = new JSONObject();

          // An empty source is replaced with the default before either event is built, so both
          // report the same value.
          if (TextUtils.isEmpty(channelPlaySource)) {
            channelPlaySource = "未知";
          }
          jsonObject.put("channelplay_source", channelPlaySource);
          jsonObject.put("channel_group_name", channelGroupName);
          jsonObject.put("channel_group_id", channelGroupId);
          jsonObject.put("channel_name", channelName);
          jsonObject.put("channel_id", channelId);
          jsonObject.put("channel_tag", channelTag);
          jsonObject.put("channel_from", channelFrom);
          jsonObject.put("program_list", programList);
          jsonObject.put("play_state", playState);
          jsonObject.put("is_gw", isGw ? "是" : "否");
          TeaTracker.track("channelpaly_effective_new", jsonObject);
        } catch (JSONException ignored) {

        }
      }
    }
    // The exit event is sent whether or not play started; if it never did, channelpaly_time stays
    // 0 and ergodic_exit stays "否".
    try {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("channelplay_source", channelPlaySource);
      jsonObject.put("channel_group_name", channelGroupName);
      jsonObject.put("channel_group_id", channelGroupId);
      jsonObject.put("channel_name", channelName);
      jsonObject.put("channel_id", channelId);
      jsonObject.put("channel_tag", channelTag);
      jsonObject.put("channel_from", channelFrom);
      jsonObject.put("channelpaly_starttime", channelStartTime);
      jsonObject.put("channelpaly_endtime", endTime);
      jsonObject.put("channelpaly_playtime", playDuration);

      // Seconds since the channel was switched to, so it includes any time spent before play
      // started.
      long channelHoldTime = (uptimeMillis - channelSwitchUptime) / 1000;
      jsonObject.put("channelpaly_holdtime", channelHoldTime);

      jsonObject.put("channelpaly_time", channelPlyTime);
      jsonObject.put("ergodic_exit", isEffective);
      jsonObject.put("play_state", playState);
      jsonObject.put("end_state", endState);
      jsonObject.put("is_gw", isGw ? "是" : "否");
      TeaTracker.track("channelpaly_exit_new", jsonObject);
    } catch (Throwable ignored) {

    }
  }

  public static String getPreviousState() {
    return previousState;
  }

  public static String getLastEndState() {
    return lastEndState;
  }

  public static String getChannelPlaySource() {
    return channelPlaySource;
  }

  public static int getSourceCode() {
    return sourceCode;
  }

  public static String getPlayState() {
    return playState;
  }

  public static String getEndState() {
    return endState;
  }

  /** Sets the source of the play about to start, without ending the current record. */
  public static void setSource(String source) {
    // Unlike startChannelPlay, this neither finishes the current record nor touches its times.
    channelPlaySource = source;
    sourceCode = parseSourceCode(source);
  }

  /** The channel played successfully: records its start unless one is already recorded. */
  public static void reportResult() {
    markPlayStart();
  }

  public static void setPlayState(String state) {
    playState = state;
    reportErgodic();
  }

  public static void setEndState(String state) {
    endState = state;
  }

  public static int parseSourceCode(String source) {
    // Null or empty gives 0; any source beginning with "广告推荐频道" gives 24 even with a suffix; other
    // values must match a case exactly, otherwise 0.
    if (TextUtils.isEmpty(source)) {
      return 0;
    }
    if (!TextUtils.isEmpty(source) && source.startsWith("广告推荐频道")) {
      return 24;
    }
    switch (source) {
      case "启动":
        return 1;
      case "上下键":
        return 2;
      case "数字键":
        return 3;
      case "下线推荐频道":
        return 4;
      case "下线下一个":
        return 5;
      case "下线指定频道":
        return 6;
      case "语音上下键":
        return 7;
      case "语音数字":
        return 8;
      case "语音id":
        return 9;
      case "语音名称":
        return 10;
      case "频道列表":
        return 11;
      case "自建清理":
        return 12;
      case "自建刷新":
        return 13;
      case "流量提示":
        return 14;
      case "网络断开":
        return 15;
      case "频道刷新":
        return 16;
      case "退出推荐":
        return 17;
      case "时移":
        return 18;
      case "回看":
        return 19;
      case "抢先看":
        return 20;
      case "源失效下一个":
        return 21;
      case "投屏下一个":
        return 22;
      case "专享解锁下一个":
        return 23;
      case "广告推荐频道":
        return 24;
      case "投屏解锁成功":
        return 25;
      case "取消收藏":
        return 26;
      case "购物任务":
        return 27;
      case "回看返回直播":
        return 28;
      case "回看失败返回直播":
        return 29;
      case "轮播推荐播放":
        return 30;
    }
    return 0;
  }

  public static void startChannelPlay(String source) {
    // 结束上一次的播放
    finishChannelPlay();
    channelPlaySource = source;
    sourceCode = parseSourceCode(source);
    // channelStartTime is server time sent in the report; channelSwitchUptime is the uptime used
    // for the hold time.
    channelStartTime = ConfigManager.getInstance().getServerTime();
    channelSwitchUptime = SystemClock.uptimeMillis();
  }

  public static void setChannelInfo(
      String channelName,
      String channelId,
      String channelTag,
      String channelGroupName,
      String channelGroupId,
      String programList,
      String channelFrom,
      boolean isGw) {
    // A non-empty channelId here is what lets finishChannelPlay and reportErgodic report this
    // record.
    PlayStatReporter.channelName = channelName;
    PlayStatReporter.channelId = channelId;
    PlayStatReporter.channelTag = channelTag;
    PlayStatReporter.channelGroupName = channelGroupName;
    PlayStatReporter.channelGroupId = channelGroupId;
    PlayStatReporter.programList = programList;
    PlayStatReporter.channelFrom = channelFrom;
    PlayStatReporter.isGw = isGw;
  }
}
