/*
 * Base class that keeps a camera use case's configuration layers and its link to a camera. The
 * constructor's config becomes both the default and the current config. attachToCamera stores the
 * extended and camera configs and merges them with the default into currentConfig through
 * mergeConfigs, which subclasses finish via createBuilder and buildConfig. detachFromCamera
 * reverses this and restores the default. updateTargetRotation rewrites the default layer and
 * re-merges while attached. The attached camera and the listener set change together under lock,
 * and the camera itself is registered as a lifecycle listener while attached, so activate,
 * notifyInactive and notifyReset reach it.
 */
package app.callbacks;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.util.Size;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import androidx.core.util.Preconditions;
import app.dispatch.StateOrdinals;
import app.camerainfo.TargetConfig;
import app.util.PictureStyles;
import idea.CallTimesViewHolder;

/** 相机用例的基类. */
public abstract class CameraUseCase {
/** 附加到此用例的相机. */
    public idea.CameraHandle attachedCamera;

/** 配置. */
    public idea.SessionSetup sessionConfig = idea.SessionSetup.defaults();

/** 用例的默认配置. */
    public idea.UseCaseConfig<?> defaultConfig;

/** 当前配置状态. */
    public idea.UseCaseConfig<?> currentConfig;

/** 附加到相机时传入的扩展配置. */
    public idea.UseCaseConfig<?> attachedConfig;

/** 附加到相机时传入的相机配置. */
    public idea.UseCaseConfig<?> previousConfig;

/** 当前用例状态：1 为活动，2 为非活动. */
    public int activeState = 2;

/** 当前目标分辨率. */
    public Size targetResolution;

/**
     * 裁剪区域。
     */
    public Rect cropRect;

/** 同步锁. */
    public final Object lock = new Object();

    /**
     * 创建一个新用例。
     *
     * @param config for this use case instance
     */
    public CameraUseCase(idea.UseCaseConfig<?> config) {
        // Both fields start as the same config; currentConfig only moves away from it after an
        // attach or a rotation update.
        defaultConfig = config;
        currentConfig = config;
    }

    /**
     * 使用此选项可通知用例的 UseCase 状态已更改
     */
    public interface UseCaseLifecycleListener {

        /**
         * 指示何时将 UseCase 标记为活动。
         *
         * @param useCase The UseCase that has been activated.
         */
        void onActive(CameraUseCase useCase);

        /**
         * 指示何时将 UseCase 标记为非活动。
         *
         * @param useCase The UseCase that has been deactivated.
         */
        void onInactive(CameraUseCase useCase);

        /**
         * 指示 UseCase 已更新。
         *
         * @param useCase The UseCase that has been updated.
         */
        void onUpdated(CameraUseCase useCase);

        /**
         * 指示 UseCase 已重置。
         *
         * @param useCase The UseCase that has been reset.
         */
        void onReset(CameraUseCase useCase);
    }

    /**
     * While attached, this holds the attached camera, added in attachToCamera and removed in
     * detachFromCamera; as a HashSet, adding the same listener twice keeps one entry and the
     * notification order is unspecified.
     */
    public final Set<UseCaseLifecycleListener> listeners = new HashSet<>();

    /**
     * 获取使用案例的默认配置。
     */
    public abstract idea.UseCaseConfig<?> getDefaultConfig(boolean applyDefaultConfig,
            idea.UseCaseConfigFactory factory);

    /**
     * 根据给定配置创建生成器。
     *
     * @param userConfig The configuration to build off of.
     */
    public abstract idea.UseCaseConfig.Builder<?, ?, ?> createBuilder(idea.Config userConfig);

    /**
     * 建议该用例的分辨率。
     */
    public abstract Size suggestResolution(Size attachedSurfaceResolution);

    /**
     * 使用合并配置为用例构建最终配置。
     */
    public idea.UseCaseConfig<?> buildConfig(idea.ResultSubscriber cameraInfo,
            idea.UseCaseConfig.Builder<?, ?, ?> builder) {
        // The default ignores cameraInfo and returns the builder's config as is; subclasses can
        // override to adjust the config for the attached camera.
        return builder.getUseCaseConfig();
    }

