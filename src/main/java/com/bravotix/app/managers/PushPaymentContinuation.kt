/*
 * Resumes SyncEngine.pushPayment with itself, holding the queue item across suspensions; each
 * resumption stores the result and flags label first.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.bravotix.app.managers

import com.bravotix.app.viewmodels.SyncQueueItem
import kotlin.coroutines.jvm.internal.ContinuationImpl

/// SyncEngine.pushPayment 의 재개 상태. 처리 중인 큐 항목을 보관한다.
internal class PushPaymentContinuation(
    val engine: SyncEngine,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var item: SyncQueueItem? = null
    var label: Int = 0
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets only the sign bit, keeping the step: label 1 becomes 0x80000001.
        label = label or Int.MIN_VALUE
        return engine.pushPayment(null, null, this)
    }
}
