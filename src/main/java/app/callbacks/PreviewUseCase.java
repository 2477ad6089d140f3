/*
 * A camera preview use case that builds the capture session for a suggested resolution and hands a
 * StreamRequest to an attached provider. createPipeline takes one of two routes. If the config
 * holds an image processor, frames go through a ProcessingSurface on a dedicated HandlerThread.
 * Otherwise the request's own surface is used. If no provider is attached when a request is built,
 * pendingUpdate records this so that setProvider can deliver the request later. rebuildPipeline
 * sends crop and rotation data to the request's transformation listener. Builder and Defaults
 * produce the PreviewConfig, with a target class, a unique name, a priority and an aspect ratio.
 */
package app.callbacks;

import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;

import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Executor;

import app.camerainfo.CaptureResultInfo;
import app.camerainfo.TargetConfig;
import app.checks.MainThreadChecks;
import core.StreamRequest;
import app.dispatch.CallbackRunnable;
import app.dispatch.DispatchRunnable2;
import Intrinsics.KotlinIntrinsics;
import idea.CallTimesViewHolder;

public final class PreviewUseCase extends CameraUseCase {
   /**
    * One executor shared by every instance. It serves as the callback executor until setProvider
    * assigns one.
    */
   public static final Executor executor = KotlinIntrinsics.defaultExecutor();
   /**
    * The provider that receives each StreamRequest. Null means the use case is inactive.
    */
   public Provider listener;
   public Executor callbackExecutor;
   /**
    * The last resolution passed to suggestResolution. rebuildPipeline uses it for a full-frame
    * crop when no crop rect is set.
    */
   public Size resolution;
   /**
    * The request for the current pipeline. It is null before the first createPipeline call and
    * after onDetach.
    */
   public StreamRequest sessionState;
   /**
    * Set when createPipeline built a request that could not be delivered because no provider was
    * attached. It stays set until setProvider delivers that request.
    */
   public boolean pendingUpdate;
   /**
    * The surface added to the current session. It is closed before createPipeline replaces it and
    * again on detach.
    */
   public impl.TrackedSurface surface;
   public static final PreviewUseCase.Defaults defaults = new PreviewUseCase.Defaults();

   public PreviewUseCase(idea.PreviewConfig config) {
      super(config);
      this.callbackExecutor = executor;
   }

   public void setProvider(Provider listener) {
      Executor defaultExecutor = PreviewUseCase.executor;
      // setProvider must run on the main thread, as createPipeline must.
      MainThreadChecks.checkMainThread();
      if (listener == null) {
         // Clearing the provider only marks the use case inactive. The current surface and request
         // are kept.
         this.listener = null;
         this.activeState = 2;
         this.notifyInactive();
      } else {
         this.listener = listener;
         // Every non-null provider resets the callback executor to the shared default.
         this.callbackExecutor = defaultExecutor;
         this.notifyActive();
         // A request that was waiting is delivered now and its transformation is sent. If onDetach
         // has since dropped the request, delivery fails and pendingUpdate stays set.
         if (this.pendingUpdate) {
            if (tryStartPreview()) {
               rebuildPipeline();
               this.pendingUpdate = false;
            }
         } else if (this.targetResolution != null) {
            // With nothing pending but a target resolution already known, a fresh pipeline is
            // built and a reset is signalled.
            this.sessionConfig = createPipeline(this.getCameraId(), (idea.PreviewConfig) this.currentConfig, this.targetResolution).build();
            this.notifyReset();
         }
      }
   }

