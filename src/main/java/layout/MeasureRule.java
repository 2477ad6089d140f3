package layout;

/** How a layout measures and places its children (a row/column rule, see rowcolumn.RowColumnRule). */
public interface MeasureRule {
}
