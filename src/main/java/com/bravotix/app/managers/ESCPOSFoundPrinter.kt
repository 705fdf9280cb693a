/*
 * Holds one probed network printer's address, response state, model details and drawer status, and
 * derives from its names whether it is a Star unit and whether it is a dot-matrix or thermal
 * device.
 */
package com.bravotix.app.managers

import com.bravotix.app.data.models.DeviceType

data class ESCPOSFoundPrinter(
    val id: String,
    val ip: String,
    val port: Int,
    val isResponding: Boolean,
    val modelName: String?,
    val manufacturerName: String?,
    val drawerStatus: com.bravotix.app.managers.CashDrawerStatus,
    val debugInfo: String?,
    val isProbing: Boolean
) {
    /**
     * Only an exact, case-sensitive "STAR" matches, so "Star" does not.
     */
    val isStar: Boolean get() = manufacturerName == "STAR" || modelName == "STAR"

    val suggestedDeviceType: DeviceType get() {
        // Model-name fragments of dot-matrix printers.
        val dotModelHints = listOf("srp-27", "srp-28", "tm-u", "sp-5", "sp5", "sp-7", "sp7", "sp-2", "sp2", "vkp", "fp-1", "lq-")
        // The lowercased model must contain a hint, so "TM-U220" gives dot; a null model gives
        // thermal.
        return if (modelName?.lowercase()?.let { m -> dotModelHints.any(m::contains) } == true) DeviceType.dot else DeviceType.thermal
    }
}
