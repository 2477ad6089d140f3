package component;

/** A component a registrar provides (ChannelManager.EMPTY_COMPONENTS: it lists none). */
public final class Component {
    private Component() {
    }
}
