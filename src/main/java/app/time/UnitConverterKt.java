package app.time;

import kotlin.time.DurationUnit;
import kotlin.time.DurationUnitKt;

/**
 * Both methods convert through java.util.concurrent.TimeUnit, which truncates toward zero and
 * saturates at Long.MIN_VALUE or Long.MAX_VALUE on overflow.
 */
abstract class UnitConverterKt {
    public static final long convertUnitChecked(long value, DurationUnit sourceUnit, DurationUnit targetUnit) {
        return DurationUnitKt.toTimeUnit(targetUnit).convert(value, DurationUnitKt.toTimeUnit(sourceUnit));
    }


    /**
     * Performs the same conversion as convertUnitChecked.
     */
    public static final long convertUnit(final long value, DurationUnit sourceUnit, DurationUnit targetUnit) {
        return DurationUnitKt.toTimeUnit(targetUnit).convert(value, DurationUnitKt.toTimeUnit(sourceUnit));
    }
}
