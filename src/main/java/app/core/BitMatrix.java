package app.core;

/**
 * A two-dimensional grid of bits (a monochrome barcode image); x is the column, y the row, and
 * (0, 0) the top left.
 */
public final class BitMatrix {
    public final int width;
    public final int height;
    public final boolean[] bits;

    public BitMatrix(int width, int height) {
        if (width < 1 || height < 1) {
            throw new IllegalArgumentException("Both dimensions must be greater than 0");
        }
        this.width = width;
        this.height = height;
        this.bits = new boolean[width * height];
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean get(int x, int y) {
        return bits[y * width + x];
    }

    /** Sets every bit of the rectangle at (left, top) of the given size. */
    public void setRegion(int left, int top, int regionWidth, int regionHeight) {
        int right = left + regionWidth;
        int bottom = top + regionHeight;
        if (left < 0 || top < 0 || regionWidth < 1 || regionHeight < 1 || right > width || bottom > height) {
            throw new IllegalArgumentException("Region must fit inside the matrix");
        }
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                bits[y * width + x] = true;
            }
        }
    }
}
