package app.core;

/**
 * LabelFormatter fixed to String labels; adds no members.
 */
public interface StringLabelFormatter extends LabelFormatter<String> {

}
