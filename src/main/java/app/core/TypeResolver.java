/*
 * Resolves a target Type from a source object and a type name.
 */
package app.core;

import java.lang.reflect.Type;

public interface TypeResolver extends Marker {
    /**
     * 根据源对象和目标类型名返回期望的类型
     */
    Type resolveType(Object from, String to);
}
