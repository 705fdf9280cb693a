package com.bravotix.app.data.models

/** How the modifiers of a category are chosen; stored by name in the category meta's "select_type". */
enum class OptionSelectType {
    /**
     * Stored by name, so renaming a constant makes stored values read back as single.
     */
    single,
    multi,
    fixed,
    size;

    /** The stored form, as fromRaw reads it. */
    val raw: String get() = name

    companion object {
        /** Unknown or empty text reads as single, the ModifierCategoryMeta default. */
        fun fromRaw(raw: String?): OptionSelectType = entries.firstOrNull { it.name == raw } ?: single
    }
}
