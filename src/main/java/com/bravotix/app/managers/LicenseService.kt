package com.bravotix.app.managers

/** Add-on services a licence may include. */
enum class LicenseService {
    /**
     * Compared by name with the licence's service strings, so renaming a constant changes what it
     * matches.
     */
    CFD,
    KDS,
    OSB,
    OMS,
    TABLE_ORDER
}
