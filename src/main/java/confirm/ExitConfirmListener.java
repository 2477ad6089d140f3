package confirm;

import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * Confirm button of the "still clearing the cache" popup the settings screen builds on leaving:
 * it keeps no state, so confirming only lets the popup close.
 */
public final class ExitConfirmListener implements OnConfirmListener {
    public static final ExitConfirmListener INSTANCE = new ExitConfirmListener();

    private ExitConfirmListener() {
    }

    @Override
    public void onConfirm() {
    }
}
