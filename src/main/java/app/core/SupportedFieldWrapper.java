/*
 * Wraps a DateTimeField, rejecting null or unsupported fields with IllegalArgumentException, and
 * forwards leniency to the wrapped field while the duration field goes to the superclass.
 */
package app.core;

public class SupportedFieldWrapper extends DelegatingDateTimeField {
    public final DateTimeField field;

    public SupportedFieldWrapper(DateTimeField field, DurationField durationField) {
        // The duration field reaches the superclass before any check runs; null is tested first,
        // so isSupported is never called on a null field.
        super(durationField);
        if (field != null) {
            if (field.isSupported()) {
                this.field = field;
            } else {
                throw new IllegalArgumentException("The field must be supported");
            }
        } else {
            throw new IllegalArgumentException("The field must not be null");
        }
    }

    public final DateTimeField getField() {
        return this.field;
    }

    @Override
    public boolean isLenient() {
        return this.field.isLenient();
    }
}
