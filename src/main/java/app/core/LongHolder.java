package app.core;

/**
 * Mutable long box whose value stays 0 until setValue is called.
 */
public class LongHolder {
    public long value;

    public void setValue(long j) {
        this.value = j;
    }

    public long getValue() {
        return this.value;
    }
}
