package com.ixvonex.run;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/** The user's phone: reads a QR code shown on the TV, and opens its URL as a scan does. */
public final class Phone {
    private Phone() {
    }

    /** The content of the QR code shown in any window that holds the given text (a URL part), or null. */
    public static String read(String holding) {
        for (View root : TvBox.windows()) {
            String found = read(root, holding);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The content of the QR code shown in the view or under it that holds the given text, or null. */
    public static String read(View view, String holding) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                try {
                    int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
                    bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                    BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(
                            new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
                    String text;
                    try {
                        text = new QRCodeReader().decode(image).getText();
                    } catch (ReaderException missed) {
                        // ZXing's finder misses some whole codes (1 in 12 of the exit QR's addresses, at any size): the
                        // view's bitmap is the bare code, read as such
                        text = new QRCodeReader().decode(image, Map.of(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
                    }
                    if (text.contains(holding)) {
                        return text;
                    }
                } catch (Exception notAQrCode) {
                    // another picture
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String found = read(((ViewGroup) view).getChildAt(i), holding);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Scans: an HTTP GET of the QR's URL, as the phone's browser does; returns the body. */
    public static String open(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }
}
