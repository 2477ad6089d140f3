/*
 * Callback contract for selection sets, single selection moves and progress between two items.
 */
package app.switchbar;

public interface SwitchItemListener {
    void onSelectionsChanged(Integer[] previous, Integer[] current);

    void onItemSelected(int oldIndex, int newIndex);

    void onItemProgress(int fromIndex, int toIndex, float progress);
}
