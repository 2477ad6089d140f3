/*
 * Wraps a read-only OptionsBundle as the config of a PreviewUseCase. Every Config method passes
 * straight to that bundle, so the default getters inherited from CallTimesViewHolder, such as
 * target rotation and resolution, read exactly the bundle's content. The two static keys name
 * where the frame processor and the capture-result processor are stored.
 */
package idea;

import java.util.Set;

import app.callbacks.PreviewUseCase;
import impl.OptionsBundle;

/**
 * The config of a PreviewUseCase (PreviewConfig): a read-only option set with the preview's own
 * options, the processor its frames go through and the processor told of capture results.
 */
public final class PreviewConfig implements UseCaseConfig<PreviewUseCase>, CallTimesViewHolder {
    /**
     * Options are equal by id alone, so any option created with this id string reads or replaces
     * the same entry whatever value class it declares.
     */
    public static final Config.Option<ImageProcessor> IMAGE_PROCESSOR_OPTION = Config.Option.create("camerax.core.preview.captureProcessor", ImageProcessor.class);

    public static final Config.Option<ResultInfoProcessor> RESULT_INFO_PROCESSOR_OPTION = Config.Option.create("camerax.core.preview.imageInfoProcessor", ResultInfoProcessor.class);

    public final OptionsBundle config;

    public PreviewConfig(OptionsBundle config) {
        this.config = config;
    }

    public Config getConfig() {
        return config;
    }

    @Override
    public void findOptions(String idSearchString, Config.OptionMatcher matcher) {
        config.findOptions(idSearchString, matcher);
    }

    @Override
    public Set getPriorities(Config.Option option) {
        return config.getPriorities(option);
    }

    @Override
    public <T> T retrieveOptionWithPriority(Config.Option<T> option, Config.OptionPriority priority) {
        return config.retrieveOptionWithPriority(option, priority);
    }

    @Override
    public <T> T retrieveOption(Config.Option<T> option, T valueIfMissing) {
        return config.retrieveOption(option, valueIfMissing);
    }

    @Override
    public <T> T retrieveOption(Config.Option<T> option) {
        return config.retrieveOption(option);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Set<Config.Option<?>> listOptions() {
        return config.listOptions();
    }

    @Override
    public Config.OptionPriority getOptionPriority(Config.Option option) {
        return config.getOptionPriority(option);
    }

    @Override
    public boolean containsOption(Config.Option option) {
        return config.containsOption(option);
    }
}
