package com.ralredor.tvcore.net.json;

import com.ralredor.tvcore.epg.model.BaseJson;

/**
 * A backend reply whose payload comes as a JSON string in "data" (parsed again by the caller).
 */
public class DataResponseJson extends BaseJson {
    public String data;

    public String getData() {
        return data;
    }
}
