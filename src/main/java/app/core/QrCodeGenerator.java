package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;

/**
 * Makes QR code bitmaps (ISO/IEC 18004, byte mode, UTF-8). size is the side of the square bitmap in
 * pixels, margin the quiet zone in modules. The code is drawn black on white, scaled by a whole
 * number and centred like ZXing's QRCodeWriter. Codes with a centre icon use error correction
 * level H, the others M. Empty content or a size of 0 or less gives null.
 */
public final class QrCodeGenerator {

    private static final int ECC_L = 0;
    private static final int ECC_M = 1;
    private static final int ECC_Q = 2;
    private static final int ECC_H = 3;
    /** Format-information bits of L, M, Q, H. */
    private static final int[] ECC_FORMAT_BITS = {1, 0, 3, 2};

    private static final byte[][] ECC_CODEWORDS_PER_BLOCK = {
            {-1, 7, 10, 15, 20, 26, 18, 20, 24, 30, 18, 20, 24, 26, 30, 22, 24, 28, 30, 28, 28, 28, 28, 30, 30, 26, 28, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30},
            {-1, 10, 16, 26, 18, 24, 16, 18, 22, 22, 26, 30, 22, 22, 24, 24, 28, 28, 26, 26, 26, 26, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28},
            {-1, 13, 22, 18, 26, 18, 24, 18, 22, 20, 24, 28, 26, 24, 20, 30, 24, 28, 28, 26, 30, 28, 30, 30, 30, 30, 28, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30},
            {-1, 17, 28, 22, 16, 22, 28, 26, 26, 24, 28, 24, 28, 22, 24, 24, 30, 28, 28, 26, 28, 30, 24, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30},
    };

    private static final byte[][] NUM_ERROR_CORRECTION_BLOCKS = {
            {-1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 4, 4, 4, 4, 4, 6, 6, 6, 6, 7, 8, 8, 9, 9, 10, 12, 12, 12, 13, 14, 15, 16, 17, 18, 19, 19, 20, 21, 22, 24, 25},
            {-1, 1, 1, 1, 2, 2, 4, 4, 4, 5, 5, 5, 8, 9, 9, 10, 10, 11, 13, 14, 16, 17, 17, 18, 20, 21, 23, 25, 26, 28, 29, 31, 33, 35, 37, 38, 40, 43, 45, 47, 49},
            {-1, 1, 1, 2, 2, 4, 4, 6, 6, 8, 8, 8, 10, 12, 16, 12, 17, 16, 18, 21, 20, 23, 23, 25, 27, 29, 34, 34, 35, 38, 40, 43, 45, 48, 51, 53, 56, 59, 62, 65, 68},
            {-1, 1, 1, 2, 4, 4, 4, 5, 6, 8, 8, 11, 11, 16, 16, 18, 16, 19, 21, 25, 25, 25, 34, 30, 32, 35, 37, 40, 42, 45, 48, 51, 54, 57, 60, 63, 66, 70, 74, 77, 81},
    };

    private QrCodeGenerator() {
    }

    public static Bitmap generate(String content, int size, int margin) {
        return render(content, size, margin, ECC_M);
    }

    public static Bitmap generateQrCode(String content, int size, int margin) {
        return generate(content, size, margin);
    }

    public static Bitmap createQrCode(String content, int size, int margin) {
        return generate(content, size, margin);
    }

    public static Bitmap createQrBitmap(String content, int size, int margin) {
        return generate(content, size, margin);
    }

    public static Bitmap createVipQrBitmap(String content, int size, int margin) {
        return generate(content, size, margin);
    }

    public static Bitmap createScaledQrBitmap(String content, int size, int margin) {
        return generate(content, size, margin);
    }

