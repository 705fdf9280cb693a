package com.bravotix.app.data.models

/** What a [BRAVOTIXMessage] asks of the device it is sent to; sent by rawValue. */
enum class BRAVOTIXCommand(val rawValue: String) {
    /** Orders for the kitchen (payload). */
    newOrder("newOrder"),
    /** The store's KDS policy (payloadKDSPolicy). */
    updateKDSPolicy("updateKDSPolicy"),
    /** What the customer display shows (payloadCFD). */
    updateCFD("updateCFD"),
}
