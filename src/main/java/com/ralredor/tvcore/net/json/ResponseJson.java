/*
 * Holds an error code, a message, a data string and a list of ActionJson entries, with plain
 * accessors.
 */
package com.ralredor.tvcore.net.json;

import java.util.List;

public class ResponseJson {
    /**
     * Starts at -8 rather than Java's default of 0, so an instance whose errcode is never assigned
     * reports -8.
     */
    public int errcode = -8;
    public String data;
    public String msg;
    public List<ActionJson> actions;


    public List<ActionJson> getActions() {
        return actions;
    }

    public String getData() {
        return data;
    }

    public int getErrcode() {
        return errcode;
    }

    public String getMsg() {
        return msg;
    }

    public void setActions(List<ActionJson> actions) {
        this.actions = actions;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
