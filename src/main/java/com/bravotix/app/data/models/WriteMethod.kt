package com.bravotix.app.data.models

/** Where tip and signature are taken: on the paper receipt or on the card terminal. Stored by rawValue. */
enum class WriteMethod(val rawValue: String) {
    paper("paper"),
    terminal("terminal");

    companion object {
        /**
         * Unknown, empty or null text reads as paper, the default.
         */
        fun from(raw: String?): WriteMethod = entries.firstOrNull { it.rawValue == raw } ?: paper
    }
}
