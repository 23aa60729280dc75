/*
 * Maps a key spec or request spec, with its declaring class, to a deserializer or a callback.
 */
package app.core;

public interface ProviderResolver {

    JsonDeserializer resolveKey(KeySpec keySpec, Class<?> declaringClass);

    BaseCallback resolveRequest(RequestSpec signature, Class<?> declaringClass);
}
