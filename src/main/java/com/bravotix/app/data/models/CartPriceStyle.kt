package com.bravotix.app.data.models

/** How the cart shows prices: one total per item, or a price on every line. Stored by rawValue. */
enum class CartPriceStyle(val rawValue: String) {
    itemTotal("itemTotal"),
    perLine("perLine");

    companion object {
        /**
         * Unknown, empty or null text reads as itemTotal.
         */
        fun from(raw: String?): CartPriceStyle = entries.firstOrNull { it.rawValue == raw } ?: itemTotal
    }
}
