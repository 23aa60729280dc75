package com.ralredor.tvcore.net.json;

/**
 * A parsed reply that keeps the version (timestamp) of the data it was parsed from.
 */
public interface ITimestamp {
    void setTimestamp(String timestamp);
}
