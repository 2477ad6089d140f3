package idea;

/** One registration held by an {@link Registry} (a camera library internal copy). */
public final class Token {
}
