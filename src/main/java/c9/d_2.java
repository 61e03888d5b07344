package c9;

abstract class d_2 extends c_2 {
    /**
     * Hands back the shared a_2.COROUTINE_SUSPENDED value; nothing is created per call.
     */
    public static Object e() {
        return a_2.COROUTINE_SUSPENDED;
    }
}
