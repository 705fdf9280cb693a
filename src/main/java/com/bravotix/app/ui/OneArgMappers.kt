/*
 * Selects a one-argument function by a byte id. Each call casts the argument to the type that id
 * expects and returns a negated Int, a payment or order id, a label, a NavMotion transition, or
 * Unit. An argument of the wrong type, or null, makes the cast throw.
 */
package com.bravotix.app.ui

import androidx.compose.animation.AnimatedContentTransitionScope

import com.bravotix.app.viewmodels.OrderHistoryRow
import com.bravotix.app.viewmodels.PaymentRow

/** 引数1つの小さなラムダをまとめたクラス。[classId] で実行する処理を選ぶ。 */
class OneArgMappers(
    private val classId: Byte,
) : (Any?) -> Any? {
    /**
     * classId is widened to Int for matching. Any id outside 0 to 28 falls to the last branch,
     * which expects a String.
     */
    override operator fun invoke(value: Any?): Any? = when (classId.toInt()) {
        // Negates the Int, so 5 gives -5; Int.MIN_VALUE overflows back to itself.
        0 -> -(value as Int)
        1 -> (value as PaymentRow).paymentId
        2 -> (value as OrderHistoryRow).orderId
        // The cast only checks the receiver type. The same NavMotion value is returned whatever
        // the scope holds.
        3 -> { value as AnimatedContentTransitionScope<*>; NavMotion.enter }
        4 -> { value as AnimatedContentTransitionScope<*>; NavMotion.exit }
        5 -> { value as AnimatedContentTransitionScope<*>; NavMotion.popEnter }
        6 -> { value as AnimatedContentTransitionScope<*>; NavMotion.popExit }
        // Branches that return Unit only check the argument's type and then discard it.
        7 -> { value as Boolean; Unit }
        8 -> (value as KitchenItemTgt).label
        9 -> { value as Boolean; Unit }
        10 -> (value as LabelTgt).label
        11 -> (value as PriceTarget).label
        12 -> (value as ReceiptItemTgt).label
        13 -> (value as CashTarget).label
        14 -> (value as OrderTarget).label
        15 -> (value as OrderTarget).label
        16 -> -(value as Int)
        17 -> -(value as Int)
        18 -> -(value as Int)
        19 -> { value as AnimatedContentTransitionScope<*>; NavMotion.enter }
        20 -> { value as AnimatedContentTransitionScope<*>; NavMotion.exit }
        21 -> { value as AnimatedContentTransitionScope<*>; NavMotion.popEnter }
        22 -> { value as AnimatedContentTransitionScope<*>; NavMotion.popExit }
        23 -> { value as String; Unit }
        24 -> { value as String; Unit }
        25 -> { value as String; Unit }
        26 -> { value as String; Unit }
        27 -> { value as String; Unit }
        28 -> { value as String; Unit }
        else -> { value as String; Unit }
    }
}
