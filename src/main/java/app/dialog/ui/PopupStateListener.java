package app.dialog.ui;

/**
 * No-op implementation of DrawerPopup.DrawerStateListener used as a placeholder.
 */
public final class PopupStateListener implements DrawerPopup.DrawerStateListener {
    /**
     * Both callbacks ignore their argument, so drawer moves and settles are dropped.
     */
    @Override
    public void onDrawerMoving(boolean isVisible) {
    }

    @Override
    public void onDrawerSettled(boolean isVisible) {
    }
}
