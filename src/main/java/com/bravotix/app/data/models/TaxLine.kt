package com.bravotix.app.data.models

import java.math.BigDecimal

/** A tax line of an order is one of the store's active tax rates. */
typealias TaxLine = TaxRate

/** The tax lines that carry the order's tax: none when nothing is taxable or the tax total is zero. */
fun allocateTaxLines(bases: List<BigDecimal>, lines: List<TaxLine>, total: BigDecimal): List<TaxLine> =
    if (total.signum() == 0 || bases.all { it.signum() == 0 }) emptyList() else lines
