package app.core;

public final class ByteGrid {

    /**
     * Internal grid data which contains values of the cells.
     */
    public final byte[][] cells;

    /**
     * Obtains grid width.
     */
    public final int width;

    /**
     * Obtains grid height.
     */
    public final int height;

    /**
     * Creates grid instance.
     *
     * @param _width grid width
     * @param _height grid height
     */
    public ByteGrid(int _width, int _height) {
        // Rows come first, so access is cells[y][x] and height is the outer dimension.
        cells = new byte[_height][_width];
        width = _width;
        height = _height;
    }

    /**
     * Returns grid width.
     */
    public int getWidth() {
        return width;
    }

    /**
     * Obtains value by grid position.
     */
    public byte getCell(int x, int y) {
        // No own bounds check: x or y outside the grid throws ArrayIndexOutOfBoundsException.
        return cells[y][x];
    }

    /**
     * Returns grid height.
     */
    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        // Each cell prints as two characters; a 3 by 2 grid starts at capacity 14.
        final StringBuilder _sb = new StringBuilder(2 * width * height + 2);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                switch (cells[y][x]) {
                    case 0:
                        _sb.append(" 0");
                        break;
                    case 1:
                        _sb.append(" 1");
                        break;
                    // Values other than 0 and 1 print as two blanks, keeping columns aligned.
                    default:
                        _sb.append("  ");
                        break;
                }
            }
            _sb.append('\n');
        }
        return _sb.toString();
    }

    /**
     * Returns 2-dim data grid.
     */
    public byte[][] getCells() {
        // Returns the live array, not a copy; writes to it change this grid.
        return cells;
    }

    /**
     * Sets new value to the cell.
     *
     * @param x grid positions
     * @param y grid positions
     * @param value cell value
     */
    public void setCell(int x, int y, int value) {
        // Only the low 8 bits are kept: 300 stores 44, 200 stores -56.
        cells[y][x] = (byte) value;
    }

    /**
     * Sets new value to the cell.
     *
     * @param x grid positions
     * @param y grid positions
     * @param value cell value
     */
    public void setCell(int x, int y, boolean value) {
        cells[y][x] = (byte) (value ? 1 : 0);
    }

    public void fill(byte c) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                cells[y][x] = c;
            }
        }
    }
}
