/*
 * Turns a delivery provider id into display data. A fixed catalog maps lowercase ids to a name,
 * icon key and ARGB tint, and from() looks the id up there. For unknown providers it falls back to
 * the caller's name, a default icon and grey.
 */
package com.bravotix.app.data.models

/**
 * Lightweight key for a delivery / online-ordering provider.
 */
data class DeliveryChannel(
    val providerId: String,
    val displayName: String,
    val iconKey: String,
    /** ARGB color as a Long. */
    val tintArgb: Long
) {
    companion object {
        data class Entry(val name: String, val icon: String, val tint: Long)

        /**
         * Every key is lowercase, so a lookup must lowercase the incoming id first; each tint
         * carries a full 0xFF alpha byte.
         */
        val catalog: Map<String, Entry> = mapOf(
            "online"     to Entry("Online",      "globe",       0xFF0E7C86L),
            "grubhub"    to Entry("GrubHub",     "restaurant",  0xFFFF5500L),
            "ubereats"   to Entry("Uber Eats",   "car",         0xFF06C167L),
            "doordash"   to Entry("DoorDash",    "bike",        0xFFFF3008L),
            "postmates"  to Entry("Postmates",   "box",         0xFF000000L),
            "chownow"    to Entry("ChowNow",     "takeout",     0xFF3373E8L),
            "ezcater"    to Entry("ezCater",     "tray",        0xFFD95400L),
            "eatstreet"  to Entry("EatStreet",   "restaurant",  0xFF08695AL),
            "flipdish"   to Entry("Flipdish",    "restaurant",  0xFF0B75D7L),
            "foodhub"    to Entry("Foodhub",     "restaurant",  0xFFDA2B27L),
            "gloriafood" to Entry("GloriaFood",  "restaurant",  0xFFD62427L),
            "fantuan"    to Entry("Fantuan",     "restaurant",  0xFF13C2C2L),
            "app2food"   to Entry("App2food",    "restaurant",  0xFF111111L),
            "clover"     to Entry("Clover",      "restaurant",  0xFF228800L),
            "toast"      to Entry("Toast",       "restaurant",  0xFFFF4C01L),
            "ai_bunny"   to Entry("AI Bunny",    "restaurant",  0xFF216AD9L)
        )

        /** The channel of a provider; one not in the catalog keeps its own name (else its id) with a neutral grey. */
        fun from(providerId: String, providerName: String): DeliveryChannel {
            /**
             * Case-insensitive match: from("DoorDash", "") finds the "doordash" entry.
             */
            val e = catalog[providerId.lowercase()]
            /**
             * The providerId is stored as passed, not lowercased; an unknown id such as "abc" with
             * a blank name gets displayName "abc", icon "restaurant" and the grey tint.
             */
            return DeliveryChannel(providerId, e?.name ?: providerName.ifBlank { providerId }, e?.icon ?: "restaurant", e?.tint ?: 0xFF8E8E93L)
        }
    }
}
