package com.ralrebex.sdk.api.communicate;

/**
 * What the host gives the loaded KyApi SDK (IKyApi.init): logging (levels IKyApi.LOG_LEVEL_V..E),
 * the device id and the sending of statistics data over the host's socket.
 */
public interface IKyCommunicateApi {
    void log(int level, String tag, String message);

    void dAll(String tag, String message);

    void printStack(Throwable e);

    long getDeviceId();

    void sendStatisticsData(boolean hasHeader, byte[] data);
}
