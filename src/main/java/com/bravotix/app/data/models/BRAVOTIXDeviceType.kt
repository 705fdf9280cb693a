package com.bravotix.app.data.models

/** The kinds of device on the store's LAN: this POS and its companions; sent and advertised by rawValue. */
enum class BRAVOTIXDeviceType(val rawValue: String) {
    /**
     * These rawValue strings go over the wire. Changing one stops peers from matching this type,
     * and from returns null for them.
     */
    POS("POS"),
    KDS("KDS"),
    CFD("CFD"),
    OSB("OSB"),
    OMS("OMS");

    companion object {
        /** The type a discovery record names; null for any other text. */
        fun from(raw: String?): BRAVOTIXDeviceType? = entries.firstOrNull { it.rawValue == raw }
    }
}
