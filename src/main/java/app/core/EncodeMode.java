package app.core;

/**
 * The symbol shape a Data Matrix encoding may be forced to; FORCE_NONE lets the encoder choose.
 */
public enum EncodeMode {
    FORCE_NONE
}
