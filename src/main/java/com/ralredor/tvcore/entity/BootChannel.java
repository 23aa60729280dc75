package com.ralredor.tvcore.entity;

/**
 * The channel to start on from the cloud config; time holds the periods "start-end#start-end".
 */
public class BootChannel {
    public String id;
    public String time;

    public String getId() {
        return this.id;
    }

    public String getTime() {
        return this.time;
    }

    @Override
    public String toString() {
        return "BootChannel {id=" + this.id + ", time=" + this.time + "}";
    }
}
