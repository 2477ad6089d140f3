package app.switchbar;

/**
 * Callbacks for the switch bar's scroll position and on/off state.
 */
public interface SwitchBarStateListener {
    void onScroll(int position, float offset);

    void onStateChanged(boolean on);

    /** The item's colour while the bar scrolls: textColor at percent (0 unselected, 1 selected). */
    void applyColor(int textColor, float percent);
}
