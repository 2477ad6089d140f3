package com.luck.picture.lib;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.luck.picture.lib.adapter.PictureImageGridAdapter;
import com.luck.picture.lib.adapter.PictureSimpleFragmentAdapter;
import com.luck.picture.lib.dialog.PictureCustomDialog;
import com.luck.picture.lib.entity.LocalMedia;

import com.luck.picture.lib.camera.CustomCameraView;
import com.luck.picture.lib.camera.listener.ClickListener;
import com.luck.picture.lib.camera.view.CaptureLayout;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's merged lambdas call hidden static members of PictureSelector classes (the bodies of
 * the library's own lambdas, which the real AAR does not expose). Nothing in the app creates
 * those paths; each method here does what the member evidently does, through the members the
 * library lets classes of its package reach. The comment of each method names the member.
 */
public final class PictureInternals {
    private static final String TAG = "PictureInternals";

    private PictureInternals() {
    }

    /**
     * PictureSelectorPreviewWeChatStyleActivity.llIllll1lI: a click on the bottom gallery moves
     * the preview pager to the clicked media.
     */
    public static void galleryItemClick(PictureSelectorPreviewWeChatStyleActivity activity, int position,
                                        LocalMedia media, View view) {
        if (activity.viewPager == null || activity.adapter == null || media == null) {
            return;
        }
        List<LocalMedia> data = activity.adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (media.getPath() != null && media.getPath().equals(data.get(i).getPath())) {
                activity.viewPager.setCurrentItem(i, false);
                return;
            }
        }
    }

    /** PicturePreviewActivity.llIllll1l: a further page of media joins the preview pager. */
    public static void previewPageLoaded(PicturePreviewActivity activity, List<LocalMedia> list, int page,
                                         boolean hasMore) {
        if (activity.adapter == null || list == null || list.isEmpty()) {
            return;
        }
        List<LocalMedia> all = new ArrayList<>(activity.adapter.getData());
        all.addAll(list);
        activity.adapter.bindData(all);
        activity.adapter.notifyDataSetChanged();
    }

    /**
     * PictureSelectorActivity.llIllll1l1: a page of the album is shown in the grid; the first page
     * replaces the grid's items, later pages are appended.
     */
    public static void selectorPageLoaded(PictureSelectorActivity activity, List<LocalMedia> list, int page,
                                          boolean hasMore) {
        PictureImageGridAdapter adapter = activity.mAdapter;
        if (adapter == null || list == null) {
            return;
        }
        if (page <= 1) {
            adapter.bindData(list);
        } else {
            List<LocalMedia> all = new ArrayList<>(adapter.getData());
            all.addAll(list);
            adapter.bindData(all);
        }
    }

    /**
     * PictureSelectorActivity.llIllll1II and llIllllI11: the audio dialog's stop step puts the
     * player back to the start of the file at path.
     */
    public static void resetAudio(PictureSelectorActivity activity, String path) {
        MediaPlayer player = activity.mediaPlayer;
        if (player == null) {
            return;
        }
        try {
            player.stop();
            player.reset();
            player.setDataSource(path);
            player.prepare();
            player.seekTo(0);
        } catch (Exception e) {
            Log.w(TAG, "audio reset failed: " + path, e);
        }
    }

    /**
     * PictureSelectorActivity.onAudioOnClick's posted step (called AudioOnClick.llllIllllll1):
     * the library stops the player and closes the audio dialog through the activity the listener
     * belongs to, which the listener keeps in a field only the library's own code can reach. No
     * path of the app posts it, so it says so instead of guessing.
     */
    public static void audioClickDone(PictureSelectorActivity.onAudioOnClick listener) {
        throw new UnsupportedOperationException("the audio listener's activity is not reachable outside the library");
    }

    /** PicturePlayAudioActivity.llIllll1ll: the step posted once the widgets are set starts playback. */
    public static void startPlayback(PicturePlayAudioActivity activity) {
        activity.playOrPause();
    }

    /** PicturePlayAudioActivity.llIllllI11: the step posted by the quit button leaves the player screen. */
    public static void quitPlayback(PicturePlayAudioActivity activity) {
        activity.onBackPressed();
    }

    /**
     * PictureSimpleFragmentAdapter.lllIlllll1l: a tap on a preview photo closes the preview
     * through the activity that hosts the pager.
     */
    public static void photoTap(PictureSimpleFragmentAdapter adapter, View view, float x, float y) {
        Context context = view.getContext();
        if (context instanceof PictureSimpleFragmentAdapter.OnCallBackActivity) {
            ((PictureSimpleFragmentAdapter.OnCallBackActivity) context).onActivityBackPressed();
        }
    }

    /**
     * PictureSelectorCameraEmptyActivity.llIllllI11: the shot taken with the camera joins the
     * result list, which goes back to the caller.
     */
    public static void cameraShotDone(PictureSelectorCameraEmptyActivity activity, List<LocalMedia> result,
                                      LocalMedia media) {
        result.add(media);
        activity.handlerResult(result);
    }

    /** A tap on a preview page: the adapter's activity callback is told to go back. */
    public static void previewPageClick(PictureSimpleFragmentAdapter adapter, View view) {
        Object callback = fieldOfType(adapter, PictureSimpleFragmentAdapter.class,
                PictureSimpleFragmentAdapter.OnCallBackActivity.class);
        if (callback != null) {
            ((PictureSimpleFragmentAdapter.OnCallBackActivity) callback).onActivityBackPressed();
        }
    }

    /**
     * A tap on a side button of the capture layout: the right custom icon reports to the right
     * click listener, the return / left icon to the left one. Nothing happens without a listener.
     */
    public static void captureSideClick(CaptureLayout layout, View view) {
        boolean right = view != null && view == fieldNamed(layout, "iv_custom_right");
        Object listener = fieldNamed(layout, right ? "rightClickListener" : "leftClickListener");
        if (listener instanceof ClickListener) {
            ((ClickListener) listener).onClick();
        }
    }

    private static Object fieldOfType(Object owner, Class<?> ownerClass, Class<?> type) {
        for (Field field : ownerClass.getDeclaredFields()) {
            if (field.getType() == type) {
                return read(field, owner);
            }
        }
        return null;
    }

    private static Object fieldNamed(Object owner, String name) {
        try {
            return read(CaptureLayout.class.getDeclaredField(name), owner);
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    private static Object read(Field field, Object owner) {
        try {
            field.setAccessible(true);
            return field.get(owner);
        } catch (IllegalAccessException | RuntimeException e) {
            return null;
        }
    }

    /**
     * CustomCameraView.llllIllllll1: the capture layout's left (close) button reports to the
     * ClickListener the camera view was given.
     */
    public static void cameraLeftClick(CustomCameraView cameraView) {
        try {
            Object listener = read(CustomCameraView.class.getDeclaredField("mOnClickListener"), cameraView);
            if (listener instanceof ClickListener) {
                ((ClickListener) listener).onClick();
            }
        } catch (NoSuchFieldException e) {
            Log.w(TAG, "no click listener field", e);
        }
    }

    /** CustomCameraView.lllIlllllI1: the switch button turns to the other camera. */
    public static void cameraSwitchClick(CustomCameraView cameraView, View view) {
        cameraView.toggleCamera();
    }

    /** CustomCameraView.lllIlllll1I: the flash button steps to the next flash mode (the view's own click body). */
    public static void cameraFlashClick(CustomCameraView cameraView, View view) {
        callHidden(CustomCameraView.class, "lambda$initView$0", cameraView,
                new Class<?>[]{View.class}, view);
    }

    /**
     * PictureExternalPreviewActivity.SimpleFragmentAdapter.llllIllllll1: a tap on a photo of the
     * external preview (the adapter's own tap body).
     */
    public static void externalPhotoTap(PictureExternalPreviewActivity.SimpleFragmentAdapter adapter, View view,
                                        float x, float y) {
        callHidden(PictureExternalPreviewActivity.SimpleFragmentAdapter.class, "lambda$instantiateItem$0", adapter,
                new Class<?>[]{View.class, float.class, float.class}, view, x, y);
    }

    /** PictureImageGridAdapter.llllIllllll1: the camera cell of the grid (the adapter's own click body). */
    public static void gridCameraClick(PictureImageGridAdapter adapter, View view) {
        callHidden(PictureImageGridAdapter.class, "lambda$onBindViewHolder$0", adapter,
                new Class<?>[]{View.class}, view);
    }

    /** PictureImageGridAdapter.lllIlllll1l: the button of the grid's prompt dialog closes it. */
    public static void promptDialogClick(PictureCustomDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * PictureSimpleFragmentAdapter.llllIllllll1: the play button of a video page plays the video
     * (the adapter's own click body: the custom play callback, else the library's video screen).
     */
    public static void previewVideoClick(LocalMedia media, String path, ViewGroup container, View view) {
        callHidden(PictureSimpleFragmentAdapter.class, "lambda$instantiateItem$0", null,
                new Class<?>[]{LocalMedia.class, String.class, ViewGroup.class, View.class},
                media, path, container, view);
    }

    /** Runs a private method of a library class (a lambda body the AAR keeps private). */
    private static void callHidden(Class<?> owner, String name, Object target, Class<?>[] types, Object... args) {
        try {
            Method method = owner.getDeclaredMethod(name, types);
            method.setAccessible(true);
            method.invoke(target, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.w(TAG, owner.getSimpleName() + "." + name + " not reachable", e);
        }
    }
}
