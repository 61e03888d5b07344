package app.time;

import static org.junit.Assert.assertEquals;

import kotlin.time.DurationUnit;

import org.junit.Test;

public class DurationKtTest {
    @Test
    public void rawValuesMatchKotlinTime() {
        long[] longs = {5, -7, 53_375, 100_000, Long.MAX_VALUE};
        for (DurationUnit unit : new DurationUnit[]{DurationUnit.SECONDS, DurationUnit.DAYS}) {
            for (long v : longs) {
                assertEquals(v + " " + unit, kotlin.time.DurationKt.toDuration(v, unit), DurationKt.toDurationLong(v, unit));
            }
            for (int v : new int[]{3, Integer.MAX_VALUE, Integer.MIN_VALUE}) {
                assertEquals(v + " " + unit, kotlin.time.DurationKt.toDuration(v, unit), DurationKt.toDurationInt(v, unit));
            }
        }
    }
}
