package com.bravotix.app.data.models

/** Unit of the tip options in PaymentPreferences; stored by rawValue. */
enum class TipUnit(val rawValue: String) {
    percent("percent");

    companion object {
        /**
         * Only percent exists, so every stored value reads as percent.
         */
        fun from(raw: String?): TipUnit = entries.firstOrNull { it.rawValue == raw } ?: percent
    }
}