    /**
     * 设置用例的目标旋转角度。
     *
     * @param rotation 所需的图像目标旋转。
     */
    public boolean updateTargetRotation(int rotation) {
        // 如果配置中的当前旋转已是所请求的值 根本不需要改变它。
        // -1 表示未设置旋转。
        int oldRotation = ((CallTimesViewHolder) currentConfig).getTargetRotation(-1);
        // A request equal to a rotation that is already set changes nothing and returns false;
        // when the current rotation is unset (-1), the default is still rebuilt even for the same
        // value.
        if (oldRotation != -1 && oldRotation == rotation) {
            return false;
        }

        // 旋转已更改。
        idea.UseCaseConfig.Builder<?, ?, ?> builder = createBuilder(defaultConfig);
        // The rotation is written into a builder made from defaultConfig, not currentConfig, so
        // the extended and camera layers are re-applied afterwards by the merge.
        CallTimesViewHolder mutableConfig = (CallTimesViewHolder)
                builder.getUseCaseConfig();

        // 我们只允许在构造期间设置目标旋转时覆盖它。
        // 所以，我们必须检查原始构造时间的配置 默认值。
        int builderRotation = mutableConfig.getTargetRotation(-1);
        // The builder's rotation is only written when it is unset or differs; an equal value is
        // already in place.
        if (builderRotation == -1 || builderRotation != rotation) {
            ((CallTimesViewHolder.Builder) builder).setTargetRotation(rotation);
        }
        // Width and height can only be swapped when both the old and the new rotation are known
        // and differ.
        if (builderRotation != -1
                && rotation != -1
                && builderRotation != rotation) {
            // 适用于更改可参与的旋转的情况 交换高度/宽度。
            int oldDegrees = PictureStyles.rotationToDegrees(builderRotation);
            int newDegrees = PictureStyles.rotationToDegrees(rotation);

            // 这样做会导致绕某个轴旋转 90 度。
            if (Math.abs(newDegrees - oldDegrees) % 180 == 90) {
                Size size = mutableConfig.getTargetResolution(null);
                // The swap only applies if a target resolution is set; for example 640x480 becomes
                // 480x640.
                if (size != null) {
                    // 交换目标分辨率的高度和宽度。
                    ((CallTimesViewHolder.Builder) builder)
                            .setTargetResolution(new Size(size.getHeight(), size.getWidth()));
                }
            }
        }
        // Replacing the default keeps the new rotation across detach, which restores currentConfig
        // from defaultConfig.
        defaultConfig = builder.getUseCaseConfig();

        idea.CameraHandle camera = getAttachedCamera();
        // When attached, the stored extended and camera configs are merged again with the new
        // default, so the result keeps the camera layers; true is returned either way.
        currentConfig = camera == null
                ? defaultConfig
                : mergeConfigs(camera.getCameraInfo(), attachedConfig, previousConfig);

        return true;
    }

    @SuppressLint("WrongConstant")
    public void attachToCamera(idea.CameraHandle camera,
            idea.UseCaseConfig<?> extendedConfig,
            idea.UseCaseConfig<?> cameraConfig) {
        // The camera reference and its listener registration change together under lock, so
        // getAttachedCamera and getCameraState see a consistent state.
        synchronized (lock) {
            attachedCamera = camera;
            listeners.add(camera);
        }

        // These are kept so that updateTargetRotation can redo the merge later without the caller
        // passing them again.
        attachedConfig = extendedConfig;
        previousConfig = cameraConfig;

        // camera must be non-null, since its info is read here for the merge and for the callback.
        currentConfig = mergeConfigs(camera.getCameraInfo(), attachedConfig, previousConfig);
        // The callback is read from the merged config, so any of the default, extended or camera
        // layers can supply it.
        Callback callback = currentConfig.getCallback(null);
        if (callback != null) {
            callback.onConfigUpdated(camera.getCameraInfo());
        }

        // onAttached runs last, after the config is merged and the callback has been told.
        onAttached();
    }

