package app.dispatch;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Range;

import compat.CharacteristicsWrapper;

/** An index within the range a camera allows (its exposure compensation range), starting at a value. */
public final class RangeController {
    public final CharacteristicsWrapper characteristics;
    public int index;

    public RangeController(CharacteristicsWrapper characteristics, int index) {
        this.characteristics = characteristics;
        this.index = index;
    }

    public Range<Integer> range() {
        Range<Integer> range = characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
        return range == null ? new Range<>(0, 0) : range;
    }
}
