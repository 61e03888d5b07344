/*
 * Turns two-argument suspend-style functions that take a receiver into runnable coroutines.
 * createCoroutine returns a continuation that runs the function when resumed, while invokeWrapped
 * calls the function at once, passing a pass-through wrapper as its completion. Both first hand
 * the completion to probeCoroutineCreated. Both pick a context-free class when the completion's
 * context is EmptyCoroutineContext.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

public fun <R, T> Function2<R, Continuation<T>, Any?>.createCoroutine(receiver: R, completion: Continuation<T>): Continuation<Unit> {
    val probeCompletion = probeCoroutineCreated(completion)
    // Compiled suspend lambdas are already continuations and build their own state machine through
    // create.
    return if (this is BaseContinuationImpl) create(receiver, probeCompletion)
    else {
        val context = probeCompletion.context
        // Without a context the restricted continuation is enough
        if (context === EmptyCoroutineContext) CreateCoroutine(probeCompletion as Continuation<Any?>, this as (Any?, Continuation<Any?>) -> Any?, receiver)
        else CreateCoroutineWithContext(probeCompletion as Continuation<Any?>, context, this as (Any?, Continuation<Any?>) -> Any?, receiver)
    }
}

/**
 * Any continuation that is not a ContinuationImpl is returned unchanged.
 */
public val <T> Continuation<T>.interceptedOrSelf: Continuation<T>
    get() = (this as? ContinuationImpl)?.intercepted() ?: this

private fun Continuation<Any?>.wrapContinuation(): Continuation<Any?> {
    val context = context
    return if (context === EmptyCoroutineContext) ImmediateCompletion(this)
    else ImmediateContextCompletion(this, context)
}

public fun <R, T> Function2<R, Continuation<T>, Any?>.invokeWrapped(receiver: R, completion: Continuation<T>): Any? {
    val wrapped = (probeCoroutineCreated(completion) as Continuation<Any?>).wrapContinuation()
    return (this as Function2<R, Continuation<Any?>, Any?>).invoke(receiver, wrapped)
}