    /** iconRes, when it is a resource id, is drawn in the middle over a fifth of the side. */
    public static Bitmap createQrBitmapWithIcon(Context context, String content, int size, int margin, int iconRes) {
        Bitmap qr = render(content, size, margin, ECC_H);
        if (qr == null || context == null || (iconRes >>> 24) == 0) {
            return qr;
        }
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), iconRes);
        if (icon == null) {
            return qr;
        }
        int side = size / 5;
        int left = (size - side) / 2;
        new Canvas(qr).drawBitmap(icon, null, new Rect(left, left, left + side, left + side), null);
        return qr;
    }

    public static Bitmap createQrCode(int iconRes, Context context, String content, int size, int margin) {
        return createQrBitmapWithIcon(context, content, size, margin, iconRes);
    }

    public static Bitmap generate(Context context, String content, int size, int margin, int iconRes) {
        return createQrBitmapWithIcon(context, content, size, margin, iconRes);
    }

    private static Bitmap render(String content, int size, int margin, int ecl) {
        if (TextUtils.isEmpty(content) || size <= 0) {
            return null;
        }
        boolean[][] modules = encode(content, ecl);
        int quiet = Math.max(margin, 0);
        int full = modules.length + 2 * quiet;
        int scale = Math.max(size / full, 1);
        int offset = (size - full * scale) / 2 + quiet * scale;
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            int row = y - offset < 0 ? -1 : (y - offset) / scale;
            for (int x = 0; x < size; x++) {
                int col = x - offset < 0 ? -1 : (x - offset) / scale;
                boolean dark = row >= 0 && col >= 0 && row < modules.length && col < modules.length && modules[row][col];
                pixels[y * size + x] = dark ? Color.BLACK : Color.WHITE;
            }
        }
        // mutable: an icon may be drawn over it
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        return bitmap;
    }

    /** The module matrix ([row][column], true = dark) of the smallest version that holds text. */
    static boolean[][] encode(String text, int ecl) {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        int version = 1;
        while (true) {
            int capacityBits = getNumDataCodewords(version, ecl) * 8;
            int usedBits = 4 + (version <= 9 ? 8 : 16) + data.length * 8;
            if (usedBits <= capacityBits) {
                break;
            }
            if (++version > 40) {
                throw new IllegalArgumentException("Data too long for a QR code");
            }
        }
        int capacityBits = getNumDataCodewords(version, ecl) * 8;
        BitBuffer bb = new BitBuffer(capacityBits);
        bb.append(0x4, 4);
        bb.append(data.length, version <= 9 ? 8 : 16);
        for (byte b : data) {
            bb.append(b & 0xFF, 8);
        }
        bb.append(0, Math.min(4, capacityBits - bb.length));
        bb.append(0, (8 - bb.length % 8) % 8);
        for (int pad = 0xEC; bb.length < capacityBits; pad ^= 0xEC ^ 0x11) {
            bb.append(pad, 8);
        }
        byte[] codewords = new byte[bb.length / 8];
        for (int i = 0; i < bb.length; i++) {
            if (bb.bits[i]) {
                codewords[i >>> 3] |= 1 << (7 - (i & 7));
            }
        }
        return new Symbol(version, ecl, addEccAndInterleave(codewords, version, ecl)).modules;
    }

    private static int getNumRawDataModules(int ver) {
        int result = (16 * ver + 128) * ver + 64;
        if (ver >= 2) {
            int numAlign = ver / 7 + 2;
            result -= (25 * numAlign - 10) * numAlign - 55;
            if (ver >= 7) {
                result -= 36;
            }
        }
        return result;
    }

    private static int getNumDataCodewords(int ver, int ecl) {
        return getNumRawDataModules(ver) / 8
                - ECC_CODEWORDS_PER_BLOCK[ecl][ver] * NUM_ERROR_CORRECTION_BLOCKS[ecl][ver];
    }

    private static byte[] addEccAndInterleave(byte[] data, int ver, int ecl) {
        int numBlocks = NUM_ERROR_CORRECTION_BLOCKS[ecl][ver];
        int blockEccLen = ECC_CODEWORDS_PER_BLOCK[ecl][ver];
        int rawCodewords = getNumRawDataModules(ver) / 8;
        int numShortBlocks = numBlocks - rawCodewords % numBlocks;
        int shortBlockLen = rawCodewords / numBlocks;
        byte[][] blocks = new byte[numBlocks][];
        byte[] divisor = reedSolomonDivisor(blockEccLen);
        for (int i = 0, k = 0; i < numBlocks; i++) {
            int datLen = shortBlockLen - blockEccLen + (i < numShortBlocks ? 0 : 1);
            byte[] dat = new byte[datLen];
            System.arraycopy(data, k, dat, 0, datLen);
            k += datLen;
            byte[] ecc = reedSolomonRemainder(dat, divisor);
            byte[] block = new byte[shortBlockLen + 1];
            // Short blocks get a gap at the data end so that all blocks line up.
            System.arraycopy(dat, 0, block, 0, datLen);
            System.arraycopy(ecc, 0, block, shortBlockLen + 1 - blockEccLen, blockEccLen);
            blocks[i] = block;
        }
        byte[] result = new byte[rawCodewords];
        for (int i = 0, k = 0; i < shortBlockLen + 1; i++) {
            for (int j = 0; j < numBlocks; j++) {
                if (i != shortBlockLen - blockEccLen || j >= numShortBlocks) {
                    result[k++] = blocks[j][i];
                }
            }
        }
        return result;
    }

    private static byte[] reedSolomonDivisor(int degree) {
        byte[] result = new byte[degree];
        result[degree - 1] = 1;
        int root = 1;
        for (int i = 0; i < degree; i++) {
            for (int j = 0; j < degree; j++) {
                result[j] = (byte) gfMultiply(result[j] & 0xFF, root);
                if (j + 1 < degree) {
                    result[j] ^= result[j + 1];
                }
            }
            root = gfMultiply(root, 0x02);
        }
        return result;
    }

    private static byte[] reedSolomonRemainder(byte[] data, byte[] divisor) {
        byte[] result = new byte[divisor.length];
        for (byte b : data) {
            int factor = (b ^ result[0]) & 0xFF;
            System.arraycopy(result, 1, result, 0, result.length - 1);
            result[result.length - 1] = 0;
            for (int i = 0; i < result.length; i++) {
                result[i] ^= (byte) gfMultiply(divisor[i] & 0xFF, factor);
            }
        }
        return result;
    }

    /** Product in GF(2^8) modulo x^8 + x^4 + x^3 + x^2 + 1. */
    private static int gfMultiply(int x, int y) {
        int z = 0;
        for (int i = 7; i >= 0; i--) {
            z = (z << 1) ^ ((z >>> 7) * 0x11D);
            z ^= ((y >>> i) & 1) * x;
        }
        return z;
    }

    private static final class BitBuffer {
        final boolean[] bits;
        int length;

        BitBuffer(int capacity) {
            bits = new boolean[capacity];
        }

        void append(int value, int count) {
            for (int i = count - 1; i >= 0; i--) {
                bits[length++] = ((value >>> i) & 1) != 0;
            }
        }
    }

    /** Lays out function patterns and codewords and keeps the mask with the lowest penalty. */
    private static final class Symbol {
        final int version;
        final int size;
        final int ecl;
        boolean[][] modules;
        final boolean[][] isFunction;

        Symbol(int version, int ecl, byte[] codewords) {
            this.version = version;
            this.ecl = ecl;
            size = version * 4 + 17;
            modules = new boolean[size][size];
            isFunction = new boolean[size][size];
            drawFunctionPatterns();
            drawCodewords(codewords);
            int bestMask = 0;
            int minPenalty = Integer.MAX_VALUE;
            for (int mask = 0; mask < 8; mask++) {
                applyMask(mask);
                drawFormatBits(mask);
                int penalty = getPenaltyScore();
                if (penalty < minPenalty) {
                    bestMask = mask;
                    minPenalty = penalty;
                }
                applyMask(mask);
            }
            applyMask(bestMask);
            drawFormatBits(bestMask);
        }

        private void setFunction(int x, int y, boolean dark) {
            modules[y][x] = dark;
            isFunction[y][x] = true;
        }

        private void drawFunctionPatterns() {
            for (int i = 0; i < size; i++) {
                setFunction(6, i, i % 2 == 0);
                setFunction(i, 6, i % 2 == 0);
            }
            drawFinder(3, 3);
            drawFinder(size - 4, 3);
            drawFinder(3, size - 4);
            int[] align = alignmentPositions();
            int n = align.length;
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < n; j++) {
                    if (!(i == 0 && j == 0 || i == 0 && j == n - 1 || i == n - 1 && j == 0)) {
                        for (int dy = -2; dy <= 2; dy++) {
                            for (int dx = -2; dx <= 2; dx++) {
                                setFunction(align[i] + dx, align[j] + dy, Math.max(Math.abs(dx), Math.abs(dy)) != 1);
                            }
                        }
                    }
                }
            }
            drawFormatBits(0);
            drawVersion();
        }

        private void drawFinder(int x, int y) {
            for (int dy = -4; dy <= 4; dy++) {
                for (int dx = -4; dx <= 4; dx++) {
                    int dist = Math.max(Math.abs(dx), Math.abs(dy));
                    int xx = x + dx;
                    int yy = y + dy;
                    if (0 <= xx && xx < size && 0 <= yy && yy < size) {
                        setFunction(xx, yy, dist != 2 && dist != 4);
                    }
                }
            }
        }

        private int[] alignmentPositions() {
            if (version == 1) {
                return new int[0];
            }
            int numAlign = version / 7 + 2;
            int step = (version * 8 + numAlign * 3 + 5) / (numAlign * 4 - 4) * 2;
            int[] result = new int[numAlign];
            result[0] = 6;
            for (int i = numAlign - 1, pos = size - 7; i >= 1; i--, pos -= step) {
                result[i] = pos;
            }
            return result;
        }

        private void drawFormatBits(int mask) {
            int data = ECC_FORMAT_BITS[ecl] << 3 | mask;
            int rem = data;
            for (int i = 0; i < 10; i++) {
                rem = (rem << 1) ^ ((rem >>> 9) * 0x537);
            }
            int bits = (data << 10 | rem) ^ 0x5412;
            for (int i = 0; i <= 5; i++) {
                setFunction(8, i, bit(bits, i));
            }
            setFunction(8, 7, bit(bits, 6));
            setFunction(8, 8, bit(bits, 7));
            setFunction(7, 8, bit(bits, 8));
            for (int i = 9; i < 15; i++) {
                setFunction(14 - i, 8, bit(bits, i));
            }
            for (int i = 0; i < 8; i++) {
                setFunction(size - 1 - i, 8, bit(bits, i));
            }
            for (int i = 8; i < 15; i++) {
                setFunction(8, size - 15 + i, bit(bits, i));
            }
            setFunction(8, size - 8, true);
        }

        private void drawVersion() {
            if (version < 7) {
                return;
            }
            int rem = version;
            for (int i = 0; i < 12; i++) {
                rem = (rem << 1) ^ ((rem >>> 11) * 0x1F25);
            }
            int bits = version << 12 | rem;
            for (int i = 0; i < 18; i++) {
                boolean b = bit(bits, i);
                int a = size - 11 + i % 3;
                int c = i / 3;
                setFunction(a, c, b);
                setFunction(c, a, b);
            }
        }

        private void drawCodewords(byte[] data) {
            int i = 0;
            for (int right = size - 1; right >= 1; right -= 2) {
                if (right == 6) {
                    right = 5;
                }
                for (int vert = 0; vert < size; vert++) {
                    for (int j = 0; j < 2; j++) {
                        int x = right - j;
                        boolean upward = ((right + 1) & 2) == 0;
                        int y = upward ? size - 1 - vert : vert;
                        if (!isFunction[y][x] && i < data.length * 8) {
                            modules[y][x] = bit(data[i >>> 3], 7 - (i & 7));
                            i++;
                        }
                    }
                }
            }
        }

        private void applyMask(int mask) {
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    boolean invert;
                    switch (mask) {
                        case 0: invert = (x + y) % 2 == 0; break;
                        case 1: invert = y % 2 == 0; break;
                        case 2: invert = x % 3 == 0; break;
                        case 3: invert = (x + y) % 3 == 0; break;
                        case 4: invert = (x / 3 + y / 2) % 2 == 0; break;
                        case 5: invert = x * y % 2 + x * y % 3 == 0; break;
                        case 6: invert = (x * y % 2 + x * y % 3) % 2 == 0; break;
                        default: invert = ((x + y) % 2 + x * y % 3) % 2 == 0; break;
                    }
                    modules[y][x] ^= invert & !isFunction[y][x];
                }
            }
        }

        /** The four penalty rules of the standard (runs, 2x2 blocks, finder-like runs, balance). */
        private int getPenaltyScore() {
            int result = 0;
            for (int pass = 0; pass < 2; pass++) {
                for (int a = 0; a < size; a++) {
                    int run = 0;
                    boolean last = false;
                    int pattern = 0;
                    for (int b = 0; b < size; b++) {
                        boolean dark = pass == 0 ? modules[a][b] : modules[b][a];
                        if (b > 0 && dark == last) {
                            run++;
                            if (run == 5) {
                                result += 3;
                            } else if (run > 5) {
                                result++;
                            }
                        } else {
                            run = 1;
                            last = dark;
                        }
                        pattern = ((pattern << 1) | (dark ? 1 : 0)) & 0x7FF;
                        if (b >= 10 && (pattern == 0x5D0 || pattern == 0x05D)) {
                            result += 40;
                        }
                    }
                }
            }
            int dark = 0;
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (modules[y][x]) {
                        dark++;
                    }
                    if (y + 1 < size && x + 1 < size) {
                        boolean c = modules[y][x];
                        if (c == modules[y][x + 1] && c == modules[y + 1][x] && c == modules[y + 1][x + 1]) {
                            result += 3;
                        }
                    }
                }
            }
            int total = size * size;
            int k = (Math.abs(dark * 20 - total * 10) + total - 1) / total - 1;
            return result + Math.max(k, 0) * 10;
        }
    }

    private static boolean bit(int x, int i) {
        return ((x >>> i) & 1) != 0;
    }
}
