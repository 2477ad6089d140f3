package app.dispatch;

import java.util.ArrayList;
import java.util.List;

/**
 * The capture session of ViewStateHolders (the camera): the use cases it runs and whether it is
 * open. A copy of a camera library internal; ActionRunnable2 kind 1 replaces it on close.
 */
public final class CameraSession {
    public final List<Object> useCases = new ArrayList<>();
    public boolean open;
}
