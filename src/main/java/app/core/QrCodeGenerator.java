package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Makes QR code bitmaps with ZXing's QRCodeWriter (UTF-8). size is the side of the square bitmap in
 * pixels, margin the quiet zone in modules. The code is drawn black on white, scaled by a whole
 * number and centred. Codes with a centre icon use error correction level H, the others M. Empty
 * content or a size of 0 or less gives null.
 */
public final class QrCodeGenerator {

    private QrCodeGenerator() {
    }

    public static Bitmap generate(String content, int size, int margin) {
        return render(content, size, margin, ErrorCorrectionLevel.M);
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
        Bitmap qr = render(content, size, margin, ErrorCorrectionLevel.H);
        if (qr == null || context == null || (iconRes >>> 24) == 0) {
            return qr;
        }
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), iconRes);
        if (icon == null) {
            return qr;
        }
        int side = qr.getWidth() / 5;
        int left = (qr.getWidth() - side) / 2;
        new Canvas(qr).drawBitmap(icon, null, new Rect(left, left, left + side, left + side), null);
        return qr;
    }

    public static Bitmap createQrCode(int iconRes, Context context, String content, int size, int margin) {
        return createQrBitmapWithIcon(context, content, size, margin, iconRes);
    }

    public static Bitmap generate(Context context, String content, int size, int margin, int iconRes) {
        return createQrBitmapWithIcon(context, content, size, margin, iconRes);
    }

    private static Bitmap render(String content, int size, int margin, ErrorCorrectionLevel ecl) {
        if (TextUtils.isEmpty(content) || size <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ecl);
        hints.put(EncodeHintType.MARGIN, Math.max(margin, 0));
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        // mutable: an icon may be drawn over it
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
