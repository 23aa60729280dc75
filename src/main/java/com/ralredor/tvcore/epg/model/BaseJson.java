package com.ralredor.tvcore.epg.model;

/**
 * The envelope of the backend's JSON replies: errCode is 0 on success, msg says why otherwise.
 * Subclasses add the payload (usually a data field). errCode is null when the reply lacks it.
 */
public class BaseJson {
    public Integer errCode;
    public String msg;

    public Integer getErrCode() {
        return errCode;
    }

    public String getMsg() {
        return msg;
    }
}
