package quirks;

import java.util.ArrayList;
import java.util.List;

/** The device quirks in force; none is known on this host. */
public final class Quirks {
    public static final List<Object> QUIRKS = new ArrayList<>();

    private Quirks() {
    }

    /** The quirk of the given class, or null. */
    public static <T> T get(Class<T> quirkClass) {
        for (Object quirk : QUIRKS) {
            if (quirkClass.isInstance(quirk)) {
                return quirkClass.cast(quirk);
            }
        }
        return null;
    }
}
