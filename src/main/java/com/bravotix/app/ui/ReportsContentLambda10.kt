/*
 * Re-invokes either ReportCard with a title or BoxWithConstraints with an alignment, using the
 * stored modifier, content and flags. The public constructor that is used decides which call runs,
 * by storing classId 0 or 1 and putting the title or the alignment in target.
 */
package com.bravotix.app.ui

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** Recomposition restart for ReportCard ([classId] 0) or BoxWithConstraints ([classId] 1). */
class ReportsContentLambda10 private constructor(
    private val classId: Byte,
    private val target: Any,
    private val modifier: Modifier,
    private val content: ComposableLambdaImpl,
    private val changed: Short,
    private val defaults: Byte
) : (Any?, Any?) -> Any? {

    /**
     * changed is narrowed to Short and defaults to Byte, so higher bits are dropped; a changed
     * value of 65537 is stored as 1.
     */
    constructor(
        modifier: Modifier,
        alignment: Alignment,
        content: ComposableLambdaImpl,
        changed: Int,
        defaults: Int
    ) : this(1, alignment, modifier, content, changed.toShort(), defaults.toByte())

    constructor(
        title: String,
        modifier: Modifier,
        content: ComposableLambdaImpl,
        changed: Int,
        defaults: Int
    ) : this(0, title, modifier, content, changed.toShort(), defaults.toByte())

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as GapComposer
        when (classId.toInt()) {
            0 -> {
                // Setting bit 0 forces the restarted call to run instead of skipping.
                val flags = updateChangedFlags(changed.toInt() or 1)
                ReportCard(target as String, modifier, content, composer, flags, defaults.toInt())
            }
            else -> {
                val flags = updateChangedFlags(changed.toInt() or 1)
                BoxWithConstraints(modifier, target as Alignment, content, composer, flags, defaults.toInt())
            }
        }
        return Unit
    }
}
