package com.bravotix.app.data.models

/** When the customer's name is asked: as the order starts, or at payment. Stored by rawValue. */
enum class AskCustomerNameTiming(val rawValue: String) {
    orderStart("orderStart"),
    payment("payment");

    companion object {
        /**
         * Unknown, empty or null text reads as payment.
         */
        fun from(raw: String?): AskCustomerNameTiming = entries.firstOrNull { it.rawValue == raw } ?: payment
    }
}
