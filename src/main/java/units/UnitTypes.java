package units;

/** Unit types as PackedUnit.typeOf returns them. */
public final class UnitTypes {
    private UnitTypes() {
    }

    public static boolean isSame(long type, long other) {
        return type == other;
    }
}
