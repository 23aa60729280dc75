/*
 * A TextLayout that stores its text through TextLayoutHelper.init but reports zero ascent,
 * descent, width, height and lines, no ellipsis, and draws nothing.
 */
package app.core;

public class EmptyTextLayout extends TextLayout {
    public EmptyTextLayout(CharSequence text) {
        TextLayoutHelper.init(this, text);
    }

    @Override
    public float getAscent() {
        return 0;
    }

    @Override
    public float getDescent() {
        return 0;
    }

    @Override
    public void setBounds(Canvas canvas, float verticalAlignment, float totalWidth) {

    }

    @Override
    public float getMaxWidth() {
        return 0;
    }

    @Override
    public float getHeight() {
        return 0;
    }

    /**
     * Returns null rather than an empty array, so callers must check for null before reading
     * positions.
     */
    @Override
    public float[] getGlyphPositions(Canvas canvas, long characterRange) {
        return null;
    }

    @Override
    public int getLineCount() {
        return 0;
    }

    @Override
    public boolean isEllipsized() {
        return false;
    }
}
