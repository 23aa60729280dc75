/*
 * Method annotation kept at run time so reflection can read its int value, which is 0 when
 * omitted.
 */
package app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = {ElementType.METHOD})

@Retention(value = RetentionPolicy.RUNTIME)
public @interface MethodOrder {
    int value() default 0;
}
