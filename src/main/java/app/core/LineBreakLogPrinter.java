/*
 * Writes a log message through android.util.Log, splitting text longer than maxChunkLength into
 * consecutive pieces that preferably end just after a newline; println walks the message and
 * findChunkEnd chooses each cut point.
 */
package app.core;

import android.util.Log;

/** 使用 \n 进行切断的输出实现 */
public class LineBreakLogPrinter implements LogPrinter {
  /** 一条 = 最长的长度 */
  public int maxChunkLength;

  public LineBreakLogPrinter() {
    this(4063);
  }

  public LineBreakLogPrinter(int maxChunkLength) {
    this.maxChunkLength = maxChunkLength;
  }

  @Override
  public void println(int priority, String tag, String logContent) {
    // Short messages go out whole, without any scan for newlines.
    if (logContent.length() <= maxChunkLength) {
      printLine(priority, tag, logContent);
      return;
    }
    for (int start = 0, length = logContent.length(); start < length; ) {
      // 判断长度
      int end = Math.min(start + maxChunkLength, length);
      end = findChunkEnd(logContent, start, end);
      String line = logContent.substring(start, end);
      printLine(priority, tag, line);
      // 开始 = 上次的截取结束的位置
      start = end;
    }
  }

  public void printLine(int priority, String tag, String line) {
    Log.println(priority, tag, line);
  }

  public static int findChunkEnd(String logContent, int start, int end) {
    // 如果是长度最大，终点就是结束位置
    if (end == logContent.length()) {
      return end;
    }
    // 判断切断的地方是否是断点，如果是就直接从这里断开
    if (logContent.charAt(end) == '\n') {
      return end;
    }
    // 往前推
    for (int index = end - 1; start < index; index--) {
      if (logContent.charAt(index) == '\n') {
        // 将\n 也显示在结尾
        return index + 1;
      }
    }
    return end;
  }
}
