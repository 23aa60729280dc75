/*
 * Callback contract with two events: a close, and a jump carrying an AdJump.
 */
package app.core;

import com.ralredor.tvcore.ad.model.AdJump;

public interface AdJumpListener {
    void onClose();

    void onJump(AdJump adJump);
}
