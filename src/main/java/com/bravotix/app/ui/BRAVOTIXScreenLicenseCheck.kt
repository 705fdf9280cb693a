/*
 * Exposes LicenseManager.checkLicense as a suspend call with no result.
 */
package com.bravotix.app.ui

import com.bravotix.app.managers.LicenseManager

/** Runs a license check. */
internal class BRAVOTIXScreenLicenseCheck(private val manager: LicenseManager) {
    suspend operator fun invoke() {
        manager.checkLicense()
    }
}
