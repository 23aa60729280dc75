package com.ralredor.tvcore.banner.util;

public class BannerUtils {

    /**
     * Maps an adapter position to a data index. With the two padding pages of the loop, page 0
     * shows the last item and page realCount + 1 the first; page n shows item n - 1.
     */
    public static int getRealPosition(boolean isIncrease, int position, int realCount) {
        if (!isIncrease) {
            return position;
        }
        if (position == 0) {
            return realCount - 1;
        }
        if (position == realCount + 1) {
            return 0;
        }
        return position - 1;
    }
}