    public void detachFromCamera(idea.CameraHandle camera) {
        // onDetach runs first, while the camera and merged config are still in place for
        // subclasses to read.
        onDetach();

        // 通知发生了分离
        Callback callback = currentConfig.getCallback(null);
        // The callback comes from the merged config, before it is reset to the default below.
        if (callback != null) {
            callback.onDetached();
        }

        synchronized (lock) {
            // Only the camera that was attached can detach; any other throws IllegalStateException
            // here, after onDetach and the callback have already run.
            Preconditions.checkState(camera == attachedCamera);

            listeners.remove(attachedCamera);
            attachedCamera = null;
        }

        // Resolution, crop and all config layers are cleared so a later attach starts again from
        // the default config.
        targetResolution = null;
        cropRect = null;
        currentConfig = defaultConfig;
        attachedConfig = null;
        previousConfig = null;
    }

    /**
     * 合并用例默认配置和所有设置到的配置的助手函数 使用相机并返回合并的配置。
     */
    public idea.UseCaseConfig<?> mergeConfigs(idea.ResultSubscriber cameraInfo,
            idea.UseCaseConfig<?> extendedConfig,
            idea.UseCaseConfig<?> cameraConfig) {
        app.config.MutableOptions mergedConfig;
        if (cameraConfig != null) {
            // The camera config is the base copy, but its target name option is dropped so it is
            // not carried into the merged result.
            mergedConfig = app.config.MutableOptions.from(cameraConfig);
            // 不沿用相机配置中的此项。
            idea.Config.Option<String> targetResIdKey =
                    TargetConfig.TARGET_NAME_OPTION;
            mergedConfig.options.remove(targetResIdKey);
        } else {
            mergedConfig = app.config.MutableOptions.create();
        }

        // 将此 UseCase 的默认配置合并到合并配置中。
        for (idea.Config.Option option :
                defaultConfig.listOptions()) {
            // Options are inserted in the order camera, default, extended, each with its own
            // priority; insertOption decides how a repeated option is resolved.
            mergedConfig.insertOption(option,
                    defaultConfig.getPriority(option),
                    defaultConfig.retrieve(option));
        }

        // 接下来，将 extendedConfig 合并到合并配置中。
        if (extendedConfig != null) {
            // The extended config also skips the target name, matched by option id, so the merged
            // name can only come from the default config.
            for (idea.Config.Option option :
                    extendedConfig.listOptions()) {
                // 跳过与上面移除的同一项。
                if (option
                        .getId()
                        .equals(
                                ((impl.BasicOption) TargetConfig.TARGET_NAME_OPTION).id)) {
                    continue;
                }
                mergedConfig.insertOption(option, extendedConfig.getPriority(option),
                        extendedConfig.retrieve(option));
            }
        }

        // 目标分辨率与宽高比同时存在时，移除宽高比。
        if (mergedConfig.containsOption(CallTimesViewHolder.RESOLUTION_KEY)) {
            idea.Config.Option<Integer> targetAspectRatioKey =
                    CallTimesViewHolder.ASPECT_RATIO_OPTION;
            if (mergedConfig.containsOption(targetAspectRatioKey)) {
                mergedConfig.options.remove(targetAspectRatioKey);
            }
        }

        // The subclass builder wraps the merged options and buildConfig then finishes the config
        // using the camera info.
        return buildConfig(cameraInfo, createBuilder(mergedConfig));
    }

    /**
     * 将回调设置为附着和分离事件。
     */
    public interface Callback {
        /**
         * 在 CameraUseCase 从 Camera 分离时调用。
         */
        void onDetached();

        /**
         * 在用例附加到相机、配置合并后调用。
         *
         * @param cameraInfo 所附加相机的信息。
         */
        void onConfigUpdated(idea.ResultSubscriber cameraInfo);
    }

    /**
     * 供子类覆盖，默认不做任何事。
     */
    public void onAttach() {
    }

    /**
     * 设置裁剪区域。
     */
    public void setCropRect(Rect cropRect) {
        this.cropRect = cropRect;
    }

    /**
     * 从相机分离时调用。
     */
    public void onDetach() {
    }

    /**
     * 附加到相机后调用。
     */
    public void onAttached() {
    }

    /**
     * 供子类覆盖，默认不做任何事。
     */
    public void onCleared() {
    }