   public idea.SessionSetup.Builder createPipeline(String cameraId, idea.PreviewConfig config, Size resolution) {
      MainThreadChecks.checkMainThread();
      idea.SessionSetup.Builder sessionConfigBuilder = idea.SessionSetup.Builder.createFrom(config);
      idea.Config.Option option = idea.PreviewConfig.IMAGE_PROCESSOR_OPTION;
      // imageProcessor is null when the config has no such option, and that choice decides which
      // branch below runs.
      idea.ImageProcessor imageProcessor = (idea.ImageProcessor)((impl.OptionsBundle)config.getConfig()).retrieveOption(option, null);
      if (this.surface != null) {
         // The previous surface is closed before a new StreamRequest replaces it.
         this.surface.close();
      }

      // The last argument tells the request whether frames will pass through an image processor.
      this.sessionState = new StreamRequest(resolution, this.getAttachedCamera(), imageProcessor != null);
      // The request is delivered right away when a provider is attached. Otherwise it waits for
      // setProvider.
      if (tryStartPreview()) {
         rebuildPipeline();
      } else {
         this.pendingUpdate = true;
      }

      if (imageProcessor != null) {
         // frames are processed on a dedicated thread through a ProcessingSurface
         idea.CaptureStage.DefaultStage options = new idea.CaptureStage.DefaultStage();
         HandlerThread processingThread = new HandlerThread("CameraX-preview_processing");
         processingThread.start();
         // The key is derived from the capture stage's hash code. The same key is given to the
         // ProcessingSurface and is also put into the capture tag bundle below, so both refer to
         // this stage.
         String tagBundleKey = Integer.toString(options.hashCode());
         ProcessingSurface processingSurface;
         processingSurface = new ProcessingSurface(resolution.getWidth(), resolution.getHeight(), config.getInputFormat(), new Handler(processingThread.getLooper()), options, imageProcessor, this.sessionState.deferrableSurface, tagBundleKey);
         impl.CaptureConfig.Callback captureCallback;
         // The capture callback is read under the surface's lock. A surface that is already
         // released is rejected rather than wired into the session.
         synchronized(processingSurface.lock) {
            if(processingSurface.released) {
               throw new IllegalStateException("ProcessingSurface already released!");
            }
            captureCallback = processingSurface.captureCallback;
         }
         sessionConfigBuilder.addCaptureCallback(captureCallback);
         // The listener runs on a direct executor, so it executes on whichever thread completes
         // the termination future. It is given the processing thread that was started above.
         processingSurface.getTerminationFuture().addListener(new ActionRunnable(processingThread,0), KotlinIntrinsics.directExecutor());
         this.surface = processingSurface;
         sessionConfigBuilder.captureConfig.tagBundle.tags.put(tagBundleKey, 0);
      } else {
         idea.Config.Option captureProcessor = idea.PreviewConfig.RESULT_INFO_PROCESSOR_OPTION;
         idea.ResultInfoProcessor previewCaptureProcessor = (idea.ResultInfoProcessor)((impl.OptionsBundle)config.getConfig()).retrieveOption(captureProcessor, null);
         // Without an image processor, an optional result-info processor can still inspect every
         // capture result.
         if(previewCaptureProcessor != null) {
            // notify the use case's listeners whenever the processor accepts a capture result
            impl.CaptureConfig.Callback resultCallback = new impl.CaptureConfig.Callback() {
               @Override
               public void onCaptureCompleted(android.hardware.camera2.TotalCaptureResult captureResult) {
                  // Lifecycle listeners are notified only when the processor returns true for a
                  // result.
                  if (previewCaptureProcessor.process(new CaptureResultInfo(captureResult))) {
                     CameraUseCase useCase = PreviewUseCase.this;
                     for (CameraUseCase.UseCaseLifecycleListener callback : useCase.listeners) {
                        callback.onUpdated(useCase);
                     }
                  }
               }
            };
            sessionConfigBuilder.captureConfig.addCaptureCallback(resultCallback);
            // The same callback is registered on the capture config and also in the list of
            // repeating capture callbacks.
            sessionConfigBuilder.repeatingCaptureCallbacks.add(resultCallback);
         }
         // Without a processor, the request's own deferrable surface goes straight into the
         // session.
         this.surface = this.sessionState.deferrableSurface;
      }

      sessionConfigBuilder.addSurface(this.surface);
      // The error listener keeps the camera id, config and resolution that this pipeline was built
      // from.
      sessionConfigBuilder.errorListeners.add(new HeightInputListener(this, cameraId, config, resolution));
      return sessionConfigBuilder;

   }

