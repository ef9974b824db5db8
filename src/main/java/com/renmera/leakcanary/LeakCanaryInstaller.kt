/*
 * A companion-object hook that takes the Application but does no setup.
 */
package com.renmera.leakcanary

import android.app.Application

class LeakCanaryInstaller {
    companion object {
        fun initCanary(application: Application) {
            // Intentionally does nothing.
        }
    }
}
