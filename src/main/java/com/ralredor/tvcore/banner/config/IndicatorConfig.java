package com.ralredor.tvcore.banner.config;

/**
 * Settings of a banner's indicator.
 */
public class IndicatorConfig {

    /** Margins of the indicator inside the banner, in pixels. */
    public static class Margins {
        public int leftMargin;
        public int topMargin;
        public int rightMargin;
        public int bottomMargin;

        public Margins(int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
            this.leftMargin = leftMargin;
            this.topMargin = topMargin;
            this.rightMargin = rightMargin;
            this.bottomMargin = bottomMargin;
        }
    }
}
