package rowcolumn;

import kotlin.jvm.functions.Function5;

import layout.MeasureRule;

/**
 * The measure rule of a row (orientation 0) or column (1): children spaced by spacing along the
 * main axis, placed by arrangement, aligned across by crossAxisAlignment.
 */
public final class RowColumnRule implements MeasureRule {
    public final int orientation;
    public final float spacing;
    public final int crossAxisSize;
    public final Function5 arrangement;
    public final CrossAlignment crossAxisAlignment;

    public RowColumnRule(int orientation, float spacing, int crossAxisSize, Function5 arrangement,
            CrossAlignment crossAxisAlignment) {
        this.orientation = orientation;
        this.spacing = spacing;
        this.crossAxisSize = crossAxisSize;
        this.arrangement = arrangement;
        this.crossAxisAlignment = crossAxisAlignment;
    }
}
