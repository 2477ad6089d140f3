package app.user;

import io.reactivex.disposables.Disposable;
import functions.Function;
import lambda.LambdaBase;
import kotlin.Unit;

public final class ConnectionStateCallback extends LambdaBase implements Function {
    public final PopupManager owner;

    public ConnectionStateCallback(PopupManager popupManager) {
        super(1);
        this.owner = popupManager;
    }

    @Override
    public Object invoke(Object obj) {
        // The received Disposable replaces the owner's currentDialog reference, and the callback
        // returns Unit.
        owner.currentDialog = (Disposable) obj;
        return Unit.INSTANCE;
    }
}
