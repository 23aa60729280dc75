/*
 * Describes List<E> at runtime for an element class known only at runtime, for APIs that take a
 * java.lang.reflect.Type. The raw type is always List, the single type argument is elementType,
 * and there is no owner type.
 */
package app.core;

import com.meituan.robust.ChangeQuickRedirect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class ListParameterizedType implements ParameterizedType {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Class elementType;

    public ListParameterizedType(Class elementType) {
        this.elementType = elementType;
    }

    @Override // java.lang.reflect.ParameterizedType
    public Type[] getActualTypeArguments() {
        return new Type[]{this.elementType};
    }

    @Override // java.lang.reflect.ParameterizedType
    public Type getOwnerType() {
        return null;
    }

    @Override // java.lang.reflect.ParameterizedType
    public Type getRawType() {
        return List.class;
    }
}
