package com.fitness.network.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method of an observer registered with NetworkManager. The method takes one String, the
 * network status: "NONE" when offline, otherwise the connection type (e.g. "WIFI", "MOBILE",
 * "ETHERNET").
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface NetworkListener {
}
