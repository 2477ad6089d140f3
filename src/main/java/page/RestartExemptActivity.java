package page;

/**
 * Marks the pages on which a return from the background does not send the user back to the
 * splash screen.
 */
public interface RestartExemptActivity {
}
