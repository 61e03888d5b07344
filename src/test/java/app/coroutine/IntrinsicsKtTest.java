package app.coroutine;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

import org.junit.Test;

public class IntrinsicsKtTest {
    private final List<Object> results = new ArrayList<>();
    private final Continuation<Object> completion = new Continuation<Object>() {
        @Override public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
        @Override public void resumeWith(Object result) { results.add(result); }
    };

    @Test
    public void createCoroutineRunsAPlainBlockToCompletion() {
        Function2<Object, Continuation<Object>, Object> block = (receiver, c) -> "done " + receiver;
        Continuation<Unit> coroutine = IntrinsicsKtKt.createCoroutine(block, "r", completion);
        assertEquals(0, results.size());
        coroutine.resumeWith(Unit.INSTANCE);
        assertEquals(List.of("done r"), results);
    }

    @Test
    public void invokeWrappedRunsAtOnceAndPassesALaterResumeOn() {
        Function2<Object, Continuation<Object>, Object> now = (receiver, c) -> receiver + "!";
        assertEquals("x!", IntrinsicsKtKt.invokeWrapped(now, "x", completion));
        Function2<Object, Continuation<Object>, Object> later = (receiver, c) -> {
            c.resumeWith("late " + receiver);
            return IntrinsicsKt.getCOROUTINE_SUSPENDED();
        };
        assertEquals(IntrinsicsKt.getCOROUTINE_SUSPENDED(), IntrinsicsKtKt.invokeWrapped(later, "y", completion));
        assertEquals(List.of("late y"), results);
    }
}
