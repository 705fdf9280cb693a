/*
 * Runs a suspend block on a receiver under this mutex's lock, after passing a new mutator to
 * tryMutateOrCancel; once the block ends or throws, the current mutator is cleared only if it is
 * still this one.
 */
package androidx.compose.foundation

import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.withLock

suspend fun <T, R> MutatorMutex.mutateWith(priority: MutatePriority, receiver: T, block: suspend T.() -> R): R = coroutineScope {
    // The mutator is bound to the Job of this coroutineScope, which always has one, so the
    // non-null assertion holds.
    val newMutator = MutatorMutex.Mutator(priority, coroutineContext[Job]!!)
    this@mutateWith.tryMutateOrCancel(newMutator)
    this@mutateWith.mutex.withLock {
        try {
            receiver.block()
        } finally {
            // Clear the current mutator only while it is still this one
            while (!this@mutateWith.currentMutator.compareAndSet(newMutator, null) &&
                this@mutateWith.currentMutator.get() === newMutator
            ) {
            }
        }
    }
}
