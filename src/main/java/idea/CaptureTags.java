package idea;

import java.util.HashMap;
import java.util.Map;

/** The tag set on a capture request: integer tags by name (the camera control's completer hash). */
public final class CaptureTags {
    public final Map<String, Integer> tags;

    public CaptureTags(Map<String, Integer> tags) {
        this.tags = new HashMap<>(tags);
    }
}
