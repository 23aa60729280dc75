package com.ralredor.tvcore.service.hot.model;

import java.util.List;

/**
 * Response of API_HOT_CHANNEL: the hot-program tips in data.
 */
public class ResponseHotInfo {
    public List<HotInfo> data;

    public List<HotInfo> getData() {
        return data;
    }
}