    /**
     * @return returns {@code true} if this {@link CameraUseCase} is currently bound to a
     * camera with the given id.
     */
    public boolean hasCameraId(String cameraId) {
        // This check comes first because getCameraId fails its precondition when nothing is
        // attached.
        if (getAttachedCamera() == null) {
            return false;
        }
        return Objects.equals(cameraId, getCameraId());
    }

    /**
     * 按当前状态通知监听器。
     */
    public final void notifyState() {
        // The ordinal that StateOrdinals gives for activeState picks which callback each listener
        // receives; any other ordinal notifies no one.
        switch (StateOrdinals.ordinal(activeState)) {
            case 0:
                for (UseCaseLifecycleListener listener : listeners) {
                    listener.onActive(this);
                }
                break;
            case 1:
                for (UseCaseLifecycleListener listener : listeners) {
                    listener.onInactive(this);
                }
                break;
        }
    }

    /**
     * 将此用例的状态设置为活动，并通知监听器。
     */
    public final void activate() {
        activeState = 1;
        notifyState();
    }

    /**
     * Every listener is told of the reset, whatever the current active state is.
     */
    public final void notifyReset() {
        for (UseCaseLifecycleListener listener : listeners) {
            listener.onReset(this);
        }
    }

    /**
     * 检索使用案例将传递的图像的格式。
     *
     * @return 图像的目标格式
     */
    public int getFormat() {
        // The format comes from the merged config, so it can change between being detached and
        // attached.
        return currentConfig.getInputFormat();
    }

    /**
     * 检索可用于构造用例管道的相机 ID。
     *
     * @return The camera id used for data acquisition.
     */
    public String getCameraId() {
        idea.CameraHandle camera = getAttachedCamera();
        // A detached use case throws NullPointerException here with the use case in the message.
        Preconditions.checkNotNull(camera, "No camera attached to use case: " + this);

        return camera.getCameraInfo().getCameraId();
    }

    /**
     * 获取当前配置的目标旋转，未设置时为 0。
     */
    @SuppressLint("WrongConstant")
    public int getTargetRotation() {
        // Unset rotation reads as 0 here, while updateTargetRotation uses -1 to detect that no
        // rotation is set.
        return ((CallTimesViewHolder) currentConfig).getTargetRotation(0);
    }

    /**
     * 获取 UseCase 的名称。
     *
     * @return The name of the UseCase.
     */
    public String getName() {
        // The target name can only come from the default config after a merge; otherwise the
        // fallback includes hashCode to tell instances apart.
        return currentConfig.getTargetName(
                "<UnknownUseCase-" + hashCode() + ">");
    }

    /**
     * 返回当前附加到该用例的相机。
     *
     * @return 当前附加的相机，未附加时为空。
     */
    public idea.CameraHandle getAttachedCamera() {
        synchronized (lock) {
            return attachedCamera;
        }
    }

    /**
     * 根据目标旋转计算相对于相机的旋转角度。
     *
     * @param cameraInfo 要计算相对于的相机。
     * @return The relative rotation.
     */
    public int getRelativeRotation(idea.CameraHandle cameraInfo) {
        // The target rotation is converted by the camera's info into sensor-relative degrees; the
        // given camera must be non-null.
        return cameraInfo.getCameraInfo().getSensorRotationDegrees(getTargetRotation());
    }

    /**
     * 检索附加相机的状态，未附加时返回空状态。
     */
    public idea.CameraState getCameraState() {
        // The null check and the state read happen under one lock, so a detach cannot clear the
        // camera between them; a detached use case gets EMPTY.
        synchronized (lock) {
            idea.CameraHandle camera = attachedCamera;
            if (camera == null) {
                return idea.CameraState.EMPTY;
            }
            return camera.getCameraState();
        }
    }


    /** Marks the use case active and tells the listeners (the same as activate()). */
    public final void notifyActive() {
        activate();
    }

    /** Marks the use case inactive (state 2) and tells the listeners. */
    public final void notifyInactive() {
        // State 2 is the inactive value, the same as the initial field value.
        activeState = 2;
        notifyState();
    }
}
