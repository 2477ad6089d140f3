package quirks;

/** Marks a device whose still captures may use zero-shutter-lag. */
public final class ZslQuirk {
}
