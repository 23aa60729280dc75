/*
 * Wraps a date-time field so that one unit here equals scalar units of the wrapped field: adds
 * multiply the amount by scalar and differences divide by it. With scalar 3, adding 2 moves the
 * wrapped field by 6, and a wrapped difference of 7 reports 2.
 */
package app.core;

public class ScaledElementField extends SupportedFieldWrapper {
    public final int scalar;

    public ScaledElementField(DateTimeField dateTimeField, DurationField durationField, int value) {
        super(dateTimeField, durationField);
        // 0 is rejected because the divisions would fail, and 1 because it would change nothing.
        if (value == 0 || value == 1) {
            throw new IllegalArgumentException("The scalar must not be 0 or 1");
        }
        this.scalar = value;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ScaledElementField) {
            ScaledElementField scaledElementField = (ScaledElementField) obj;
            // The wrapped field is compared with equals, the duration field by identity, and the
            // scalar by value.
            return getField().equals(scaledElementField.getField()) && getDurationField() == scaledElementField.getDurationField() && this.scalar == scaledElementField.scalar;
        }
        return false;
    }

    public int hashCode() {
        long scalar = this.scalar;
        return ((int) (scalar ^ (scalar >>> 32))) + getDurationField().hashCode() + getField().hashCode();
    }

    @Override
    public long getDifference(long minuendInstant, long subtrahendInstant) {
        // Long division truncates toward zero, so -7 with scalar 3 gives -2.
        return getField().getDifference(minuendInstant, subtrahendInstant) / this.scalar;
    }

    @Override
    public long add(long instant, int value) {
        // The int is widened to long before multiplying, so the product cannot overflow.
        return getField().add(instant, (long) value * this.scalar);
    }

    @Override
    public int getDifferenceInt(long minuendInstant, long subtrahendInstant) {
        return getField().getDifferenceInt(minuendInstant, subtrahendInstant) / this.scalar;
    }

    @Override
    public long getMaximumValue() {
        return getField().getMaximumValue() * this.scalar;
    }

    @Override
    public long add(long instant, long value) {
        // With a long amount the product can exceed long, so ChronologyHelper.safeMultiply is used
        // instead of plain multiplication.
        return getField().add(instant, ChronologyHelper.safeMultiply(value, this.scalar));
    }
}
