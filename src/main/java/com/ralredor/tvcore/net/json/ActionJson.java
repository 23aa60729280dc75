/*
 * Carries three strings (action, data and version) with plain accessors.
 */
package com.ralredor.tvcore.net.json;

public class ActionJson {
    public String action;

    public String data;

    public String version;

    public String getAction() {
        return action;
    }

    public String getData() {
        return data;
    }

    public String getVersion() {
        return version;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Prints only action and version and leaves data out, so logging this object never shows the
     * data contents.
     */
    @Override
    public String toString() {
        return "[action : " + action + ", version : " + version + "]";
    }
}
