/*
 * Acts as a suspend block over a CoroutineScope, so it can be handed to a coroutine launcher. Each
 * secondary constructor picks the variant and stores a Long plus an untyped target. invoke
 * switches on the variant and casts the target back to its type.
 */
package com.bravotix.app.ui

import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.text.selection.MagnifierSpringSpec
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Shared coroutine body with two variants: variant 0 bumps the refresh tick shortly after a
// remote update, variant 1 springs an offset animation towards a packed target position.
internal class TakeoutRefreshEffect private constructor(
    private val variant: Int,
    private val remoteUpdate: Long,
    private val target: Any,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Variant 0 keeps refreshTick as target, and invoke casts it back to MutableState<Int>.
     */
    constructor(
        remoteUpdate: Long,
        refreshTick: MutableState<Int>,
    ) : this(0, remoteUpdate, refreshTick)

    /**
     * Variant 1 reuses the Long field to hold the packed offset bits.
     */
    constructor(
        animatable: Animatable<Offset, AnimationVector2D>,
        packedOffset: Long,
    ) : this(1, packedOffset, animatable)

    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val updateTick = target as MutableState<Int>
                // A zero stamp means no remote update, so the tick is left unchanged.
                if (remoteUpdate == 0L) {
                    return
                }
                delay(800L)
                // This runs only after the 800 ms wait, so cancelling during delay leaves the tick
                // as it was.
                updateTick.value = (updateTick.value as Number).toInt() + 1
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val animatable = target as Animatable<Offset, AnimationVector2D>
                // The Long is read as Offset's packed x and y bits, not as a number.
                animatable.animateTo(Offset(remoteUpdate), MagnifierSpringSpec)
            }
        }
    }
}
