/*
 * Packs a duration into a single long whose lowest bit marks the unit. The value is shifted left
 * by one, with bit 0 meaning nanoseconds and bit 1 meaning milliseconds. toDurationLong stores
 * values in nanoseconds while they fit and otherwise falls back to milliseconds clamped to
 * ±(2^62−1). toDurationInt takes a direct nanosecond path for units up to seconds.
 */
package app.time;

import kotlin.ranges.RangesKt;
import kotlin.time.DurationUnit;

public abstract class DurationKt
{
    /**
     * unitIndex is added into the freed low bit and is expected to be 0 or 1.
     */
    private static final long storeRaw(long rawValue, int unitIndex) {
        return (rawValue << 1) + unitIndex;
    }

    private static final long infiniteRaw(long sign) {
        return (sign << 1) + 1L;
    }

    private static final long shiftRaw(long rawValue) {
        return rawValue << 1;
    }

    public static final long plusRaw(long rawValue, int unitIndex) {
        return storeRaw(rawValue, unitIndex);
    }

    public static final long positiveInfinityRaw(long sign) {
        return infiniteRaw(sign);
    }

    private static final long millisToNanos(long millis) {
        // No overflow check; products beyond the long range wrap around.
        return millis * 1000000;
    }

    public static final long millisRaw(long value) {
        return millisToNanos(value);
    }

    // values beyond the nanosecond range are stored as clamped milliseconds
    public static final long toDurationLong(long value, DurationUnit unit) {
        // The nanosecond limit expressed in the caller's unit, truncated. For SECONDS this gives
        // 4611686018.
        long maxNsInUnit = UnitConverterKt.convertUnit(4611686018426999999L, DurationUnit.NANOSECONDS, unit);
        // Example: 5,000,000,000 seconds exceeds 4611686018, so it becomes 5e12 ms, lies inside
        // the clamp bounds, and is stored as (5e12 << 1) + 1.
        return -maxNsInUnit <= value && value <= maxNsInUnit ? shiftRaw(UnitConverterKt.convertUnit(value, unit, DurationUnit.NANOSECONDS)) : infiniteRaw(RangesKt.coerceIn(UnitConverterKt.convertUnitChecked(value, unit, DurationUnit.MILLISECONDS), -4611686018427387903L /*0xc000000000000001*/, 4611686018427387903L /*0x3fffffffffffffff*/));
    }

    public static final long toDurationInt(int value, DurationUnit unit) {
        // Enum order puts nanoseconds through seconds first. An int number of seconds reaches at
        // most about 2.1e18 ns, which stays under the limit, so no range check is needed.
        return unit.compareTo(DurationUnit.SECONDS) <= 0 ? shiftRaw(UnitConverterKt.convertUnit(value, unit, DurationUnit.NANOSECONDS)) : toDurationLong(value, unit);
    }
}
