package app.core;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The login and pay screens show QR codes that a phone must be able to read back. */
@RunWith(RobolectricTestRunner.class)

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeGeneratorTest {
    private static String read(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void shortAndLongContentsReadBack() throws Exception {
        assertEquals("http://127.0.0.1/pay?pc=42", read(QrCodeGenerator.createQrBitmap("http://127.0.0.1/pay?pc=42", 300, 2)));
        StringBuilder longText = new StringBuilder("扫码登录 ");
        for (int i = 0; i < 40; i++) {
            longText.append("token").append(i).append('&');
        }
        assertEquals(longText.toString(), read(QrCodeGenerator.generate(longText.toString(), 600, 4)));
    }
}
