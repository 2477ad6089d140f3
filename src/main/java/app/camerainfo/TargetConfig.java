package app.camerainfo;

import idea.Config;
import impl.BasicOption;

/**
 * Options naming the target of a use case config (TargetConfig): the class the config is built
 * for and the use case's name. The name is given by one use case only, so merging a camera's
 * config drops it (CameraUseCase.mergeConfigs).
 */
public interface TargetConfig extends Config {
    Config.Option<Class<?>> TARGET_CLASS_OPTION = Config.Option.create("camerax.core.target.class", Class.class);

    Config.Option<String> TARGET_NAME_OPTION = new BasicOption<>("camerax.core.target.name", String.class, null);

    /** The use case's name, or the given value when none is set. */
    default String getTargetName(String valueIfMissing) {
        return retrieveOption(TARGET_NAME_OPTION, valueIfMissing);
    }
}
