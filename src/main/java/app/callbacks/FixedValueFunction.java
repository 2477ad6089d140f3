package app.callbacks;

import app.mapper.Mapping;

/**
 * Function that ignores its input and returns a fixed {@link CameraHolder}.
 */
public final class FixedValueFunction implements Mapping {
    public final CameraHolder holder;

    public FixedValueFunction(CameraHolder holder) {
        this.holder = holder;
    }

    @Override
    public final Object apply(Object ignored) {
        // Every call returns the same holder whatever the argument, null included.
        return holder;
    }
}
