package com.bravotix.app.managers

/** Where this device's licence stands; [LicenseManager.state]. */
sealed class LicenseState {
    /** A saved licence is being verified (it had expired when the app started). */
    object Checking : LicenseState()

    /** No licence is saved on this device. */
    object NotActivated : LicenseState()

    /**
     * The server confirmed this licence; isActivated is true.
     */
    data class Valid(val info: LicenseInfo) : LicenseState()

    /** The licence server could not be reached; the saved licence holds for [daysLeft] more day(s). */
    data class GracePeriod(val info: LicenseInfo, val daysLeft: Int) : LicenseState()

    /** The licence server refused this device, or the grace period ran out. */
    data class Locked(val reason: String) : LicenseState()
}
