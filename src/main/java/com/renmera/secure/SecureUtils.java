/*
 * Declares a final class whose private constructor blocks instantiation; it has no members.
 */
package com.renmera.secure;

public final class SecureUtils {

    private SecureUtils() {
    }

}
