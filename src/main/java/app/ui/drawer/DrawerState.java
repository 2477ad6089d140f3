/*
 * Two settled states, Open and Close, and two transitional ones.
 */
package app.ui.drawer;

public enum DrawerState {
    Open,
    Close,
    Opening,
    Closing
}
