/*
 * Receives one int, such as the state value IndexCallback passes on success.
 */
package app.chat.popup;

public interface IndexListener {

    void onIndexSelected(int index);
}
