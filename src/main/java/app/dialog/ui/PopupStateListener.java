package app.dialog.ui;

/**
 * No-op implementation of DrawerPopup.StateListener used as a placeholder.
 */
public final class PopupStateListener implements DrawerPopup.StateListener {
    /**
     * Both callbacks ignore their argument, so visibility and state changes are dropped.
     */
    @Override
    public void onVisibilityChanged(boolean isVisible) {
    }

    @Override
    public void onStateChanged(boolean isVisible) {
    }
}
