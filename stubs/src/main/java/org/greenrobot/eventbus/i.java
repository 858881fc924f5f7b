// Stand-in for EventBus's subscriber annotation under the short name that some callers use
// (org.greenrobot.eventbus.i, not in the served eventbus 3.1.1): marks an event-handling method for the
// bus of org.greenrobot.eventbus.c.
package org.greenrobot.eventbus;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface i {
    ThreadMode threadMode() default ThreadMode.POSTING;

    boolean sticky() default false;
}
