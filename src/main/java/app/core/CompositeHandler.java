package app.core;

/**
 * One type for code that needs both serializing and deserializing.
 */
public interface CompositeHandler extends Serializer, Deserializer {

	// no extra methods, just combined interface

}
