package idea;

import java.util.Set;

/**
 * A set of typed options, each held at a priority. The camera copies (app/camera, app/callbacks,
 * app/dispatch) read and write their capture settings through it; every option id is a string
 * such as "camera2.captureRequest.option.android.control.aeMode".
 */
public interface Config {

    void findOptions(String idSearchString, OptionMatcher matcher);

    Set getPriorities(Option option);

    <T> T retrieveOptionWithPriority(Option<T> option, OptionPriority priority);

    <T> T retrieveOption(Option<T> option, T valueIfMissing);

    <T> T retrieveOption(Option<T> option);

    Set listOptions();

    OptionPriority getOptionPriority(Option option);

    boolean containsOption(Option option);

    /** How strongly a value holds when two configs are merged. */
    enum OptionPriority {
        ALWAYS_OVERRIDE,
        REQUIRED,
        OPTIONAL
    }

    /** The same priorities under the short name some callers use. */
    final class Priority {
        public static final OptionPriority ALWAYS_OVERRIDE = OptionPriority.ALWAYS_OVERRIDE;
        public static final OptionPriority REQUIRED = OptionPriority.REQUIRED;
        public static final OptionPriority OPTIONAL = OptionPriority.OPTIONAL;

        private Priority() {
        }
    }

    /** Called for each option whose id starts with the searched string; false stops the search. */
    interface OptionMatcher {
        boolean onOptionMatched(Option option);
    }

    /** An option key: its id, the class of its values and an optional token (a request key). */
    class Option<T> implements Comparable<Option<?>> {
        public final String id;
        public final Class<T> valueClass;
        public final Object token;

        public Option(String id, Class<T> valueClass, Object token) {
            this.id = id;
            this.valueClass = valueClass;
            this.token = token;
        }

        public static <T> Option<T> create(String id, Class<?> valueClass) {
            return create(id, valueClass, null);
        }

        @SuppressWarnings("unchecked")
        public static <T> Option<T> create(String id, Class<?> valueClass, Object token) {
            return new Option<>(id, (Class<T>) valueClass, token);
        }

        public String getId() {
            return id;
        }

        public Class<T> getValueClass() {
            return valueClass;
        }

        public Object getToken() {
            return token;
        }

        @Override
        public int compareTo(Option<?> other) {
            return id.compareTo(other.id);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Option && id.equals(((Option<?>) o).id);
        }

        @Override
        public int hashCode() {
            return id.hashCode();
        }

        @Override
        public String toString() {
            return "Option{id=" + id + "}";
        }
    }
}
