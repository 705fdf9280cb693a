package com.bravotix.app.ui

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween

/**
 * Directional screen transitions for POS navigation.
 *
 *  - Entering (pushing forward) slides in from the trailing edge
 *  - The exited screen slides off to the leading edge
 *  - Pops reverse: the current screen exits toward the trailing edge,
 *    and the returning screen slides in from the leading edge
 */
object NavMotion {

    /**
     * Standard-style decelerating curve: fast start, long settle, so the short slide lands softly.
     */
    private val easing = CubicBezierEasing(0.2f, 0f, 0f, 1f)
    /**
     * Milliseconds for every slide here; fades in share it, fades out use half (110) so the old
     * screen is gone before the new one finishes arriving.
     */
    private const val duration = 220

    /** Push forward — new screen slides in from trailing edge. */
    val enter: EnterTransition = slideInHorizontally(
        animationSpec = tween(duration, easing = easing),
        initialOffsetX = { it / 16 },
    ) + fadeIn(animationSpec = tween(duration))

    /** Push forward — old screen slides off to leading edge. */
    val exit: ExitTransition = slideOutHorizontally(
        animationSpec = tween(duration, easing = easing),
        targetOffsetX = { -(it / 16) },
    ) + fadeOut(animationSpec = tween(110))

    /** Pop — returning screen slides in from leading edge. */
    val popEnter: EnterTransition = slideInHorizontally(
        animationSpec = tween(duration, easing = easing),
        initialOffsetX = { -(it / 16) },
    ) + fadeIn(animationSpec = tween(duration))

    /** Pop — current screen slides off to trailing edge. */
    val popExit: ExitTransition = slideOutHorizontally(
        animationSpec = tween(duration, easing = easing),
        targetOffsetX = { it / 16 },
    ) + fadeOut(animationSpec = tween(110))
}
