/*
 * Re-runs ShrinkToFitText_IqpOd0M with the captured arguments on the given composer and ignores
 * the incoming flags. The captured changed flags get bit 1 forced on and go through
 * updateChangedFlags first.
 */
package com.bravotix.app.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

class ShrinkToFitTextLambda2(
    private val text: AnnotatedString,
    private val maxSize: Float,
    private val modifier: Modifier,
    private val packed: Long,
    private val fontWeight: FontWeight?,
    private val textAlign: TextAlign?,
    byteParam: Int,
    private val minSize: Float,
    private val changedFlags: Int,
    shortParam: Int
) : (Composer, Int) -> Unit {
    /**
     * Only the low 8 bits survive, so 0x1FF becomes -1.
     */
    private val flagsByte: Byte = byteParam.toByte()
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
            updateChangedFlags(changedFlags or 1),
            flagsShort
        )
    }
}
