/*
 * Builds a rounded card with a transparent background that shows one media thumbnail, an
 * upload-progress overlay and a small delete icon in the corner. Callers use showUploading to show
 * a local file being uploaded, pass upload progress through updateProgress, or use loadImage to
 * show an already uploaded image. Both loaders go through ImageLoader's Glide request, with one
 * drawable as both placeholder and error image. Taps on the thumbnail or the delete icon go
 * through one debounced listener to the ItemActionListener, with mediaId and itemPath.
 */
package com.zp.hotchat.widget.dynamic;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import app.popup.DebouncedClickListener;
import app.util.DensityUtils;
import app.util.ImageLoader;

import com.bumptech.glide.RequestBuilder;
import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.widget.UploadProgress;

import com.bumptech.glide.request.RequestOptions;

public final class ImageItemBtn extends CardView {
    public String itemPath = "";
    public String remotePath = "";
    public int mediaId = -1;
    public ItemActionListener action;
    public ImageView itemImage;
    public ImageView delImage;
    public int progress;
    public UploadProgress maskView;
    /**
     * Corner radius in pixels, 14dp by default, so at density 3.0 it is 42px. Only initViews reads
     * it, so a later setMRadius call does not reshape the card.
     */
    public float radius = io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 14.0f;
    /**
     * When true, loadImage blurs the thumbnail. It is read at load time, so set it before calling
     * loadImage; showUploading ignores it.
     */
    public boolean needVague;

    public ImageItemBtn(Context context) {
        super(context);

        initViews(context);
    }

    public ImageItemBtn(Context context, float radius) {
        super(context);
        // Assigned before initViews because initViews passes this field to setRadius. The field
        // initializer has already run by this point, so this value replaces the 14dp default.
        this.radius = radius;
        initViews(context);
    }

