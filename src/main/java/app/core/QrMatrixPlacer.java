/*
 * Fills a width-by-height grid with the bits of the codewords in data, one char per codeword,
 * where each cell is a byte that stays -1 until written and then holds 0 for white or 1 for black.
 * placeDataBits drives the walk, sweeping alternately up-right and down-left along diagonals. At
 * each unfilled position it calls placeAroundModule, which writes one codeword's eight bits into a
 * fixed block ending there, and four fixed corner layouts take over at set positions. placeBit
 * performs every write, wrapping coordinates that fall off the top or left edge.
 */
package app.core;

import java.util.Arrays;

/**
 * Places the bits of each codeword into a module matrix, sweeping diagonally, with special handling of the corners.
 * 按对角线扫描将码字的各位放入模块矩阵，并对角落做特殊处理。
 */

public class QrMatrixPlacer {

    /**
     * placeBit tests only the low eight bits of each char, and the walk must not need more chars
     * than this holds, or charAt throws.
     */
    public final CharSequence data;

    public final int width, height;
    /**
     * Row-major cells at index y * width + x; the constructor fills them with -1 so the walk sees
     * every cell as empty.
     */
    public final byte[] modules;

    public QrMatrixPlacer(CharSequence data, int width, int height) {
        this.data = data;
        this.width = width;
        this.height = height;
        modules = new byte[width * height];
        Arrays.fill(modules, NOT_SET_MODULE);
    }

    private static final byte NOT_SET_MODULE = -1;
    private static final byte WHITE_MODULE = 0;
    private static final byte BLACK_MODULE = 1;

    /**
     * Unset and white cells both read as false.
     */
    public final boolean getBit(int x, int y) {
        return modules[y * width + x] == BLACK_MODULE;
    }

    public final boolean isFilled(int x, int y) {
        return modules[y * width + x] >= 0;
    }

    public final void setModule(int x, int y, boolean color) {
        modules[y * width + x] = color ? BLACK_MODULE : WHITE_MODULE;
    }

    /**
     * Writes one codeword's eight bits, most significant first, to both ends of the bottom row and
     * six cells in the top-right corner.
     */
    public final void placeCornerBitsA(int codeWordNumber) {
        placeBit(height - 1, 0, codeWordNumber, 1);
        placeBit(height - 1, width - 1, codeWordNumber, 2);
        placeBit(0, width - 3, codeWordNumber, 3);
        placeBit(0, width - 2, codeWordNumber, 4);
        placeBit(0, width - 1, codeWordNumber, 5);
        placeBit(1, width - 3, codeWordNumber, 6);
        placeBit(1, width - 2, codeWordNumber, 7);
        placeBit(1, width - 1, codeWordNumber, 8);

    }

    public final void placeCornerBitsB(int codeWordNumber) {
        placeBit(height - 3, 0, codeWordNumber, 1);
        placeBit(height - 2, 0, codeWordNumber, 2);
        placeBit(height - 1, 0, codeWordNumber, 3);
        placeBit(0, width - 2, codeWordNumber, 4);
        placeBit(0, width - 1, codeWordNumber, 5);
        placeBit(1, width - 1, codeWordNumber, 6);
        placeBit(2, width - 1, codeWordNumber, 7);
        placeBit(3, width - 1, codeWordNumber, 8);
    }

    public final void placeCornerBitsC(int codeWordNumber) {
        placeBit(height - 3, 0, codeWordNumber, 1);
        placeBit(height - 2, 0, codeWordNumber, 2);
        placeBit(height - 1, 0, codeWordNumber, 3);
        placeBit(0, width - 4, codeWordNumber, 4);
        placeBit(0, width - 3, codeWordNumber, 5);
        placeBit(0, width - 2, codeWordNumber, 6);
        placeBit(0, width - 1, codeWordNumber, 7);
        placeBit(1, width - 1, codeWordNumber, 8);
    }

    public final void placeCornerBitsD(int codeWordNumber) {
        placeBit(height - 1, 0, codeWordNumber, 1);
        placeBit(height - 1, 1, codeWordNumber, 2);
        placeBit(height - 1, 2, codeWordNumber, 3);
        placeBit(0, width - 2, codeWordNumber, 4);
        placeBit(0, width - 1, codeWordNumber, 5);
        placeBit(1, width - 1, codeWordNumber, 6);
        placeBit(2, width - 1, codeWordNumber, 7);
        placeBit(3, width - 1, codeWordNumber, 8);
    }

