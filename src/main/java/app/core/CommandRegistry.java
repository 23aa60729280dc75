/*
 * Maps short request codes to MessageHandler objects: register() stores each handler under its own
 * getCode() value, replacing any earlier one with that code, and getHandler() reads it back.
 */
package app.core;

import android.util.SparseArray;

public class CommandRegistry {

    public static SparseArray<String> names = ResourceStrings.getNames();
    public SparseArray<MessageHandler> handlers = new SparseArray<>();

    public MessageHandler getHandler(short requestCode) {
        return handlers.get(requestCode);
    }

    public void addListener(StringArrayHolder holder) {
    }

    public void register(MessageHandler handler) {
        handlers.put(handler.getCode(), handler);
    }
}
