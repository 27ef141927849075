/*
 * Source-retained marker annotation with no members, allowed on methods, fields and parameters, so
 * it leaves nothing in compiled classes.
 */
package com.pw.app.ipcpro.push;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.METHOD, ElementType.FIELD, ElementType.PARAMETER})
@Documented
public @interface NotificationType$NOTIFICATION_TYPE {
}
