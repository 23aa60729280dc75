/*
 * Request body pairing a set of elements of type T with an int type. Nothing ties the type value
 * to the content, and both default to null and 0.
 */
package com.ralredor.tvcore.channel.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.Set;

public class DelChannelBody<T> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public Set<T> content;

    public int type;

    public Set<T> getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public void setContent(Set<T> content) {
        this.content = content;
    }

    public void setType(int type) {
        this.type = type;
    }
}
