/*
 * Immutable description of one downloadable material; the file name is stored lowercased, with
 * null turned into an empty string.
 */
package com.ralrebex.sdk.ad.controller.cache.model;

public class MaterialInfo {
    public final String url;
    public final String fileName;
    public final long size;
    public final int priority;

    public MaterialInfo(String url, String fileName, long size, int priority) {
        this.url = url;
        this.fileName = fileName == null ? "" : fileName.toLowerCase();
        this.size = size;
        this.priority = priority;
    }
}
