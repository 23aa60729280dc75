package app.ui;

import com.ralredor.tvcore.ad.model.AdJump;

public class AdJumpHelper {
    public static int getAdJumpType(AdJump adJump) {
        if (adJump == null) {
            return 0;
        }
        return adJump.getType();
    }
}
