package app.session;

/**
 * A rule that may drop messages before they are sent on; reset forgets what it has counted.
 */
public interface DropRule {
    Verdict PASS = Verdict.PASS;
    Verdict DROP = Verdict.DROP;

    Verdict evaluate(Message2 message);

    void reset();
}
