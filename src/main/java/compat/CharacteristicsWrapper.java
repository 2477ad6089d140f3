package compat;

import android.hardware.camera2.CameraCharacteristics;

/** The characteristics of one camera, read by key (null when there are none). */
public class CharacteristicsWrapper {
    public final CameraCharacteristics characteristics;

    public CharacteristicsWrapper(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    public <T> T get(CameraCharacteristics.Key<T> key) {
        return characteristics == null ? null : characteristics.get(key);
    }
}
