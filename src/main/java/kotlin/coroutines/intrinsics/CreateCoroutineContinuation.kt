/*
 * Wraps a suspend block that takes a receiver continuation, so it can be started and resumed as a
 * coroutine with the given context and completion. invokeSuspend steps through label: the first
 * call runs the block, a second call returns the resumed result, and any later call throws.
 */
package kotlin.coroutines.intrinsics

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

public class `IntrinsicsKt__IntrinsicsJvmKt$createCoroutineUnintercepted$$inlined$createCoroutineFromSuspendFunction$IntrinsicsKt__IntrinsicsJvmKt$4`<T>(
    completion: Continuation<T>,
    context: CoroutineContext,
    @JvmField public val block: suspend Continuation<T>.() -> Any?,
    @JvmField public val receiver: Continuation<T>
) : ContinuationImpl(completion as Continuation<Any?>, context) {
    @JvmField
    public var label: Byte = 0

    @Suppress("UNCHECKED_CAST")
    public override fun invokeSuspend(result: Result<Any?>): Any? =
        when (label.toInt()) {
            0 -> {
                label = 1
                // Rethrows a failure passed in before the block ever runs.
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
