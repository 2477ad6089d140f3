/*
 * Plain holder of eleven packed colours, one for each combination of part (mark, box, border) and
 * state. All fields are final and set once by the constructor.
 */
package theme;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Check box colours for each state (packed colours, see graphics.ColorValue): check mark, box and
 * border, checked and unchecked, enabled and disabled.
 */
public final class DefaultToggleColors implements ToggleColors {
    public final long checkedMarkColor;
    public final long uncheckedMarkColor;
    public final long checkedBoxColor;
    public final long uncheckedBoxColor;
    /**
     * The disabled box colours are split into checked, unchecked and indeterminate, while the mark
     * has no disabled entry.
     */
    public final long disabledCheckedBoxColor;
    public final long disabledUncheckedBoxColor;
    public final long disabledIndeterminateBoxColor;
    /**
     * Borders have one disabled colour shared by checked and unchecked, plus a separate
     * indeterminate one.
     */
    public final long checkedBorderColor;
    public final long uncheckedBorderColor;
    public final long disabledBorderColor;
    public final long disabledIndeterminateBorderColor;

    /**
     * The colours come in field order. All are longs, so a swapped argument still compiles; keep
     * call sites in this order. The trailing DefaultConstructorMarker is Kotlin's signature marker
     * and is not read here.
     */
    public DefaultToggleColors(long checkedMarkColor, long uncheckedMarkColor, long checkedBoxColor,
            long uncheckedBoxColor, long disabledCheckedBoxColor, long disabledUncheckedBoxColor,
            long disabledIndeterminateBoxColor, long checkedBorderColor, long uncheckedBorderColor,
            long disabledBorderColor, long disabledIndeterminateBorderColor, DefaultConstructorMarker marker) {
        this.checkedMarkColor = checkedMarkColor;
        this.uncheckedMarkColor = uncheckedMarkColor;
        this.checkedBoxColor = checkedBoxColor;
        this.uncheckedBoxColor = uncheckedBoxColor;
        this.disabledCheckedBoxColor = disabledCheckedBoxColor;
        this.disabledUncheckedBoxColor = disabledUncheckedBoxColor;
        this.disabledIndeterminateBoxColor = disabledIndeterminateBoxColor;
        this.checkedBorderColor = checkedBorderColor;
        this.uncheckedBorderColor = uncheckedBorderColor;
        this.disabledBorderColor = disabledBorderColor;
        this.disabledIndeterminateBorderColor = disabledIndeterminateBorderColor;
    }
}
