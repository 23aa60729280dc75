/*
 * Receives the vote data bean of a VoteEntity.
 */
package app.core;

import com.ralredor.newlive.entity.VoteEntity;

public interface VoteCallback {
    void onVoteLoaded(VoteEntity.DataBean dataBean);
}
