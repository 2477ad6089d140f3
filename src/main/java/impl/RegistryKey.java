package impl;

/** A key held in a registry's sets while the work it names is pending. */
public final class RegistryKey {
    public final String name;

    public RegistryKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "RegistryKey{" + name + "}";
    }
}
