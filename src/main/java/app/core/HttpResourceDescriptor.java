/*
 * Resource whose descriptor string starts as "*" and can be read or replaced through
 * DescriptorHolder.
 */
package app.core;

public class HttpResourceDescriptor extends BaseResource implements DescriptorHolder {

    public String descriptor = "*";


    @Override
    public String getDescriptor() {
        return descriptor;
    }


    @Override
    public void setDescriptor(String value) {
        // Null is rejected with IllegalArgumentException and the previous value is kept.
        if (value == null) {
            throw new IllegalArgumentException("http resource descriptor must not be null");
        }
        descriptor = value;
    }
}
