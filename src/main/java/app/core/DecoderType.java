/*
 * Decoder choices, each with an integer code.
 */
package app.core;

public enum DecoderType {
    SYSTEM_DECODER(0),
    // 硬解
    DSJ_HARDWARE(1),
    // 自适应解码方式
    INTELLIGENT_DECODER(2),
    // 软解
    DSJ_SOFTWARE(3);

    public final int value;

    DecoderType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Code 2 and any unknown code both map to INTELLIGENT_DECODER, so parsing never fails.
     */
    public static DecoderType fromValue(int value) {
        switch (value) {
            case 0: return SYSTEM_DECODER;
            case 1: return DSJ_HARDWARE;
            case 3: return DSJ_SOFTWARE;
            default: return INTELLIGENT_DECODER;
        }
    }
}
