/*
 * Reads and writes BigInteger values as JSON. Reading takes a fast path when the reader's current
 * value code matches the codec's fast-match token, and otherwise converts a generic object.
 * Writing emits a bare number, except that values beyond ±9007199254740991 become strings when
 * BrowserCompatible is on.
 */
package app.core;

import java.lang.reflect.Type;
import java.math.BigInteger;

public class BigIntegerCodec implements BaseCallback, JsonDeserializer {
    public static final BigInteger MIN_SAFE_VALUE = BigInteger.valueOf(-9007199254740991L);
    public static final BigInteger MAX_SAFE_VALUE = BigInteger.valueOf(9007199254740991L);
    public static final BigIntegerCodec INSTANCE = new BigIntegerCodec();

    @Override
    public <T> T deserialize(DeserializeContext deserializeContext, Type type, Object fieldName) {
        return parseBigInteger(deserializeContext);
    }

    public static <T> T parseBigInteger(DeserializeContext deserializeContext) {
        JsonReader jsonReader = deserializeContext.lexer;
        // 2 is the same value getFastMatchToken returns; on that path the label text is passed
        // directly to the BigInteger constructor, so text that is not a valid integer throws
        // NumberFormatException.
        if (jsonReader.readIntValue() == 2) {
            String label = jsonReader.readLabel();
            jsonReader.skipTo(16);
            return (T) new BigInteger(label);
        }
        // Any other value is read as a generic object and converted; a JSON null stays null.
        Object out = deserializeContext.readObject();
        return out == null ? null : (T) BigDecimalUtil.toBigInteger(out);
    }

    @Override
    public int getFastMatchToken() {
        return 2;
    }

    @Override
    public void write(SerializeContext serializeContext, Object object, Object fieldName, Type type, int features) {
        JsonStringWriter jsonStringWriter = serializeContext.out;
        if (object == null) {
            // Null is delegated to writeNull along with the WriteNullNumberAsZero feature.
            jsonStringWriter.writeNull(SerializerFeature.WriteNullNumberAsZero);
            return;
        }
        BigInteger bigInteger = (BigInteger) object;
        String text = bigInteger.toString();
        // Values outside the JavaScript safe integer range are written as strings in browser-compatible mode
        if (text.length() < 16 || !SerializerFeature.isEnabled(features, jsonStringWriter.features, SerializerFeature.BrowserCompatible) || (bigInteger.compareTo(MIN_SAFE_VALUE) >= 0 && bigInteger.compareTo(MAX_SAFE_VALUE) <= 0)) {
            jsonStringWriter.write(text);
        } else {
            jsonStringWriter.writeString(text);
        }
    }
}
