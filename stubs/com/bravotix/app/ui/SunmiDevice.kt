// Stand-in for the Sunmi device service (com.sunmi.tmservice, reached through Sunmi's TMS SDK, which no
// registry serves). Restart and shut down are only offered on Sunmi hardware with that service
// installed; here there is none, so each request fails with a message the power dialog shows.
package com.bravotix.app.ui

import android.content.Context

object SunmiDevice {
    suspend fun reboot(context: Context): Result<Unit> =
        Result.failure(UnsupportedOperationException("The Sunmi device service is not available"))

    suspend fun shutdown(context: Context): Result<Unit> =
        Result.failure(UnsupportedOperationException("The Sunmi device service is not available"))
}
