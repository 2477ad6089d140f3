/*
 * Extends the base option applier for still-image capture: after the base options are applied it
 * requires an image capture config, and when that config sets a capture mode and a ZSL quirk is
 * present, it adds the camera2 zero-shutter-lag request key as an optional option. The resulting
 * options bundle is attached to the capture builder in every case that reaches the end, empty when
 * no ZSL value applied.
 */
package app.dispatch;

import android.hardware.camera2.CaptureRequest;

import java.util.Objects;

import impl.BasicOption;
import impl.CaptureConfig;
import impl.Config;
import impl.ConfigProvider;
import impl.ImageCaptureConfig;
import app.config.MutableOptions;
import impl.OptionsBundle;
import options.RequestOptions;
import quirks.Quirks;
import quirks.ZslQuirk;
import workaround.ImageCaptureWorkaround;

public final class Camera2CaptureExtender extends BaseOptionApplier {
    /**
     * Shared instance built with a fresh workaround object.
     */
    public static final Camera2CaptureExtender DEFAULT_INSTANCE = new Camera2CaptureExtender(new ImageCaptureWorkaround());

    /**
     * Must be non-null whenever the config carries a capture mode, since applyOptions checks it
     * then.
     */
    public final ImageCaptureWorkaround characteristics;

    public Camera2CaptureExtender(ImageCaptureWorkaround characteristics) {
        this.characteristics = characteristics;
    }

    @Override
    public void applyOptions(ConfigProvider<?> config,
                              CaptureConfig.Builder builder) {
        // Base options reach the builder before the type check, so they are applied even when that
        // check then throws.
        super.applyOptions(config, builder);

        if (!(config instanceof ImageCaptureConfig)) {
            throw new IllegalArgumentException("config is not ImageCaptureConfig");
        }
        ImageCaptureConfig imageCaptureConfig = (ImageCaptureConfig) config;

        MutableOptions mutableOptions = MutableOptions.create();

        Config.Option<Integer> zslOption = ImageCaptureConfig.OPTION_CAPTURE_MODE;
        applyZsl: {
            // Nothing ZSL-related changes unless the config explicitly holds a capture mode.
            if (((OptionsBundle) imageCaptureConfig.getConfig()).containsOption(zslOption)) {
                ImageCaptureWorkaround workaround = characteristics;
                int flashMode = ((OptionsBundle) imageCaptureConfig.getConfig()).retrieveOption(zslOption).intValue();
                Objects.requireNonNull(workaround);
                // The ZSL key is set only when the quirk lookup returns an entry; otherwise the
                // bundle stays empty.
                if ((ZslQuirk) Quirks.get(ZslQuirk.class) != null) {
                    CaptureRequest.Key<Boolean> enableZslKey;
                    Boolean enableZsl;
                    // Mode 0 turns zero-shutter-lag on, mode 1 turns it off; other modes leave it unset.
                    if (flashMode != 0) {
                        if (flashMode != 1) {
                            break applyZsl;
                        }
                        enableZslKey = CaptureRequest.CONTROL_ENABLE_ZSL;
                        enableZsl = Boolean.FALSE;
                    } else {
                        enableZslKey = CaptureRequest.CONTROL_ENABLE_ZSL;
                        enableZsl = Boolean.TRUE;
                    }
                    Config.Option<Integer> integerOption = RequestOptions.INTEGER_OPTION;
                    // The option id ends with the request key's name, giving the ZSL key its own
                    // id.
                    String optionId = android.support.v4.media.lllIlllllI1_2.lllIlllll1I("camera2.captureRequest.option.")
                            .append(enableZslKey.getName()).toString();
                    // The flag is stored as the value of that key-backed option at optional
                    // priority.
                    mutableOptions.insertOption(
                            new BasicOption<>(optionId, Object.class, enableZslKey),
                            Config.Priority.OPTIONAL,
                            enableZsl);
                }
            }
        }
        // Added even when empty, so the builder receives a RequestOptions from this applier each
        // time it completes.
        builder.addOptions(new RequestOptions(OptionsBundle.from(mutableOptions)));
    }
}