    public final void initViews(Context context) {
        setRadius(this.radius);
        setElevation(0.0f);
        // Zero alpha makes the card background transparent, so only the image shows inside the
        // rounded corners.
        setCardBackgroundColor(Color.parseColor("#00FFFFFF"));

        setMItemImage(new ImageView(context));
        getMItemImage().setImageResource(R.drawable.eb);
        getMItemImage().setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Added first, so the progress mask and the delete icon, which are added later, draw on
        // top of it.
        addView(getMItemImage(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        UploadProgress uploadProgress = new UploadProgress(context);
        Context applicationContext = uploadProgress.getContext();
        uploadProgress.inflateLayout(applicationContext);
        setMMaskView(uploadProgress);
        addView(getMMaskView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        setMDelImage(new ImageView(context));
        getMDelImage().setImageResource(R.drawable.ki);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtils.dp(18f), DensityUtils.dp(18f));
        params.topMargin = DensityUtils.dp(8f);
        params.setMarginEnd(DensityUtils.dp(8f));
        // Equals Gravity.TOP | Gravity.END, which pins the 18dp icon to the top end corner, inset
        // 8dp by the margins above.
        params.gravity = 8388661;
        getMDelImage().setLayoutParams(params);
        addView(getMDelImage());
        final DebouncedClickListener debouncedClickListener = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // One listener instance serves both views, so it tells them apart by identity. If
                // no listener is set, the tap is dropped.
                if (v == ImageItemBtn.this.getMItemImage()) {
                    ItemActionListener action = ImageItemBtn.this.getMAction();
                    if (action != null) {
                        // Passes itemPath, which only showUploading or setMItemPath set. An image
                        // shown through loadImage reports whatever itemPath last held, which
                        // starts empty.
                        action.onItemClick(ImageItemBtn.this, ImageItemBtn.this.getMMediaId(), ImageItemBtn.this.getMItemPath());
                    }
                } else if (v == ImageItemBtn.this.getMDelImage()) {
                    ItemActionListener action = ImageItemBtn.this.getMAction();
                    if (action != null) {
                        action.onDeleteClick(ImageItemBtn.this, ImageItemBtn.this.getMMediaId(), ImageItemBtn.this.getMItemPath());
                    }
                }
            }
        };
        // 为两个 View 设置点击监听
        View[] views = {getMItemImage(), getMDelImage()};
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(debouncedClickListener);
            }
        }
    }

    public final ImageView getContentView() {
        return getMItemImage();
    }

    public final ItemActionListener getMAction() {
        return action;
    }

    public final ImageView getMDelImage() {
        return delImage;
    }

    public final ImageView getMItemImage() {
        return itemImage;
    }

    public final String getMItemPath() {
        return itemPath;
    }

    public final UploadProgress getMMaskView() {
        return maskView;
    }

    public final int getMMediaId() {
        return mediaId;
    }

    public final int getMProgress() {
        return progress;
    }

    public final float getMRadius() {
        return radius;
    }

    public final String getMRemotePath() {
        return remotePath;
    }

    public final boolean getNeedVague() {
        return needVague;
    }

    public final String getSourcePath() {
        // Prefers the local path. With itemPath "/sdcard/a.jpg" it returns that path whatever
        // remotePath holds; with itemPath empty it falls back to remotePath.
        return itemPath.length() > 0 ? itemPath : remotePath;
    }

    public final void updateProgress(int progress, String remotePath) {

        // At exactly 100 the mask is hidden instead of updated. Any other value goes to the mask;
        // the progress field is never changed here.
        if (progress == 100) {
            getMMaskView().setVisibility(View.GONE);
        } else {
            getMMaskView().setProgress(progress);
        }
        // An empty remotePath keeps the earlier value, so updates that carry only progress do not
        // clear it. A null remotePath throws on length().
        if (remotePath.length() > 0) {
            this.remotePath = remotePath;
        }
    }

    // 负责加载已上传到服务器上的缩略图
    public final void loadImage(int mediaId, String path) {
        // Hides both overlays; showUploading is the only method here that makes them visible
        // again.
        getMMaskView().setVisibility(View.GONE);
        getMDelImage().setVisibility(View.GONE);

        this.mediaId = mediaId;
        remotePath = path;
        RequestBuilder builder = ImageLoader.INSTANCE.buildDrawableRequest(getContext(), remotePath);
        RequestBuilder request;
        RequestBuilder placeholderRequest;
        // If the builder is null, request stays null, nothing is loaded and the view keeps its
        // previous drawable.
        if (builder != null && (placeholderRequest = (RequestBuilder) builder.placeholder(R.drawable.hf)) != null) {
            request = (RequestBuilder) placeholderRequest.error(R.drawable.hf);
        } else {
            request = null;
        }
        if (this.needVague) {
            request = null != request ? request.apply(RequestOptions.bitmapTransform(new ImageLoader.BlurTransformation(5, 10))) : null;

        }
        if (null != request) {
            request.into(this.getMItemImage());
        }

    }

    // 负责显示上传中的缩略图
    public final void showUploading(int mediaId, String path, boolean showDelete) {

        // Makes the mask visible without resetting its progress, so a reused button shows its last
        // value until updateProgress runs.
        getMMaskView().setVisibility(View.VISIBLE);
        getMDelImage().setVisibility(showDelete ? View.VISIBLE : View.GONE);
        this.mediaId = mediaId;
        // Sets only itemPath and leaves remotePath as it was; getSourcePath now returns this path
        // whenever it is non-empty.
        itemPath = path;

        RequestBuilder builder = ImageLoader.INSTANCE.buildDrawableRequest(getContext(), itemPath);
        if (builder != null) {
            RequestBuilder errorRequest = (RequestBuilder) builder.error(R.drawable.hf);
            if (errorRequest != null) {
                RequestBuilder request = (RequestBuilder) errorRequest.placeholder(R.drawable.hf);
                if (request != null) {
                    request.into(getMItemImage());
                }

            }
        }
    }

    public final void setMAction(ItemActionListener action) {
        this.action = action;
    }

    public final void setMDelImage(ImageView delImage) {
        this.delImage = delImage;
    }

    public final void setMItemImage(ImageView itemImage) {
        this.itemImage = itemImage;
    }

    public final void setMItemPath(String itemPath) {
        this.itemPath = itemPath;
    }

    public final void setMMaskView(UploadProgress maskView) {
        this.maskView = maskView;
    }

    public final void setMMediaId(int mediaId) {
        this.mediaId = mediaId;
    }

    public final void setMProgress(int progress) {
        this.progress = progress;
    }

    public final void setMRadius(float radius) {
        this.radius = radius;
    }

    public final void setMRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    public final void setNeedVague(boolean needVague) {
        this.needVague = needVague;
    }

    /**
     * Called from the debounced click listener with the button itself, its mediaId and its
     * itemPath.
     */
    public interface ItemActionListener {
        //点击 图片 事件
        void onItemClick(ImageItemBtn button, int mediaId, String path);

        //点击 缩略图的 X号的时间
        void onDeleteClick(ImageItemBtn button, int mediaId, String path);
    }
}
