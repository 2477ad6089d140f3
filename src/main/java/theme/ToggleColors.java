package theme;

/** The colours a check box is drawn with in its states. */
public interface ToggleColors {
}
