package idea;

/** Options of a use case that takes images in (ImageInputConfig): their image format. */
public interface ImageInputConfig extends Config {
    Config.Option<Integer> INPUT_FORMAT_OPTION = Config.Option.create("camerax.core.imageInput.inputFormat", int.class);

    /** The image format (an ImageFormat constant); the option must be set. */
    default int getInputFormat() {
        return retrieveOption(INPUT_FORMAT_OPTION);
    }
}
