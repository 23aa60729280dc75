package app.core;

/**
 * Fixes the label type to String, so users need no type argument.
 */
public interface StringLabelFormatter extends LabelFormatter<String> {
}
