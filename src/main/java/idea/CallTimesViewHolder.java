package idea;

import android.util.Size;

/**
 * Options of a use case that puts images out (ImageOutputConfig): target rotation (a
 * Surface.ROTATION_* value), target resolution and aspect ratio. ROTATION_KEY and RESOLUTION_KEY
 * are other names of the rotation and resolution options.
 */
public interface CallTimesViewHolder extends Config {
    Config.Option<Integer> TARGET_ROTATION_OPTION = Config.Option.create("camerax.core.imageOutput.targetRotation", int.class);

    Config.Option<Integer> ROTATION_KEY = TARGET_ROTATION_OPTION;

    Config.Option<Size> TARGET_RESOLUTION_OPTION = Config.Option.create("camerax.core.imageOutput.targetResolution", Size.class);

    Config.Option<Size> RESOLUTION_KEY = TARGET_RESOLUTION_OPTION;

    Config.Option<Integer> ASPECT_RATIO_OPTION = Config.Option.create("camerax.core.imageOutput.targetAspectRatio", int.class);

    default int getTargetRotation(int valueIfMissing) {
        return retrieveOption(TARGET_ROTATION_OPTION, valueIfMissing);
    }

    default Size getTargetResolution(Size valueIfMissing) {
        return retrieveOption(TARGET_RESOLUTION_OPTION, valueIfMissing);
    }

    /** Writes the output options into a use case config builder. */
    interface Builder {
        Object setTargetRotation(int rotation);

        Object setTargetResolution(Size resolution);
    }
}
