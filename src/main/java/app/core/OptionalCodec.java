/*
 * Converts between JSON values and the java.util Optional types. deserialize reads the wrapped
 * value from the context as the matching boxed type, or as the first type argument of a
 * parameterized Optional, and maps a null result to the empty form. serialize reverses this: a
 * null reference or an empty optional becomes JSON null, and a present one is written as its
 * contained value. The shared INSTANCE holds no state.
 */
package app.core;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Optional;
import java.util.OptionalDouble;
import java.util.OptionalInt;
import java.util.OptionalLong;

public class OptionalCodec implements BaseCallback, JsonDeserializer {
    public static OptionalCodec INSTANCE = new OptionalCodec();

    @Override
    public int getFeatures() {
        return 12;
    }

    @Override
    public <T> T deserialize(DeserializeContext deserializeContext, Type type, Object fieldName) {
        // The primitive optionals are matched by exact class first; each reads its boxed type,
        // lets TypeConverter turn the result into a nullable value, and maps null to the empty
        // form.
        if (type == OptionalInt.class) {
            Integer nullableInteger = TypeConverter.toNullableInteger(deserializeContext.readValue((Type) Integer.class));
            return nullableInteger == null ? (T) OptionalInt.empty() : (T) OptionalInt.of(nullableInteger.intValue());
        } else if (type == OptionalLong.class) {
            Long nullableLong = TypeConverter.toNullableLong(deserializeContext.readValue((Type) Long.class));
            return nullableLong == null ? (T) OptionalLong.empty() : (T) OptionalLong.of(nullableLong.longValue());
        } else if (type == OptionalDouble.class) {
            Double nullableDouble = TypeConverter.toNullableDouble(deserializeContext.readValue((Type) Double.class));
            return nullableDouble == null ? (T) OptionalDouble.empty() : (T) OptionalDouble.of(nullableDouble.doubleValue());
        } else {
            // A raw Optional has no type argument, so its value is read as Object, while
            // Optional<List<String>> reads a List<String>.
            Type itemType = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : (Type) Object.class;
            Object readValue = deserializeContext.readValue(itemType);
            // Optional.of rejects null, so a null read must become Optional.empty() here.
            return readValue == null ? (T) Optional.empty() : (T) Optional.of(readValue);
        }
    }

    @Override
    public void serialize(SerializeContext serializeContext, Object value, Object extra, Type type, int flags) {
        // A null reference, not just an empty optional, is also written as JSON null.
        if (value == null) {
            serializeContext.writeNull();
        } else if (value instanceof Optional) {
            Optional optional = (Optional) value;
            // The contained value goes back to the context's general write, and an empty Optional
            // passes null, which is written there.
            serializeContext.write(optional.isPresent() ? optional.get() : null);
        } else if (value instanceof OptionalDouble) {
            OptionalDouble optionalDouble = (OptionalDouble) value;
            if (!optionalDouble.isPresent()) {
                serializeContext.writeNull();
            } else {
                // The double is boxed and goes through the general write, while int and long below
                // go straight to the writer.
                serializeContext.write(Double.valueOf(optionalDouble.getAsDouble()));
            }
        } else if (value instanceof OptionalInt) {
            OptionalInt optionalInt = (OptionalInt) value;
            if (!optionalInt.isPresent()) {
                serializeContext.writeNull();
            } else {
                serializeContext.writer.writeInt(optionalInt.getAsInt());
            }
        } else if (value instanceof OptionalLong) {
            OptionalLong optionalLong = (OptionalLong) value;
            if (!optionalLong.isPresent()) {
                serializeContext.writeNull();
            } else {
                serializeContext.writer.writeLong(optionalLong.getAsLong());
            }
        } else {
            // Any other type reaching this codec is rejected with a JsonException naming its
            // class.
            throw new JsonException("not support optional : " + value.getClass());
        }
    }
}
