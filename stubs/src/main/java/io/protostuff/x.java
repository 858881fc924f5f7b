// Stand-in for protostuff's field-number annotation under the short name that some callers use
// (io.protostuff.x, not in the served protostuff 1.8.0, whose name for it is @Tag): a() is the field number.
// The served RuntimeSchema reads only @Tag, so fields marked @x are numbered by their declaration order.
package io.protostuff;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface x {
    int a();

    String b() default "";
}
