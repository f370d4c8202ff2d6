// Stand-in for RongCloud IMLib's io.rong.imlib.MessageTag (the IM cloud is not available here).
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names a message type (its object name on the wire) and says how the stand-in store treats it:
 * ISPERSISTED messages are kept in history, ISCOUNTED ones also raise the unread count. A type
 * with neither (the default) is delivered but not stored.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    int NONE = 0;
    int ISPERSISTED = 1;
    int ISCOUNTED = 2;

    String value();

    int flag() default NONE;
}
