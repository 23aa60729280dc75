package com.ralredor.newlive.vote;

/**
 * What a vote row tells its dialog (VoteDialogFragment): a vote was cast, the bars should be
 * recomputed, the closing animation may start, the vote was answered (onVoted carries the tag),
 * or the dialog may close.
 */
public interface VoteCallback {
    void onUserInteraction();

    void refreshVoteProgress();

    void startVoteAnimation();

    void onVoted(String tag);

    void onFinish();
}
