package com.bravotix.app.data.models

import java.util.Date

/** A printer as stored in oc_device (see DeviceModel). */
data class PrinterDevice(
    val device_id: Int,
    val device_name: String,
    val custom_name: String,
    val device_type: DeviceType,
    val target: String,
    val ip_address: String,
    val port: Int,
    val width_inch: Int,
    val width_resolution: Int,
    val brand: PrinterBrand,
    val device_role: DeviceRole,
    val is_active: Boolean,
    val created_at: Date,
    val device_meta: DeviceMeta
)
