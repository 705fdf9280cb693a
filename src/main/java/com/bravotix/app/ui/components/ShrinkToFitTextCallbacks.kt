/*
 * Packs two unrelated callbacks into one function object, picking the behaviour by a tag that the
 * chosen secondary constructor sets. Tag 0 takes a text layout result and lowers a shared font
 * size while the text overflows. It sets the ready flag once the text fits or the size reaches the
 * minimum. Tag 1 takes float animation frames and forwards each one to an anchored drag, snapping
 * and cancelling once a frame crosses the target. Results go only into the state objects the
 * caller passes in.
 */
package com.bravotix.app.ui.components

import androidx.compose.animation.core.AnimationScope
import androidx.compose.foundation.gestures.AnchoredDragScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import kotlin.jvm.internal.Ref

class ShrinkToFitTextCallbacks private constructor(
    private val classId: Byte,
    private val limit: Float,
    private val input: Any,
    private val control: Any,
    private val output: Any
) : (Any?) -> Any? {

    constructor(
        text: AnnotatedString,
        minFontSize: Float,
        fittedFontSize: MutableFloatState,
        textReady: MutableState<Boolean>
    ) : this(0, minFontSize, text, fittedFontSize, textReady)

    constructor(
        target: Float,
        previousValue: Ref.FloatRef,
        dragScope: AnchoredDragScope,
        lastVelocity: Ref.FloatRef
    ) : this(1, target, previousValue, dragScope, lastVelocity)

    override fun invoke(it: Any?): Any? {
        return when (classId.toInt()) {
            0 -> {
                val text = input as AnnotatedString
                val fittedFontSize = control as MutableFloatState
                val textReady = output as MutableState<Boolean>
                val result = it as TextLayoutResult
                val layout = result.multiParagraph

                // A line break inside a word counts as overflow too.
                val overflows = if (result.hasVisualOverflow) {
                    true
                } else {
                    val textValue = text.text
                    // The last line is skipped because its end is the text end; with a single line
                    // the range is empty.
                    val lastLine = layout.lineCount - 1
                    (0 until lastLine).any { line ->
                        val end = layout.getLineEnd(line, visibleEnd = false)
                        end > 0 && end < textValue.length && run {
                            val prev = textValue[end - 1]
                            val next = textValue[end]
                            // "Tickets" broken as "Tick|ets" counts, since 'k' and 'e' are both
                            // letters; a break right after '-' or at a space does not.
                            !prev.isWhitespace() && prev != '-' && !next.isWhitespace()
                        }
                    }
                }
                if (!overflows) {
                    textReady.value = true
                } else if (fittedFontSize.floatValue > limit + 0.01f) {
                    fittedFontSize.floatValue =
                        maxOf(limit, fittedFontSize.floatValue - 0.5f)
                } else {
                    // At the minimum size the text is accepted even if it still overflows.
                    textReady.value = true
                }
                Unit
            }
            else -> {
                val previousValue = input as Ref.FloatRef
                val draggableState = control as AnchoredDragScope
                val lastVelocity = output as Ref.FloatRef
                val anim = it as AnimationScope<Float, *>

                // Once the animation passes the target, snap to it and stop.
                if ((anim.value < limit && previousValue.element > limit) ||
                    (anim.value > limit && previousValue.element < limit)
                ) {
                    val current = anim.value
                    val settled = when {
                        limit == 0f -> 0f
                        // With limit 5, a frame at 6 after 3 settles at 5, and a frame at 4 after
                        // 7 stays at 4.
                        limit > 0f -> if (current > limit) limit else current
                        else -> if (current < limit) limit else current
                    }
                    draggableState.dragTo(settled, anim.velocity)
                    // A NaN velocity is stored as 0.
                    lastVelocity.element = if (anim.velocity.isNaN()) 0.0f else anim.velocity
                    previousValue.element = settled
                    // This stops any further frames reaching this callback.
                    anim.cancelAnimation()
                } else {
                    draggableState.dragTo(anim.value, anim.velocity)
                    lastVelocity.element = anim.velocity
                    previousValue.element = anim.value
                }
                Unit
            }
        }
    }
}
