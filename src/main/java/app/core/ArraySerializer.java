/*
 * Writes a Java primitive array as a JSON array into the context's writer, choosing the element
 * format by the array's runtime type. Each numeric or boolean branch emits '[', then the elements
 * separated by commas, then ']'; for example, int[]{1, 2} becomes [1,2] and an empty array becomes
 * []. Float and double NaN elements are written as JSON null. Byte and char arrays are passed
 * whole to the writer's own methods. A null array goes to writeNull instead.
 */
package app.core;

import java.lang.reflect.Type;

public class ArraySerializer implements BaseCallback {
    /**
     * The serializer has no fields, so one shared instance can serve every call.
     */
    public static ArraySerializer INSTANCE = new ArraySerializer();

    @Override
    public final void write(SerializeContext ctx, Object object, Object object2, Type type, int n) {
        JsonStringWriter writer = ctx.writer;
        if (object == null) {
            // Nothing is written for elements here; the null is written under the
            // WriteNullListAsEmpty feature.
            writer.writeNull(SerializerFeature.WriteNullListAsEmpty);
            return;
        }
        int length;
        if (object instanceof int[]) {
            int[] array = (int[]) object;
            writer.write((int) '[');
            length = array.length;
            for (n = 0; n < length; n++) {
                // The comma goes before every element except the first, so the output never has a
                // trailing comma.
                if (n != 0) {
                    writer.write((int) ',');
                }
                writer.writeInt(array[n]);
            }
            writer.write((int) ']');
            return;
        }
        if (object instanceof short[]) {
            short[] array3 = (short[]) object;
            writer.write((int) '[');
            length = array3.length;
            for (n = 0; n < length; n++) {
                if (n != 0) {
                    writer.write((int) ',');
                }
                // Each short is widened to int and written through the same writeInt path as int
                // arrays.
                writer.writeInt(array3[n]);
            }
            writer.write((int) ']');
            return;
        }
        if (object instanceof long[]) {
            long[] array5 = (long[]) object;
            writer.write((int) '[');
            length = array5.length;
            for (n = 0; n < length; n++) {
                if (n != 0) {
                    writer.write((int) ',');
                }
                writer.writeLong(array5[n]);
            }
            writer.write((int) ']');
            return;
        }
        if (object instanceof boolean[]) {
            boolean[] array7 = (boolean[]) object;
            writer.write((int) '[');
            length = array7.length;
            for (n = 0; n < length; n++) {
                if (n != 0) {
                    writer.write((int) ',');
                }
                writer.writeBoolean(array7[n]);
            }
            writer.write((int) ']');
            return;
        }
        if (object instanceof float[]) {
            float[] array9 = (float[]) object;
            writer.write((int) '[');
            length = array9.length;
            for (n = 0; n < length; n++) {
                if (n != 0) {
                    writer.write((int) ',');
                }
                float val = array9[n];
                // JSON has no NaN literal, so NaN becomes null; {1.5f, NaN} is written as
                // [1.5,null].
                if (Float.isNaN(val)) {
                    writer.writeNull();
                } else {
                    // Float.toString gives text such as 1.5 or 1.0E10.
                    writer.append(Float.toString(val));
                }
            }
            writer.write((int) ']');
            return;
        }
        if (object instanceof double[]) {
            double[] array10 = (double[]) object;
            writer.write((int) '[');
            length = array10.length;
            for (n = 0; n < length; n++) {
                if (n != 0) {
                    writer.write((int) ',');
                }
                double val3 = array10[n];
                if (Double.isNaN(val3)) {
                    writer.writeNull();
                } else {
                    writer.append(Double.toString(val3));
                }
            }
            writer.write((int) ']');
            return;
        }
        if (object instanceof byte[]) {
            // The writer decides how the bytes are encoded; no brackets are added here.
            writer.writeByteArray((byte[]) object);
            return;
        }
        // Any object that reached this point must be a char[], or the cast throws
        // ClassCastException.
        writer.writeCharArray((char[]) object);
    }

}
