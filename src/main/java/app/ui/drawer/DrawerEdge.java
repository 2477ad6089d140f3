/*
 * Names one of four edges: Left, Right, Top or Bottom.
 */
package app.ui.drawer;

public enum DrawerEdge {
    Left,
    Right,
    Top,
    Bottom
}
