/*
 * RpcApiInfo uses this host when no explicit one is given and it is non-empty.
 */
package com.renmera.merchantpaycenter;

public class PayConfig {

    public static String host = "";

}
