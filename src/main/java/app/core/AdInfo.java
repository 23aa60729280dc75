/*
 * Read-only description of an ad: its jump target, name, SDK and type.
 */
package app.core;

import com.ralredor.tvcore.ad.model.AdJump;

public interface AdInfo {
    AdJump adJump();

    String adName();

    String adSdk();

    String adType();
}
