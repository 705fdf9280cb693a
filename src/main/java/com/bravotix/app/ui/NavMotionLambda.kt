/*
 * Turns one numeric id into one of several small behaviours that Compose navigation and lists call
 * with a single argument. Each call switches on [id] and casts the argument to the type that case
 * expects. Cases 4 to 7 hand back the shared transitions from NavMotion. Other cases build new
 * horizontal slide pairs from the animation scope, return list keys, or return scaled or negated
 * widths.
 */
package com.bravotix.app.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween

import com.bravotix.app.data.models.OrderItem
import com.bravotix.app.data.models.POSDestination
import com.bravotix.app.data.models.PosMode
import com.bravotix.app.viewmodels.OrderHistoryRow

/**
 * Shared single-argument functions used by the POS screens: offset functions,
 * navigation transitions, list keys and no-op boolean callbacks, selected by [id].
 */
class NavMotionLambda(val id: Byte) : Function1<Any?, Any?> {

  /**
   * Each case casts p1 without checking, so passing the wrong type throws ClassCastException
   * instead of returning null.
   */
  override fun invoke(p1: Any?): Any? {
    when (id.toInt()) {
      // Cases 0 to 3 match the offsets in NavMotion and truncate toward zero: a width of 1080
      // gives 67, or -67 when negated, and any width under 16 gives 0.
      0 -> return (p1 as Int) / 16
      1 -> return -((p1 as Int) / 16)
      2 -> return -((p1 as Int) / 16)
      3 -> return (p1 as Int) / 16
      4 -> {
        // The scope is only cast and never read, so cases 4 to 7 return the same transition object
        // on every call.
        p1 as AnimatedContentTransitionScope<*>
        return NavMotion.enter
      }
      5 -> {
        p1 as AnimatedContentTransitionScope<*>
        return NavMotion.exit
      }
      6 -> {
        p1 as AnimatedContentTransitionScope<*>
        return NavMotion.popEnter
      }
      7 -> {
        p1 as AnimatedContentTransitionScope<*>
        return NavMotion.popExit
      }
      // Full-width offsets: case 8 passes the width through unchanged, and the negating cases
      // start or end content one full width toward the leading edge.
      8 -> return p1 as Int
      9 -> return -(p1 as Int)
      10 -> return -(p1 as Int)
      11 -> return -(p1 as Int)
      12 -> return -(p1 as Int)
      13 -> return -(p1 as Int)
      14 -> return -(p1 as Int)
      // Rows are keyed by orderId, so two rows with the same id would clash as keys.
      15 -> return (p1 as OrderHistoryRow).orderId
      16, 17, 19, 21 -> {
        // The Boolean is consumed and Unit returned, so the toggle has no effect, but a
        // non-Boolean argument still throws.
        p1 as Boolean
        return Unit
      }
      18 -> {
        val scope = p1 as AnimatedContentTransitionScope<*>
        // A non-null target slides in from the trailing edge while the old content leaves to the
        // leading edge; a null target reverses both directions. Both halves run for 300 ms.
        return if (scope.targetState != null) slideInHorizontally(animationSpec = tween(300), initialOffsetX = {
          it
        }) togetherWith slideOutHorizontally(animationSpec = tween(300), targetOffsetX = {
          -it
        }) else slideInHorizontally(animationSpec = tween(300), initialOffsetX = {
          -it
        }) togetherWith slideOutHorizontally(animationSpec = tween(300), targetOffsetX = {
          it
        })
      }
      20 -> {
        val scope = p1 as AnimatedContentTransitionScope<*>
        // Same rule as case 18.
        return if (scope.targetState != null) slideInHorizontally(animationSpec = tween(300), initialOffsetX = {
          it
        }) togetherWith slideOutHorizontally(animationSpec = tween(300), targetOffsetX = {
          -it
        }) else slideInHorizontally(animationSpec = tween(300), initialOffsetX = {
          -it
        }) togetherWith slideOutHorizontally(animationSpec = tween(300), targetOffsetX = {
          it
        })
      }
      22 -> {
        val scope = p1 as AnimatedContentTransitionScope<*>
        // Same rule as case 18.
        return if (scope.targetState != null) slideInHorizontally(animationSpec = tween(300), initialOffsetX = {
          it
        }) togetherWith slideOutHorizontally(animationSpec = tween(300), targetOffsetX = {
          -it
        }) else slideInHorizontally(animationSpec = tween(300), initialOffsetX = {
          -it
        }) togetherWith slideOutHorizontally(animationSpec = tween(300), targetOffsetX = {
          it
        })
      }
      // Items are keyed by their own id.
      23 -> return (p1 as OrderItem).id
      24 -> {
        // Both states are cast to POSDestination?, so content of any other type throws.
        val scope = p1 as AnimatedContentTransitionScope<*>
        // Depth: 0 for no destination or the order home mode, 1 for anything else
        val target = scope.targetState as POSDestination?
        val targetDepth = if (target != null &&
          (target !is POSDestination.Mode || target.mode != PosMode.orderHome)) 1 else 0
        val initial = scope.initialState as POSDestination?
        val initialDepth = if (initial != null &&
          (initial !is POSDestination.Mode || initial.mode != PosMode.orderHome)) 1 else 0
        // Equal depths count as forward: going from orderHome mode to null is 0 >= 0, so the new
        // screen slides in from the trailing edge. Going from any other destination (depth 1) to
        // null (depth 0) picks the reversed pair. Fades are added to both halves.
        return if (targetDepth >= initialDepth) slideInHorizontally(initialOffsetX = {
          it
        }).plus(fadeIn()) togetherWith slideOutHorizontally(targetOffsetX = {
          -it
        }).plus(fadeOut()) else slideInHorizontally(initialOffsetX = {
          -it
        }).plus(fadeIn()) togetherWith slideOutHorizontally(targetOffsetX = {
          it
        }).plus(fadeOut())
      }
      25 -> return -(p1 as Int)
      26 -> return -(p1 as Int)
      27 -> {
        val scope = p1 as AnimatedContentTransitionScope<*>
        // Same rule as case 18.
        return if (scope.targetState != null) slideInHorizontally(animationSpec = tween(300), initialOffsetX = {
          it
        }) togetherWith slideOutHorizontally(animationSpec = tween(300), targetOffsetX = {
          -it
        }) else slideInHorizontally(animationSpec = tween(300), initialOffsetX = {
          -it
        }) togetherWith slideOutHorizontally(animationSpec = tween(300), targetOffsetX = {
          it
        })
      }
      // Any id not listed, including ids above 28 or negative bytes, negates the Int.
      28 -> return -(p1 as Int)
      else -> return -(p1 as Int)
    }
  }
}
