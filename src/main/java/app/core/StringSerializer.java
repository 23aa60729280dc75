/*
 * Writes a value as a JSON string from its toString result, or as null when it is null. The field
 * name, type and features are not used, so one shared INSTANCE suffices.
 */
package app.core;

import java.lang.reflect.Type;

public class StringSerializer implements BaseCallback {
    public static final StringSerializer INSTANCE = new StringSerializer();

    @Override // app.core.BaseCallback
    public void write(SerializeContext context, Object object, Object fieldName, Type fieldType, int features) {
        JsonStringWriter out = context.writer;
        if (object == null) {
            out.writeNull();
        } else {
            out.writeString(object.toString());
        }
    }
}
