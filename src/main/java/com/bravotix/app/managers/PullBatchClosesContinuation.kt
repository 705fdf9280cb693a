/*
 * Resumes SyncEngine.pullBatchCloses: stores each result, flags label, then re-enters that method
 * with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.bravotix.app.managers

import kotlin.coroutines.jvm.internal.ContinuationImpl

/// SyncEngine.pullBatchCloses 의 재개 상태.
internal class PullBatchClosesContinuation(
    val engine: SyncEngine,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var label: Int = 0
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets only the sign bit: label 2 becomes 0x80000002.
        label = label or Int.MIN_VALUE
        return engine.pullBatchCloses(this)
    }
}
