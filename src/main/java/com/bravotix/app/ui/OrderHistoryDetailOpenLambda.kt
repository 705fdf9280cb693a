/*
 * Runs one call of onDetailOpenChange with the fixed detailOpen value as a coroutine body that
 * takes a CoroutineScope. invoke builds a fresh copy through create and runs it at once.
 */
package com.bravotix.app.ui

import kotlin.Result
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope

internal class OrderHistoryDetailOpenLambda(
    private val onDetailOpenChange: (Boolean) -> Unit, private val detailOpen: Boolean, completion: Continuation<Unit>?,
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> = OrderHistoryDetailOpenLambda(onDetailOpenChange, detailOpen, completion as Continuation<Unit>)
    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? = (create(p1, p2) as OrderHistoryDetailOpenLambda).invokeSuspend(Result.success(Unit))
    /**
     * getOrThrow rethrows a failed start result before the callback runs. The body has no
     * suspension point, so it returns Unit and never returns the suspension marker.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? { result.getOrThrow(); onDetailOpenChange(detailOpen); return Unit }
}
