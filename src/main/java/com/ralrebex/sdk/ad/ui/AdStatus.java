/*
 * Holds an ad's lifecycle state as an ordered integer code, along with start and end timestamps.
 * The query methods depend on that ordering: codes below STATUS_DISPLAYING are pre-display stages,
 * and codes above it are terminal outcomes.
 */
package com.ralrebex.sdk.ad.ui;

import java.io.Serializable;

public class AdStatus implements Serializable {

    /**
     * 初始状态
     */
    public static final int STATUS_INIT = 0;

    /**
     * 广告打开中
     */
    public static final int STATUS_OPENING = 1;

    /**
     * 数据加载完成，等待插入显示区域显示
     */
    public static final int STATUS_READY = 2;

    /**
     * 广告插入成功，正在显示中
     */
    public static final int STATUS_DISPLAYING = 3;

    /**
     * 广告打开失败
     */
    public static final int STATUS_FAILED = 4;

    /**
     * 广告正常播放完成
     */
    public static final int STATUS_COMPLETED = 5;

    /**
     * 广告关闭
     */
    public static final int STATUS_CLOSED = 6;

    /**
     * 广告视图与窗口分离
     */
    public static final int STATUS_DETACHED = 7;

    /**
     * 用户跳过广告
     */
    public static final int STATUS_SKIPPED = 8;

    /**
     * 广告中断
     */
    public static final int STATUS_TERMINATED = 9;


    public static final String TAG = AdStatus.class.getSimpleName();

    /**
     * Volatile lets plain reads such as toString see the latest value, while the synchronized
     * accessors also serialize reads and writes.
     */
    public volatile int status = STATUS_INIT;

    public volatile long startTime;

    public volatile long endTime;

    public AdStatus() {}

    /**
     * Any int is stored as given, so the order of transitions is up to the caller.
     */
    public synchronized void setStatus(int status) {
        this.status = status;
    }

    public synchronized long getDuration() {
        // Duration counts only once finished. For example, with start 1000 and end 4000 it returns
        // 3000. While the code is still 0 to 3 it returns -1.
        return status > STATUS_DISPLAYING ? endTime - startTime : -1;
    }

    public synchronized int getStatus() {
        return status;
    }

    /**
     * True for failed, completed, closed, detached, skipped and terminated, which are codes 4 to
     * 9.
     */
    public synchronized boolean isFinished() {
        return this.status > STATUS_DISPLAYING;
    }

    /**
     * Covers init, opening and ready, which are codes 0 to 2.
     */
    public synchronized boolean isBeforeDisplaying() {
        return this.status < STATUS_DISPLAYING;
    }

    public synchronized boolean isDisplaying() {
        return STATUS_DISPLAYING == this.status;
    }

    public synchronized boolean isOpening() {
        return STATUS_OPENING == this.status;
    }

    public synchronized boolean isInit() {
        return this.status == STATUS_INIT;
    }

    /**
     * The timestamps are not synchronized and do not change the status, so getDuration relies on
     * callers marking both times before it runs.
     */
    public void markStartTime() {
        this.startTime = System.currentTimeMillis();
    }

    public void markEndTime() {
        this.endTime = System.currentTimeMillis();
    }

    @Override
    public String toString() {
        // Only the status code is printed, not the timestamps.
        return TAG + "{" +
                "status=" + status +
                '}';
    }
}
