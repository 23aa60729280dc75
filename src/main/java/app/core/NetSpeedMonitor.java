/*
 * Samples total received traffic on a Timer and keeps the latest rate in static fields. start
 * records a baseline and runs updateSpeed after 1 second, then every 2 seconds; getNetSpeed
 * formats the stored rate, and repeated failures stop the timer.
 */
package app.core;

import android.content.Context;
import android.net.TrafficStats;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class NetSpeedMonitor
{
  public static Context context;
  public static long lastTotalRxBytes;
  public static long lastTimeStamp;
  public static int retryCount = 1;
  public static int maxRetryCount = 4;
  public static long speedKbps;
  public static Timer timer;

  public static void stopTimer() {
    try
    {
      if (timer != null) {
        timer.cancel();
        timer = null;
      }
    }
    catch (Throwable localThrowable)
    {
    }
  }

  public static void updateSpeed()
  {
    try
    {
      long totalRxBytes = getTotalRxKb();
      long now = System.currentTimeMillis();
      // The KB delta divided by elapsed milliseconds, times 1000, gives KB per second; for
      // example, 300 KB over 2000 ms gives 150.
      speedKbps = (totalRxBytes - lastTotalRxBytes) * 1000L / (now - lastTimeStamp);
      lastTimeStamp = now;
      lastTotalRxBytes = totalRxBytes;
      retryCount = 1;
    }
    catch (Exception e)
    {
      Log.e("NetWorkSpeedUtils:", "", e);
      // 出错时累加重试次数，达到上限后停止定时器
      int count;
      int max;
        // The count starts at 1, so the third failure in a row reaches 4 and stops the timer; any
        // success resets it to 1.
        count = ++retryCount;
        max = maxRetryCount;
        if (count >= max) {
          stopTimer();
          return;
        }
    }
  }

  public static long getTotalRxKb()
  {
    // 不支持流量统计时返回0
    if (TrafficStats.getUidRxBytes(context.getApplicationInfo().uid) == -1L)
      return 0L;
    return TrafficStats.getTotalRxBytes() / 1024L;
  }

  public static String getNetSpeed() {
    // Above 1024 KB/s, integer division shows whole units, so 2500 prints 2Mb/s.
    if (speedKbps > 1024L)
      return speedKbps / 1024L + "Mb/s";
    return speedKbps + "Kb/s";
  }

  public static void start(Context appContext)
  {
    context = appContext;
    try
    {
      // A running timer is left alone, so repeated start calls never schedule a second task.
      if (timer == null) {
        retryCount = 1;
        lastTotalRxBytes = getTotalRxKb();
        lastTimeStamp = System.currentTimeMillis();
        timer = new Timer();
        timer.schedule(new TimerTask()
        {
          @Override
          public void run()
          {
            updateSpeed();
          }
        }
        , 1000L, 2000L);
      }
    }
    catch (Throwable throwable)
    {
    }
  }
}
