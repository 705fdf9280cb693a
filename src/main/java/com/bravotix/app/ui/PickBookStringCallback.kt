package com.bravotix.app.ui

// No-op pick callback taking a book and a string; always yields null.
internal object PickBookStringCallback : (PickBook, String) -> Any? {
    /**
     * Ignores both arguments and always returns null.
     */
    override fun invoke(book: PickBook, value: String): Any? = null
}
