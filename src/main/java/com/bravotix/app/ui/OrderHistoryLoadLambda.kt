/*
 * Starts a history load by passing the captured range, filters and Compose state holders to
 * OrderHistoryListLoad in a new coroutine. It finishes without waiting for that load. create
 * copies every captured value into a new instance with the given completion, and invoke runs that
 * copy from the start with a success result.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import java.text.SimpleDateFormat
import kotlin.Result
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class OrderHistoryLoadLambda(
    private val scope: CoroutineScope, private val showScheduled: Boolean, private val range: HistoryRange, private val loading: MutableState<Boolean>,
    private val errored: MutableState<Boolean>, private val prepLeadMinutes: MutableIntState, private val scheduled: MutableState<List<HistoryItem>>,
    private val total: MutableIntState, private val loaded: MutableState<Boolean>, private val rows: MutableState<List<HistoryItem>>,
    private val payFilter: MutableState<String?>, private val amountFilter: MutableState<String?>, completion: Continuation<Unit>?,
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * The arguments must keep the constructor's order. Several parameters share the MutableState
     * or MutableIntState types, so swapping two of them would still compile.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> = OrderHistoryLoadLambda(scope, showScheduled, range, loading, errored, prepLeadMinutes, scheduled, total, loaded, rows, payFilter, amountFilter, completion as Continuation<Unit>)
    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? = (create(p1, p2) as OrderHistoryLoadLambda).invokeSuspend(Result.success(Unit))
    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        val daiCalSdf: SimpleDateFormat = isoUtc
        // Launched on the captured scope rather than the receiver passed to invoke, so the load
        // follows that scope's lifetime. The first argument is always true here.
        scope.launch { OrderHistoryListLoad(true, showScheduled, range, loading, errored, prepLeadMinutes, scheduled, total, loaded, rows, payFilter, amountFilter) }
        return kotlin.Unit
    }
}
