/*
 * An ObjectInputStream that resolves each serialized class name through a caller-given ClassLoader
 * first, and falls back to the default resolution when that loader cannot find the class.
 */
package com.ralrebex.androidtv.lib.core.ad.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

public final class ClassLoaderObjectInputStream extends ObjectInputStream {

    public final ClassLoader classLoader;

    public ClassLoaderObjectInputStream(InputStream in, ClassLoader classLoader) throws IOException {
        super(in);
        this.classLoader = classLoader;
    }

    /**
     * initialize=false loads the class without running its static initializers; a lookup miss is
     * swallowed so that super.resolveClass gets a try.
     */
    @Override
    public Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
        Class<?> clazz;
        try {
            clazz = Class.forName(desc.getName(), false, classLoader);
        } catch (ClassNotFoundException e) {
            clazz = null;
        }
        if (clazz != null) {
            return clazz;
        }
        return super.resolveClass(desc);
    }
}
