/*
 * A payload frame whose type is fixed to binary at construction.
 */
package app.core;

public class BinaryPayloadFrame extends PayloadFrame {
    public BinaryPayloadFrame() {
        super(PayloadType.BINARY);
    }
}
