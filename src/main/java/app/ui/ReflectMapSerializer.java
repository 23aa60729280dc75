/*
 * Serializes an object by reading its declared field named "map" through reflection, making it
 * accessible when it is not public. The field's value is passed to ObjectSerializer with the same
 * field name, type and features. getDeclaredField only searches the object's own class, so a
 * missing field, or any failure while reading it, writes a JSON null instead.
 */
package app.ui;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

public class ReflectMapSerializer implements Serializer {

    public static final ReflectMapSerializer INSTANCE = new ReflectMapSerializer();

    @Override
    public void write(JsonSerializer serializer, Object object, Object fieldName, Type fieldType, int featuresULong) {
        SerializeWriter out = serializer.writer;
        ObjectSerializer javaBeanSer = ObjectSerializer.INSTANCE;
        try {
            Field f = object.getClass().getDeclaredField("map");
            if (!Modifier.isPublic(f.getModifiers())) {
                f.setAccessible(true);
            }
            javaBeanSer.write(serializer, f.get(object), fieldName, fieldType, featuresULong);
        } catch (Exception ex) {
            out.writeNull();
        }
    }
}
