package com.ralrebex.sdk.common.log;

import android.content.Context;

/**
 * 日志接口
 */
public interface ILog {

    /**
     * 初始化
     */
    void init(Context context, int maxFileSum, boolean isConsoleLogOpen);

    /**
     * One method per level, verbose to error; each call carries the class, the method and a
     * variable's name and value as separate strings.
     */
    void v(String className, String method, String variableName, String variableValue);

    void d(String className, String method, String variableName, String variableValue);

    void i(String className, String method, String variableName, String variableValue);

    void w(String className, String method, String variableName, String variableValue);

    void e(String className, String method, String variableName, String variableValue);

    void printStack(String className, String method, String variableName, Throwable throwable);

    /**
     * 处理日志信息
     */
    void processMsg(byte[] message);
}
