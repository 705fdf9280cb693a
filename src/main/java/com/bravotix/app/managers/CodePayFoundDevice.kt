package com.bravotix.app.managers

/** A CodePay terminal the network scan found at [ip]:[port] (as PAXFoundDevice is for the PAX scan). */
data class CodePayFoundDevice(
    val id: String,
    val ip: String,
    val port: String,
    val setupComplete: Boolean,
)
