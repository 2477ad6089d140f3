/*
 * Presents a VersionBinding as a set of camera options. Each query forwards to ConfigDefaults with
 * this object, and getConfig returns the wrapped binding. The nested Builder gathers options in a
 * MutableOptions store. createFrom seeds the store from another config by prefix, and build wraps
 * its current contents through OptionsBundle.from into a new CameraOptions.
 */
package app.camera.control;

import java.util.Set;

import app.callbacks.ConfigBuilder;
import app.config.ConfigDefaults;

import idea.BirthdayPickerListener;
import app.config.MutableOptions;
import impl.OptionsBundle;
import idea.VersionBinding;

public class CameraOptions implements BirthdayPickerListener {

    /**
     * Returned as-is by getConfig. The other queries pass this object, not the binding, to
     * ConfigDefaults.
     */
    public final VersionBinding options;

    public CameraOptions(VersionBinding options) {
        this.options = options;
    }

    @Override
    public void findOptions(String s, VersionBinding.OptionMatcher matcher) {
        ConfigDefaults.findOptions(this, s, matcher);
    }

    @Override
    public Set getPriorities(VersionBinding.Option option) {
        return ConfigDefaults.getPriorities(this, option);
    }

    @Override
    public Object retrieveOptionWithPriority(VersionBinding.Option option, VersionBinding.OptionPriority priority) {
        return ConfigDefaults.retrieveOptionWithPriority(this, option, priority);
    }

    @Override
    public VersionBinding getConfig() {
        return options;
    }

    @Override
    public Object retrieveOption(VersionBinding.Option option, Object defaultValue) {
        return ConfigDefaults.retrieveOption(this, option, defaultValue);
    }

    @Override
    public Object retrieveOption(VersionBinding.Option option) {
        return ConfigDefaults.retrieveOption(this, option);
    }

    @Override
    public Set listOptions() {
        return ConfigDefaults.listOptions(this);
    }

    @Override
    public VersionBinding.OptionPriority getOptionPriority(VersionBinding.Option option) {
        return ConfigDefaults.getOptionPriority(this, option);
    }

    @Override
    public boolean containsOption(VersionBinding.Option option) {
        return ConfigDefaults.containsOption(this, option);
    }

    /**
     * The builder of {@link CameraOptions}.
     */
    public static final class Builder implements ConfigBuilder<CameraOptions> {

        /**
         * The one store that both the createFrom matcher and build work on. Each option keeps the
         * priority it was inserted with.
         */
        public final MutableOptions mutableOptions = MutableOptions.create();

        /**
         * Creates a builder and hands the options of the given configuration that carry the
         * camera2 capture request prefix to a matcher bound to that builder.
         */
        public static CameraOptions.Builder createFrom(VersionBinding config) {
            CameraOptions.Builder builder = new CameraOptions.Builder();
            // Only options named under the prefix reach the matcher, which copies the source's
            // value and priority into this builder.
            config.findOptions("camera2.captureRequest.option.", new CompletionCallback(builder, config));
            return builder;
        }

        @Override
        public MutableOptions getMutableConfig() {
            return mutableOptions;
        }

        /**
         * Each call wraps the current store through OptionsBundle.from, so two calls give two
         * separate instances.
         */
        public CameraOptions build() {
            return new CameraOptions(OptionsBundle.from(mutableOptions));
        }
    }
}
