/*
 * Callbacks for when family account info is updated or cleared.
 */
package app.core;

import com.ralredor.tvcore.family.model.FamilyAccountInfo;

public interface FamilyAccountListener {
    /** 账户信息已更新 */
    void onAccountUpdated(FamilyAccountInfo ttvAccountInfo);

    /** 账户已清空 */
    void onAccountCleared();
}
