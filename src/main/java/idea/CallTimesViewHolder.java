package idea;

import android.util.Size;

/**
 * The image-output part of a use case's config (app/callbacks CameraUseCase, PreviewUseCase):
 * the target rotation, the target resolution and the aspect ratio, each an option of the
 * config. A value that is not set reads as the valueIfMissing the caller passes (-1 / null).
 */
public interface CallTimesViewHolder extends Config {

    Config.Option<Integer> TARGET_ROTATION_OPTION =
            Config.Option.create("camera.imageOutput.targetRotation", int.class);

    Config.Option<Size> TARGET_RESOLUTION_OPTION =
            Config.Option.create("camera.imageOutput.targetResolution", Size.class);

    Config.Option<Integer> ASPECT_RATIO_OPTION =
            Config.Option.create("camera.imageOutput.targetAspectRatio", int.class);

    /** CameraUseCase's merge: when the merged config holds a resolution, the rotation is dropped. */
    Config.Option<Size> RESOLUTION_KEY = TARGET_RESOLUTION_OPTION;

    Config.Option<Integer> ROTATION_KEY = TARGET_ROTATION_OPTION;

    default int getTargetRotation(int valueIfMissing) {
        return retrieveOption(TARGET_ROTATION_OPTION, valueIfMissing);
    }

    default Size getTargetResolution(Size valueIfMissing) {
        return retrieveOption(TARGET_RESOLUTION_OPTION, valueIfMissing);
    }

    /** The setters of a use case builder; each returns the builder. */
    interface Builder {
        Object setTargetRotation(int rotation);

        Object setTargetResolution(Size resolution);
    }
}
