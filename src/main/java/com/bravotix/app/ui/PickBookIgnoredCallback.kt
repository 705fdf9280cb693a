package com.bravotix.app.ui

// No-op pick callback; always yields null.
internal object PickBookIgnoredCallback : (PickBook) -> Any? {
    /**
     * Ignores the book and always returns null.
     */
    override fun invoke(book: PickBook): Any? = null
}
