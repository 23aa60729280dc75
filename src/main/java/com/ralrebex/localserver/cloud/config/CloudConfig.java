/*
 * Collects server entries from a JSON object's "server_list" array into serverList, one ServerInfo
 * per array element built by ServerInfo.fromJson, and renders them as text for logging.
 */
package com.ralrebex.localserver.cloud.config;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudConfig {
    //{"server_list":[{"ip":"127.0.0.1","port":2333,"path":"","connects":0,"weight":20,"heart_time":60}]}
    public List<ServerInfo> serverList = new ArrayList<>();

    public CloudConfig() {
    }

    public List<ServerInfo> getServerList() {
        return serverList;
    }

    @Override
    public String toString() {
        StringBuilder list = new StringBuilder();
        for (ServerInfo serverInfo : serverList) {
            list.append("[");
            list.append(serverInfo.toString());
            list.append("]");
        }
        return "CloudConfig{" +
                "serverList=" + list.toString() +
                '}';
    }

    /**
     * A null object leaves the list unchanged. Otherwise entries are appended and never replace
     * earlier ones, so two calls with the same one-entry array leave two entries. An array element
     * that is not a JSON object makes getJSONObject throw JSONException, and entries added before
     * it stay in the list.
     */
    public void parseServerList(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null)
            return;

        if (jsonObject.has("server_list")) {
            JSONArray array = jsonObject.optJSONArray("server_list");
            int n = array.length();
            for (int i = 0; i < n; i++) {
                ServerInfo serverInfo = ServerInfo.fromJson(array.getJSONObject(i));
                serverList.add(serverInfo);
            }
        }
    }

    public static class ServerInfo {
        public String ip;
        public int port;
        public String path;

        public int connects;

        public int weight;
        public int heartTime;

        public static ServerInfo fromJson(JSONObject jsonObject) {
            if (jsonObject == null)
                return null;
            ServerInfo serverInfo = new ServerInfo();
            serverInfo.ip = jsonObject.optString("ip");
            serverInfo.port = jsonObject.optInt("port");
            serverInfo.path = jsonObject.optString("path");
            serverInfo.connects = jsonObject.optInt("connects");
            serverInfo.weight = jsonObject.optInt("weight");
            serverInfo.heartTime = jsonObject.optInt("heart_time");
            return serverInfo;
        }

        @Override
        public String toString() {
            // connects and weight are left out of this text.
            return "ServerInfo(ip=" + ip +
                    ", port=" + port +
                    ", path=" + path +
                    ", heartTime=" + heartTime + ")";
        }
    }
}
