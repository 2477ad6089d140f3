package idea;

import java.util.Set;

import app.callbacks.CameraUseCase;
import app.camerainfo.TargetConfig;

/**
 * The options of one camera use case (UseCaseConfig): its target, its image input format, its
 * priority among use cases and the callback told when it is attached and detached.
 */
public interface UseCaseConfig<T> extends TargetConfig, ImageInputConfig {
    Config.Option<Integer> PRIORITY_OPTION = Config.Option.create("camerax.core.useCase.priority", int.class);

    Config.Option<CameraUseCase.Callback> CALLBACK_OPTION = Config.Option.create("camerax.core.useCaseEventCallback", CameraUseCase.Callback.class);

    @Override
    Set<Config.Option<?>> listOptions();

    /** The attach/detach callback, or the given value when none is set. */
    default CameraUseCase.Callback getCallback(CameraUseCase.Callback valueIfMissing) {
        return retrieveOption(CALLBACK_OPTION, valueIfMissing);
    }

    /** The strongest priority the option is held at. */
    default Config.OptionPriority getPriority(Config.Option<?> option) {
        return getOptionPriority(option);
    }

    /** The option's value at its strongest priority. */
    default <V> V retrieve(Config.Option<V> option) {
        return retrieveOption(option);
    }

    /** Builds a use case config of type C for use case T; B is the builder's own type. */
    interface Builder<T, C extends UseCaseConfig<T>, B> {
        C getUseCaseConfig();

        MutableConfig getMutableConfig();
    }
}
