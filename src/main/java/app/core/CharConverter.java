/*
 * Passes a char through the subclass's handle(value) by putting the context and the char in
 * thread-locals, which handle may read and overwrite before convertChar returns the final char.
 */
package app.core;

public abstract class CharConverter implements SerializeHook {
   public static final ThreadLocal<SerializeContext> currentContext = new ThreadLocal<>();
   public static final ThreadLocal<Character> currentChar = new ThreadLocal<>();

   public abstract void handle(Object value);

   public final char convertChar(SerializeContext context, Object value, char ch) {
      currentContext.set(context);
      currentChar.set(ch);
      this.handle(value);
      currentContext.set(null);
      return currentChar.get().charValue();
   }
}
