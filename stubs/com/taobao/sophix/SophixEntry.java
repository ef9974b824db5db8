/*
 * Stand-in for the Sophix hot-fix SDK (com.taobao.sophix), which is not served: names the real
 * Application class on a nested class of the stub application; SophixApplication reads it at
 * run time.
 */
package com.taobao.sophix;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SophixEntry {
    Class<?> value();
}
