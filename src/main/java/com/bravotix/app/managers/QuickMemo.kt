package com.bravotix.app.managers

import java.math.BigDecimal

/** A pre-configured order-level memo with its price. */

data class QuickMemo(val text: String, val price: BigDecimal)
