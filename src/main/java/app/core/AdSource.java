package app.core;

/**
 * The ad source that LiveAdHost hands out; no caller reads it through this type yet.
 */
public interface AdSource {
}
