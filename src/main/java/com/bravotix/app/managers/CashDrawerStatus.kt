package com.bravotix.app.managers

/** The cash drawer as a printer reports it (DLE EOT); unsupported when the printer gives no answer. */
enum class CashDrawerStatus { open, closed, unknown, unsupported }
