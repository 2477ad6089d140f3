package dispatch;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.zp.hotchat.widget.dynamic.VideoItemBtn;

import java.io.File;
import java.io.FileOutputStream;

import app.account.FileUploadApi;
import app.dynamic.view.CoverImageTarget;
import app.dynamic.view.VideoCoverCallback;
import app.util.CryptoUtils;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import rx.Emitter;

/**
 * Merged source lambda; the kind picks the case. Kind 7 (VideoItemBtn.startUpload, first = the
 * button): makes the cover of the button's local video. A frame of the video is written as a JPEG
 * into the cache folder, kept as the button's local cover and shown on it, then uploaded as an
 * image (upload type 2); VideoCoverCallback stores the uploaded path as the remote cover and
 * reports TRUE, or FALSE when no file came back. A video without a readable frame reports FALSE.
 */
public final class UploadSource implements SingleOnSubscribe<Boolean> {
    public final Object first;
    public final int kind;

    public UploadSource(Object first, int kind) {
        this.first = first;
        this.kind = kind;
    }

    @Override
    public void subscribe(SingleEmitter<Boolean> emitter) throws Exception {
        switch (this.kind) {
            case 7:
                final VideoItemBtn button = (VideoItemBtn) this.first;
                Context context = button.getContext();
                Bitmap frame = null;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(button.getMItemPath());
                    frame = retriever.getFrameAtTime();
                } catch (RuntimeException e) {
                    frame = null;
                } finally {
                    retriever.release();
                }
                if (frame == null) {
                    emitter.onSuccess(Boolean.FALSE);
                    return;
                }
                final File cover = new File(context.getCacheDir(), "video_cover_" + button.getMMediaId() + "_" + System.currentTimeMillis() + ".jpg");
                FileOutputStream out = new FileOutputStream(cover);
                try {
                    frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } finally {
                    out.close();
                }
                button.setMCoverImage(cover.getAbsolutePath());
                button.post(new Runnable() {
                    @Override
                    public void run() {
                        ((RequestBuilder) Glide.with(button).asBitmap().load(cover)).into(new CoverImageTarget(button));
                    }
                });
                String md5 = CryptoUtils.md5File(cover);
                FileUploadApi.companion2.getInstance().uploadFile(2, md5, cover)
                        .subscribe(new VideoCoverCallback((Emitter<Boolean>) emitter, button, "WF_upload_" + md5));
                return;
            default:
                throw new IllegalStateException("UploadSource: unknown kind " + this.kind);
        }
    }
}
