/*
 * Runs one suspending call to onDetailOpenChange as a coroutine body and passes itself as the
 * continuation, so that call can suspend and later resume this same object. invoke makes a fresh
 * copy through create, so the flag is false at the start of every run.
 */
package com.bravotix.app.ui

import kotlin.Result
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope

internal class OrderHistoryDetailToggleLambda(
    private val onDetailOpenChange: (Continuation<Unit>) -> Any?, completion: Continuation<Unit>?,
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    // Set once the callback has been started, so a resume does not call it again.
    private var detailOpen: Boolean = false
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> = OrderHistoryDetailToggleLambda(onDetailOpenChange, completion as Continuation<Unit>)
    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? = (create(p1, p2) as OrderHistoryDetailToggleLambda).invokeSuspend(Result.success(Unit))
    override fun invokeSuspend(result: Result<Any?>): Any? {
        // This branch is the resume after a suspension. It only checks the result of the suspended
        // call, and a failure is rethrown here.
        if (this.detailOpen) {
            result.getOrThrow()
        } else {
            result.getOrThrow()
            this.detailOpen = true
            // If the callback suspends, the marker goes back to the caller. The later resume
            // re-enters invokeSuspend at the branch above.
            if (onDetailOpenChange(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        }
        return Unit
    }
}
