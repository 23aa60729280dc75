/*
 * Holds the text of a bottom dialog as plain public strings, with getters and setters that neither
 * check nor convert a value, so every field stays null until something sets it. The static
 * changeQuickRedirect field is never read in this class.
 */
package com.ralredor.newlive.entity;

import com.meituan.robust.ChangeQuickRedirect;

@SuppressWarnings("all")
public class BottomDialogResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String newFrequency;
    public String ok;
    public String description;
    public String cancel;
    /**
     * countDown is kept as a String, so any numeric use must parse it first.
     */
    public String countDown;

    public String getCancel() {
        return cancel;
    }

    public String getCountDown() {
        return countDown;
    }

    public String getDescription() {
        return description;
    }

    public String getNewFrequency() {
        return newFrequency;
    }

    public String getOk() {
        return ok;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    public void setCountDown(String countDown) {
        this.countDown = countDown;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNewFrequency(String newFrequency) {
        this.newFrequency = newFrequency;
    }

    public void setOk(String ok) {
        this.ok = ok;
    }
}
