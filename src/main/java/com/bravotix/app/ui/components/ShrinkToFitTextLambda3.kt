/*
 * Re-runs ShrinkToFitText_IqpOd0M for plain String text with the captured arguments. It always
 * passes updateChangedFlags(1) and ignores the incoming flags.
 */
package com.bravotix.app.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

class ShrinkToFitTextLambda3(
    private val text: String,
    private val maxSize: Float,
    private val modifier: Modifier,
    private val packed: Long,
    private val fontWeight: FontWeight?,
    private val textAlign: TextAlign?,
    byteParam: Int,
    private val minSize: Float,
    unused: Int,
    shortParam: Int
) : (Composer, Int) -> Unit {
    private val flagsByte: Byte = byteParam.toByte()
    /**
     * Only the low 16 bits survive, so 0x10001 becomes 1.
     */
    private val flagsShort: Short = shortParam.toShort()

    override fun invoke(composer: Composer, flags: Int) {
        ShrinkToFitText_IqpOd0M(
            text,
            maxSize,
            modifier,
            packed,
            fontWeight,
            textAlign,
            flagsByte,
            minSize,
            composer,
            updateChangedFlags(1),
            flagsShort
        )
    }
}
