package com.renmera.log.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an Activity for page logs under the given id. arg and args name fields of the Activity
 * whose values are read on resume and pause (args only when the field holds a JSONObject).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Logable {

    String id();

    String arg() default "";

    String args() default "";
}
