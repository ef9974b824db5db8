/*
 * Holds the custom permission name strings used for push messaging, as constants in the nested
 * Permissions class.
 */
package com.renmera.littatv;

public final class AppPermissions {

    public static final class Permissions {

        public static final String MIPUSH_RECEIVE = "com.renmera.littatv.permission.MIPUSH_RECEIVE";

        /**
         * Unlike its siblings, this name does not start with the app's own permission prefix; it
         * ends with the package name instead.
         */
        public static final String littatv = "getui.permission.GetuiService.com.renmera.littatv";

        public static final String PUSH_PROVIDER = "com.renmera.littatv.permission.PUSH_PROVIDER";

        public static final String PUSH_WRITE_PROVIDER = "com.renmera.littatv.permission.PUSH_WRITE_PROVIDER";

        public static final String PROCESS_PUSH_MSG = "com.renmera.littatv.permission.PROCESS_PUSH_MSG";

    }


}
