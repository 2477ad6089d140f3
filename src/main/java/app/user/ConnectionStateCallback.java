package app.user;

import disposables.Disposer;
import functions.UnaryFunction;
import lambda.LambdaBase;
import app.lang.KotlinUnit;

public final class ConnectionStateCallback extends LambdaBase implements UnaryFunction {
    public final PopupManager owner;

    public ConnectionStateCallback(PopupManager popupManager) {
        super(1);
        this.owner = popupManager;
    }

    @Override
    public Object invoke(Object obj) {
        // The received Disposer replaces the owner's currentDialog reference, and the callback
        // returns Unit.
        owner.currentDialog = (Disposer) obj;
        return KotlinUnit.INSTANCE;
    }
}
