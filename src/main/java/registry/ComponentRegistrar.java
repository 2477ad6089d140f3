package registry;

/**
 * Makes a component out of the components it depends on (Firebase's component registrar and
 * factory; Firebase itself is a stand-in here, see stubs/com/google/firebase).
 */
public interface ComponentRegistrar {
    Object create(ComponentContainer container);
}
