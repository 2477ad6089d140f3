package idea;

/** A config that hands every query to the config getConfig() returns. */
public interface BirthdayPickerListener extends VersionBinding {
    VersionBinding getConfig();
}
