package app.coroutine;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

abstract class CoroutineSuspended {
    /**
     * Hands back the shared COROUTINE_SUSPENDED value; nothing is created per call.
     */
    public static Object get() {
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }
}
