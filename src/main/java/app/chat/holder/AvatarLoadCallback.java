/*
 * Loads a user's avatar into a ShapedImageView when an RxJava Single emits that user's
 * SimpleUserInfo. R.mipmap.a is the placeholder while loading and is also the image shown if the
 * Single fails.
 */
package app.chat.holder;

import android.content.Context;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.bumptech.glide.RequestBuilder;
import com.social.kp.pro.R;
import com.zp.hotchat.entity.SimpleUserInfo;


import io.reactivex.SingleObserver;

import app.util.ImageLoader;

public final class AvatarLoadCallback implements SingleObserver {
    public final ShapedImageView avatarView;

    public AvatarLoadCallback(ShapedImageView avatarView) {
        this.avatarView = avatarView;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {

    }

    @Override
    public void onSuccess(Object o) {
        // The cast assumes the Single emits SimpleUserInfo; any other type throws
        // ClassCastException here. A null avatar becomes an empty string before the request is
        // built.
        SimpleUserInfo d = (SimpleUserInfo) o;
        ImageLoader imageLoader = ImageLoader.instance;
        Context context = avatarView.getContext();
        String avatar = d.getAvatar();
        if (avatar == null) {
            avatar = "";
        }
        RequestBuilder buildDrawableRequest = imageLoader.buildDrawableRequest(context, avatar);
        if (buildDrawableRequest != null) {
            // Each builder step is null-checked, and a null at any step leaves the view unchanged.
            RequestBuilder imageRequestBuilder = (RequestBuilder) buildDrawableRequest.placeholder(R.mipmap.a);
            if (imageRequestBuilder != null) {
                imageRequestBuilder.into(avatarView);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        avatarView.setImageDrawable(avatarView.getResources().getDrawable(R.mipmap.a));
    }
}
