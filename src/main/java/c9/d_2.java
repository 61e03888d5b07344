package c9;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

abstract class d_2 {
    /**
     * Hands back the shared COROUTINE_SUSPENDED value; nothing is created per call.
     */
    public static Object e() {
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }
}