   public final void rebuildPipeline() {
      idea.CameraHandle cameraInternal = this.getAttachedCamera();
      PreviewUseCase.Provider surfaceProvider = this.listener;
      Size currentResolution = this.resolution;
      Rect cropRect = this.cropRect;
      Rect rectToUse = cropRect;
      // With no crop rect set, the whole frame is used. For example, a 1920x1080 resolution gives
      // Rect(0, 0, 1920, 1080). With no resolution either, nothing is sent.
      if(rectToUse == null) {
         if(currentResolution != null) {
            rectToUse = new Rect(0, 0, currentResolution.getWidth(), currentResolution.getHeight());
         } else {
            rectToUse = null;
         }
      }

      StreamRequest sessionState = this.sessionState;
      // A transformation is only produced when a camera is attached, a provider is set and a rect
      // is known.
      if (cameraInternal != null && surfaceProvider != null && rectToUse != null) {
         int rotationDegrees = this.getRelativeRotation(cameraInternal);
         int targetRotation = this.getTargetRotation();
         // The new transformation is saved on the request. It is also dispatched on the request's
         // own executor when a listener is registered.
         StreamRequest.Event transformation = (StreamRequest.Event)(sessionState.transformationInfo = new StreamRequest.Event(rectToUse, rotationDegrees, targetRotation));
         StreamRequest.Listener transformationListener = sessionState.transformationListener;
         if(transformationListener != null) {
            sessionState.transformationExecutor.execute(new CallbackRunnable(transformationListener, transformation, 2));
         }
      }

   }

   @Override
   public void setCropRect(Rect rect) {
      this.cropRect = rect;
      // A new crop takes effect immediately, because the transformation is recomputed here.
      this.rebuildPipeline();
   }

   @Override
   public Size suggestResolution(Size suggestedResolution) {
      this.resolution = suggestedResolution;
      // Each suggested size rebuilds the whole pipeline and replaces sessionConfig. The size is
      // then returned unchanged.
      idea.SessionSetup.Builder sessionConfigBuilder = this.createPipeline(this.getCameraId(), (idea.PreviewConfig)this.currentConfig, this.resolution);
      this.sessionConfig = sessionConfigBuilder.build();
      return suggestedResolution;
   }

   @Override
   public idea.UseCaseConfig<?> buildConfig(idea.ResultSubscriber cameraInfo, idea.UseCaseConfig.Builder<?, ?, ?> builder) {
      // YUV_420_888 (35) when an image processor is configured, PRIVATE (34) otherwise
      ((app.config.MutableOptions)builder.getMutableConfig()).insertOption(idea.ImageInputConfig.INPUT_FORMAT_OPTION,
              idea.Config.OptionPriority.OPTIONAL,
              ((impl.OptionsBundle)builder.getMutableConfig()).retrieveOption(idea.PreviewConfig.IMAGE_PROCESSOR_OPTION, null) != null ? 35 : 34);
      return builder.getUseCaseConfig();
   }

   @Override
   public idea.UseCaseConfig.Builder<?, ?, ?> createBuilder(idea.Config config) {
      return new PreviewUseCase.Builder(app.config.MutableOptions.from(config));
   }

   @Override
   public idea.UseCaseConfig<?> getDefaultConfig(boolean applyDefaults, idea.UseCaseConfigFactory factory) {
      // The factory's preview config is the base. Defaults.config is merged into it only when
      // applyDefaults is true, and a null result gives a null config.
      idea.Config defaultConfig = factory.getConfig(idea.UseCaseConfigFactory.CaptureType.PREVIEW);
      if(applyDefaults) {
         Objects.requireNonNull(defaults);
         defaultConfig = idea.Configs.mergeConfigs(defaultConfig, Defaults.config);
      }

      return defaultConfig == null ? null : ((PreviewUseCase.Builder)this.createBuilder(defaultConfig)).getUseCaseConfig();
   }

   public final boolean tryStartPreview() {
      StreamRequest sessionState = this.sessionState;
      Provider listener = this.listener;
      if (listener != null && sessionState != null) {
         // The request is handed to the provider on the callback executor. True means it was
         // dispatched, and false means either the provider or the request is missing.
         this.callbackExecutor.execute(new DispatchRunnable2(listener, sessionState, 5));
         return true;
      }
      return false;
   }

