package com.bravotix.app.ui

import com.bravotix.app.data.models.TaxRate
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Test

class OrderTotalsTest {
    /**
     * tax_rate holds the percent as a string.
     */
    private fun rate(name: String, percent: String) = TaxRate().apply { tax_name = name; tax_rate = percent }

    @Test
    fun theTaxIsSharedByRateWithTheRoundingRestOnTheLastLine() {
        // The 0% rate gets no line and no share. City is the last line shown, so it takes the
        // rounding rest.
        val lines = listOf(rate("State", "6.25"), rate("City", "2"), rate("Retired", "0"))
        // 0.83 at 6.25 : 2 gives 0.63 (0.6288 rounded) and what is left, 0.20.
        assertEquals(listOf("State (6.25%)" to "\$0.63", "City (2%)" to "\$0.20"), resolveTaxLines(lines, BigDecimal("0.83")))
        // No tax, no lines; a tax with no rate to show is one line.
        assertEquals(emptyList<Pair<String, String>>(), resolveTaxLines(lines, BigDecimal("0.00")))
        assertEquals(listOf("Tax" to "\$1.00"), resolveTaxLines(emptyList(), BigDecimal("1.00")))
    }
}
