/*
 * Supplies the same string for every line number and tick, and reports itself as not dynamic.
 */
package app.core;

/**
 * 常量值提供者
 */
public class ConstantValueProvider implements ValueProvider {
    public final String value;
    
    public ConstantValueProvider(String value) {
        this.value = value;
    }
    
    @Override
    public String getValue(int lineNumber, long tick) {
        return value; // 返回固定值
    }

    @Override
    public boolean isDynamic() {
        return false;
    }
}
