/*
 * Runs a suspend block on a receiver as a restricted coroutine that has no context of its own and
 * may have a null completion. As label moves from 0 to 2, the block runs once, a resumption
 * returns its result, and any third call throws.
 */
package kotlin.coroutines.intrinsics

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

public class `IntrinsicsKt__IntrinsicsJvmKt$createCoroutineUnintercepted$$inlined$createCoroutineFromSuspendFunction$IntrinsicsKt__IntrinsicsJvmKt$3`<T>(
    completion: Continuation<T>?,
    @JvmField public val receiver: Continuation<T>,
    @JvmField public val block: suspend Continuation<T>.() -> Any?
) : RestrictedContinuationImpl(completion as Continuation<Any?>?) {
    @JvmField
    public var label: Byte = 0

    @Suppress("UNCHECKED_CAST")
    public override fun invokeSuspend(result: Result<Any?>): Any? =
        when (label.toInt()) {
            0 -> {
                label = 1
                result.getOrThrow()
                (block as Function2<Continuation<T>, Continuation<Any?>, Any?>).invoke(receiver, this)
            }

            1 -> {
                label = 2
                result.getOrThrow()
            }

            else -> error("This coroutine had already completed")
        }
}
