/*
 * A fixed time zone with zero offset at every instant and no transitions, so nextTransition and
 * previousTransition return their input. Any two UtcZone objects are equal, and hashing uses the
 * id so equal zones hash alike.
 */
package app.ui;

public final class UtcZone extends DateTimeZone {

    public static final DateTimeZone UTC = new UtcZone();

    public UtcZone() {
        super("UTC");
    }

    @Override
    public String getNameKey(long instant) {
        return "UTC";
    }

    @Override
    public int getOffset(long instant) {
        return 0;
    }

    @Override
    public int getStandardOffset(long instant) {
        return 0;
    }

    @Override
    public int getOffsetFromLocal(long instantLocal) {
        return 0;
    }

    @Override
    public long nextTransition(long instant) {
        return instant;
    }

    @Override
    public long previousTransition(long instant) {
        return instant;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof UtcZone;
    }

    @Override
    public int hashCode() {
        return getId().hashCode();
    }

    @Override
    public boolean isFixed() {
        return true;
    }
}
