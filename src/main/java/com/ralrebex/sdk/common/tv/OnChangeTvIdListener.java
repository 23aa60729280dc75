package com.ralrebex.sdk.common.tv;

/**
 * Told by TvManager.changeTv when the current channel id changes.
 */
public interface OnChangeTvIdListener {
    void onChange(int previousTvId, int currentTvId);
}
