/*
 * Exception type that passes a message, and optionally a cause, through to BaseException.
 */
package app.ui;

import app.core.BaseException;

/**
 * 配置异常
 */
public class ConfigException extends BaseException {
    public ConfigException(String message) {
        super(message);
    }
    public ConfigException(String message, Throwable cause) {
        super(message, cause);
    }
}
