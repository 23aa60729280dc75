/*
 * Lets a subclass change one character per call by reading and overwriting thread-local slots.
 * convert publishes the owner and the char, runs apply, clears the owner and returns whatever char
 * apply left.
 */
package app.core;

public abstract class ThreadLocalCharProcessor implements CharProcessor {
    public static final ThreadLocal<SerializeContext> currentOwner = new ThreadLocal<SerializeContext>();
    public static final ThreadLocal<Character> currentChar = new ThreadLocal<Character>();

    @Override
    public final char convert(SerializeContext owner, Object object, char ch) {
        currentOwner.set(owner);
        currentChar.set(ch);

        apply(object);

        currentOwner.set(null);
        return currentChar.get();
    }

    public abstract void apply(Object object);
}
