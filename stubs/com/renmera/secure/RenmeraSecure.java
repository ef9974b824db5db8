package com.renmera.secure;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the native RenmeraSecure library, whose body signs requests and checks the package
 * signature with a secret that is not available here. It adds no signature, so the Java signature
 * from SignHelper stands, and it checks nothing.
 */
public class RenmeraSecure {

    public static void nativeSignature(Map<String, String> headerParams, String dataParams) {
    }

    public static void checkPackageSignatureOpen(Context context, boolean open) {
    }
}
