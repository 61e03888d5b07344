package app.time;

/**
 * Both methods convert value from sourceUnit into targetUnit with identical bodies.
 */
abstract class UnitConverterKt {
    public static final long convertUnitChecked(long value, DurationUnit sourceUnit, DurationUnit targetUnit) {
        return targetUnit.e().convert(value, sourceUnit.e());
    }


    public static final long convertUnit(final long value, DurationUnit sourceUnit, DurationUnit targetUnit) {
        return targetUnit.e().convert(value, sourceUnit.e());
    }
}
