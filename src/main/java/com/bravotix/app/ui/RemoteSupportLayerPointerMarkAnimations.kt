/*
 * Fades a pointer mark's alpha Animatable to 1 over 1500 ms, and back to 0 with animateTo's
 * default spring. Each call suspends until its animation ends or is cancelled.
 */
package com.bravotix.app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun animatePointerMarkIn(
    alphaAnim: Animatable<Float, AnimationVector1D>,
) {
    alphaAnim.animateTo(1f, tween(durationMillis = 1500))
}

suspend fun animatePointerMarkOut(
    alphaAnim: Animatable<Float, AnimationVector1D>,
) {
    alphaAnim.animateTo(0f)
}
