package app.core;

import java.lang.reflect.Type;

/** Writes one value as JSON into the context's writer (an object serializer). */
public interface BaseCallback {
    void write(SerializeContext context, Object object, Object fieldName, Type fieldType, int features);
}
