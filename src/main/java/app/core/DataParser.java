package app.core;

/**
 * Turns the data of the backend's JSON reply into T (see {@link AbstractResponseProducer}).
 */
public abstract class DataParser<T> extends AbstractResponseProducer<T> {
}
