/*
 * Groups a host string, a channel object and a name for one client connection, each readable and
 * replaceable through getters and setters. The one-argument constructor sets only the channel and
 * leaves host and name null until their setters are called.
 */
package com.ralrebex.localserver.model;

public class ClientConnection {
    public String host;
    public io.ralrebex.netty.b.d channel;
    public String name;

    public ClientConnection(String host, io.ralrebex.netty.b.d channel, String name) {
        this.host = host;
        this.channel = channel;
        this.name = name;
    }
    public String getHost() {
        return host;
    }

    public io.ralrebex.netty.b.d getChannel() {
        return channel;
    }

    public String getName() {
        return name;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChannel(io.ralrebex.netty.b.d channel) {
        this.channel = channel;
    }

    public ClientConnection(io.ralrebex.netty.b.d channel) {
        this.channel = channel;
    }
}
