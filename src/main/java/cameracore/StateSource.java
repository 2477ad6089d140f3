package cameracore;

/**
 * A source of camera state values that observers are told about (a copy of CameraX's Observable;
 * nothing in the app creates one). idea.Observable.ObserverAdapter hands each value to an
 * Observer (DispatchRunnable2 kind 7); StateHolder is one source (DispatchTask kinds 1 and 3).
 */
public interface StateSource {

    /** Told about each new value of a source (PreviewStreamStateObserver is one). */
    interface Observer {
    }
}