   @Override
   public void onDetach() {
      impl.TrackedSurface currentSurface = this.surface;
      if(currentSurface != null) {
         currentSurface.close();
      }

      // The request is dropped on detach, but the provider and pendingUpdate are kept.
      this.sessionState = null;
   }

   @Override
   public String toString() {
      // The text is "Preview:" followed by the use case name.
      return android.support.v4.media.lllIlllllI1_2.lllIlllll1I("Preview:").append(this.getName()).toString();
   }

   /**
    * A marker type with no methods. Instances are passed to DispatchRunnable2 together with the
    * request.
    */
   public interface Provider {}

   public static final class Builder implements idea.UseCaseConfig.Builder<PreviewUseCase, idea.PreviewConfig, PreviewUseCase.Builder>, CallTimesViewHolder.Builder {
      public final app.config.MutableOptions mutableConfig;

      public Builder(app.config.MutableOptions mutableConfig) {
         this.mutableConfig = mutableConfig;
         idea.Config.Option targetClassOption = TargetConfig.TARGET_CLASS_OPTION;
         Class oldConfigClass = (Class)mutableConfig.retrieveOption(targetClassOption, null);
         // A config that already targets a different class is rejected. A config that targets
         // PreviewUseCase, or names no class, is accepted.
         if(oldConfigClass != null && !oldConfigClass.equals(PreviewUseCase.class)) {
            throw new IllegalArgumentException("Invalid target class configuration for " + this + ": " + oldConfigClass);
         } else {
            idea.Config.OptionPriority priority = idea.Config.OptionPriority.OPTIONAL;
            this.mutableConfig.insertOption(targetClassOption, priority, PreviewUseCase.class);
            idea.Config.Option targetNameOption = TargetConfig.TARGET_NAME_OPTION;
            Object targetName = mutableConfig.retrieveOption(targetNameOption, null);
            if(targetName == null) {
               // If no name is set, a unique one is generated. It is the canonical class name
               // followed by "-" and a random UUID.
               this.mutableConfig.insertOption(targetNameOption, priority, PreviewUseCase.class.getCanonicalName() + "-" + UUID.randomUUID());
            }

         }
      }

      @Override
      public Object setTargetRotation(int rotation) {
         // Both setters store their value at OPTIONAL priority and return this builder so calls
         // can be chained.
         this.mutableConfig.insertOption(CallTimesViewHolder.TARGET_ROTATION_OPTION, idea.Config.OptionPriority.OPTIONAL, rotation);
         return this;
      }

      @Override
      public Object setTargetResolution(Size resolution) {
         this.mutableConfig.insertOption(CallTimesViewHolder.TARGET_RESOLUTION_OPTION, idea.Config.OptionPriority.OPTIONAL, resolution);
         return this;
      }

      @Override
      public idea.PreviewConfig getUseCaseConfig() {
         // Each call builds a new PreviewConfig from the options as they are at that moment.
         return new idea.PreviewConfig(impl.OptionsBundle.from(this.mutableConfig));
      }

      @Override
      public idea.MutableConfig getMutableConfig() {
         return this.mutableConfig;
      }

   }

   public static final class Defaults {
      public static final idea.PreviewConfig config;
      static {
         app.config.MutableOptions mutableConfig;
         // Going through Builder means the defaults also get the target class and a generated
         // name. That name is fixed once, when the class is initialised.
         PreviewUseCase.Builder builder = new PreviewUseCase.Builder(mutableConfig = app.config.MutableOptions.create());
         idea.Config.Option priorityOption = idea.UseCaseConfig.PRIORITY_OPTION;
         Integer priority = 2;
         idea.Config.OptionPriority optional = idea.Config.OptionPriority.OPTIONAL;
         // Priority 2 and aspect ratio 0 are both stored at OPTIONAL priority, so a caller's own
         // values take precedence when configs are merged.
         mutableConfig.insertOption(priorityOption, optional, priority);
         mutableConfig.insertOption(CallTimesViewHolder.ASPECT_RATIO_OPTION, optional, 0);
         config = builder.getUseCaseConfig();
      }
   }
}
