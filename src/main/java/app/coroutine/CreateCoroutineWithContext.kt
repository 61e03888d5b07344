/*
 * Same label-driven steps as CreateCoroutine, but built on ContinuationImpl with an explicit
 * context, so the block sees that context and this continuation can be intercepted.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class CreateCoroutineWithContext(
    completion: Continuation<Any?>,
    context: CoroutineContext,
    private val block: (Any?, Continuation<Any?>) -> Any?,
    private val receiver: Any?
) : ContinuationImpl(completion, context) {
    // 0: not started, 1: block invoked, 2: completed
    private var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? =
        when (label) {
            0 -> {
                label = 1
                result.getOrThrow() // just rethrow exception if it is there
                // A value returned here without suspending completes the coroutine at once and
                // skips branch 1.
                block(receiver, this)
            }
            1 -> {
                label = 2
                // A third resume falls to the else branch and throws.
                result.getOrThrow()
            }
            else -> throw IllegalStateException("This coroutine had already completed")
        }
}
