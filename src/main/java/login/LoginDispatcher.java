package login;

/**
 * Runs a login request and hands the outcome to its listener (app.callbacks.ActionRunnable
 * kind 20 is the posted run). Nothing in the app creates one (PaymentManager posts kind 20 with
 * itself, which is a different step), so only the members that kind uses are here and
 * subclasses say how the login is made.
 */
public abstract class LoginDispatcher {
    public Object request;
    public Object listener;

    public abstract void doLoginAndDispatch(Object request, Object listener);
}
