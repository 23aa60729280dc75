/*
 * Told by a dispatcher when it starts and finishes each request it takes.
 */
package com.ralrebex.sdk.ad.controller.dl.core;

public interface RequestListener {
    public void onStart(PriorityRequest request);

    public void onFinish(PriorityRequest request);
}
