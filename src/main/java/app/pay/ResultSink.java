package app.pay;

/**
 * Where the Google Pay readiness check (DispatchingCallback, through the Stripe stand-in's
 * DefaultGooglePayRepository) reports its result. Nothing in the app creates one: the stand-in
 * Stripe makes no Google Pay repository, so this type only names the callback's second object.
 */
public interface ResultSink {
}
