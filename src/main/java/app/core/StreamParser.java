package app.core;

/**
 * Turns a protobuf reply ("application/encrypt") into T (see {@link ProtobufProducer}).
 */
public abstract class StreamParser<T> extends ProtobufProducer<T> {
}
