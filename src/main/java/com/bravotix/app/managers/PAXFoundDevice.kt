package com.bravotix.app.managers

/**
 * Built from a network scan; the enrich fields track a follow-up device query, so model, serial
 * and printer info stay null or false until it succeeds. The id joins ip and port.
 */
data class PAXFoundDevice(
    val id: String,           // "10.1.5.42:10009"
    val ip: String,
    val port: String,
    val modelName: String? = null,
    val serialNumber: String? = null,
    val connectedCommType: String? = null,
    val hasPrinter: Boolean = false,
    val isEnriching: Boolean = false,   // true while the device query is in-flight
    val enrichError: String? = null,    // populated if the query fails
)