    public final void placeBit(int row, int column, int codeWordNumber, int bit) {
        // wrap positions that fall outside the matrix
        if (row < 0) {
            row += height;
            // Example: with height 10, row -1 becomes 9 and the column shifts by 4 - (14 % 8) =
            // -2; a column that is still negative then wraps in the next block.
            column += 4 - (height + 4) % 8;
        }
        if (column < 0) {
            column += width;
            row += 4 - (width + 4) % 8;
        }
        // Bit 1 is the most significant: for char 'A' (65, binary 01000001), bit 2 tests 1 << 6 =
        // 64, so the module is set black.
        boolean value = (data.charAt(codeWordNumber) & (1 << (8 - bit))) != 0;
        // setModule takes x before y, so column is passed first.
        setModule(column, row, value);
    }

    public final void placeDataBits() {
        // From row 4, column 0 the first upward sweep visits (4,0), (2,2) and (0,4), then stops at
        // (-2,6).
        int row = 4, column = 0;
        int codeWordIndex = 0;
        do {

            // Each corner layout takes the next codeword index before the diagonal sweeps run at
            // the same position.
            if (row == height && column == 0) {
                // Special occasion #1
                placeCornerBitsD(codeWordIndex++);
            }

            if (row == height - 2 && column == 0 && width % 4 != 0) {
                // Special occasion #2
                placeCornerBitsC(codeWordIndex++);
            }

            if (row == height - 2 && column == 0 && width % 8 == 4) {
                // Special occasion #3
                placeCornerBitsB(codeWordIndex++);
            }

            if (row == height + 4 && column == 2 && width % 8 == 0) {
                // Special occasion #4
                placeCornerBitsA(codeWordIndex++);
            }

            // Sweep upward diagonally, inserting successive characters, starting beside the bottom right corner
            do {
                // Positions past the bottom or left edge, and cells already filled, for example by
                // a corner layout, are skipped without using a codeword.
                if (row < height && column >= 0 && !isFilled(column, row)) {
                    placeAroundModule(row, column, codeWordIndex++);
                }
                row -= 2;
                column += 2;
            } while (row >= 0 && column < width);
            // Shifts one row down and three columns right, so the stop at (-2,6) becomes (-1,9)
            // for the downward sweep.
            row += 1;
            column += 3;

            // Sweep downward diagonally, inserting successive characters
            do {
                if (row >= 0 && column < width && !isFilled(column, row)) {
                    placeAroundModule(row, column, codeWordIndex++);
                }
                row += 2;
                column -= 2;
            } while (row < height && column >= 0);
            // Shifts three rows down and one column right to start the next upward sweep.
            row += 3;
            column += 1;

            // ...until the entire codeword/error correction word has been placed
        } while (row < height || column < width);
        // If the walk leaves the bottom-right cell unset, both it and the cell diagonally
        // above-left of it are set black.
        if (!isFilled(width - 1, height - 1)) {
            setModule(width - 1, height - 1, true);
            setModule(width - 2, height - 2, true);
        }
    }

    /**
     * Lays out one codeword in a three-row block whose last cell, bit 8, is at (row, column): bits
     * 1-2 sit two rows up, bits 3-5 one row up, and bits 6-8 on the row itself, with placeBit
     * wrapping any negative coordinate.
     */
    public final void placeAroundModule(int row, int column, int codeWordNumber) {
        placeBit(row - 2, column - 2, codeWordNumber, 1);
        placeBit(row - 2, column - 1, codeWordNumber, 2);
        placeBit(row - 1, column - 2, codeWordNumber, 3);
        placeBit(row - 1, column - 1, codeWordNumber, 4);
        placeBit(row - 1, column, codeWordNumber, 5);
        placeBit(row, column - 2, codeWordNumber, 6);
        placeBit(row, column - 1, codeWordNumber, 7);
        placeBit(row, column, codeWordNumber, 8);
    }
}
