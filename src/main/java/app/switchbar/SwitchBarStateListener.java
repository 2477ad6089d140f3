/*
 * Callback contract for a switch bar's scroll offset and its on/off state.
 */
package app.switchbar;

public interface SwitchBarStateListener {
    void onScroll(int position, float offset);

    void onStateChanged(boolean on);
}
